/*
 * Robolectric tests that boot the app from its manifest and merged resources, then check three
 * things: the manifest's package, label, icons and theme; that every generated resource id
 * resolves back to its own name and loads; and that the splash theme resolves its colours and
 * icon. The application and resources fields are fetched from the Robolectric environment and are
 * only read.
 */
package com.ixtevik.facturefacile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void startsFromItsManifest() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("com.ixtevik.facturefacile", app.getPackageName());
    assertEquals("FactureFacile", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdNamesAndLoadsItsResource() throws Exception {
    int count = 0;
    // Each nested class of R is one resource type, and each of its fields is a static int id, so
    // getInt(null) reads it without an instance.
    for (Class<?> kind : R.class.getDeclaredClasses()) {
      String type = kind.getSimpleName();
      for (Field field : kind.getDeclaredFields()) {
        int id = field.getInt(null);
        // Style fields replace dots with underscores, so the name is mapped back; for example
        // Theme_App_SplashScreen becomes Theme.App.SplashScreen.
        String name = type.equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals(app.getPackageName() + ":" + type + "/" + name, res.getResourceName(id));
        switch (type) {
          case "string" -> assertFalse(res.getString(id).isEmpty());
          // Every integer resource must hold this value.
          case "integer" -> assertEquals(8081, res.getInteger(id));
          // Only resolved: a missing entry makes getColor throw and fail the test.
          case "color" -> res.getColor(id, null);
          // decodeResource returns null for anything it cannot decode as a bitmap, so every
          // drawable and mipmap here must decode to one.
          case "drawable", "mipmap" -> assertNotNull(BitmapFactory.decodeResource(res, id));
          case "raw" -> {
            try (InputStream in = res.openRawResource(id)) {
              assertNotNull(in);
            }
          }
          default -> { }
        }
        count++;
      }
    }
    // Counts ids across all types, so adding or removing any resource changes this total.
    assertEquals(50, count);
  }

  @Test
  public void splashThemeTakesItsColoursThroughAppTheme() {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    // Values are read back by position, so indexes 0 to 5 below follow this array's order.
    TypedArray a = theme.obtainStyledAttributes(new int[] {
        android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark,
        android.R.attr.windowSplashScreenBackground, android.R.attr.windowSplashScreenAnimatedIcon,
        android.R.attr.isLightTheme, android.R.attr.windowActionBar});
    assertEquals(R.color.colorPrimary, a.getResourceId(0, 0));
    assertEquals(R.color.colorPrimaryDark, a.getResourceId(1, 0));
    assertEquals(R.color.splashscreen_background, a.getResourceId(2, 0));
    assertEquals(R.drawable.splashscreen_logo, a.getResourceId(3, 0));
    // The defaults are the opposite of the expected values, so an attribute the theme leaves unset
    // fails.
    assertTrue(a.getBoolean(4, false));
    assertFalse(a.getBoolean(5, true));
  }
}
