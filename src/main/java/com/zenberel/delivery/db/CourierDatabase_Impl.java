/*
 * Binds the abstract CourierDatabase to SQLite through Room. It builds an open helper whose
 * delegate creates, drops and validates thirteen tables, gives an InvalidationTracker the same
 * thirteen table names, empties every table on request, and hands out nine lazily built DAO
 * implementations that each receive this database instance. RoomOpenHelper drives the delegate: it
 * runs createAllTables for a new file, runs the migration hooks for an older one, validates the
 * schema after either, and calls onOpen last. The CREATE statements and the expected TableInfo
 * definitions describe the same columns, so they must be changed together or opening fails
 * validation.
 */
package com.zenberel.delivery.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache.NetworkResourceDao;
import app.cache.NetworkResourceDaoImpl;

import courier2.CourierDaoImpl;
import courier2.CourierRelationsHandler;

import com.zenberel.delivery.model.cod.CodPaymentDao;
import com.zenberel.delivery.model.cod.CodPaymentDaoImpl;
import com.zenberel.delivery.model.order.waiting.PaidWaitingDao;
import com.zenberel.delivery.model.order.waiting.PaidWaitingInterruptionDao;

import data.orderlist.ArchiveItemDao;
import data.orderlist.ArchiveItemDaoImpl;
import data.orderlist.AvailableItemDao;
import data.orderlist.AvailableItemDaoImpl;

import orderstore.OrderRecordDao;
import orderstore.OrderRecordDaoImpl;

import orderversion.OrderVersionDao;
import orderversion.OrderVersionHistoryDaoImpl;

