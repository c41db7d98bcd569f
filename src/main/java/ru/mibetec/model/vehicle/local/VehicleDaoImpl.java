/*
 * Stores vehicle types and vehicle models in two Room tables and reads the types back with their
 * models attached. Inserts bind entity fields into reusable INSERT OR REPLACE statements and
 * deletes run shared DELETE statements, each inside its own transaction. getAllTypes reads every
 * VehicleType row and collects the type ids in a map. It fills that map with matching VehicleModel
 * rows through an IN query, split into batches when needed, and then builds one VehicleTypeRecord
 * per type row. Tags cross the database boundary as JSON text through a single
 * VehicleTagConverter.
 */
package ru.mibetec.model.vehicle.local;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public final class VehicleDaoImpl implements VehicleDao {
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllModels;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllTypes;
    private final EntityInsertionAdapter<VehicleModel> __insertionAdapterOfVehicleModel;
    private final EntityInsertionAdapter<VehicleType> __insertionAdapterOfVehicleType;
    /**
     * One converter instance serves both the insert adapter and getAllTypes, so tags are written
     * and read back with the same JSON mapping.
     */
    private final VehicleTagConverter __vehicleTagConverter;

    public VehicleDaoImpl(RoomDatabase roomDatabase) {
        VehicleTagConverter vehicleTagConverter = new VehicleTagConverter();
        this.__vehicleTagConverter = vehicleTagConverter;
        this.__db = roomDatabase;
        // Binds parameters 1 to 7 in the column order of the INSERT text; a null parentTypeId,
        // name or description is bound as SQL NULL.
        this.__insertionAdapterOfVehicleType = new EntityInsertionAdapter<VehicleType>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, VehicleType vehicleType) {
                statement.bindLong(1, vehicleType.getId());
                if (vehicleType.getParentTypeId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, vehicleType.getParentTypeId().intValue());
                }
                if (vehicleType.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, vehicleType.getName());
                }
                if (vehicleType.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, vehicleType.getDescription());
                }
                // Tags are stored as JSON text, and a null result from the converter is stored as
                // NULL.
                String json = VehicleDaoImpl.this.__vehicleTagConverter.toJson(vehicleType.getTags());
                if (json == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, json);
                }
                // The boolean is stored as 1 or 0, and getAllTypes reads any nonzero value back as
                // true.
                statement.bindLong(6, vehicleType.isTransportType() ? 1L : 0L);
                statement.bindLong(7, vehicleType.getSortOrder());
            }

            @Override
            public String createQuery() {
                // OR REPLACE lets a type with an existing id overwrite the stored row.
                return "INSERT OR REPLACE INTO `VehicleType` (`id`,`parentTypeId`,`name`,`description`,`tags`,`isTransportType`,`sortOrder`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        // Parameters 1 to 5 follow the INSERT column order; a null name, tonnage or volume is
        // bound as SQL NULL.
        this.__insertionAdapterOfVehicleModel = new EntityInsertionAdapter<VehicleModel>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, VehicleModel vehicleModel) {
                statement.bindLong(1, vehicleModel.getId());
                statement.bindLong(2, vehicleModel.getTypeId());
                if (vehicleModel.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, vehicleModel.getName());
                }
                if (vehicleModel.getTonnage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, vehicleModel.getTonnage().intValue());
                }
                if (vehicleModel.getVolume() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, vehicleModel.getVolume());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `VehicleModel` (`id`,`typeId`,`name`,`tonnage`,`volume`) VALUES (?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteAllModels = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM VehicleModel";
            }
        };
        this.__preparedStmtOfDeleteAllTypes = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM VehicleType";
            }
        };
    }

    /**
     * Fills each list in modelsByTypeId with the VehicleModel rows whose typeId equals that key.
     * The map is filled in place and nothing is returned; a key with no matching rows keeps its
     * empty list.
     */
    private void __fetchRelationshipVehicleModelAsruMibetecModelVehicleVehicleModel(androidx.collection.LongSparseArray<ArrayList<VehicleModel>> modelsByTypeId) {
        if (modelsByTypeId.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of 999 keys
        if (modelsByTypeId.size() > 999) {
            // The batch maps hold the same list objects as the original map, so rows found for a
            // batch land in the caller's map. For example 2,100 keys run as batches of 999, 999
            // and 102.
            androidx.collection.LongSparseArray<ArrayList<VehicleModel>> batch = new androidx.collection.LongSparseArray<>(999);
            int size = modelsByTypeId.size();
            int index = 0;
            int batchCount = 0;
            while (index < size) {
                batch.put(modelsByTypeId.keyAt(index), modelsByTypeId.valueAt(index));
                index++;
                batchCount++;
                if (batchCount == 999) {
                    __fetchRelationshipVehicleModelAsruMibetecModelVehicleVehicleModel(batch);
                    batch = new androidx.collection.LongSparseArray<>(999);
                    batchCount = 0;
                }
            }
            // Sends the final partial batch; when the size is an exact multiple of 999 the counter
            // is already 0 and nothing more is sent.
            if (batchCount > 0) {
                __fetchRelationshipVehicleModelAsruMibetecModelVehicleVehicleModel(batch);
            }
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        // Columns are listed explicitly, so the row mapping below can read them at the fixed
        // positions 0 to 4.
        builder.append("SELECT `id`,`typeId`,`name`,`tonnage`,`volume` FROM `VehicleModel` WHERE `typeId` IN (");
        int keyCount = modelsByTypeId.size();
        // Adds one ? per key, bound in map order starting at index 1; for three keys the clause is
        // IN (?,?,?).
        StringUtil.appendPlaceholders(builder, keyCount);
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), keyCount + 0);
        int argIndex = 1;
        for (int i = 0; i < modelsByTypeId.size(); i++) {
            query.bindLong(argIndex, modelsByTypeId.keyAt(i));
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int typeIdIndex = CursorUtil.getColumnIndex(cursor, "typeId");
            // If the result has no typeId column nothing can be matched, and the finally block
            // still closes the cursor.
            if (typeIdIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                if (!cursor.isNull(typeIdIndex)) {
                    // Rows whose typeId is not a key in the map are skipped.
                    ArrayList<VehicleModel> models = modelsByTypeId.get(cursor.getLong(typeIdIndex));
                    if (models != null) {
                        int id = cursor.getInt(0);
                        int typeId = cursor.getInt(1);
                        String name = cursor.isNull(2) ? null : cursor.getString(2);
                        Integer tonnage = cursor.isNull(3) ? null : Integer.valueOf(cursor.getInt(3));
                        String volume = cursor.isNull(4) ? null : cursor.getString(4);
                        models.add(new VehicleModel(id, typeId, name, tonnage, volume));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAllModels() {
        this.__db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after it ends, so the shared
        // statement is returned even if the delete throws.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAllModels.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllModels.release(statement);
        }
    }

    @Override
    public List<VehicleTypeRecord> getAllTypes() throws JSONException {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM VehicleType", 0);
        this.__db.assertNotSuspendingTransaction();
        // The type read and the model query both run inside this one transaction.
        this.__db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.__db, query, true, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int parentTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentTypeId");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
                int isTransportTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTransportType");
                int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
                // First pass: one empty list per distinct non-null type id; for a duplicate id the
                // list created first is kept.
                androidx.collection.LongSparseArray<ArrayList<VehicleModel>> modelsByTypeId = new androidx.collection.LongSparseArray<>();
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(idIndex)) {
                        long typeId = cursor.getLong(idIndex);
                        if (modelsByTypeId.get(typeId) == null) {
                            modelsByTypeId.put(typeId, new ArrayList<>());
                        }
                    }
                }
                // Rewinds to before the first row so the second pass sees every type row again.
                cursor.moveToPosition(-1);
                __fetchRelationshipVehicleModelAsruMibetecModelVehicleVehicleModel(modelsByTypeId);
                // Second pass: one record per row, in cursor order.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    VehicleType vehicleType = null;
                    // The VehicleType stays null only when every column of the row is NULL; the
                    // record is still added, with a null type.
                    if (!cursor.isNull(idIndex) || !cursor.isNull(parentTypeIdIndex) || !cursor.isNull(nameIndex) || !cursor.isNull(descriptionIndex) || !cursor.isNull(tagsIndex) || !cursor.isNull(isTransportTypeIndex) || !cursor.isNull(sortOrderIndex)) {
                        int id = cursor.getInt(idIndex);
                        Integer parentTypeId = cursor.isNull(parentTypeIdIndex) ? null : Integer.valueOf(cursor.getInt(parentTypeIdIndex));
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String tags = cursor.isNull(tagsIndex) ? null : cursor.getString(tagsIndex);
                        vehicleType = new VehicleType(id, parentTypeId, name, description, this.__vehicleTagConverter.fromJson(tags), cursor.getInt(isTransportTypeIndex) != 0, cursor.getInt(sortOrderIndex));
                    }
                    // Models are looked up by the row's id; a NULL id, or an id missing from the
                    // map, falls back to an empty list, so setModels never receives null here.
                    ArrayList<VehicleModel> models = !cursor.isNull(idIndex) ? modelsByTypeId.get(cursor.getLong(idIndex)) : null;
                    if (models == null) {
                        models = new ArrayList<>();
                    }
                    VehicleTypeRecord vehicleTypeRecord = new VehicleTypeRecord();
                    vehicleTypeRecord.setVehicleType(vehicleType);
                    vehicleTypeRecord.setModels(models);
                    arrayList.add(vehicleTypeRecord);
                }
                // Reached only after all records are built, so any exception while mapping or
                // converting tags skips it and endTransaction rolls back.
                this.__db.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertModels(List<VehicleModel> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole list goes in one transaction, so a failure keeps none of it; rows with
            // existing ids are replaced.
            this.__insertionAdapterOfVehicleModel.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertTypes(List<VehicleType> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Same pattern for types: one transaction for the list, with existing ids replaced
            // through OR REPLACE.
            this.__insertionAdapterOfVehicleType.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAllTypes() {
        this.__db.assertNotSuspendingTransaction();
        // Clears only VehicleType; VehicleModel rows are left untouched and need deleteAllModels.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAllTypes.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllTypes.release(statement);
        }
    }
}
