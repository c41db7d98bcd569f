/*
 * Contract for storing vehicle types and models: bulk inserts, table-wide deletes, and reading
 * every type together with its models.
 */
package ru.mibetec.model.vehicle.local;

import java.util.List;

import org.json.JSONException;

public interface VehicleDao {
    void deleteAllModels();

    void deleteAllTypes();

    List<VehicleTypeRecord> getAllTypes() throws JSONException;

    void insertModels(List<VehicleModel> list);

    void insertTypes(List<VehicleType> list);
}
