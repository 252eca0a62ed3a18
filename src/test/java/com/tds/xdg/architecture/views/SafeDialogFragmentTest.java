/*
 * Shows SafeDialogFragment over an activity whose status bar is hidden, then checks the dialog's
 * window. It should be full screen and transparent, not cancelled by a touch outside, keep the
 * status bar hidden and the navigation bar visible with bars shown by swipe, and leave the host
 * focused. Back then dismisses it.
 */
package com.tds.xdg.architecture.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeDialogFragmentTest {

    /**
     * Remembers the latest window focus change, so the test can see whether the host still has
     * focus while the dialog shows.
     */
    public static class HostActivity extends Activity {
        boolean hasFocus;

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
            this.hasFocus = hasFocus;
        }
    }

    @Test
    public void showsFullScreenTransparentDialogAndBackDismissesIt() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The status bar is hidden on the host first, so the dialog's own insets can be compared
        // with it.
        activity.getWindow().getInsetsController().hide(WindowInsets.Type.statusBars());
        // Runs the main looper's pending work so that the hide takes effect before the dialog is
        // shown.
        shadowOf(Looper.getMainLooper()).idle();

        SafeDialogFragment fragment = new SafeDialogFragment();
        fragment.show(activity.getFragmentManager(), "dialog");
        // Runs the show transaction at once, so that getDialog returns the shown dialog.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = fragment.getDialog();
        Window window = dialog.getWindow();
        assertTrue(dialog.isShowing());
        WindowManager.LayoutParams lp = window.getAttributes();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, lp.width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, lp.height);
        // The decor background is a ColorDrawable holding transparent.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) window.getDecorView().getBackground()).getColor());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        assertFalse(insets.isVisible(WindowInsets.Type.statusBars()));
        assertTrue(insets.isVisible(WindowInsets.Type.navigationBars()));
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
                window.getInsetsController().getSystemBarsBehavior());
        // The host still reports focus after the dialog has appeared.
        assertTrue(activity.hasFocus);

        // Back is pressed and the looper idled, after which the dialog is no longer showing.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
