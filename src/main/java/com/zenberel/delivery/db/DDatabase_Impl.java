/*
 * Implements the app's Room database: it creates, validates, clears and drops a fixed set of 23
 * SQLite tables, and hands out one lazily built DAO per accessor. Each DAO is constructed with
 * this database, so all of them share its open helper, transactions and invalidation tracker. Room
 * calls createOpenHelper, whose RoomOpenHelper delegate builds the tables on a fresh file and
 * checks the on-disk schema against expected TableInfo descriptions. Each time the database is
 * opened, the delegate also turns foreign keys on. The same table list appears in clearAllTables,
 * createInvalidationTracker, createAllTables, dropAllTables and onValidateSchema, so adding or
 * renaming an entity means editing all five in step.
 */
package com.zenberel.delivery.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenberel.delivery.model.announcements.local.AnnouncementDao;
import com.zenberel.delivery.model.announcements.local.AnnouncementDao_Impl;
import com.zenberel.delivery.model.balance.local.BalanceTransactionDao;
import com.zenberel.delivery.model.balance.local.BalanceTransactionDaoImpl;
import com.zenberel.delivery.model.banks.local.BankDao;
import com.zenberel.delivery.model.banks.local.BankDaoImpl;
import com.zenberel.delivery.model.help.local.HelpDao;
import com.zenberel.delivery.model.help.local.HelpDaoImpl;
import com.zenberel.delivery.model.messages.topic.message.local.MessageTopicDao;
import com.zenberel.delivery.model.messages.topic.message.local.MessageTopicStore;
import com.zenberel.delivery.model.messages.topic.report.local.ReportTopicDao;
import com.zenberel.delivery.model.messages.topic.report.local.ReportTopicDao2;
import com.zenberel.delivery.model.subsidies.local.GovernmentSubsidyDao;
import com.zenberel.delivery.model.subsidies.local.GovernmentSubsidyDaoImpl;

import app.contract.dao.ContractDao;
import app.contract.dao.ContractDao2;

import app.cache.NetworkResourceAltDaoImpl;
import app.cache.NetworkResourceDao;

import ru.mibetec.base.translations.local.TranslationDao;
import ru.mibetec.base.translations.local.TranslationDaoImpl;
import ru.mibetec.model.appconfig.client.local.AppClientConfigDao;
import ru.mibetec.model.appconfig.client.local.AppClientConfigDaoImpl;
import ru.mibetec.model.appconfig.server.local.AppServerConfigDao;
import ru.mibetec.model.appconfig.server.local.AppServerConfigDaoImpl;
import ru.mibetec.model.location.config.local.CourierActivityConfigDao;
import ru.mibetec.model.location.config.local.CourierActivityConfigDaoImpl;
import ru.mibetec.model.region.local.RegionDao;
import ru.mibetec.model.region.local.RegionDaoImpl;
import ru.mibetec.model.vehicle.local.VehicleDao;
import ru.mibetec.model.vehicle.local.VehicleDaoImpl;

