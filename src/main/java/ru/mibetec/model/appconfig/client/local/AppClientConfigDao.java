package ru.mibetec.model.appconfig.client.local;

import java.util.List;

/**
 * Local store for the client config entries; AppClientConfigDaoImpl does the SQL.
 */
public interface AppClientConfigDao {
    void deleteAll();

    void insert(List<AppClientConfigEntry> items);

    List<AppClientConfigEntry> getAll();
}
