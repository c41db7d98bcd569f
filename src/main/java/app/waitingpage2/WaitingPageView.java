/*
 * Contract for a screen that draws a WaitingPageState and shows or hides a progress indicator.
 */
package app.waitingpage2;

import com.zenberel.delivery.model.waiting_page.local.WaitingPageState;

public interface WaitingPageView {
    void render(WaitingPageState waitingPageState);
    void showProgress();
    void hideProgress();
}
