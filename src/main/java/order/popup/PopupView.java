/*
 * Contract for hosting a popup View: show it, relayout it, close it.
 */
package order.popup;

import android.content.Context;
import android.view.View;

public interface PopupView {

    void closeView(View view);

    void updateViewLayout(View view);

    void showView(Context context, View view);
}
