package courier.api;

import migration.MigrationPopup;

/**
 * The migration popup to show, and a note that one was shown.
 */
public interface MigrationPopupProvider {

    void markShown(MigrationPopup popup);
    MigrationPopup getPopup();

}
