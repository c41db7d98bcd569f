package app.infopopup;

import infopopup.InfoPopup;

/**
 * The info popup to show, and a note that one was shown.
 */
public interface InfoPopupProvider {

    void markShown(InfoPopup popup);

    InfoPopup getPopup();
}
