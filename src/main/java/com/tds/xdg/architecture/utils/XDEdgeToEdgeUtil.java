/*
 * Applies edge-to-edge drawing to a window. Content is laid out behind the status and navigation
 * bars, the bars get a scrim colour, and their icons switch between light and dark to match. A
 * caller picks a SystemBarStyle for each bar. enableEdgeToEdge works out from the window's
 * resources whether each bar counts as dark, then passes both styles and both results to one
 * version-specific implementation. That implementation is chosen once from the running SDK level
 * and kept in a static field that every later call shares.
 */
package com.tds.xdg.architecture.utils;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class XDEdgeToEdgeUtil {

    /**
     * These are the default navigation bar scrims for the one-argument enableEdgeToEdge, where an
     * auto style uses them as its light and dark colours.
     */
    private static final int DEFAULT_LIGHT_SCRIM = Color.argb(0xe6, 0xFF, 0xFF, 0xFF);

    private static final int DEFAULT_DARK_SCRIM = Color.argb(0x80, 0x1b, 0x1b, 0x1b);
    /**
     * Created on the first enableEdgeToEdge call and reused afterwards. The SDK level cannot
     * change while the process runs, so one instance serves every window.
     */
    private static EdgeToEdgeImpl _impl;
    /**
     * Holds the scrim colours and dark-mode rule for one system bar. Instances come only from the
     * auto, dark and light factories because the constructor is private.
     */
    public static class SystemBarStyle {
        private int lightScrim;
        private int darkScrim;
        /**
         * The factories set this to 0 for auto, 1 for light and 2 for dark. The API 29 path only
         * checks it against 0.
         */
        private int nightMode;
        /**
         * The factories always pass "auto", "dark" or "light". Any value other than the first two
         * makes detectDarkMode return false.
         */
        private String detectDarkMode;

        private SystemBarStyle(int lightScrim, int darkScrim, int nightMode, String detectDarkMode) {
            this.lightScrim = lightScrim;
            this.darkScrim = darkScrim;
            this.nightMode = nightMode;
            this.detectDarkMode = detectDarkMode;
        }

        /**
         * For auto, masks the configuration's uiMode with UI_MODE_NIGHT_MASK, so a device in night
         * mode gives true and one in day mode gives false. Dark always gives true and light always
         * gives false, whatever the system setting.
         */
        public boolean detectDarkMode(Resources resources) {
            switch (detectDarkMode) {
                case "auto":
                    return (resources.getConfiguration().uiMode
                            & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
                case "dark":
                    return true;
                default:
                    return false;
            }
        }

        int getScrim(boolean isDarkMode) {
            return isDarkMode ? darkScrim : lightScrim;
        }

        /**
         * Unlike getScrim, an auto style gives a transparent bar here so that the platform's own
         * contrast scrim can show through. Light and dark styles keep their fixed colour.
         */
        int getScrimWithEnforcedContrast(boolean isDarkMode) {
            if (nightMode == 0) {
                return Color.TRANSPARENT;
            }
            return isDarkMode ? darkScrim : lightScrim;
        }

        public static SystemBarStyle auto(int lightScrim, int darkScrim) {
            return new SystemBarStyle(lightScrim, darkScrim, 0, "auto");
        }

        /**
         * Both scrim slots get the same colour, so getScrim returns it whatever the dark flag is.
         */
        public static SystemBarStyle dark(int scrim) {
            return new SystemBarStyle(scrim, scrim, 2, "dark");
        }

        public static SystemBarStyle light(int scrim) {
            return new SystemBarStyle(scrim, scrim, 1, "light");
        }
    }

    /**
     * The status bar is transparent in either mode, and the navigation bar uses the default
     * scrims. Example on API 26 in night mode: the status bar is transparent, the navigation bar
     * gets DEFAULT_DARK_SCRIM, and light navigation icons are turned off. On API 29 the navigation
     * scrim resolves to transparent instead, and the platform's contrast enforcement supplies the
     * backdrop.
     */
    public static void enableEdgeToEdge(@NonNull Window window) {
        enableEdgeToEdge(window,
                SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
                SystemBarStyle.auto(DEFAULT_LIGHT_SCRIM, DEFAULT_DARK_SCRIM));
    }

    public static void enableEdgeToEdge(@NonNull Window window, @NonNull SystemBarStyle statusBarStyle,
                                        @NonNull SystemBarStyle navigationBarStyle) {
        final View view = window.getDecorView();
        // The dark-mode flags are resolved from the decor view's resources before the
        // implementation runs, so they follow the window's current configuration.
        final boolean statusBarIsDark = statusBarStyle.detectDarkMode(view.getResources());
        final boolean navigationBarIsDark = navigationBarStyle.detectDarkMode(view.getResources());

        // The checks run from newest to oldest, so each device gets the highest implementation its
        // SDK allows. For example, an API 27 device fails the Q test and gets EdgeToEdgeImpl26.
        if (_impl == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                _impl = new EdgeToEdgeImpl29();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                _impl = new EdgeToEdgeImpl26();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                _impl = new EdgeToEdgeImpl23();
            } else {
                _impl = new EdgeToEdgeImpl21();
            }
        }

        _impl.setUp(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark);
        _impl.adjustLayoutInDisplayCutoutMode(window);
    }

    /**
     * One strategy per SDK range. enableEdgeToEdge calls setUp and then
     * adjustLayoutInDisplayCutoutMode, in that order.
     */
    private interface EdgeToEdgeImpl {

        void setUp(@NonNull SystemBarStyle statusBarStyle, @NonNull SystemBarStyle navigationBarStyle,
                   @NonNull Window window, @NonNull View view, boolean statusBarIsDark, boolean navigationBarIsDark);

        void adjustLayoutInDisplayCutoutMode(@NonNull Window window);
    }

    // No-op base for the version-specific implementations.
    private static class EdgeToEdgeBase implements EdgeToEdgeImpl {

        @Override
        public void setUp(@NonNull SystemBarStyle statusBarStyle, @NonNull SystemBarStyle navigationBarStyle,
                          @NonNull Window window, @NonNull View view, boolean statusBarIsDark,
                          boolean navigationBarIsDark) {
        }

        @Override
        public void adjustLayoutInDisplayCutoutMode(@NonNull Window window) {
        }
    }

    // Used below API 23: translucent system bars.
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private static class EdgeToEdgeImpl21 extends EdgeToEdgeBase {
        @Override
        public void setUp(@NonNull SystemBarStyle statusBarStyle, @NonNull SystemBarStyle navigationBarStyle,
                          @NonNull Window window, @NonNull View view, boolean statusBarIsDark,
                          boolean navigationBarIsDark) {
            // Content is laid out under the bars, and the translucent flags let the system draw
            // its own tinted bars. Neither style nor either dark flag is consulted on this path.
            WindowCompat.setDecorFitsSystemWindows(window, false);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    // Used on API 23 to 25.
    @RequiresApi(Build.VERSION_CODES.M)
    private static class EdgeToEdgeImpl23 extends EdgeToEdgeBase {
        @Override
        public void setUp(@NonNull SystemBarStyle statusBarStyle, @NonNull SystemBarStyle navigationBarStyle,
                          @NonNull Window window, @NonNull View view, boolean statusBarIsDark,
                          boolean navigationBarIsDark) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
            window.setStatusBarColor(statusBarStyle.getScrim(statusBarIsDark));
            window.setNavigationBarColor(navigationBarStyle.darkScrim);
            WindowInsetsControllerCompat windowInsetsController =
                    new WindowInsetsControllerCompat(window, view);
            // Only the status bar icons are switched on this path. A dark bar asks for light
            // icons, so the flag is inverted.
            windowInsetsController.setAppearanceLightStatusBars(!statusBarIsDark);
        }
    }

    // Used on API 26 to 28.
    @RequiresApi(Build.VERSION_CODES.O)
    private static class EdgeToEdgeImpl26 extends EdgeToEdgeBase {
        @Override
        public void setUp(@NonNull SystemBarStyle statusBarStyle, @NonNull SystemBarStyle navigationBarStyle,
                          @NonNull Window window, @NonNull View view, boolean statusBarIsDark,
                          boolean navigationBarIsDark) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
            window.setStatusBarColor(statusBarStyle.getScrim(statusBarIsDark));
            window.setNavigationBarColor(navigationBarStyle.getScrim(navigationBarIsDark));

            WindowInsetsControllerCompat windowInsetsController =
                    new WindowInsetsControllerCompat(window, view);
            windowInsetsController.setAppearanceLightStatusBars(!statusBarIsDark);
            windowInsetsController.setAppearanceLightNavigationBars(!navigationBarIsDark);
        }
    }

    // Used on API 29 and later.
    @RequiresApi(Build.VERSION_CODES.Q)
    private static class EdgeToEdgeImpl29 extends EdgeToEdgeBase {
        @Override
        public void setUp(@NonNull SystemBarStyle statusBarStyle, @NonNull SystemBarStyle navigationBarStyle,
                          @NonNull Window window, @NonNull View view, boolean statusBarIsDark,
                          boolean navigationBarIsDark) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
            window.setStatusBarColor(statusBarStyle.getScrimWithEnforcedContrast(statusBarIsDark));
            window.setNavigationBarColor(navigationBarStyle.getScrimWithEnforcedContrast(navigationBarIsDark));
            // Contrast enforcement is off for the status bar. For the navigation bar it stays on
            // only with an auto style, which pairs with the transparent scrim that
            // getScrimWithEnforcedContrast returns for auto.
            window.setStatusBarContrastEnforced(false);
            window.setNavigationBarContrastEnforced(navigationBarStyle.nightMode == 0);

            WindowInsetsControllerCompat windowInsetsController =
                    new WindowInsetsControllerCompat(window, view);
            // Passing the inverted dark flag asks for dark icons on a light bar and light icons on
            // a dark bar.
            windowInsetsController.setAppearanceLightStatusBars(!statusBarIsDark);
            windowInsetsController.setAppearanceLightNavigationBars(!navigationBarIsDark);
        }
    }
}
