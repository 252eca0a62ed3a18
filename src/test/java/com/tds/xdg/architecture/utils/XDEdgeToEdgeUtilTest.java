/*
 * Checks that enableEdgeToEdge makes both system bars transparent by default, applies any bar
 * styles it is given, and picks the light or dark status bar appearance from the style and from
 * day or night mode.
 */
package com.tds.xdg.architecture.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XDEdgeToEdgeUtilTest {

    @Test
    public void barsAreTransparentAndIconsFollowTheMode() {
        Window window = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
        // In day mode the defaults turn off contrast enforcement for the status bar only and give
        // a light status bar appearance.
        XDEdgeToEdgeUtil.enableEdgeToEdge(window);
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
        assertEquals(Color.TRANSPARENT, window.getNavigationBarColor());
        assertFalse(window.isStatusBarContrastEnforced());
        assertTrue(window.isNavigationBarContrastEnforced());
        assertTrue(lightStatusIcons(window));

        // A dark status style clears the light appearance. A light navigation style sets it and
        // turns off the navigation bar's contrast enforcement.
        XDEdgeToEdgeUtil.enableEdgeToEdge(window, XDEdgeToEdgeUtil.SystemBarStyle.dark(Color.BLACK),
                XDEdgeToEdgeUtil.SystemBarStyle.light(Color.WHITE));
        assertEquals(Color.BLACK, window.getStatusBarColor());
        assertEquals(Color.WHITE, window.getNavigationBarColor());
        assertFalse(window.isNavigationBarContrastEnforced());
        assertFalse(lightStatusIcons(window));
        assertTrue(new WindowInsetsControllerCompat(window, window.getDecorView()).isAppearanceLightNavigationBars());

        // The night qualifier applies only to activities built after it, so a new window is made.
        RuntimeEnvironment.setQualifiers("+night");
        Window night = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
        // An explicit light style keeps the light appearance even at night.
        XDEdgeToEdgeUtil.enableEdgeToEdge(night, XDEdgeToEdgeUtil.SystemBarStyle.light(Color.WHITE),
                XDEdgeToEdgeUtil.SystemBarStyle.light(Color.WHITE));
        assertTrue(lightStatusIcons(night));
        // The default style at night switches the light status appearance off.
        XDEdgeToEdgeUtil.enableEdgeToEdge(night);
        assertFalse(lightStatusIcons(night));
    }

    private static boolean lightStatusIcons(Window window) {
        return new WindowInsetsControllerCompat(window, window.getDecorView()).isAppearanceLightStatusBars();
    }
}