import notification.ScreenNotificationDao;
import screennotification.ScreenNotificationDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete DDatabase. Each abstract DAO accessor is backed by one volatile cache field below, and
 * the schema rules reach Room only through the delegate built in createOpenHelper.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DDatabase_Impl extends DDatabase {
  // Cached DAO instances, one per accessor. Each starts null and is written at most once, inside
  // synchronized(this). Being volatile, a fully constructed object is visible to threads that read
  // the field without taking the lock, which the fast path in every accessor relies on.
  private volatile AnnouncementDao _announcementDao;

  // Filled by appClientConfigDao with an AppClientConfigDaoImpl bound to this database.
  private volatile AppClientConfigDao _appClientConfigDao;

  // Filled by appServerConfigDao. The DAO behind it works on AppServerConfig, whose rows own the
  // CourierInstruction, RequestBalanceRule and TopUpBalanceMethod children through cascading
  // foreign keys.
  private volatile AppServerConfigDao _appServerConfigDao;

  // Filled by balanceTransactionDao with a BalanceTransactionDaoImpl.
  private volatile BalanceTransactionDao _balanceTransactionDao;

  // Backs getBankDao, the only DAO accessor here with a get prefix; it follows the same caching
  // pattern as the others.
  private volatile BankDao _bankDao;

  // Typed as the ContractDao interface but filled by contractDao with a ContractDao2, so callers
  // only ever see the interface.
  private volatile ContractDao _contractDao;

  // Filled by courierActivityConfigDao with a CourierActivityConfigDaoImpl.
  private volatile CourierActivityConfigDao _courierActivityConfigDao;

  // Filled by governmentSubsidyDao with a GovernmentSubsidyDaoImpl.
  private volatile GovernmentSubsidyDao _governmentSubsidyDao;

  // Typed HelpDao but backs the accessor helpInstructionsDao, which fills it with a HelpDaoImpl.
  private volatile HelpDao _helpInstructionsDao;

  // Filled by regionDao with a RegionDaoImpl.
  private volatile RegionDao _regionDao;

  // Backs networkResourceStateDao, which fills it with a NetworkResourceAltDaoImpl; the interface
  // type is NetworkResourceDao.
  private volatile NetworkResourceDao _networkResourceStateDao;

  // Typed MessageTopicStore, while messageTopicDao fills it with a class named MessageTopicDao, so
  // here the field name matches the concrete class rather than the interface.
  private volatile MessageTopicStore _messageTopicDao;

  // Typed ReportTopicDao and filled by reportTopicDao with a ReportTopicDao2.
  private volatile ReportTopicDao _reportTopicDao;

  // Filled by screenNotificationDao with a ScreenNotificationDaoImpl.
  private volatile ScreenNotificationDao _screenNotificationDao;

  // Filled by translationDao with a TranslationDaoImpl.
  private volatile TranslationDao _translationDao;

  // Filled by vehicleDao with a VehicleDaoImpl; its tables VehicleType and VehicleModel are linked
  // by a cascading foreign key.
  private volatile VehicleDao _vehicleDao;

  // Returns the single AnnouncementDao for this database, creating it on first use with
  // double-checked locking; every later call returns the same object.
  @Override
  public AnnouncementDao announcementDao() {
    // Fast path: once the DAO exists, calls skip the lock entirely, which is safe only because the
    // field is volatile.
    if (_announcementDao != null) {
      return _announcementDao;
    } else {
      // Locks on the database object itself, the same monitor all sixteen accessors use. Two
      // threads racing on first use therefore build only one instance, though first calls to
      // different accessors also wait for each other.
      synchronized(this) {
        // Re-checks under the lock, because another thread may have created the instance between
        // the unlocked read and acquiring the monitor. Without this check, a second instance would
        // overwrite the first and callers could hold different objects.
        if(_announcementDao == null) {
          _announcementDao = new AnnouncementDao_Impl(this);
        }
        // Reads the field while still holding the lock, so the caller gets exactly the instance
        // that stays cached.
        return _announcementDao;
      }
    }
  }

  // Same double-checked pattern as announcementDao, producing one AppClientConfigDaoImpl for the
  // life of this database object.
  @Override
  public AppClientConfigDao appClientConfigDao() {
    // Non-null means a previous call already finished construction; no locking is needed.
    if (_appClientConfigDao != null) {
      return _appClientConfigDao;
    } else {
      synchronized(this) {
        if(_appClientConfigDao == null) {
          // Passing this gives the DAO the shared open helper, so its queries and the invalidation
          // tracker see the same connection setup.
          _appClientConfigDao = new AppClientConfigDaoImpl(this);
        }
        return _appClientConfigDao;
      }
    }
  }

  // Lazily creates the AppServerConfigDaoImpl once and caches it in the volatile field.
  @Override
  public AppServerConfigDao appServerConfigDao() {
    if (_appServerConfigDao != null) {
      return _appServerConfigDao;
    } else {
      synchronized(this) {
        // The null check inside the lock is what keeps a concurrent first call from creating a
        // second AppServerConfigDaoImpl.
        if(_appServerConfigDao == null) {
          _appServerConfigDao = new AppServerConfigDaoImpl(this);
        }
        return _appServerConfigDao;
      }
    }
  }

  // Lazily creates the BalanceTransactionDaoImpl once, with the same lock-free read after the
  // first call.
  @Override
  public BalanceTransactionDao balanceTransactionDao() {
    if (_balanceTransactionDao != null) {
      return _balanceTransactionDao;
    } else {
      synchronized(this) {
        // Only the first thread to get the lock constructs; later threads find the field set and
        // skip to the return.
        if(_balanceTransactionDao == null) {
          _balanceTransactionDao = new BalanceTransactionDaoImpl(this);
        }
        return _balanceTransactionDao;
      }
    }
  }

  // Empties all 23 tables in one transaction while keeping the schema, then checkpoints and
  // compacts the file. Only rows go away, so the cached DAOs above stay usable. It must run off
  // the main thread.
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the database was built to allow main-thread queries, since
    // 23 deletes plus VACUUM can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Chooses how to keep foreign-key checks from failing mid-delete. On Lollipop and later,
    // checks are deferred to commit inside the transaction; below that, enforcement is switched
    // off entirely around it.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    // The finally block must run even if a delete throws, so the transaction is always ended and
    // foreign-key enforcement restored.
    try {
      if (!_supportsDeferForeignKeys) {
        // Issued before beginTransaction because SQLite ignores changes to foreign_keys while a
        // transaction is open.
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Begun through RoomDatabase rather than on _db directly, so Room's transaction bookkeeping
      // applies and table observers are notified after endTransaction.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // With deferral, foreign-key constraints are checked only at commit, so the delete order
        // below cannot trip a temporary violation; by commit every table is empty and nothing
        // dangles.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Tables are deleted in alphabetical order, not parent-first, which the foreign-key handling
      // above makes harmless. DELETE leaves the AUTOINCREMENT counters in sqlite_sequence
      // untouched. For example, if BalanceTransaction last used localId 57, the next insert after
      // clearing gets 58, not 1.
      _db.execSQL("DELETE FROM `Announcement`");
      _db.execSQL("DELETE FROM `AppClientConfigEntry`");
      _db.execSQL("DELETE FROM `AppServerConfig`");
      _db.execSQL("DELETE FROM `BalanceTransaction`");
      _db.execSQL("DELETE FROM `Bank`");
      // With foreign keys enforced, emptying ContractEntity cascades to its OrderEntity and
      // RoutePointEntity children, so those two deletes below may find nothing left.
      _db.execSQL("DELETE FROM `ContractEntity`");
      _db.execSQL("DELETE FROM `CourierActivityConfig`");
      // Its rows depend on AppServerConfig, which was already emptied above. With enforcement on,
      // the cascade has usually removed them, and this statement catches any that remain.
      _db.execSQL("DELETE FROM `CourierInstruction`");
      _db.execSQL("DELETE FROM `GovernmentSubsidy`");
      _db.execSQL("DELETE FROM `HelpInstruction`");
      _db.execSQL("DELETE FROM `HelpSection`");
      _db.execSQL("DELETE FROM `MessageTopic`");
      _db.execSQL("DELETE FROM `OrderEntity`");
      _db.execSQL("DELETE FROM `Region`");
      _db.execSQL("DELETE FROM `ReportTopic`");
      _db.execSQL("DELETE FROM `RequestBalanceRule`");
      _db.execSQL("DELETE FROM `RoomNetworkResource`");
      _db.execSQL("DELETE FROM `RoutePointEntity`");
      _db.execSQL("DELETE FROM `ScreenNotification`");
      _db.execSQL("DELETE FROM `TopUpBalanceMethod`");
      _db.execSQL("DELETE FROM `Translation`");
      _db.execSQL("DELETE FROM `VehicleModel`");
      _db.execSQL("DELETE FROM `VehicleType`");
      // Without this mark, endTransaction in the finally block rolls back every delete, which is
      // exactly what happens when any statement above throws.
      super.setTransactionSuccessful();
    } finally {
      // Commits on success or rolls back on failure; deferred foreign-key checks are applied at
      // this point.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Restores the enforcement disabled before the transaction; it runs after the transaction
        // ended, for the same reason the disabling ran before it began.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction; if the caller still has an outer transaction open,
      // compaction is skipped and the file keeps its size.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns the single ContractDao, built as a ContractDao2 on first call and cached afterwards.
  @Override
  public ContractDao contractDao() {
    if (_contractDao != null) {
      return _contractDao;
    } else {
      synchronized(this) {
        if(_contractDao == null) {
          // Only the concrete class chosen here needs to change to swap the implementation; the
          // field, return type and converter map key all use the interface.
          _contractDao = new ContractDao2(this);
        }
        return _contractDao;
      }
    }
  }

  // Lazily creates the CourierActivityConfigDaoImpl, following the same lock-then-recheck sequence
  // as the other accessors.
  @Override
  public CourierActivityConfigDao courierActivityConfigDao() {
    if (_courierActivityConfigDao != null) {
      return _courierActivityConfigDao;
    } else {
      synchronized(this) {
        if(_courierActivityConfigDao == null) {
          _courierActivityConfigDao = new CourierActivityConfigDaoImpl(this);
        }
        return _courierActivityConfigDao;
      }
    }
  }

  // Registers the tables whose writes Room watches, so observable queries re-run after changes;
  // only names passed here can be observed.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no FTS table is declared, so there are no shadow tables to map back to a
    // content table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the database declares no views whose underlying tables would need tracking.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The 23 names must match the CREATE statements exactly, since the tracker installs triggers
    // on these tables by name.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Announcement","AppClientConfigEntry","AppServerConfig","BalanceTransaction","Bank","ContractEntity","CourierActivityConfig","CourierInstruction","GovernmentSubsidy","HelpInstruction","HelpSection","MessageTopic","OrderEntity","Region","ReportTopic","RequestBalanceRule","RoomNetworkResource","RoutePointEntity","ScreenNotification","TopUpBalanceMethod","Translation","VehicleModel","VehicleType");
  }

  // Builds the SQLite helper Room opens on first use. RoomOpenHelper wraps the delegate below and,
  // when the file is opened, creates the schema, runs migrations or checks the stored identity.
  // The configured factory then turns this callback into the helper for the named database.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The argument is the schema version the stored file is compared against. The two strings
    // after the delegate are the hashes RoomOpenHelper compares with room_master_table, and the
    // first must equal the value createAllTables writes there, otherwise opening reports a schema
    // mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(70) {
      // Runs when the file has no schema yet, and again after dropAllTables during destructive
      // migration. IF NOT EXISTS keeps a repeated run from failing on tables that already exist.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // A single INTEGER primary key is SQLite's rowid alias, so lookups by id use the table's
        // own B-tree; inserting an existing id conflicts unless the DAO replaces it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Announcement` (`id` INTEGER NOT NULL, `text` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Key-value store with the key as primary key, so each key holds at most one value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppClientConfigEntry` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
        // AUTOINCREMENT makes SQLite record the highest id in sqlite_sequence and never reuse a
        // smaller one, even after deletes. CourierInstruction, RequestBalanceRule and
        // TopUpBalanceMethod reference this id and are deleted with their parent row through ON
        // DELETE CASCADE.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppServerConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appMinVersion` INTEGER NOT NULL, `verificationSmsResendInterval` INTEGER NOT NULL, `dispatchSmsCodeResendInterval` INTEGER NOT NULL, `timeToShowLatePointTimerMinutes` INTEGER NOT NULL, `timeToShowOrderAbandonCriticalMinutes` INTEGER NOT NULL, `timeToShowOrderAbandonWarningMinutes` INTEGER NOT NULL, `feeFreeWithdrawLimit` TEXT, `maxCheckinDistanceMeters` INTEGER NOT NULL, `isAllowedToChangeWaitingTime` INTEGER NOT NULL, `isReferralProgramEnabled` INTEGER NOT NULL, `promoFirstOrderReward` INTEGER NOT NULL, `promoFifthOrderReward` INTEGER NOT NULL, `promoRegistrationReward` INTEGER NOT NULL, `availableOrdersRefreshIntervalMilliseconds` INTEGER NOT NULL, `codPaymentLinkSmsResendIntervalSeconds` INTEGER NOT NULL, `isNeedAskDocsSelfEmploymentInRegistration` INTEGER NOT NULL, `orderBatchesListVisibilityMode` TEXT, `maxDistanceFromPointForPaidWaitingMeters` INTEGER, `backpackPublicOfferUrl` TEXT, `isOrderFiltersLogicEnabled` INTEGER NOT NULL, `isApiBasedDirectGeocodingEnabled` INTEGER NOT NULL, `isApiBasedReverseGeocodingEnabled` INTEGER NOT NULL, `isHeatmapEnabled` INTEGER NOT NULL, `taxiModeActivityRatingChangeOrderAccept` INTEGER, `taxiModeActivityRatingChangeOrderReject` INTEGER, `taxiModeActivityRatingChangeOrderWithdraw` INTEGER, `taxiModeActivityRatingChangeOrderComplete` INTEGER)");
        // localId is the key, so nothing here stops two rows from carrying the same transactionId.
        // orderId and balanceType may be null, while amount and description are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BalanceTransaction` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transactionId` INTEGER NOT NULL, `balanceType` TEXT, `orderId` INTEGER, `amount` TEXT NOT NULL, `isPoints` INTEGER NOT NULL, `description` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, `associatedContractSummary` TEXT)");
        // Keyed by id with every column NOT NULL, so an insert must provide all three values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Bank` (`id` INTEGER NOT NULL, `localName` TEXT NOT NULL, `courierWithdrawalFee` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by time_slot_contract_id. OrderEntity and RoutePointEntity reference it with ON
        // UPDATE CASCADE, so changing a contract id rewrites their parent references, and deleting
        // a contract deletes them. NOT NULL columns have no defaults, so every insert must provide
        // each of them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ContractEntity` (`time_slot_contract_id` INTEGER NOT NULL, `time_slot_id` INTEGER NOT NULL, `is_drop_off_required` INTEGER NOT NULL, `payment` TEXT NOT NULL, `started_datetime` TEXT, `rawStartPoint` TEXT NOT NULL, `finished_datetime` TEXT, `rawFinishPoint` TEXT NOT NULL, `status` TEXT NOT NULL, `group` TEXT NOT NULL, `maxAllowedBuyoutAmount` TEXT, `contract_abandon_fee` TEXT, `contract_late_abandon_fee` TEXT, `charge_abandon_fee_as_late` INTEGER NOT NULL, `abandonFeeApplyStart` INTEGER, `base_guarantee_amount` TEXT NOT NULL, `estimated_per_minute_guarantee_amount` TEXT NOT NULL, `estimated_total_guarantee_amount` TEXT NOT NULL, `passed_per_minute_guarantee_amount` TEXT NOT NULL, `rulesTitle` TEXT, `rulesUrl` TEXT, `note` TEXT, `vehicleTypeId` INTEGER NOT NULL, `emptyRouteTitle` TEXT, `emptyRouteSubtitle` TEXT, `emptyRouteDescription` TEXT, `timeslotMode` TEXT NOT NULL, `isCompositePaymentEnabled` INTEGER NOT NULL, `guaranteedAmount` TEXT, `guaranteedAmountPerMinute` TEXT, `selviRaOrders` TEXT NOT NULL, `startPointArrivalInfo` TEXT, `isReturnToStartPointSupposed` INTEGER NOT NULL, `isManualOrdersSelectionAllowed` INTEGER NOT NULL, `isNewTimeslotTariff` INTEGER NOT NULL, `totalCourierPayment` TEXT NOT NULL, `isTotalCourierPaymentApproximate` INTEGER NOT NULL, `rawPayoutDistributionDate` TEXT NOT NULL, `rawPaymentDetailsRows` TEXT NOT NULL, `rawShortTariffDetails` TEXT NOT NULL, `rawFullTariffDetails` TEXT NOT NULL, `rawSimilarTimeSlots` TEXT NOT NULL, `bookable` INTEGER NOT NULL, `rawTagCodes` TEXT NOT NULL, `isNeedOnlyStartedGeoKeypoint` INTEGER NOT NULL, `isConfirmationEnabled` INTEGER NOT NULL, `confirmationPeriodStartBeforeContractStartHours` INTEGER, `confirmationPeriodEndBeforeContractStartHours` INTEGER, `confirmationState` TEXT NOT NULL, PRIMARY KEY(`time_slot_contract_id`))");
        // localId may be null on insert. As a lone INTEGER primary key it aliases the rowid, so
        // SQLite substitutes a fresh value; for example, the first insert into an empty table gets
        // 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CourierActivityConfig` (`localId` INTEGER, `paramsVersion` INTEGER NOT NULL, `maxAllowedLocationAccuracyMeters` INTEGER NOT NULL, `maxAllowedLocationAgeSeconds` INTEGER NOT NULL, `locationTrackingIntervalSeconds` INTEGER NOT NULL, `minLocationTrackingIntervalSeconds` INTEGER NOT NULL, `sendCourierActivityIntervalSeconds` INTEGER NOT NULL, PRIMARY KEY(`localId`))");
        // Keyed by the text code, so one code can belong to only one AppServerConfig row. Deleting
        // that row removes its instructions; updating its id does nothing here because ON UPDATE
        // is NO ACTION.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CourierInstruction` (`code` TEXT NOT NULL, `parentId` INTEGER NOT NULL, `contentHtml` TEXT NOT NULL, `isImportant` INTEGER NOT NULL, PRIMARY KEY(`code`), FOREIGN KEY(`parentId`) REFERENCES `AppServerConfig`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Lets the cascade from AppServerConfig find child rows without scanning the whole table;
        // onValidateSchema expects it under exactly this name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CourierInstruction_parentId` ON `CourierInstruction` (`parentId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GovernmentSubsidy` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // sectionId is nullable and carries no foreign key, so an instruction may point at a
        // HelpSection id that is absent locally.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HelpInstruction` (`id` INTEGER NOT NULL, `sectionId` INTEGER, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HelpSection` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Three required columns keyed by id; topics are replaced or inserted by id through their
        // DAO.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageTopic` (`id` INTEGER NOT NULL, `isOrderRelated` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // order_id is nullable but aliases the rowid, so a null gets an assigned id. parent_id may
        // be null too, and SQLite skips the foreign-key check for a null child column, so orders
        // can exist without a contract.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderEntity` (`order_id` INTEGER, `interceptedOrderId` INTEGER, `matter` TEXT, `status` TEXT, `backpayment_amount` TEXT, `when_start` TEXT, `order_name` TEXT, `dispatcher_phone` TEXT, `contact_person` TEXT, `contact_phone` TEXT, `contact_phone_alt` TEXT, `require_loading` INTEGER NOT NULL, `note` TEXT, `note_for_courier` TEXT, `note_for_order` TEXT, `total_weight_kg` INTEGER, `total_weight_label` TEXT, `detail_currency_from_client` TEXT, `payment_method` TEXT, `backpayment_details` TEXT, `backpayment_complete` INTEGER NOT NULL, `is_backpayment_photo_required` INTEGER NOT NULL, `is_motobox_required` INTEGER NOT NULL, `parent_id` INTEGER, PRIMARY KEY(`order_id`), FOREIGN KEY(`parent_id`) REFERENCES `ContractEntity`(`time_slot_contract_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Coordinates are REAL. The offset in seconds is required, while timezoneName may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Region` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `timezoneOffsetSeconds` INTEGER NOT NULL, `timezoneName` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReportTopic` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Children of AppServerConfig with their own AUTOINCREMENT id, so several rules may share
        // one parentId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RequestBalanceRule` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` INTEGER NOT NULL, `pathMask` TEXT NOT NULL, `probability` REAL NOT NULL, `baseUrl` TEXT NOT NULL, FOREIGN KEY(`parentId`) REFERENCES `AppServerConfig`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Same purpose as the CourierInstruction index: cheap lookups and cascades by parentId.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_RequestBalanceRule_parentId` ON `RequestBalanceRule` (`parentId`)");
        // Two-column primary key, so the same ownerId may appear once per ownerClassName; for
        // example, rows with the same ownerId under two class names coexist. lastSuccessfulUpdate
        // is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomNetworkResource` (`ownerClassName` TEXT NOT NULL, `ownerId` TEXT NOT NULL, `lastSuccessfulUpdate` INTEGER, PRIMARY KEY(`ownerClassName`, `ownerId`))");
        // parentId links to ContractEntity with cascading update and delete. orderId is required
        // but has no foreign key, so a point may name an order not stored in OrderEntity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RoutePointEntity` (`pointId` INTEGER NOT NULL, `orderId` INTEGER NOT NULL, `parentId` INTEGER, `address` TEXT, `subwayStationName` TEXT, `subwayStationColor` TEXT, `estimatedArrivalDatetime` INTEGER, `estimatedLateArrivalDatetime` INTEGER, `estimatedVisitedDatetime` INTEGER, `executionStatus` TEXT, `compositePayAmount` TEXT NOT NULL, `isTimeHidden` INTEGER NOT NULL, PRIMARY KEY(`pointId`), FOREIGN KEY(`parentId`) REFERENCES `ContractEntity`(`time_slot_contract_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // AUTOINCREMENT id; every column is NOT NULL, so received, displayed and the text fields
        // must all be provided.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ScreenNotification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `received` INTEGER NOT NULL, `displayed` INTEGER NOT NULL, `screen` TEXT NOT NULL, `execution` TEXT NOT NULL, `priority` TEXT NOT NULL, `parametersString` TEXT NOT NULL)");
        // providerName is the key across the whole table, so a provider appears at most once even
        // if several AppServerConfig rows exist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TopUpBalanceMethod` (`providerName` TEXT NOT NULL, `parentId` INTEGER NOT NULL, `defaultAmount` TEXT, `minimalAmount` TEXT, PRIMARY KEY(`providerName`), FOREIGN KEY(`parentId`) REFERENCES `AppServerConfig`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the foreign-key column that onValidateSchema checks by name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TopUpBalanceMethod_parentId` ON `TopUpBalanceMethod` (`parentId`)");
        // One value per code, enforced by the primary key on code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Translation` (`code` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`code`))");
        // Created before the VehicleType table it references; SQLite accepts this because foreign
        // keys are resolved when rows change, not at CREATE time. Deleting a type removes its
        // models.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VehicleModel` (`id` INTEGER NOT NULL, `typeId` INTEGER NOT NULL, `name` TEXT NOT NULL, `tonnage` INTEGER, `volume` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`typeId`) REFERENCES `VehicleType`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index for typeId lookups and for the cascade from VehicleType.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_VehicleModel_typeId` ON `VehicleModel` (`typeId`)");
        // parentTypeId is nullable and has no foreign-key constraint, so type hierarchies are not
        // checked by SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VehicleType` (`id` INTEGER NOT NULL, `parentTypeId` INTEGER, `name` TEXT NOT NULL, `description` TEXT, `tags` TEXT NOT NULL, `isTransportType` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table; it is not part of the entity list, so clearAllTables and
        // dropAllTables leave it alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed key keeps this table at one row, and INSERT OR REPLACE overwrites that row
        // when the schema is rebuilt.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd1c4201429e9b1fe9dbd7b301bcd78d0')");
      }

      // Used by RoomOpenHelper for destructive migration. It drops each entity table with all its
      // rows and indices, then notifies callbacks; the helper runs createAllTables afterwards to
      // rebuild an empty schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS keeps this from failing on a file that lacks some of these tables.
        _db.execSQL("DROP TABLE IF EXISTS `Announcement`");
        _db.execSQL("DROP TABLE IF EXISTS `AppClientConfigEntry`");
        _db.execSQL("DROP TABLE IF EXISTS `AppServerConfig`");
        _db.execSQL("DROP TABLE IF EXISTS `BalanceTransaction`");
        _db.execSQL("DROP TABLE IF EXISTS `Bank`");
        _db.execSQL("DROP TABLE IF EXISTS `ContractEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `CourierActivityConfig`");
        _db.execSQL("DROP TABLE IF EXISTS `CourierInstruction`");
        _db.execSQL("DROP TABLE IF EXISTS `GovernmentSubsidy`");
        _db.execSQL("DROP TABLE IF EXISTS `HelpInstruction`");
        _db.execSQL("DROP TABLE IF EXISTS `HelpSection`");
        _db.execSQL("DROP TABLE IF EXISTS `MessageTopic`");
        _db.execSQL("DROP TABLE IF EXISTS `OrderEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `Region`");
        _db.execSQL("DROP TABLE IF EXISTS `ReportTopic`");
        _db.execSQL("DROP TABLE IF EXISTS `RequestBalanceRule`");
        _db.execSQL("DROP TABLE IF EXISTS `RoomNetworkResource`");
        _db.execSQL("DROP TABLE IF EXISTS `RoutePointEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ScreenNotification`");
        _db.execSQL("DROP TABLE IF EXISTS `TopUpBalanceMethod`");
        _db.execSQL("DROP TABLE IF EXISTS `Translation`");
        _db.execSQL("DROP TABLE IF EXISTS `VehicleModel`");
        _db.execSQL("DROP TABLE IF EXISTS `VehicleType`");
        // mCallbacks is RoomDatabase's list of builder callbacks and may be null, hence the check.
        // Each callback is told about the destructive migration in registration order, after all
        // tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once, after createAllTables on a new file, and only forwards the event to registered
      // callbacks in order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every successful open, after creation, migration or identity checks have passed.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle in RoomDatabase's field before anything else, so callbacks below
        // can already use Room with it.
        mDatabase = _db;
        // SQLite leaves foreign-key enforcement off by default on each connection. Without this,
        // none of the ON DELETE or ON UPDATE CASCADE clauses above would fire and orphan rows
        // could be inserted.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection before user callbacks run, so
        // writes they make can be tracked.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, removes any Room FTS content-sync triggers; the empty shadow-table
      // map shows no FTS tables are declared, so this normally finds nothing to drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to restore after migrations, because no FTS sync triggers exist to recreate.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAnnouncement = new HashMap<String, TableInfo.Column>(3);
        // Arguments are name, declared type, NOT NULL flag, 1-based position in the primary key (0
        // when not part of it), default value and origin. Here id is the only key column, so its
        // position is 1.
        _columnsAnnouncement.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnouncement.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnouncement.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the table must have no foreign keys or indices; an extra index on disk
        // makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnnouncement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnnouncement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnnouncement = new TableInfo("Announcement", _columnsAnnouncement, _foreignKeysAnnouncement, _indicesAnnouncement);
        // A table missing from the file reads back with no columns, so it can never equal the
        // expected description.
        final TableInfo _existingAnnouncement = TableInfo.read(_db, "Announcement");
        // Returns at the first mismatch, so later tables are not examined until this one is fixed.
        // The message names the table and entity class and prints the expected and found
        // descriptions.
        if (! _infoAnnouncement.equals(_existingAnnouncement)) {
          return new RoomOpenHelper.ValidationResult(false, "Announcement(com.zenberel.delivery.model.announcements.local.Announcement).\n"
                  + " Expected:\n" + _infoAnnouncement + "\n"
                  + " Found:\n" + _existingAnnouncement);
        }
        // Two text columns, with key at primary-key position 1; both are NOT NULL, matching the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsAppClientConfigEntry = new HashMap<String, TableInfo.Column>(2);
        _columnsAppClientConfigEntry.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppClientConfigEntry.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppClientConfigEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppClientConfigEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppClientConfigEntry = new TableInfo("AppClientConfigEntry", _columnsAppClientConfigEntry, _foreignKeysAppClientConfigEntry, _indicesAppClientConfigEntry);
        final TableInfo _existingAppClientConfigEntry = TableInfo.read(_db, "AppClientConfigEntry");
        if (! _infoAppClientConfigEntry.equals(_existingAppClientConfigEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "AppClientConfigEntry(ru.mibetec.model.appconfig.client.local.AppClientConfigEntry).\n"
                  + " Expected:\n" + _infoAppClientConfigEntry + "\n"
                  + " Found:\n" + _existingAppClientConfigEntry);
        }
        // The initial capacity of 28 matches the number of columns added below, but it is only a
        // sizing hint; equality depends on the entries.
        final HashMap<String, TableInfo.Column> _columnsAppServerConfig = new HashMap<String, TableInfo.Column>(28);
        _columnsAppServerConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("appMinVersion", new TableInfo.Column("appMinVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("verificationSmsResendInterval", new TableInfo.Column("verificationSmsResendInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("dispatchSmsCodeResendInterval", new TableInfo.Column("dispatchSmsCodeResendInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("timeToShowLatePointTimerMinutes", new TableInfo.Column("timeToShowLatePointTimerMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("timeToShowOrderAbandonCriticalMinutes", new TableInfo.Column("timeToShowOrderAbandonCriticalMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("timeToShowOrderAbandonWarningMinutes", new TableInfo.Column("timeToShowOrderAbandonWarningMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable columns pass false for NOT NULL, matching the missing NOT NULL in the CREATE
        // statement; changing either side alone breaks validation.
        _columnsAppServerConfig.put("feeFreeWithdrawLimit", new TableInfo.Column("feeFreeWithdrawLimit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("maxCheckinDistanceMeters", new TableInfo.Column("maxCheckinDistanceMeters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("isAllowedToChangeWaitingTime", new TableInfo.Column("isAllowedToChangeWaitingTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("isReferralProgramEnabled", new TableInfo.Column("isReferralProgramEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("promoFirstOrderReward", new TableInfo.Column("promoFirstOrderReward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("promoFifthOrderReward", new TableInfo.Column("promoFifthOrderReward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("promoRegistrationReward", new TableInfo.Column("promoRegistrationReward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("availableOrdersRefreshIntervalMilliseconds", new TableInfo.Column("availableOrdersRefreshIntervalMilliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("codPaymentLinkSmsResendIntervalSeconds", new TableInfo.Column("codPaymentLinkSmsResendIntervalSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("isNeedAskDocsSelfEmploymentInRegistration", new TableInfo.Column("isNeedAskDocsSelfEmploymentInRegistration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("orderBatchesListVisibilityMode", new TableInfo.Column("orderBatchesListVisibilityMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("maxDistanceFromPointForPaidWaitingMeters", new TableInfo.Column("maxDistanceFromPointForPaidWaitingMeters", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("backpackPublicOfferUrl", new TableInfo.Column("backpackPublicOfferUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("isOrderFiltersLogicEnabled", new TableInfo.Column("isOrderFiltersLogicEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("isApiBasedDirectGeocodingEnabled", new TableInfo.Column("isApiBasedDirectGeocodingEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("isApiBasedReverseGeocodingEnabled", new TableInfo.Column("isApiBasedReverseGeocodingEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("isHeatmapEnabled", new TableInfo.Column("isHeatmapEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("taxiModeActivityRatingChangeOrderAccept", new TableInfo.Column("taxiModeActivityRatingChangeOrderAccept", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("taxiModeActivityRatingChangeOrderReject", new TableInfo.Column("taxiModeActivityRatingChangeOrderReject", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("taxiModeActivityRatingChangeOrderWithdraw", new TableInfo.Column("taxiModeActivityRatingChangeOrderWithdraw", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServerConfig.put("taxiModeActivityRatingChangeOrderComplete", new TableInfo.Column("taxiModeActivityRatingChangeOrderComplete", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // AppServerConfig is the parent in its relationships and declares no foreign keys of its
        // own, so its set stays empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppServerConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppServerConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppServerConfig = new TableInfo("AppServerConfig", _columnsAppServerConfig, _foreignKeysAppServerConfig, _indicesAppServerConfig);
        final TableInfo _existingAppServerConfig = TableInfo.read(_db, "AppServerConfig");
        if (! _infoAppServerConfig.equals(_existingAppServerConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "AppServerConfig(ru.mibetec.model.appconfig.server.local.AppServerConfig).\n"
                  + " Expected:\n" + _infoAppServerConfig + "\n"
                  + " Found:\n" + _existingAppServerConfig);
        }
        // Nine columns, with localId as the only key column; TEXT is expected for amount as
        // declared.
        final HashMap<String, TableInfo.Column> _columnsBalanceTransaction = new HashMap<String, TableInfo.Column>(9);
        // NOT NULL true for localId, matching the explicit NOT NULL beside AUTOINCREMENT in the
        // CREATE statement.
        _columnsBalanceTransaction.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalanceTransaction.put("transactionId", new TableInfo.Column("transactionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalanceTransaction.put("balanceType", new TableInfo.Column("balanceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalanceTransaction.put("orderId", new TableInfo.Column("orderId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalanceTransaction.put("amount", new TableInfo.Column("amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalanceTransaction.put("isPoints", new TableInfo.Column("isPoints", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalanceTransaction.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalanceTransaction.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalanceTransaction.put("associatedContractSummary", new TableInfo.Column("associatedContractSummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBalanceTransaction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBalanceTransaction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBalanceTransaction = new TableInfo("BalanceTransaction", _columnsBalanceTransaction, _foreignKeysBalanceTransaction, _indicesBalanceTransaction);
        final TableInfo _existingBalanceTransaction = TableInfo.read(_db, "BalanceTransaction");
        if (! _infoBalanceTransaction.equals(_existingBalanceTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "BalanceTransaction(com.zenberel.delivery.model.balance.local.BalanceTransaction).\n"
                  + " Expected:\n" + _infoBalanceTransaction + "\n"
                  + " Found:\n" + _existingBalanceTransaction);
        }
        // The Bank description is small: id key plus two required text columns.
        final HashMap<String, TableInfo.Column> _columnsBank = new HashMap<String, TableInfo.Column>(3);
        _columnsBank.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBank.put("localName", new TableInfo.Column("localName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBank.put("courierWithdrawalFee", new TableInfo.Column("courierWithdrawalFee", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBank = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBank = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBank = new TableInfo("Bank", _columnsBank, _foreignKeysBank, _indicesBank);
        final TableInfo _existingBank = TableInfo.read(_db, "Bank");
        if (! _infoBank.equals(_existingBank)) {
          return new RoomOpenHelper.ValidationResult(false, "Bank(com.zenberel.delivery.model.banks.local.Bank).\n"
                  + " Expected:\n" + _infoBank + "\n"
                  + " Found:\n" + _existingBank);
        }
        // ContractEntity is described by 49 columns; because the map is keyed by column name, a
        // column renamed on one side shows up as one missing and one extra column in the message.
        final HashMap<String, TableInfo.Column> _columnsContractEntity = new HashMap<String, TableInfo.Column>(49);
        _columnsContractEntity.put("time_slot_contract_id", new TableInfo.Column("time_slot_contract_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("time_slot_id", new TableInfo.Column("time_slot_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("is_drop_off_required", new TableInfo.Column("is_drop_off_required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("payment", new TableInfo.Column("payment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("started_datetime", new TableInfo.Column("started_datetime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("rawStartPoint", new TableInfo.Column("rawStartPoint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("finished_datetime", new TableInfo.Column("finished_datetime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("rawFinishPoint", new TableInfo.Column("rawFinishPoint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The column name group is an SQL keyword, which is why the CREATE statement backquotes
        // every identifier.
        _columnsContractEntity.put("group", new TableInfo.Column("group", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("maxAllowedBuyoutAmount", new TableInfo.Column("maxAllowedBuyoutAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("contract_abandon_fee", new TableInfo.Column("contract_abandon_fee", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("contract_late_abandon_fee", new TableInfo.Column("contract_late_abandon_fee", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("charge_abandon_fee_as_late", new TableInfo.Column("charge_abandon_fee_as_late", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("abandonFeeApplyStart", new TableInfo.Column("abandonFeeApplyStart", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("base_guarantee_amount", new TableInfo.Column("base_guarantee_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("estimated_per_minute_guarantee_amount", new TableInfo.Column("estimated_per_minute_guarantee_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("estimated_total_guarantee_amount", new TableInfo.Column("estimated_total_guarantee_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("passed_per_minute_guarantee_amount", new TableInfo.Column("passed_per_minute_guarantee_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("rulesTitle", new TableInfo.Column("rulesTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("rulesUrl", new TableInfo.Column("rulesUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("vehicleTypeId", new TableInfo.Column("vehicleTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("emptyRouteTitle", new TableInfo.Column("emptyRouteTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("emptyRouteSubtitle", new TableInfo.Column("emptyRouteSubtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("emptyRouteDescription", new TableInfo.Column("emptyRouteDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("timeslotMode", new TableInfo.Column("timeslotMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("isCompositePaymentEnabled", new TableInfo.Column("isCompositePaymentEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("guaranteedAmount", new TableInfo.Column("guaranteedAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("guaranteedAmountPerMinute", new TableInfo.Column("guaranteedAmountPerMinute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("selviRaOrders", new TableInfo.Column("selviRaOrders", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("startPointArrivalInfo", new TableInfo.Column("startPointArrivalInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("isReturnToStartPointSupposed", new TableInfo.Column("isReturnToStartPointSupposed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("isManualOrdersSelectionAllowed", new TableInfo.Column("isManualOrdersSelectionAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("isNewTimeslotTariff", new TableInfo.Column("isNewTimeslotTariff", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("totalCourierPayment", new TableInfo.Column("totalCourierPayment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("isTotalCourierPaymentApproximate", new TableInfo.Column("isTotalCourierPaymentApproximate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("rawPayoutDistributionDate", new TableInfo.Column("rawPayoutDistributionDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("rawPaymentDetailsRows", new TableInfo.Column("rawPaymentDetailsRows", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("rawShortTariffDetails", new TableInfo.Column("rawShortTariffDetails", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("rawFullTariffDetails", new TableInfo.Column("rawFullTariffDetails", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("rawSimilarTimeSlots", new TableInfo.Column("rawSimilarTimeSlots", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("bookable", new TableInfo.Column("bookable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("rawTagCodes", new TableInfo.Column("rawTagCodes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("isNeedOnlyStartedGeoKeypoint", new TableInfo.Column("isNeedOnlyStartedGeoKeypoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("isConfirmationEnabled", new TableInfo.Column("isConfirmationEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("confirmationPeriodStartBeforeContractStartHours", new TableInfo.Column("confirmationPeriodStartBeforeContractStartHours", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("confirmationPeriodEndBeforeContractStartHours", new TableInfo.Column("confirmationPeriodEndBeforeContractStartHours", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractEntity.put("confirmationState", new TableInfo.Column("confirmationState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContractEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContractEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContractEntity = new TableInfo("ContractEntity", _columnsContractEntity, _foreignKeysContractEntity, _indicesContractEntity);
        final TableInfo _existingContractEntity = TableInfo.read(_db, "ContractEntity");
        if (! _infoContractEntity.equals(_existingContractEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ContractEntity(com.zenberel.delivery.model.contract.model.entity.ContractEntity).\n"
                  + " Expected:\n" + _infoContractEntity + "\n"
                  + " Found:\n" + _existingContractEntity);
        }
        // Seven columns of CourierActivityConfig, with localId the only key column.
        final HashMap<String, TableInfo.Column> _columnsCourierActivityConfig = new HashMap<String, TableInfo.Column>(7);
        // NOT NULL is false although this is the primary key, because the CREATE statement gives
        // localId no NOT NULL; declaring it true would not match.
        _columnsCourierActivityConfig.put("localId", new TableInfo.Column("localId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourierActivityConfig.put("paramsVersion", new TableInfo.Column("paramsVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourierActivityConfig.put("maxAllowedLocationAccuracyMeters", new TableInfo.Column("maxAllowedLocationAccuracyMeters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourierActivityConfig.put("maxAllowedLocationAgeSeconds", new TableInfo.Column("maxAllowedLocationAgeSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourierActivityConfig.put("locationTrackingIntervalSeconds", new TableInfo.Column("locationTrackingIntervalSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourierActivityConfig.put("minLocationTrackingIntervalSeconds", new TableInfo.Column("minLocationTrackingIntervalSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourierActivityConfig.put("sendCourierActivityIntervalSeconds", new TableInfo.Column("sendCourierActivityIntervalSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourierActivityConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourierActivityConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourierActivityConfig = new TableInfo("CourierActivityConfig", _columnsCourierActivityConfig, _foreignKeysCourierActivityConfig, _indicesCourierActivityConfig);
        final TableInfo _existingCourierActivityConfig = TableInfo.read(_db, "CourierActivityConfig");
        if (! _infoCourierActivityConfig.equals(_existingCourierActivityConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "CourierActivityConfig(ru.mibetec.model.location.config.local.CourierActivityConfig).\n"
                  + " Expected:\n" + _infoCourierActivityConfig + "\n"
                  + " Found:\n" + _existingCourierActivityConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsCourierInstruction = new HashMap<String, TableInfo.Column>(4);
        _columnsCourierInstruction.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourierInstruction.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourierInstruction.put("contentHtml", new TableInfo.Column("contentHtml", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourierInstruction.put("isImportant", new TableInfo.Column("isImportant", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The capacity of 1 matches the single foreign key added on the next line.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourierInstruction = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are referenced table, ON DELETE action, ON UPDATE action, child columns and
        // parent columns. This reads: deleting an AppServerConfig row cascades, updating its id
        // does nothing, and parentId refers to id.
        _foreignKeysCourierInstruction.add(new TableInfo.ForeignKey("AppServerConfig", "CASCADE", "NO ACTION", Arrays.asList("parentId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCourierInstruction = new HashSet<TableInfo.Index>(1);
        // Arguments are index name, unique flag, columns and sort orders. The false flag matches
        // CREATE INDEX without UNIQUE, so many instructions may share one parentId.
        _indicesCourierInstruction.add(new TableInfo.Index("index_CourierInstruction_parentId", false, Arrays.asList("parentId"), Arrays.asList("ASC")));
        final TableInfo _infoCourierInstruction = new TableInfo("CourierInstruction", _columnsCourierInstruction, _foreignKeysCourierInstruction, _indicesCourierInstruction);
        final TableInfo _existingCourierInstruction = TableInfo.read(_db, "CourierInstruction");
        if (! _infoCourierInstruction.equals(_existingCourierInstruction)) {
          return new RoomOpenHelper.ValidationResult(false, "CourierInstruction(ru.mibetec.model.appconfig.server.local.CourierInstruction).\n"
                  + " Expected:\n" + _infoCourierInstruction + "\n"
                  + " Found:\n" + _existingCourierInstruction);
        }
        final HashMap<String, TableInfo.Column> _columnsGovernmentSubsidy = new HashMap<String, TableInfo.Column>(3);
        _columnsGovernmentSubsidy.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGovernmentSubsidy.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGovernmentSubsidy.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGovernmentSubsidy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGovernmentSubsidy = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGovernmentSubsidy = new TableInfo("GovernmentSubsidy", _columnsGovernmentSubsidy, _foreignKeysGovernmentSubsidy, _indicesGovernmentSubsidy);
        final TableInfo _existingGovernmentSubsidy = TableInfo.read(_db, "GovernmentSubsidy");
        if (! _infoGovernmentSubsidy.equals(_existingGovernmentSubsidy)) {
          return new RoomOpenHelper.ValidationResult(false, "GovernmentSubsidy(com.zenberel.delivery.model.subsidies.local.GovernmentSubsidy).\n"
                  + " Expected:\n" + _infoGovernmentSubsidy + "\n"
                  + " Found:\n" + _existingGovernmentSubsidy);
        }
        // HelpInstruction has no foreign key to HelpSection, so neither set lists one.
        final HashMap<String, TableInfo.Column> _columnsHelpInstruction = new HashMap<String, TableInfo.Column>(6);
        _columnsHelpInstruction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHelpInstruction.put("sectionId", new TableInfo.Column("sectionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHelpInstruction.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHelpInstruction.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHelpInstruction.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHelpInstruction.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHelpInstruction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHelpInstruction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHelpInstruction = new TableInfo("HelpInstruction", _columnsHelpInstruction, _foreignKeysHelpInstruction, _indicesHelpInstruction);
        final TableInfo _existingHelpInstruction = TableInfo.read(_db, "HelpInstruction");
        if (! _infoHelpInstruction.equals(_existingHelpInstruction)) {
          return new RoomOpenHelper.ValidationResult(false, "HelpInstruction(com.zenberel.delivery.model.help.local.HelpInstruction).\n"
                  + " Expected:\n" + _infoHelpInstruction + "\n"
                  + " Found:\n" + _existingHelpInstruction);
        }
        final HashMap<String, TableInfo.Column> _columnsHelpSection = new HashMap<String, TableInfo.Column>(4);
        _columnsHelpSection.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHelpSection.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHelpSection.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHelpSection.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHelpSection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHelpSection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHelpSection = new TableInfo("HelpSection", _columnsHelpSection, _foreignKeysHelpSection, _indicesHelpSection);
        final TableInfo _existingHelpSection = TableInfo.read(_db, "HelpSection");
        if (! _infoHelpSection.equals(_existingHelpSection)) {
          return new RoomOpenHelper.ValidationResult(false, "HelpSection(com.zenberel.delivery.model.help.local.HelpSection).\n"
                  + " Expected:\n" + _infoHelpSection + "\n"
                  + " Found:\n" + _existingHelpSection);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageTopic = new HashMap<String, TableInfo.Column>(3);
        _columnsMessageTopic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTopic.put("isOrderRelated", new TableInfo.Column("isOrderRelated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTopic.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageTopic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageTopic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageTopic = new TableInfo("MessageTopic", _columnsMessageTopic, _foreignKeysMessageTopic, _indicesMessageTopic);
        final TableInfo _existingMessageTopic = TableInfo.read(_db, "MessageTopic");
        if (! _infoMessageTopic.equals(_existingMessageTopic)) {
          return new RoomOpenHelper.ValidationResult(false, "MessageTopic(com.zenberel.delivery.model.messages.topic.message.local.MessageTopic).\n"
                  + " Expected:\n" + _infoMessageTopic + "\n"
                  + " Found:\n" + _existingMessageTopic);
        }
        // OrderEntity, 24 columns, one foreign key and no index.
        final HashMap<String, TableInfo.Column> _columnsOrderEntity = new HashMap<String, TableInfo.Column>(24);
        // NOT NULL is false for this primary key, matching the nullable rowid-alias declaration in
        // the CREATE statement.
        _columnsOrderEntity.put("order_id", new TableInfo.Column("order_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("interceptedOrderId", new TableInfo.Column("interceptedOrderId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("matter", new TableInfo.Column("matter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("backpayment_amount", new TableInfo.Column("backpayment_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("when_start", new TableInfo.Column("when_start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("order_name", new TableInfo.Column("order_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("dispatcher_phone", new TableInfo.Column("dispatcher_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("contact_person", new TableInfo.Column("contact_person", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("contact_phone", new TableInfo.Column("contact_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("contact_phone_alt", new TableInfo.Column("contact_phone_alt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("require_loading", new TableInfo.Column("require_loading", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("note_for_courier", new TableInfo.Column("note_for_courier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("note_for_order", new TableInfo.Column("note_for_order", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("total_weight_kg", new TableInfo.Column("total_weight_kg", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("total_weight_label", new TableInfo.Column("total_weight_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("detail_currency_from_client", new TableInfo.Column("detail_currency_from_client", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("payment_method", new TableInfo.Column("payment_method", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("backpayment_details", new TableInfo.Column("backpayment_details", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("backpayment_complete", new TableInfo.Column("backpayment_complete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("is_backpayment_photo_required", new TableInfo.Column("is_backpayment_photo_required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("is_motobox_required", new TableInfo.Column("is_motobox_required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEntity.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderEntity = new HashSet<TableInfo.ForeignKey>(1);
        // Both actions are CASCADE here, unlike the AppServerConfig children whose ON UPDATE is NO
        // ACTION; the argument order is delete first, then update.
        _foreignKeysOrderEntity.add(new TableInfo.ForeignKey("ContractEntity", "CASCADE", "CASCADE", Arrays.asList("parent_id"), Arrays.asList("time_slot_contract_id")));
        // No index on parent_id is expected, matching the schema, which creates none for this
        // table.
        final HashSet<TableInfo.Index> _indicesOrderEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderEntity = new TableInfo("OrderEntity", _columnsOrderEntity, _foreignKeysOrderEntity, _indicesOrderEntity);
        final TableInfo _existingOrderEntity = TableInfo.read(_db, "OrderEntity");
        if (! _infoOrderEntity.equals(_existingOrderEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "OrderEntity(com.zenberel.delivery.model.contract.model.entity.OrderEntity).\n"
                  + " Expected:\n" + _infoOrderEntity + "\n"
                  + " Found:\n" + _existingOrderEntity);
        }
        // Region has REAL coordinates; a column stored under another affinity fails the type
        // comparison.
        final HashMap<String, TableInfo.Column> _columnsRegion = new HashMap<String, TableInfo.Column>(6);
        _columnsRegion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegion.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegion.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegion.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegion.put("timezoneOffsetSeconds", new TableInfo.Column("timezoneOffsetSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegion.put("timezoneName", new TableInfo.Column("timezoneName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRegion = new TableInfo("Region", _columnsRegion, _foreignKeysRegion, _indicesRegion);
        final TableInfo _existingRegion = TableInfo.read(_db, "Region");
        if (! _infoRegion.equals(_existingRegion)) {
          return new RoomOpenHelper.ValidationResult(false, "Region(ru.mibetec.model.region.local.Region).\n"
                  + " Expected:\n" + _infoRegion + "\n"
                  + " Found:\n" + _existingRegion);
        }
        final HashMap<String, TableInfo.Column> _columnsReportTopic = new HashMap<String, TableInfo.Column>(2);
        _columnsReportTopic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportTopic.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportTopic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportTopic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportTopic = new TableInfo("ReportTopic", _columnsReportTopic, _foreignKeysReportTopic, _indicesReportTopic);
        final TableInfo _existingReportTopic = TableInfo.read(_db, "ReportTopic");
        if (! _infoReportTopic.equals(_existingReportTopic)) {
          return new RoomOpenHelper.ValidationResult(false, "ReportTopic(com.zenberel.delivery.model.messages.topic.report.local.ReportTopic).\n"
                  + " Expected:\n" + _infoReportTopic + "\n"
                  + " Found:\n" + _existingReportTopic);
        }
        // RequestBalanceRule has one foreign key and one index, like CourierInstruction.
        final HashMap<String, TableInfo.Column> _columnsRequestBalanceRule = new HashMap<String, TableInfo.Column>(5);
        _columnsRequestBalanceRule.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestBalanceRule.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestBalanceRule.put("pathMask", new TableInfo.Column("pathMask", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestBalanceRule.put("probability", new TableInfo.Column("probability", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestBalanceRule.put("baseUrl", new TableInfo.Column("baseUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequestBalanceRule = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRequestBalanceRule.add(new TableInfo.ForeignKey("AppServerConfig", "CASCADE", "NO ACTION", Arrays.asList("parentId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRequestBalanceRule = new HashSet<TableInfo.Index>(1);
        _indicesRequestBalanceRule.add(new TableInfo.Index("index_RequestBalanceRule_parentId", false, Arrays.asList("parentId"), Arrays.asList("ASC")));
        final TableInfo _infoRequestBalanceRule = new TableInfo("RequestBalanceRule", _columnsRequestBalanceRule, _foreignKeysRequestBalanceRule, _indicesRequestBalanceRule);
        final TableInfo _existingRequestBalanceRule = TableInfo.read(_db, "RequestBalanceRule");
        if (! _infoRequestBalanceRule.equals(_existingRequestBalanceRule)) {
          return new RoomOpenHelper.ValidationResult(false, "RequestBalanceRule(ru.mibetec.model.appconfig.server.local.RequestBalanceRule).\n"
                  + " Expected:\n" + _infoRequestBalanceRule + "\n"
                  + " Found:\n" + _existingRequestBalanceRule);
        }
        // The composite-key table, where both key columns carry non-zero positions.
        final HashMap<String, TableInfo.Column> _columnsRoomNetworkResource = new HashMap<String, TableInfo.Column>(3);
        _columnsRoomNetworkResource.put("ownerClassName", new TableInfo.Column("ownerClassName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 places ownerId second in the composite key; swapping the positions would
        // describe PRIMARY KEY(ownerId, ownerClassName) and fail against the file.
        _columnsRoomNetworkResource.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomNetworkResource.put("lastSuccessfulUpdate", new TableInfo.Column("lastSuccessfulUpdate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomNetworkResource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomNetworkResource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomNetworkResource = new TableInfo("RoomNetworkResource", _columnsRoomNetworkResource, _foreignKeysRoomNetworkResource, _indicesRoomNetworkResource);
        final TableInfo _existingRoomNetworkResource = TableInfo.read(_db, "RoomNetworkResource");
        if (! _infoRoomNetworkResource.equals(_existingRoomNetworkResource)) {
          // The table name differs from the entity class named in this message, so trace a
          // mismatch here by that class.
          return new RoomOpenHelper.ValidationResult(false, "RoomNetworkResource(ru.mibetec.base.model.network_resource.storage.RoomNetworkResourceDataRecord).\n"
                  + " Expected:\n" + _infoRoomNetworkResource + "\n"
                  + " Found:\n" + _existingRoomNetworkResource);
        }
        // RoutePointEntity has 12 columns and the same contract foreign key as OrderEntity.
        final HashMap<String, TableInfo.Column> _columnsRoutePointEntity = new HashMap<String, TableInfo.Column>(12);
        _columnsRoutePointEntity.put("pointId", new TableInfo.Column("pointId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePointEntity.put("orderId", new TableInfo.Column("orderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePointEntity.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePointEntity.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePointEntity.put("subwayStationName", new TableInfo.Column("subwayStationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePointEntity.put("subwayStationColor", new TableInfo.Column("subwayStationColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePointEntity.put("estimatedArrivalDatetime", new TableInfo.Column("estimatedArrivalDatetime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePointEntity.put("estimatedLateArrivalDatetime", new TableInfo.Column("estimatedLateArrivalDatetime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePointEntity.put("estimatedVisitedDatetime", new TableInfo.Column("estimatedVisitedDatetime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePointEntity.put("executionStatus", new TableInfo.Column("executionStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePointEntity.put("compositePayAmount", new TableInfo.Column("compositePayAmount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePointEntity.put("isTimeHidden", new TableInfo.Column("isTimeHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoutePointEntity = new HashSet<TableInfo.ForeignKey>(1);
        // Same CASCADE/CASCADE link to ContractEntity as OrderEntity, through parentId.
        _foreignKeysRoutePointEntity.add(new TableInfo.ForeignKey("ContractEntity", "CASCADE", "CASCADE", Arrays.asList("parentId"), Arrays.asList("time_slot_contract_id")));
        final HashSet<TableInfo.Index> _indicesRoutePointEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoutePointEntity = new TableInfo("RoutePointEntity", _columnsRoutePointEntity, _foreignKeysRoutePointEntity, _indicesRoutePointEntity);
        final TableInfo _existingRoutePointEntity = TableInfo.read(_db, "RoutePointEntity");
        if (! _infoRoutePointEntity.equals(_existingRoutePointEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "RoutePointEntity(com.zenberel.delivery.model.contract.model.entity.RoutePointEntity).\n"
                  + " Expected:\n" + _infoRoutePointEntity + "\n"
                  + " Found:\n" + _existingRoutePointEntity);
        }
        // ScreenNotification has no relations; only column names, types, nullability and key
        // position are compared.
        final HashMap<String, TableInfo.Column> _columnsScreenNotification = new HashMap<String, TableInfo.Column>(7);
        _columnsScreenNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScreenNotification.put("received", new TableInfo.Column("received", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScreenNotification.put("displayed", new TableInfo.Column("displayed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScreenNotification.put("screen", new TableInfo.Column("screen", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScreenNotification.put("execution", new TableInfo.Column("execution", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScreenNotification.put("priority", new TableInfo.Column("priority", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScreenNotification.put("parametersString", new TableInfo.Column("parametersString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScreenNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScreenNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScreenNotification = new TableInfo("ScreenNotification", _columnsScreenNotification, _foreignKeysScreenNotification, _indicesScreenNotification);
        final TableInfo _existingScreenNotification = TableInfo.read(_db, "ScreenNotification");
        if (! _infoScreenNotification.equals(_existingScreenNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "ScreenNotification(com.zenberel.delivery.notifications.action_push.local.ScreenNotification).\n"
                  + " Expected:\n" + _infoScreenNotification + "\n"
                  + " Found:\n" + _existingScreenNotification);
        }
        final HashMap<String, TableInfo.Column> _columnsTopUpBalanceMethod = new HashMap<String, TableInfo.Column>(4);
        _columnsTopUpBalanceMethod.put("providerName", new TableInfo.Column("providerName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopUpBalanceMethod.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopUpBalanceMethod.put("defaultAmount", new TableInfo.Column("defaultAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopUpBalanceMethod.put("minimalAmount", new TableInfo.Column("minimalAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // TopUpBalanceMethod has the third cascading link to AppServerConfig.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopUpBalanceMethod = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTopUpBalanceMethod.add(new TableInfo.ForeignKey("AppServerConfig", "CASCADE", "NO ACTION", Arrays.asList("parentId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTopUpBalanceMethod = new HashSet<TableInfo.Index>(1);
        // The expected index name must equal the one created in createAllTables, or validation
        // fails even with identical columns.
        _indicesTopUpBalanceMethod.add(new TableInfo.Index("index_TopUpBalanceMethod_parentId", false, Arrays.asList("parentId"), Arrays.asList("ASC")));
        final TableInfo _infoTopUpBalanceMethod = new TableInfo("TopUpBalanceMethod", _columnsTopUpBalanceMethod, _foreignKeysTopUpBalanceMethod, _indicesTopUpBalanceMethod);
        final TableInfo _existingTopUpBalanceMethod = TableInfo.read(_db, "TopUpBalanceMethod");
        if (! _infoTopUpBalanceMethod.equals(_existingTopUpBalanceMethod)) {
          return new RoomOpenHelper.ValidationResult(false, "TopUpBalanceMethod(ru.mibetec.model.appconfig.server.local.TopUpBalanceMethod).\n"
                  + " Expected:\n" + _infoTopUpBalanceMethod + "\n"
                  + " Found:\n" + _existingTopUpBalanceMethod);
        }
        final HashMap<String, TableInfo.Column> _columnsTranslation = new HashMap<String, TableInfo.Column>(2);
        _columnsTranslation.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslation.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTranslation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTranslation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTranslation = new TableInfo("Translation", _columnsTranslation, _foreignKeysTranslation, _indicesTranslation);
        final TableInfo _existingTranslation = TableInfo.read(_db, "Translation");
        if (! _infoTranslation.equals(_existingTranslation)) {
          return new RoomOpenHelper.ValidationResult(false, "Translation(ru.mibetec.base.translations.local.Translation).\n"
                  + " Expected:\n" + _infoTranslation + "\n"
                  + " Found:\n" + _existingTranslation);
        }
        // VehicleModel is checked before VehicleType, following the alphabetical order used
        // throughout.
        final HashMap<String, TableInfo.Column> _columnsVehicleModel = new HashMap<String, TableInfo.Column>(5);
        _columnsVehicleModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleModel.put("typeId", new TableInfo.Column("typeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleModel.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleModel.put("tonnage", new TableInfo.Column("tonnage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleModel.put("volume", new TableInfo.Column("volume", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleModel = new HashSet<TableInfo.ForeignKey>(1);
        // Deleting a VehicleType cascades to its models; ON UPDATE is NO ACTION.
        _foreignKeysVehicleModel.add(new TableInfo.ForeignKey("VehicleType", "CASCADE", "NO ACTION", Arrays.asList("typeId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesVehicleModel = new HashSet<TableInfo.Index>(1);
        _indicesVehicleModel.add(new TableInfo.Index("index_VehicleModel_typeId", false, Arrays.asList("typeId"), Arrays.asList("ASC")));
        final TableInfo _infoVehicleModel = new TableInfo("VehicleModel", _columnsVehicleModel, _foreignKeysVehicleModel, _indicesVehicleModel);
        final TableInfo _existingVehicleModel = TableInfo.read(_db, "VehicleModel");
        if (! _infoVehicleModel.equals(_existingVehicleModel)) {
          return new RoomOpenHelper.ValidationResult(false, "VehicleModel(ru.mibetec.model.vehicle.local.VehicleModel).\n"
                  + " Expected:\n" + _infoVehicleModel + "\n"
                  + " Found:\n" + _existingVehicleModel);
        }
        // VehicleType is the last table checked; parentTypeId is nullable and has no foreign key.
        final HashMap<String, TableInfo.Column> _columnsVehicleType = new HashMap<String, TableInfo.Column>(7);
        _columnsVehicleType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleType.put("parentTypeId", new TableInfo.Column("parentTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleType.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleType.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleType.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleType.put("isTransportType", new TableInfo.Column("isTransportType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleType.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicleType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicleType = new TableInfo("VehicleType", _columnsVehicleType, _foreignKeysVehicleType, _indicesVehicleType);
        final TableInfo _existingVehicleType = TableInfo.read(_db, "VehicleType");
        if (! _infoVehicleType.equals(_existingVehicleType)) {
          return new RoomOpenHelper.ValidationResult(false, "VehicleType(ru.mibetec.model.vehicle.local.VehicleType).\n"
                  + " Expected:\n" + _infoVehicleType + "\n"
                  + " Found:\n" + _existingVehicleType);
        }
        // Reached only when all 23 tables matched; the null message signals success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d1c4201429e9b1fe9dbd7b301bcd78d0", "2e69d1656bbdbd0e0ef69caa7808a4f0");
    // Carries the app context, the file name from the Room configuration and the RoomOpenHelper
    // callback; a null name gives an in-memory database with the standard framework factory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from Room's configuration, so the SQLite implementation is chosen there.
    // The helper is returned unopened, and the callbacks above run when it is first opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Declares no automatic migrations, so every step up to the delegate's version must come from
  // Migration objects given to the builder, or from destructive fallback where the configuration
  // allows it.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Lazily creates the BankDaoImpl once; the name differs from the other accessors, but the
  // locking is identical.
  @Override
  public BankDao getBankDao() {
    if (_bankDao != null) {
      return _bankDao;
    } else {
      synchronized(this) {
        if(_bankDao == null) {
          // Constructed inside the lock only when the re-check still finds the field empty.
          _bankDao = new BankDaoImpl(this);
        }
        return _bankDao;
      }
    }
  }

  // Returns a new empty set each call, so the builder needs no AutoMigrationSpec instances.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO interface to the converter classes its implementation reports, letting Room
  // match converter instances given to the builder against those the DAOs need. Keys are the
  // interfaces the accessors return, and values come from the concrete classes they instantiate.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AnnouncementDao.class, AnnouncementDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppClientConfigDao.class, AppClientConfigDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppServerConfigDao.class, AppServerConfigDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BalanceTransactionDao.class, BalanceTransactionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BankDao.class, BankDaoImpl.getRequiredConverters());
    // Keyed by ContractDao, with converters from ContractDao2, the class contractDao actually
    // creates.
    _typeConvertersMap.put(ContractDao.class, ContractDao2.getRequiredConverters());
    _typeConvertersMap.put(CourierActivityConfigDao.class, CourierActivityConfigDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GovernmentSubsidyDao.class, GovernmentSubsidyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HelpDao.class, HelpDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RegionDao.class, RegionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ScreenNotificationDao.class, ScreenNotificationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NetworkResourceDao.class, NetworkResourceAltDaoImpl.getRequiredConverters());
    // Keyed by MessageTopicStore, with converters from MessageTopicDao, the class messageTopicDao
    // creates.
    _typeConvertersMap.put(MessageTopicStore.class, MessageTopicDao.getRequiredConverters());
    _typeConvertersMap.put(ReportTopicDao.class, ReportTopicDao2.getRequiredConverters());
    _typeConvertersMap.put(TranslationDao.class, TranslationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VehicleDao.class, VehicleDaoImpl.getRequiredConverters());
    // Sixteen entries, one per DAO accessor; a new accessor needs a matching entry here for its
    // converters to be checked.
    return _typeConvertersMap;
  }

  // Lazily creates the GovernmentSubsidyDaoImpl and returns the cached one afterwards.
  @Override
  public GovernmentSubsidyDao governmentSubsidyDao() {
    if (_governmentSubsidyDao != null) {
      return _governmentSubsidyDao;
    } else {
      synchronized(this) {
        if(_governmentSubsidyDao == null) {
          _governmentSubsidyDao = new GovernmentSubsidyDaoImpl(this);
        }
        return _governmentSubsidyDao;
      }
    }
  }

  // The accessor is named helpInstructionsDao, but it returns a HelpDao backed by one HelpDaoImpl
  // for both HelpSection and HelpInstruction data.
  @Override
  public HelpDao helpInstructionsDao() {
    if (_helpInstructionsDao != null) {
      return _helpInstructionsDao;
    } else {
      synchronized(this) {
        if(_helpInstructionsDao == null) {
          _helpInstructionsDao = new HelpDaoImpl(this);
        }
        return _helpInstructionsDao;
      }
    }
  }

  // Returns a MessageTopicStore implemented by MessageTopicDao, built once under the shared lock.
  @Override
  public MessageTopicStore messageTopicDao() {
    if (_messageTopicDao != null) {
      return _messageTopicDao;
    } else {
      synchronized(this) {
        if(_messageTopicDao == null) {
          _messageTopicDao = new MessageTopicDao(this);
        }
        return _messageTopicDao;
      }
    }
  }

  // Returns the NetworkResourceDao, built once as a NetworkResourceAltDaoImpl.
  @Override
  public NetworkResourceDao networkResourceStateDao() {
    if (_networkResourceStateDao != null) {
      return _networkResourceStateDao;
    } else {
      synchronized(this) {
        if(_networkResourceStateDao == null) {
          _networkResourceStateDao = new NetworkResourceAltDaoImpl(this);
        }
        return _networkResourceStateDao;
      }
    }
  }

  // Lazily creates the RegionDaoImpl with the same volatile read and locked re-check.
  @Override
  public RegionDao regionDao() {
    if (_regionDao != null) {
      return _regionDao;
    } else {
      synchronized(this) {
        if(_regionDao == null) {
          _regionDao = new RegionDaoImpl(this);
        }
        return _regionDao;
      }
    }
  }

  // Returns the ReportTopicDao, built once as a ReportTopicDao2.
  @Override
  public ReportTopicDao reportTopicDao() {
    if (_reportTopicDao != null) {
      return _reportTopicDao;
    } else {
      synchronized(this) {
        if(_reportTopicDao == null) {
          _reportTopicDao = new ReportTopicDao2(this);
        }
        return _reportTopicDao;
      }
    }
  }

  // Lazily creates the ScreenNotificationDaoImpl once per database object.
  @Override
  public ScreenNotificationDao screenNotificationDao() {
    if (_screenNotificationDao != null) {
      return _screenNotificationDao;
    } else {
      synchronized(this) {
        if(_screenNotificationDao == null) {
          _screenNotificationDao = new ScreenNotificationDaoImpl(this);
        }
        return _screenNotificationDao;
      }
    }
  }

  // Lazily creates the TranslationDaoImpl once; later calls return it without locking.
  @Override
  public TranslationDao translationDao() {
    if (_translationDao != null) {
      return _translationDao;
    } else {
      synchronized(this) {
        if(_translationDao == null) {
          _translationDao = new TranslationDaoImpl(this);
        }
        return _translationDao;
      }
    }
  }

  // Lazily creates the VehicleDaoImpl, the last of the sixteen cached DAOs, using the same
  // double-checked pattern.
  @Override
  public VehicleDao vehicleDao() {
    if (_vehicleDao != null) {
      return _vehicleDao;
    } else {
      synchronized(this) {
        if(_vehicleDao == null) {
          // Constructed with this database like every other DAO, so its queries share the
          // connection on which onOpen enabled foreign keys.
          _vehicleDao = new VehicleDaoImpl(this);
        }
        return _vehicleDao;
      }
    }
  }
}
