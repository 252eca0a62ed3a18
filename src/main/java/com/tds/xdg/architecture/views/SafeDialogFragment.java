/*
 * A DialogFragment base whose dialog window fills the screen, draws edge to edge, and hides the
 * same system bars the host activity had hidden when the fragment was created. onCreate records
 * which bars were hidden. onStart sizes and styles the window, then lets the dialog show, then
 * clears the decor view's padding. onResume tells the host activity that it has focus. The window
 * style is applied at most once per instance, and each step returns quietly when ActivityUtils
 * reports the activity not alive or the dialog or window is missing.
 */
package com.tds.xdg.architecture.views;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.tds.xdg.architecture.utils.ActivityUtils;
import com.tds.xdg.architecture.utils.TDSLogger;
import com.tds.xdg.architecture.utils.XDEdgeToEdgeUtil;

public class SafeDialogFragment extends DialogFragment {

    /**
     * initSystemUi captures this from the activity's insets, and setupWindowStyle then hides the
     * matching bar on the dialog window.
     */
    private boolean isStatusBarHide = false;

    private boolean isNavigationBarHide = false;

    /**
     * Set only after setupWindowStyle finishes. An early return leaves it false, so the next
     * onStart tries again.
     */
    private boolean isSetupWindowStyle = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the dialog is created, because onCreateDialog reads the theme
        // through getTheme.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Dialog_Alert);
        initSystemUi();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // An anonymous Dialog subclass, so the back key reaches onDialogBackPressed instead of the
        // default cancel.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                onDialogBackPressed();
            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Exceptions from the base call are logged by their message and swallowed, so the fragment
        // carries on instead of crashing the host.
        try {
            super.onActivityCreated(savedInstanceState);
        } catch (Exception e) {
            TDSLogger.e(e.getMessage());
        }
    }

    @Override
    public void onStart() {
        // Sizing comes before super.onStart, which shows the dialog, so the window already has its
        // size and style when it first appears.
        setupDialogSize();
        super.onStart();
        adapterPhoneCompatibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapterBlackScreenOnUnity();
    }

    protected void setupDialogSize() {
        setupDialogSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    protected void setupDialogSize(int width, int height) {
        if (ActivityUtils.isActivityNotAlive(getActivity())) {
            return;
        }
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        setupWindowStyle();

        WindowManager.LayoutParams lp = window.getAttributes();
        // The default overload passes MATCH_PARENT for both, which makes the dialog cover the
        // whole screen. The transparent background leaves the edges to the content.
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
    }

    protected void setupWindowStyle() {
        if (this.isSetupWindowStyle) {
            return;
        }
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Activity activity = getActivity();
        if (ActivityUtils.isActivityNotAlive(activity)) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Copying the activity's cutout mode lets the dialog's content sit under a notch exactly
        // where the activity's does. Without an activity window or its params, the platform
        // default is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams currentLayoutParams = window.getAttributes();

            final Window activityWindow = activity.getWindow();
            int layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            if (activityWindow != null) {
                final WindowManager.LayoutParams activityLayoutParams = activityWindow.getAttributes();
                if (activityLayoutParams != null) {
                    layoutInDisplayCutoutMode = activityLayoutParams.layoutInDisplayCutoutMode;
                }
            }

            currentLayoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
        }
        final WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window,
                window.getDecorView());
        if (windowInsetsController != null) {
            if (isStatusBarHide) {
                windowInsetsController.hide(WindowInsetsCompat.Type.statusBars());
            }
            if (isNavigationBarHide) {
                windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
            }
            // Hidden bars can still be shown with a swipe, and they hide again by themselves.
            windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        XDEdgeToEdgeUtil.enableEdgeToEdge(window);
        this.isSetupWindowStyle =  true;
    }

    protected void onDialogBackPressed() {
        dismissAllowingStateLoss();
    }

    private void initSystemUi() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        // Insets are null while the decor view is not attached. In that case both flags stay false
        // and no bar is hidden on the dialog.
        WindowInsetsCompat windowInsetsCompat = ViewCompat.getRootWindowInsets(decorView);
        if (windowInsetsCompat == null) {
            return;
        }
        this.isStatusBarHide = !windowInsetsCompat.isVisible(WindowInsetsCompat.Type.statusBars());
        this.isNavigationBarHide = !windowInsetsCompat.isVisible(WindowInsetsCompat.Type.navigationBars());
    }

    private void adapterPhoneCompatibility() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        View rootView = window.getDecorView();
        if (rootView == null) {
            return;
        }
        // Removes any padding the dialog theme puts on the decor view, so the content reaches the
        // window edges.
        rootView.setPadding(0, 0, 0, 0);
    }

    private void adapterBlackScreenOnUnity() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (ActivityUtils.isActivityAlive(activity)) {
            // The dialog window took focus from the activity. This call tells the activity it has
            // focus anyway, without changing which window actually holds it.
            activity.onWindowFocusChanged(true);
        }
    }

}
