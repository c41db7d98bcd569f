package courier.api;

import migration.MigrationPopup;

/**
 * Contract for a holder through which a MigrationPopup is both set and read.
 */
public interface CourierApiHolder {

    void setApi(MigrationPopup api);
    MigrationPopup getApi();

}
