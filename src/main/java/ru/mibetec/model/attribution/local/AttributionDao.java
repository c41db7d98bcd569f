/*
 * Declares Attribution storage: read every row, insert one, look one up by source.
 */
package ru.mibetec.model.attribution.local;

import java.util.List;

public interface AttributionDao {
    List<Attribution> getAll();

    void insert(Attribution attribution);

    Attribution findBySource(AttributionSource source);
}
