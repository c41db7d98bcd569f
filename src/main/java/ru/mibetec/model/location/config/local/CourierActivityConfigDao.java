/*
 * Declares reading, saving and deleting all stored CourierActivityConfig rows.
 */
package ru.mibetec.model.location.config.local;

public interface CourierActivityConfigDao {

    CourierActivityConfig getConfig();

    void saveConfig(CourierActivityConfig config);

    void deleteAll();
}
