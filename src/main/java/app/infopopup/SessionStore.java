package app.infopopup;

import infopopup.InfoPopup;

/**
 * Stores and reads back a single InfoPopup session value.
 */
public interface SessionStore {

    void setSession(InfoPopup popup);

    InfoPopup getSession();
}
