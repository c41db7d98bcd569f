package ru.mibetec.model.region.local;

import java.util.List;

/**
 * Local store for the regions list; RegionDaoImpl does the SQL.
 */
public interface RegionDao {
    void deleteAll();

    List<Region> getAll();

    void insertAll(List<Region> list);
}