import ru.mibetec.model.order_batch.local.OrderBatchDao;
import ru.mibetec.model.order_batch.local.OrderBatchDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database that CourierDatabase callers use. It owns the open helper, the invalidation
 * tracker and one cached DAO per accessor. Each DAO object is built around this instance and runs
 * its queries through it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CourierDatabase_Impl extends CourierDatabase {
  // Cached DAO instances, one per accessor method, each null until its first call. They are
  // volatile so that a DAO stored under the lock is fully visible to threads that read the field
  // on the lock-free fast path. This one is filled by archieveItemsDao.
  private volatile ArchiveItemDao _archiveItemDao;

  // Filled by availableItemsDao with an AvailableItemDaoImpl on first use.
  private volatile AvailableItemDao _availableItemDao;

  // Filled by courierDao; declared as CourierRelationsHandler but holds a CourierDaoImpl.
  private volatile CourierRelationsHandler _courierDao;

  // Filled by finishingCardPaymentDao with a CodPaymentDaoImpl on first use.
  private volatile CodPaymentDao _finishingCardPaymentDao;

  // Filled by orderBatchDao with an OrderBatchDao_Impl on first use.
  private volatile OrderBatchDao _orderBatchDao;

  // Filled by orderDao with an OrderRecordDaoImpl on first use.
  private volatile OrderRecordDao _orderDao;

  // Filled by orderVersionHistoryDao with an OrderVersionHistoryDaoImpl on first use.
  private volatile OrderVersionDao _orderVersionHistoryDao;

  // Filled by paidWaitingInterruptionDao with a PaidWaitingInterruptionDao instance on first use.
  private volatile PaidWaitingDao _paidWaitingInterruptionDao;

  // Filled by networkResourceStateDao with a NetworkResourceDaoImpl on first use.
  private volatile NetworkResourceDao _networkResourceStateDao;

  // Builds the SQLite open helper that the base class uses to get readable and writable databases.
  // The schema logic lives in an anonymous RoomOpenHelper.Delegate. That delegate is wrapped in a
  // RoomOpenHelper callback, packed into a SupportSQLiteOpenHelper configuration with the context
  // and file name from the Room configuration, and passed to the configured factory. The factory
  // decides which SQLite implementation backs the helper.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The 19 is the schema version that RoomOpenHelper compares with the version stored in the
    // file. It uses that comparison to choose between creating, migrating or simply opening.
    // Raising it without a matching migration forces Room's fallback behaviour from the
    // configuration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(19) {
      // Runs only when the file has no schema yet. Every statement uses IF NOT EXISTS, so running
      // it again over existing tables leaves their rows alone. Column lists, NOT NULL flags,
      // defaults and primary keys here must match onValidateSchema exactly.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // The composite key (id, type) lets the same numeric id appear once per type. Inserting an
        // existing id and type pair violates the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ArchiveItemRecord` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `addedToArchive` TEXT NOT NULL, PRIMARY KEY(`id`, `type`))");
        // Same composite key as ArchiveItemRecord; sortOrder is required here, whereas
        // OrderBatch.sortOrder below may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AvailableItemRecord` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`id`, `type`))");
        // This table and the next share one shape: a single integer key and three nullable text
        // columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AvailableItemListInfo` (`id` INTEGER NOT NULL, `hiddenReason` TEXT, `debt` TEXT, `refreshId` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AvailableOrderBatchListInfo` (`id` INTEGER NOT NULL, `hiddenReason` TEXT, `debt` TEXT, `refreshId` TEXT, PRIMARY KEY(`id`))");
        // The widest table. The columns hasBicycle, isBackpackSectionAvailable and
        // isBackpackPublicOfferAccepted carry DEFAULT 0, which lets a row omit them. Validation
        // expects the default string "0" on exactly these three columns, so the defaults must not
        // be dropped here alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `couriers` (`id` INTEGER NOT NULL, `status` TEXT NOT NULL, `databaseId` INTEGER NOT NULL, `email` TEXT, `working` INTEGER NOT NULL, `name` TEXT, `surname` TEXT, `middleName` TEXT, `address` TEXT, `addressPostalIndex` TEXT, `regionId` INTEGER NOT NULL, `phone` TEXT NOT NULL, `passportNumber` TEXT, `passportEmitterDate` TEXT, `passportAddress` TEXT, `passportPostalIndex` TEXT, `dateOfBirth` TEXT, `inn` TEXT, `isTimetableAvailable` INTEGER NOT NULL, `isTimetableEnabled` INTEGER NOT NULL, `bankId` TEXT, `bankAccount` TEXT, `bankIdLegal` TEXT, `bankAccountLegal` TEXT, `maskedBankCardNumbers` TEXT NOT NULL, `hasActiveTimeslots` INTEGER NOT NULL, `isBankIntegrationEnabled` INTEGER NOT NULL, `isBankIntegrationAllowed` INTEGER NOT NULL, `rating` REAL NOT NULL, `balanceLicHoldAmount` TEXT, `statusReadableName` TEXT, `registeredDate` TEXT, `deviceStatus` TEXT NOT NULL, `isLegal` INTEGER NOT NULL, `ogrn` TEXT, `isRequestCallAllowed` INTEGER NOT NULL, `bankCardIntegrationCodes` TEXT NOT NULL, `bankAccountNumber` TEXT, `withdrawalBankId` INTEGER, `appReferralLink` TEXT, `isRouteExists` INTEGER NOT NULL, `isTimeslotsEnabled` INTEGER NOT NULL, `isOrderBatchesEnabled` INTEGER NOT NULL, `isOrderListTabHidden` INTEGER NOT NULL, `isSingleTapBookingEnabled` INTEGER NOT NULL, `unseenTimeSlotDaysCount` INTEGER NOT NULL, `shouldShowCompletedContractsCount` INTEGER NOT NULL, `completedContractsCount` INTEGER NOT NULL, `russianSelfEmployedStatus` TEXT NOT NULL, `sberbankCodLogin` TEXT, `sberbankCodPassword` TEXT, `timeSlotVisibilityDaysCount` INTEGER NOT NULL, `banTitle` TEXT, `banDetails` TEXT, `banContact` TEXT, `banEndTime` TEXT, `promoCode` TEXT, `earningsIncreasedPercent` INTEGER, `rawEditableFields` TEXT NOT NULL, `rawHiddenFields` TEXT NOT NULL, `achievements` TEXT NOT NULL, `recommenders` TEXT NOT NULL, `photos` TEXT NOT NULL, `balances` TEXT NOT NULL, `defaultMainScreen` TEXT NOT NULL, `tapToGoAccessCode` TEXT, `isSelfieEnabled` INTEGER NOT NULL, `isStatisticsHidden` INTEGER NOT NULL, `hasBicycle` INTEGER NOT NULL DEFAULT 0, `isBackpackSectionAvailable` INTEGER NOT NULL DEFAULT 0, `isBackpackPublicOfferAccepted` INTEGER NOT NULL DEFAULT 0, `taxiModeActivityRating` INTEGER, `recruiter_statistics_registeredCouriersCount` INTEGER, `recruiter_statistics_completedOrdersCouriersCount` INTEGER, `recruiter_statistics_completedFiveOrdersCouriersCount` INTEGER, `contracts_statistics_completedContractsCount` INTEGER NOT NULL, `contracts_statistics_cancelledContractsCount` INTEGER NOT NULL, `contracts_statistics_recentDaysNumber` INTEGER NOT NULL, `contracts_statistics_recentCompletedContractsCount` INTEGER NOT NULL, `contracts_statistics_recentCancelledContractsCount` INTEGER NOT NULL, `contracts_statistics_recentEarningsInContractsAmount` TEXT NOT NULL, `contracts_statistics_totalEarningsInContractsAmount` TEXT NOT NULL, `statistics_ordersCashlessCount` INTEGER NOT NULL, `statistics_totalOrdersCount` INTEGER NOT NULL, `statistics_iBoxOrdersCount` INTEGER NOT NULL, `statistics_monthlyStatisticsList` TEXT NOT NULL, `statistics_periodic` TEXT NOT NULL, `courier_transport_type_code` INTEGER, `courier_transport_type_name` TEXT, `courier_transport_type_tags` TEXT, `vacs_vacsBankName` TEXT, `vacs_vacsAccountNumber` TEXT, `reminder_text` TEXT, `reminder_important` INTEGER, `quarantine_description` TEXT, `quarantine_documents` TEXT, `partner_id` INTEGER, PRIMARY KEY(`id`))");
        // Keyed by the integer codPaymentId, so a second row with the same payment id conflicts
        // even when orderId or addressId differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FinishingCardPayment` (`codPaymentId` INTEGER NOT NULL, `orderId` TEXT NOT NULL, `addressId` TEXT NOT NULL, `data` TEXT NOT NULL, `timestamp` TEXT NOT NULL, PRIMARY KEY(`codPaymentId`))");
        // The columns shortDetails, fullDetails, addressPoints and orders are NOT NULL BLOBs. They
        // hold whatever bytes the DAO's converters produce, so their contents cannot be queried
        // from SQL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderBatch` (`id` INTEGER NOT NULL, `status` TEXT NOT NULL, `vehicleTypeId` INTEGER NOT NULL, `paymentAmount` TEXT NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `nextDate` TEXT, `shortDetails` BLOB NOT NULL, `fullDetails` BLOB NOT NULL, `addressPoints` BLOB NOT NULL, `orders` BLOB NOT NULL, `abandonFee` TEXT, `isAbandonAvailable` INTEGER NOT NULL, `sortOrder` INTEGER, PRIMARY KEY(`id`))");
        // One row per orderId; the whole order is stored as a required BLOB next to its type and
        // lastUpdate text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderRecord` (`orderId` TEXT NOT NULL, `orderType` TEXT NOT NULL, `lastUpdate` TEXT NOT NULL, `order` BLOB NOT NULL, PRIMARY KEY(`orderId`))");
        // The key (orderId, orderVersion) keeps one row per version of an order, so many rows may
        // share an orderId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderVersionHistoryRecord` (`orderId` TEXT NOT NULL, `orderVersion` INTEGER NOT NULL, `recordDate` TEXT NOT NULL, `order` BLOB NOT NULL, PRIMARY KEY(`orderId`, `orderVersion`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PaidWaitingInterruption` (`id` TEXT NOT NULL, `timestamp` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `requisites` (`key` TEXT NOT NULL, `value` TEXT, `status` TEXT NOT NULL, `cid` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // Keyed by the pair of ownerClassName and ownerId. lastSuccessfulUpdate may be null for an
        // owner that has a row but no recorded update.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomNetworkResource` (`ownerClassName` TEXT NOT NULL, `ownerId` TEXT NOT NULL, `lastSuccessfulUpdate` TEXT, PRIMARY KEY(`ownerClassName`, `ownerId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vehicles` (`id` TEXT NOT NULL, `typeId` TEXT, `name` TEXT NOT NULL, `color` TEXT, `tonnage` TEXT NOT NULL, `volume` TEXT NOT NULL, `region` TEXT, `cid` INTEGER NOT NULL, `registrationPlate` TEXT NOT NULL, `isRegistrationFileUploaded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table; it is not one of the entity tables and so is absent from
        // dropAllTables, clearAllTables and the tracker list.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the schema identity hash into the fixed row id 42. INSERT OR REPLACE keeps a
        // single row even if this runs again. This string is the same as the first hash passed to
        // the delegate below; RoomOpenHelper reads it back on open to confirm that the file
        // matches this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '37daa8e41ce451fab67573c900178dbe')");
      }

      // Used for destructive migration: removes every entity table, then tells callbacks.
      // createAllTables is expected to follow to rebuild them, and all stored rows are lost.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ArchiveItemRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `AvailableItemRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `AvailableItemListInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `AvailableOrderBatchListInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `couriers`");
        _db.execSQL("DROP TABLE IF EXISTS `FinishingCardPayment`");
        _db.execSQL("DROP TABLE IF EXISTS `OrderBatch`");
        _db.execSQL("DROP TABLE IF EXISTS `OrderRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `OrderVersionHistoryRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `PaidWaitingInterruption`");
        _db.execSQL("DROP TABLE IF EXISTS `requisites`");
        _db.execSQL("DROP TABLE IF EXISTS `RoomNetworkResource`");
        _db.execSQL("DROP TABLE IF EXISTS `vehicles`");
        // mCallbacks comes from the base class and may be null when no callbacks were registered.
        // The index loop visits them in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after the tables of a new file exist; it only forwards the event to registered
      // callbacks, each receiving the same database handle.
      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration. The order matters: mDatabase must be
      // set before the tracker is initialised on the same handle, and both happen before
      // callbacks, so a callback that queries through this database sees a working instance.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Prepares change tracking on this handle so that writes to the thirteen listed tables can
        // notify observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations. It drops Room's FTS sync triggers so that migrations can change
      // tables without those triggers firing; the triggers are rebuilt when the tracker starts on
      // open. This schema declares no FTS shadow tables.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is needed after migration here; validation follows separately.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      // Checks each table against the definition this class expects, in the same order as
      // createAllTables. It returns at the first mismatch with an invalid result whose message
      // prints both the expected and the found table info, so later tables are not checked.
      // RoomOpenHelper refuses to finish opening on an invalid result. Only when all thirteen
      // tables match does it return a valid result with a null message.
      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // The map capacity equals the column count, 3 here, and only sizes the map. Keys are
        // column names, since TableInfo compares columns by name and not by order.
        final HashMap<String, TableInfo.Column> _columnsArchiveItemRecord = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are the name, type affinity, NOT NULL flag, primary key position,
        // default value and origin. Position 0 means the column is outside the key. Here id is
        // position 1 and type position 2, which matches PRIMARY KEY(`id`, `type`); swapping these
        // numbers would fail validation.
        _columnsArchiveItemRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArchiveItemRecord.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArchiveItemRecord.put("addedToArchive", new TableInfo.Column("addedToArchive", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets for foreign keys and indices: the table must have neither, or the comparison
        // reports a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysArchiveItemRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArchiveItemRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArchiveItemRecord = new TableInfo("ArchiveItemRecord", _columnsArchiveItemRecord, _foreignKeysArchiveItemRecord, _indicesArchiveItemRecord);
        final TableInfo _existingArchiveItemRecord = TableInfo.read(_db, "ArchiveItemRecord");
        // TableInfo.equals compares the name, the columns (name, affinity, NOT NULL, key position
        // and default) and the foreign keys. For example, a column that is nullable on disk but
        // marked required here makes this branch return a failure.
        if (!_infoArchiveItemRecord.equals(_existingArchiveItemRecord)) {
          // The message names the table and an entity class. It is for diagnosis only and plays no
          // part in the decision.
          return new RoomOpenHelper.ValidationResult(false, "ArchiveItemRecord(ru.mibetec.model.order_list.storage.ArchiveItemRecord).\n"
                  + " Expected:\n" + _infoArchiveItemRecord + "\n"
                  + " Found:\n" + _existingArchiveItemRecord);
        }
        // Same check for AvailableItemRecord: a composite key of id (1) and type (2), with
        // sortOrder a required INTEGER outside the key.
        final HashMap<String, TableInfo.Column> _columnsAvailableItemRecord = new HashMap<String, TableInfo.Column>(3);
        _columnsAvailableItemRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableItemRecord.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableItemRecord.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAvailableItemRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAvailableItemRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAvailableItemRecord = new TableInfo("AvailableItemRecord", _columnsAvailableItemRecord, _foreignKeysAvailableItemRecord, _indicesAvailableItemRecord);
        final TableInfo _existingAvailableItemRecord = TableInfo.read(_db, "AvailableItemRecord");
        if (!_infoAvailableItemRecord.equals(_existingAvailableItemRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "AvailableItemRecord(ru.mibetec.model.order_list.storage.AvailableItemRecord).\n"
                  + " Expected:\n" + _infoAvailableItemRecord + "\n"
                  + " Found:\n" + _existingAvailableItemRecord);
        }
        // AvailableItemListInfo expects four columns: id as the sole key and three nullable TEXT
        // columns.
        final HashMap<String, TableInfo.Column> _columnsAvailableItemListInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsAvailableItemListInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableItemListInfo.put("hiddenReason", new TableInfo.Column("hiddenReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableItemListInfo.put("debt", new TableInfo.Column("debt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableItemListInfo.put("refreshId", new TableInfo.Column("refreshId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAvailableItemListInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAvailableItemListInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAvailableItemListInfo = new TableInfo("AvailableItemListInfo", _columnsAvailableItemListInfo, _foreignKeysAvailableItemListInfo, _indicesAvailableItemListInfo);
        final TableInfo _existingAvailableItemListInfo = TableInfo.read(_db, "AvailableItemListInfo");
        if (!_infoAvailableItemListInfo.equals(_existingAvailableItemListInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "AvailableItemListInfo(ru.mibetec.model.order_list.storage.AvailableItemListInfo).\n"
                  + " Expected:\n" + _infoAvailableItemListInfo + "\n"
                  + " Found:\n" + _existingAvailableItemListInfo);
        }
        // AvailableOrderBatchListInfo has the same four-column shape as AvailableItemListInfo but
        // is checked as a separate table.
        final HashMap<String, TableInfo.Column> _columnsAvailableOrderBatchListInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsAvailableOrderBatchListInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableOrderBatchListInfo.put("hiddenReason", new TableInfo.Column("hiddenReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableOrderBatchListInfo.put("debt", new TableInfo.Column("debt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableOrderBatchListInfo.put("refreshId", new TableInfo.Column("refreshId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAvailableOrderBatchListInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAvailableOrderBatchListInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAvailableOrderBatchListInfo = new TableInfo("AvailableOrderBatchListInfo", _columnsAvailableOrderBatchListInfo, _foreignKeysAvailableOrderBatchListInfo, _indicesAvailableOrderBatchListInfo);
        final TableInfo _existingAvailableOrderBatchListInfo = TableInfo.read(_db, "AvailableOrderBatchListInfo");
        if (!_infoAvailableOrderBatchListInfo.equals(_existingAvailableOrderBatchListInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "AvailableOrderBatchListInfo(ru.mibetec.model.order_batch.storage.AvailableOrderBatchListInfo).\n"
                  + " Expected:\n" + _infoAvailableOrderBatchListInfo + "\n"
                  + " Found:\n" + _existingAvailableOrderBatchListInfo);
        }
        // The couriers map holds 97 columns, one per column in its CREATE statement, with id as
        // the only key column.
        final HashMap<String, TableInfo.Column> _columnsCouriers = new HashMap<String, TableInfo.Column>(97);
        _columnsCouriers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("databaseId", new TableInfo.Column("databaseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("working", new TableInfo.Column("working", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("surname", new TableInfo.Column("surname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("middleName", new TableInfo.Column("middleName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("addressPostalIndex", new TableInfo.Column("addressPostalIndex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("regionId", new TableInfo.Column("regionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("passportNumber", new TableInfo.Column("passportNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("passportEmitterDate", new TableInfo.Column("passportEmitterDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("passportAddress", new TableInfo.Column("passportAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("passportPostalIndex", new TableInfo.Column("passportPostalIndex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("dateOfBirth", new TableInfo.Column("dateOfBirth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("inn", new TableInfo.Column("inn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("isTimetableAvailable", new TableInfo.Column("isTimetableAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("isTimetableEnabled", new TableInfo.Column("isTimetableEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("bankId", new TableInfo.Column("bankId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("bankAccount", new TableInfo.Column("bankAccount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("bankIdLegal", new TableInfo.Column("bankIdLegal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("bankAccountLegal", new TableInfo.Column("bankAccountLegal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("maskedBankCardNumbers", new TableInfo.Column("maskedBankCardNumbers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("hasActiveTimeslots", new TableInfo.Column("hasActiveTimeslots", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("isBankIntegrationEnabled", new TableInfo.Column("isBankIntegrationEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("isBankIntegrationAllowed", new TableInfo.Column("isBankIntegrationAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // rating is the only REAL column in the schema; an on-disk INTEGER or TEXT affinity here
        // would fail the comparison.
        _columnsCouriers.put("rating", new TableInfo.Column("rating", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("balanceLicHoldAmount", new TableInfo.Column("balanceLicHoldAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("statusReadableName", new TableInfo.Column("statusReadableName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("registeredDate", new TableInfo.Column("registeredDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("deviceStatus", new TableInfo.Column("deviceStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("isLegal", new TableInfo.Column("isLegal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("ogrn", new TableInfo.Column("ogrn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("isRequestCallAllowed", new TableInfo.Column("isRequestCallAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("bankCardIntegrationCodes", new TableInfo.Column("bankCardIntegrationCodes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("bankAccountNumber", new TableInfo.Column("bankAccountNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // withdrawalBankId is a nullable INTEGER, so it maps to a nullable value and not to a
        // primitive.
        _columnsCouriers.put("withdrawalBankId", new TableInfo.Column("withdrawalBankId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("appReferralLink", new TableInfo.Column("appReferralLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("isRouteExists", new TableInfo.Column("isRouteExists", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("isTimeslotsEnabled", new TableInfo.Column("isTimeslotsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("isOrderBatchesEnabled", new TableInfo.Column("isOrderBatchesEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("isOrderListTabHidden", new TableInfo.Column("isOrderListTabHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("isSingleTapBookingEnabled", new TableInfo.Column("isSingleTapBookingEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("unseenTimeSlotDaysCount", new TableInfo.Column("unseenTimeSlotDaysCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("shouldShowCompletedContractsCount", new TableInfo.Column("shouldShowCompletedContractsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("completedContractsCount", new TableInfo.Column("completedContractsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("russianSelfEmployedStatus", new TableInfo.Column("russianSelfEmployedStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("sberbankCodLogin", new TableInfo.Column("sberbankCodLogin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("sberbankCodPassword", new TableInfo.Column("sberbankCodPassword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("timeSlotVisibilityDaysCount", new TableInfo.Column("timeSlotVisibilityDaysCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("banTitle", new TableInfo.Column("banTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("banDetails", new TableInfo.Column("banDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("banContact", new TableInfo.Column("banContact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("banEndTime", new TableInfo.Column("banEndTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("promoCode", new TableInfo.Column("promoCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("earningsIncreasedPercent", new TableInfo.Column("earningsIncreasedPercent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("rawEditableFields", new TableInfo.Column("rawEditableFields", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("rawHiddenFields", new TableInfo.Column("rawHiddenFields", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("achievements", new TableInfo.Column("achievements", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("recommenders", new TableInfo.Column("recommenders", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("photos", new TableInfo.Column("photos", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("balances", new TableInfo.Column("balances", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("defaultMainScreen", new TableInfo.Column("defaultMainScreen", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("tapToGoAccessCode", new TableInfo.Column("tapToGoAccessCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("isSelfieEnabled", new TableInfo.Column("isSelfieEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("isStatisticsHidden", new TableInfo.Column("isStatisticsHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // These three columns carry the default "0", which mirrors DEFAULT 0 in createAllTables. A
        // file whose column lacks that default fails validation even when every other property
        // matches.
        _columnsCouriers.put("hasBicycle", new TableInfo.Column("hasBicycle", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("isBackpackSectionAvailable", new TableInfo.Column("isBackpackSectionAvailable", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("isBackpackPublicOfferAccepted", new TableInfo.Column("isBackpackPublicOfferAccepted", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("taxiModeActivityRating", new TableInfo.Column("taxiModeActivityRating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The three recruiter_statistics_ columns are all nullable INTEGERs, so a courier row may
        // leave the whole group empty.
        _columnsCouriers.put("recruiter_statistics_registeredCouriersCount", new TableInfo.Column("recruiter_statistics_registeredCouriersCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("recruiter_statistics_completedOrdersCouriersCount", new TableInfo.Column("recruiter_statistics_completedOrdersCouriersCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("recruiter_statistics_completedFiveOrdersCouriersCount", new TableInfo.Column("recruiter_statistics_completedFiveOrdersCouriersCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Unlike the recruiter group, every contracts_statistics_ column is NOT NULL. The two
        // earnings amounts are stored as TEXT, not as numbers.
        _columnsCouriers.put("contracts_statistics_completedContractsCount", new TableInfo.Column("contracts_statistics_completedContractsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("contracts_statistics_cancelledContractsCount", new TableInfo.Column("contracts_statistics_cancelledContractsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("contracts_statistics_recentDaysNumber", new TableInfo.Column("contracts_statistics_recentDaysNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("contracts_statistics_recentCompletedContractsCount", new TableInfo.Column("contracts_statistics_recentCompletedContractsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("contracts_statistics_recentCancelledContractsCount", new TableInfo.Column("contracts_statistics_recentCancelledContractsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("contracts_statistics_recentEarningsInContractsAmount", new TableInfo.Column("contracts_statistics_recentEarningsInContractsAmount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("contracts_statistics_totalEarningsInContractsAmount", new TableInfo.Column("contracts_statistics_totalEarningsInContractsAmount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The statistics_ counts are required INTEGERs, and the monthly list and periodic values
        // are required TEXT.
        _columnsCouriers.put("statistics_ordersCashlessCount", new TableInfo.Column("statistics_ordersCashlessCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("statistics_totalOrdersCount", new TableInfo.Column("statistics_totalOrdersCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("statistics_iBoxOrdersCount", new TableInfo.Column("statistics_iBoxOrdersCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("statistics_monthlyStatisticsList", new TableInfo.Column("statistics_monthlyStatisticsList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("statistics_periodic", new TableInfo.Column("statistics_periodic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The transport type, vacs, reminder, quarantine and partner columns that follow are all
        // nullable.
        _columnsCouriers.put("courier_transport_type_code", new TableInfo.Column("courier_transport_type_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("courier_transport_type_name", new TableInfo.Column("courier_transport_type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("courier_transport_type_tags", new TableInfo.Column("courier_transport_type_tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("vacs_vacsBankName", new TableInfo.Column("vacs_vacsBankName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("vacs_vacsAccountNumber", new TableInfo.Column("vacs_vacsAccountNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("reminder_text", new TableInfo.Column("reminder_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("reminder_important", new TableInfo.Column("reminder_important", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("quarantine_description", new TableInfo.Column("quarantine_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("quarantine_documents", new TableInfo.Column("quarantine_documents", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouriers.put("partner_id", new TableInfo.Column("partner_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCouriers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCouriers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCouriers = new TableInfo("couriers", _columnsCouriers, _foreignKeysCouriers, _indicesCouriers);
        final TableInfo _existingCouriers = TableInfo.read(_db, "couriers");
        if (!_infoCouriers.equals(_existingCouriers)) {
          return new RoomOpenHelper.ValidationResult(false, "couriers(ru.mibetec.model.courier.local.models.CourierEntity).\n"
                  + " Expected:\n" + _infoCouriers + "\n"
                  + " Found:\n" + _existingCouriers);
        }
        // FinishingCardPayment: integer key codPaymentId plus four required TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsFinishingCardPayment = new HashMap<String, TableInfo.Column>(5);
        _columnsFinishingCardPayment.put("codPaymentId", new TableInfo.Column("codPaymentId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinishingCardPayment.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinishingCardPayment.put("addressId", new TableInfo.Column("addressId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinishingCardPayment.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinishingCardPayment.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFinishingCardPayment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFinishingCardPayment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFinishingCardPayment = new TableInfo("FinishingCardPayment", _columnsFinishingCardPayment, _foreignKeysFinishingCardPayment, _indicesFinishingCardPayment);
        final TableInfo _existingFinishingCardPayment = TableInfo.read(_db, "FinishingCardPayment");
        if (!_infoFinishingCardPayment.equals(_existingFinishingCardPayment)) {
          return new RoomOpenHelper.ValidationResult(false, "FinishingCardPayment(com.zenberel.delivery.model.cod.FinishingCardPayment).\n"
                  + " Expected:\n" + _infoFinishingCardPayment + "\n"
                  + " Found:\n" + _existingFinishingCardPayment);
        }
        // OrderBatch expects 14 columns. nextDate, abandonFee and sortOrder are the only nullable
        // ones.
        final HashMap<String, TableInfo.Column> _columnsOrderBatch = new HashMap<String, TableInfo.Column>(14);
        _columnsOrderBatch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBatch.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBatch.put("vehicleTypeId", new TableInfo.Column("vehicleTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBatch.put("paymentAmount", new TableInfo.Column("paymentAmount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBatch.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBatch.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBatch.put("nextDate", new TableInfo.Column("nextDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The BLOB affinity is checked like any other type, so these four columns must stay BLOB
        // on disk.
        _columnsOrderBatch.put("shortDetails", new TableInfo.Column("shortDetails", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBatch.put("fullDetails", new TableInfo.Column("fullDetails", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBatch.put("addressPoints", new TableInfo.Column("addressPoints", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBatch.put("orders", new TableInfo.Column("orders", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBatch.put("abandonFee", new TableInfo.Column("abandonFee", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBatch.put("isAbandonAvailable", new TableInfo.Column("isAbandonAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBatch.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderBatch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderBatch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderBatch = new TableInfo("OrderBatch", _columnsOrderBatch, _foreignKeysOrderBatch, _indicesOrderBatch);
        final TableInfo _existingOrderBatch = TableInfo.read(_db, "OrderBatch");
        if (!_infoOrderBatch.equals(_existingOrderBatch)) {
          return new RoomOpenHelper.ValidationResult(false, "OrderBatch(ru.mibetec.model.order_batch.local.OrderBatch).\n"
                  + " Expected:\n" + _infoOrderBatch + "\n"
                  + " Found:\n" + _existingOrderBatch);
        }
        // OrderRecord: text key orderId plus a required BLOB order column.
        final HashMap<String, TableInfo.Column> _columnsOrderRecord = new HashMap<String, TableInfo.Column>(4);
        _columnsOrderRecord.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderRecord.put("orderType", new TableInfo.Column("orderType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderRecord.put("lastUpdate", new TableInfo.Column("lastUpdate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderRecord.put("order", new TableInfo.Column("order", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderRecord = new TableInfo("OrderRecord", _columnsOrderRecord, _foreignKeysOrderRecord, _indicesOrderRecord);
        final TableInfo _existingOrderRecord = TableInfo.read(_db, "OrderRecord");
        if (!_infoOrderRecord.equals(_existingOrderRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "OrderRecord(ru.mibetec.model.order.storage.OrderRecord).\n"
                  + " Expected:\n" + _infoOrderRecord + "\n"
                  + " Found:\n" + _existingOrderRecord);
        }
        // OrderVersionHistoryRecord: orderId is key position 1 and orderVersion position 2, which
        // matches the composite key in its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsOrderVersionHistoryRecord = new HashMap<String, TableInfo.Column>(4);
        _columnsOrderVersionHistoryRecord.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderVersionHistoryRecord.put("orderVersion", new TableInfo.Column("orderVersion", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderVersionHistoryRecord.put("recordDate", new TableInfo.Column("recordDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderVersionHistoryRecord.put("order", new TableInfo.Column("order", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderVersionHistoryRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderVersionHistoryRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderVersionHistoryRecord = new TableInfo("OrderVersionHistoryRecord", _columnsOrderVersionHistoryRecord, _foreignKeysOrderVersionHistoryRecord, _indicesOrderVersionHistoryRecord);
        final TableInfo _existingOrderVersionHistoryRecord = TableInfo.read(_db, "OrderVersionHistoryRecord");
        if (!_infoOrderVersionHistoryRecord.equals(_existingOrderVersionHistoryRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "OrderVersionHistoryRecord(ru.mibetec.model.order.version_history.local.OrderVersionHistoryRecord).\n"
                  + " Expected:\n" + _infoOrderVersionHistoryRecord + "\n"
                  + " Found:\n" + _existingOrderVersionHistoryRecord);
        }
        // PaidWaitingInterruption: a text id key and a required timestamp, and nothing else.
        final HashMap<String, TableInfo.Column> _columnsPaidWaitingInterruption = new HashMap<String, TableInfo.Column>(2);
        _columnsPaidWaitingInterruption.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidWaitingInterruption.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaidWaitingInterruption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaidWaitingInterruption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaidWaitingInterruption = new TableInfo("PaidWaitingInterruption", _columnsPaidWaitingInterruption, _foreignKeysPaidWaitingInterruption, _indicesPaidWaitingInterruption);
        final TableInfo _existingPaidWaitingInterruption = TableInfo.read(_db, "PaidWaitingInterruption");
        if (!_infoPaidWaitingInterruption.equals(_existingPaidWaitingInterruption)) {
          return new RoomOpenHelper.ValidationResult(false, "PaidWaitingInterruption(com.zenberel.delivery.model.order.waiting.PaidWaitingInterruption).\n"
                  + " Expected:\n" + _infoPaidWaitingInterruption + "\n"
                  + " Found:\n" + _existingPaidWaitingInterruption);
        }
        // requisites: text key, nullable value, required status and integer cid.
        final HashMap<String, TableInfo.Column> _columnsRequisites = new HashMap<String, TableInfo.Column>(4);
        _columnsRequisites.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequisites.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequisites.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequisites.put("cid", new TableInfo.Column("cid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequisites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRequisites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRequisites = new TableInfo("requisites", _columnsRequisites, _foreignKeysRequisites, _indicesRequisites);
        final TableInfo _existingRequisites = TableInfo.read(_db, "requisites");
        if (!_infoRequisites.equals(_existingRequisites)) {
          return new RoomOpenHelper.ValidationResult(false, "requisites(ru.mibetec.model.courier.local.models.Requisite).\n"
                  + " Expected:\n" + _infoRequisites + "\n"
                  + " Found:\n" + _existingRequisites);
        }
        // RoomNetworkResource: key positions 1 and 2 for ownerClassName and ownerId.
        final HashMap<String, TableInfo.Column> _columnsRoomNetworkResource = new HashMap<String, TableInfo.Column>(3);
        _columnsRoomNetworkResource.put("ownerClassName", new TableInfo.Column("ownerClassName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomNetworkResource.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomNetworkResource.put("lastSuccessfulUpdate", new TableInfo.Column("lastSuccessfulUpdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomNetworkResource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomNetworkResource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomNetworkResource = new TableInfo("RoomNetworkResource", _columnsRoomNetworkResource, _foreignKeysRoomNetworkResource, _indicesRoomNetworkResource);
        final TableInfo _existingRoomNetworkResource = TableInfo.read(_db, "RoomNetworkResource");
        if (!_infoRoomNetworkResource.equals(_existingRoomNetworkResource)) {
          return new RoomOpenHelper.ValidationResult(false, "RoomNetworkResource(ru.mibetec.base.model.network_resource.storage.RoomNetworkResourceDataRecord).\n"
                  + " Expected:\n" + _infoRoomNetworkResource + "\n"
                  + " Found:\n" + _existingRoomNetworkResource);
        }
        // vehicles expects ten columns keyed by a text id. typeId, color and region are the
        // nullable ones.
        final HashMap<String, TableInfo.Column> _columnsVehicles = new HashMap<String, TableInfo.Column>(10);
        _columnsVehicles.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("typeId", new TableInfo.Column("typeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("tonnage", new TableInfo.Column("tonnage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("volume", new TableInfo.Column("volume", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("cid", new TableInfo.Column("cid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("registrationPlate", new TableInfo.Column("registrationPlate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("isRegistrationFileUploaded", new TableInfo.Column("isRegistrationFileUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicles = new TableInfo("vehicles", _columnsVehicles, _foreignKeysVehicles, _indicesVehicles);
        final TableInfo _existingVehicles = TableInfo.read(_db, "vehicles");
        if (!_infoVehicles.equals(_existingVehicles)) {
          return new RoomOpenHelper.ValidationResult(false, "vehicles(ru.mibetec.model.courier.local.models.Vehicle).\n"
                  + " Expected:\n" + _infoVehicles + "\n"
                  + " Found:\n" + _existingVehicles);
        }
        // Reached only when all thirteen tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "37daa8e41ce451fab67573c900178dbe", "7c21ba22608dd1775ad6089f5ab2556c");
    // A null configuration.name gives an in-memory database in SQLite's open helper; otherwise it
    // names the file in the app's database directory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so tests or apps can supply another SQLite
    // implementation without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that notifies observers when the listed tables change. A table missing from
  // this list can still be written, but observers of it would get no notifications.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no table here is an FTS table backed by shadow tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema declares no views, so no view has to be mapped onto its base
    // tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The thirteen names match the tables in createAllTables and must stay the same spelling and
    // case as used in queries.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ArchiveItemRecord","AvailableItemRecord","AvailableItemListInfo","AvailableOrderBatchListInfo","couriers","FinishingCardPayment","OrderBatch","OrderRecord","OrderVersionHistoryRecord","PaidWaitingInterruption","requisites","RoomNetworkResource","vehicles");
  }

  // Deletes every row from all thirteen tables but keeps the tables and room_master_table, so the
  // schema and identity hash survive. The deletes share one transaction, so a failure part way
  // leaves every table as it was.
  @Override
  public void clearAllTables() {
    // Blocks main-thread use, since the deletes, the checkpoint and VACUUM can take long on large
    // tables.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the base class rather than _db directly, so the base class's
      // own transaction handling for this database applies.
      super.beginTransaction();
      // The order of the deletes does not matter, because validation requires every table to have
      // no foreign keys.
      _db.execSQL("DELETE FROM `ArchiveItemRecord`");
      _db.execSQL("DELETE FROM `AvailableItemRecord`");
      _db.execSQL("DELETE FROM `AvailableItemListInfo`");
      _db.execSQL("DELETE FROM `AvailableOrderBatchListInfo`");
      _db.execSQL("DELETE FROM `couriers`");
      _db.execSQL("DELETE FROM `FinishingCardPayment`");
      _db.execSQL("DELETE FROM `OrderBatch`");
      _db.execSQL("DELETE FROM `OrderRecord`");
      _db.execSQL("DELETE FROM `OrderVersionHistoryRecord`");
      _db.execSQL("DELETE FROM `PaidWaitingInterruption`");
      _db.execSQL("DELETE FROM `requisites`");
      _db.execSQL("DELETE FROM `RoomNetworkResource`");
      _db.execSQL("DELETE FROM `vehicles`");
      // Without this mark, endTransaction in the finally block rolls back all thirteen deletes.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws, so the transaction is always closed; the checkpoint and
      // VACUUM below also run in that case.
      super.endTransaction();
      // A FULL checkpoint copies pages from the write-ahead log back into the main file; the query
      // result is closed at once because only its side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside an open transaction
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file so that pages freed by the deletes are released.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation asks for. The base class
  // can then check that these converters were supplied when the database was built. The keys are
  // the interfaces returned by the accessors below, not their implementation classes.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // No capacity hint; it holds one entry for each of the nine DAO accessors.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ArchiveItemDao.class, ArchiveItemDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AvailableItemDao.class, AvailableItemDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CourierRelationsHandler.class, CourierDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CodPaymentDao.class, CodPaymentDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OrderBatchDao.class, OrderBatchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrderRecordDao.class, OrderRecordDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OrderVersionDao.class, OrderVersionHistoryDaoImpl.getRequiredConverters());
    // The key is PaidWaitingDao and the list comes from PaidWaitingInterruptionDao, the class
    // paidWaitingInterruptionDao instantiates.
    _typeConvertersMap.put(PaidWaitingDao.class, PaidWaitingInterruptionDao.getRequiredConverters());
    _typeConvertersMap.put(NetworkResourceDao.class, NetworkResourceDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set: no auto-migration needs a spec class, so none has to be supplied when
  // the database is built.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No automatic migrations exist, so upgrades to version 19 rely on migrations from the
  // configuration or on its destructive fallback. The spec map argument is not read.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList over an empty array gives a fixed-size list, so callers that try to add to it
    // get an UnsupportedOperationException.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Returns one shared DAO per database through double-checked locking. The first read skips the
  // lock once the field is set. Under the lock the field is checked again, so two threads that
  // both saw null still build only one instance. The lock is this database object, shared with the
  // other accessors, so their first-time creation is serialised.
  @Override
  public ArchiveItemDao archieveItemsDao() {
    if (_archiveItemDao != null) {
      return _archiveItemDao;
    } else {
      synchronized(this) {
        // The second check catches a thread that built the DAO while this thread waited for the
        // lock.
        if(_archiveItemDao == null) {
          _archiveItemDao = new ArchiveItemDaoImpl(this);
        }
        // Returned inside the lock, so the caller always gets the instance stored in the field,
        // whichever thread created it.
        return _archiveItemDao;
      }
    }
  }

  // Same locking pattern as archieveItemsDao, caching an AvailableItemDaoImpl.
  @Override
  public AvailableItemDao availableItemsDao() {
    if (_availableItemDao != null) {
      return _availableItemDao;
    } else {
      synchronized(this) {
        if(_availableItemDao == null) {
          _availableItemDao = new AvailableItemDaoImpl(this);
        }
        return _availableItemDao;
      }
    }
  }

  // Same pattern; the field type CourierRelationsHandler is what callers receive, backed by
  // CourierDaoImpl.
  @Override
  public CourierRelationsHandler courierDao() {
    if (_courierDao != null) {
      return _courierDao;
    } else {
      synchronized(this) {
        if(_courierDao == null) {
          _courierDao = new CourierDaoImpl(this);
        }
        return _courierDao;
      }
    }
  }

  // Same pattern, caching a CodPaymentDaoImpl under the CodPaymentDao type.
  @Override
  public CodPaymentDao finishingCardPaymentDao() {
    if (_finishingCardPaymentDao != null) {
      return _finishingCardPaymentDao;
    } else {
      synchronized(this) {
        if(_finishingCardPaymentDao == null) {
          _finishingCardPaymentDao = new CodPaymentDaoImpl(this);
        }
        return _finishingCardPaymentDao;
      }
    }
  }

  // Same pattern, caching an OrderBatchDao_Impl.
  @Override
  public OrderBatchDao orderBatchDao() {
    if (_orderBatchDao != null) {
      return _orderBatchDao;
    } else {
      synchronized(this) {
        if(_orderBatchDao == null) {
          _orderBatchDao = new OrderBatchDao_Impl(this);
        }
        return _orderBatchDao;
      }
    }
  }

  // Same pattern, caching an OrderRecordDaoImpl under the OrderRecordDao type.
  @Override
  public OrderRecordDao orderDao() {
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized(this) {
        if(_orderDao == null) {
          _orderDao = new OrderRecordDaoImpl(this);
        }
        return _orderDao;
      }
    }
  }

  // Same pattern, caching an OrderVersionHistoryDaoImpl under the OrderVersionDao type.
  @Override
  public OrderVersionDao orderVersionHistoryDao() {
    if (_orderVersionHistoryDao != null) {
      return _orderVersionHistoryDao;
    } else {
      synchronized(this) {
        if(_orderVersionHistoryDao == null) {
          _orderVersionHistoryDao = new OrderVersionHistoryDaoImpl(this);
        }
        return _orderVersionHistoryDao;
      }
    }
  }

  // Same pattern; PaidWaitingInterruptionDao is instantiated directly and returned as
  // PaidWaitingDao.
  @Override
  public PaidWaitingDao paidWaitingInterruptionDao() {
    if (_paidWaitingInterruptionDao != null) {
      return _paidWaitingInterruptionDao;
    } else {
      synchronized(this) {
        if(_paidWaitingInterruptionDao == null) {
          _paidWaitingInterruptionDao = new PaidWaitingInterruptionDao(this);
        }
        return _paidWaitingInterruptionDao;
      }
    }
  }

  // Same pattern, caching a NetworkResourceDaoImpl. Once set, the field is never reset, so the
  // instance lives as long as this database.
  @Override
  public NetworkResourceDao networkResourceStateDao() {
    if (_networkResourceStateDao != null) {
      return _networkResourceStateDao;
    } else {
      synchronized(this) {
        if(_networkResourceStateDao == null) {
          _networkResourceStateDao = new NetworkResourceDaoImpl(this);
        }
        return _networkResourceStateDao;
      }
    }
  }
}
