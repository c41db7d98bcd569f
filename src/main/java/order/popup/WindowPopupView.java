/*
 * Hosts popup views as overlay windows through the system WindowManager. showView must run first,
 * because it fetches the WindowManager lazily and updateViewLayout and closeView use that same
 * manager. Every add and relayout uses buildLayoutParams: a dimmed, centered window that fills the
 * screen below the status bar.
 */
package order.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import logging.Logger;

public class WindowPopupView implements PopupView {
    private WindowManager windowManager;

    private WindowManager.LayoutParams buildLayoutParams(Context context) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.CENTER;
        // Android O and later require TYPE_APPLICATION_OVERLAY for windows drawn over other apps;
        // older versions use TYPE_PHONE.
        params.type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.4f;
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080x2340 screen with a 63 px status bar gives a 1080x2277 window.
        params.height = context.getResources().getDisplayMetrics().heightPixels - getStatusBarHeight(context.getResources());
        params.format = PixelFormat.TRANSLUCENT;
        params.alpha = 1.0f;
        params.packageName = context.getPackageName();
        params.buttonBrightness = 1f;
        params.windowAnimations = android.R.style.Animation_Dialog;
        return params;
    }

    private void addPopupView(View view, Context context) {
        WindowManager.LayoutParams layoutParams = buildLayoutParams(context);
        windowManager.addView(view, layoutParams);
    }

    public int getStatusBarHeight(Resources resources) {
        int statusBarHeight = 0;
        // If the platform dimension is not found, the id is 0 and the height stays 0, so the
        // window uses the full screen height.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) statusBarHeight = resources.getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    @Override
    public void closeView(View view) {
        try {
            // A null window token means the view was never attached or was already removed, so
            // removal is skipped instead of throwing.
            if (view.getWindowToken() != null) {
                windowManager.removeView(view);
            }
        } catch (IllegalArgumentException e) {
            Logger.error("View is already detached: " + e.getLocalizedMessage());
            Logger.logException("Popup order view is already detached:", e);
        } catch (Exception e) {
            Logger.error("Unknown exception during remove view: " + e.getLocalizedMessage());
            Logger.logException("Unknown exception: ", e);
        }
    }

    @Override
    public void updateViewLayout(View view) {
        // Rebuilds the params from the view's own context, so the size follows the current display
        // metrics.
        windowManager.updateViewLayout(view, buildLayoutParams(view.getContext()));
    }

    @Override
    public void showView(Context context, View view) {
        if (windowManager == null)
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // A view with no ID is rejected before the add is posted to the main thread.
        if (view.getId() == 0) throw new IllegalArgumentException();
        (new Handler(context.getMainLooper())).post(() -> addPopupView(view, context));
    }
}
