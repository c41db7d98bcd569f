/*
 * Non-cancelable progress alert built on DAlertDialog: the static factories turn ids or text into
 * an AlertMessage with a title and a message, then try to show it, and addCustomView puts a
 * horizontally centered spinner into the container. Showing is skipped for a finishing Activity,
 * and a BadTokenException during show is reported, so the caller gets a dialog back whether it was
 * shown or not.
 */
package ru.mibetec.base.ui.alerts;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.resources.ids.AlertStrings;
import logging.CrashReporter;

@Deprecated
public class DProgressDialog extends DAlertDialog {
    private DProgressDialog(Context context, AlertMessage message) {
        super(context, message);
    }

    private static DProgressDialog buildDialog(Context context, CharSequence title, CharSequence message) {
        final DProgressDialog result;
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        result = new DProgressDialog(context, builder.build());
        return result;
    }

    public static DProgressDialog create(Context context) {
        return createWithMessageIds(context, 0, 0);
    }

    public static DProgressDialog createWithMessageIds(Context context, int titleResId, int messageResId) {
        // A zero id means no value: the title becomes empty and the message falls back to the
        // WAIT_PLEASE string; create(context) relies on this by passing 0 for both.
        CharSequence title = titleResId == 0 ? "" : context.getString(titleResId);
        CharSequence message =
                context.getString(messageResId == 0 ? AlertStrings.WAIT_PLEASE : messageResId);

        return showDialog(context, title, message);
    }

    public static DProgressDialog showDialog(Context context, CharSequence title, CharSequence message) {
        DProgressDialog dialog = buildDialog(context, title, message);

        // For a finishing Activity, show is not attempted and the dialog is returned unshown;
        // contexts that are not an Activity always attempt to show.
        if(context instanceof Activity) {
            Activity activity = (Activity)context;
            if(activity.isFinishing()) {
                return dialog;
            }
        }

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ex) {
            CrashReporter.report(new ShowProgressDialogException(ex));
        }

        return dialog;
    }

    @Override
    public void dismiss() {
        // Any exception from dismissing is ignored, so callers can dismiss without first checking
        // the dialog's state.
        try {
            super.dismiss();
        } catch (Exception ex) {}
    }

    @Override
    protected void addCustomView(FrameLayout container) {
        final ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(progressBar, layoutParams);
    }

    /**
     * Wraps the BadTokenException so that crash reports identify a failed progress-dialog show.
     */
    static class ShowProgressDialogException extends RuntimeException {
        ShowProgressDialogException(Throwable cause) {
            super(cause);
        }
    }
}
