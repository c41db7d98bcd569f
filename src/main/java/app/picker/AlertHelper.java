/*
 * Shows simple one-button alerts from anywhere. Each helper resolves string resources through the
 * application instance and then funnels into showAlert, which builds the dialog and hands it to
 * the Messenger singleton for display.
 */
package app.picker;

import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.ui.alerts.Messenger;

import ru.mibetec.base.ui.alerts.AlertDialogBuilder;

import vn.mibetec.R;

@Deprecated
public class AlertHelper {

    /**
     * Passes null as the title, so the alert is built from the message alone.
     */
    public static void showMessage(int messageResId) {
        showAlert(null, DApplication.getInstance2().getString(messageResId));
    }

    public static void showTitledMessage(int titleResId, int messageResId) {
        showAlert(DApplication.getInstance2().getString(titleResId), DApplication.getInstance2().getString(messageResId));
    }

    public static void showTitledMessageText(int titleResId, String message) {
        showAlert(DApplication.getInstance2().getString(titleResId), message);
    }

    public static void showMessageText(String message) {
        showAlert(null, message);
    }

    public static void showTitledMessageRes(String title, int messageResId) {
        showAlert(title, DApplication.getInstance2().getString(messageResId));
    }

    /**
     * Builds a cancelable alert whose only button is OK with no click listener, so pressing it
     * just closes the dialog. The dialog is posted to Messenger rather than shown here.
     */
    public static void showAlert(String title, String message) {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButtonRes(R.string.ok, null);
        builder.setCancelable(true);

        Messenger.getInstance().postMessage(builder.build());
    }
}
