/*
 * Stores couriers in a Room database and rebuilds them from it: three insertion adapters write a
 * courier row and its requisite and vehicle rows, and getCouriers reads every courier back with
 * its related rows. Each nested group of the courier is flattened into prefixed columns when
 * written, and a matching read helper rebuilds it, turning an all-NULL group back into null. The
 * converter instances are shared by the bind side and the read side, so a format change must be
 * made on both sides at once. Each public write or delete runs in its own transaction, and handle
 * wraps the superclass's work in one more transaction around them.
 */
package courier2;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converter.LocalDateConverter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;

import ru.mibetec.model.courier.local.converters.AchievementListConverter;
import ru.mibetec.model.courier.local.converters.BalancesListConverter;
import ru.mibetec.model.courier.local.converters.BaseJsonListConverter;
import ru.mibetec.model.courier.local.converters.CourierStatusConverter;
import ru.mibetec.model.courier.local.converters.DeviceStatusConverter;
import ru.mibetec.model.courier.local.converters.MainScreenConverter;
import ru.mibetec.model.courier.local.converters.PhotoConverter;
import ru.mibetec.model.courier.local.converters.QuarantineDocumentsConverter;
import ru.mibetec.model.courier.local.converters.RequisiteStatusConverter;
import ru.mibetec.model.courier.local.converters.RussianSelfEmployedStatusConverter;
import ru.mibetec.model.courier.local.converters.VehicleTagListConverter;
import ru.mibetec.model.courier.local.models.ContractsStatistics;
import ru.mibetec.model.courier.local.models.CourierEntity;
import ru.mibetec.model.courier.local.models.CourierPartner;
import ru.mibetec.model.courier.local.models.CourierWithRelations;
import ru.mibetec.model.courier.local.models.Quarantine;
import ru.mibetec.model.courier.local.models.ReferralStatistics;
import ru.mibetec.model.courier.local.models.Reminder;
import ru.mibetec.model.courier.local.models.Requisite;
import ru.mibetec.model.courier.local.models.Statistics;
import ru.mibetec.model.courier.local.models.VacsPaymentData;
import ru.mibetec.model.courier.local.models.Vehicle;
import ru.mibetec.model.vehicle.local.CourierTransportType;

/**
 * Room DAO over tables couriers, requisites and vehicles of CourierDatabase. A courier's
 * requisites and vehicles are the rows whose cid is its id; the embedded groups (recruiter and
 * contract statistics, transport type, VACS data, reminder, quarantine, partner) are stored as
 * prefixed columns of couriers.
 */
public final class CourierDaoImpl extends CourierRelationsHandler {
  /**
   * Every adapter and shared statement below is bound to this database, and all transactions in
   * this class begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * The adapter's statement is reused for each entity, so insert(list) binds and runs the same
   * statement once per element.
   */
  private final EntityInsertionAdapter<CourierEntity> __insertionAdapterOfCourierEntity;

  private final EntityInsertionAdapter<Requisite> __insertionAdapterOfRequisite;

  private final EntityInsertionAdapter<Vehicle> __insertionAdapterOfVehicle;

  /**
   * Shared statements hand out one reused statement at a time. onStatusCode acquires and releases
   * each of the three delete statements in turn.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCourier;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRequisites;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVehicles;

  /**
   * Each converter is used both to bind and to read. The text written by toName or toJson must be
   * what fromName or fromJson accepts, or rows already stored can no longer be read.
   */
  private final CourierStatusConverter courierStatusConverter = new CourierStatusConverter();

  private final DeviceStatusConverter deviceStatusConverter = new DeviceStatusConverter();

  private final RussianSelfEmployedStatusConverter russianSelfEmployedStatusConverter = new RussianSelfEmployedStatusConverter();

  private final LocalDateConverter localDateConverter = new LocalDateConverter();

  private final AchievementListConverter achievementListConverter = new AchievementListConverter();

  private final BaseJsonListConverter baseJsonListConverter = new BaseJsonListConverter();

  private final PhotoConverter photoConverter = new PhotoConverter();

  private final BalancesListConverter balancesListConverter = new BalancesListConverter();

  private final MainScreenConverter mainScreenConverter = new MainScreenConverter();

  private final Statistics.MonthStatistics.Converter monthStatisticsConverter = new Statistics.MonthStatistics.Converter();

  private final Statistics.PeriodStatistics.PeriodStatisticsConverter periodStatisticsConverter = new Statistics.PeriodStatistics.PeriodStatisticsConverter();

  private final VehicleTagListConverter vehicleTagListConverter = new VehicleTagListConverter();

  private final QuarantineDocumentsConverter quarantineDocumentsConverter = new QuarantineDocumentsConverter();

  private final RequisiteStatusConverter requisiteStatusConverter = new RequisiteStatusConverter();

  /**
   * Only the adapters and statements are built here. Room compiles their SQL on first use, so the
   * constructor runs no query.
   */
  public CourierDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourierEntity = new EntityInsertionAdapter<CourierEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts on a key replace the stored one instead of failing
        // the insert. Bind index N in bind below fills the Nth column of this list, so a column
        // added here must get a bind at the same position.
        return "INSERT OR REPLACE INTO `couriers` (`id`,`status`,`databaseId`,`email`,`working`,`name`,`surname`,`middleName`,`address`,`addressPostalIndex`,`regionId`,`phone`,`passportNumber`,`passportEmitterDate`,`passportAddress`,`passportPostalIndex`,`dateOfBirth`,`inn`,`isTimetableAvailable`,`isTimetableEnabled`,`bankId`,`bankAccount`,`bankIdLegal`,`bankAccountLegal`,`maskedBankCardNumbers`,`hasActiveTimeslots`,`isBankIntegrationEnabled`,`isBankIntegrationAllowed`,`rating`,`balanceLicHoldAmount`,`statusReadableName`,`registeredDate`,`deviceStatus`,`isLegal`,`ogrn`,`isRequestCallAllowed`,`bankCardIntegrationCodes`,`bankAccountNumber`,`withdrawalBankId`,`appReferralLink`,`isRouteExists`,`isTimeslotsEnabled`,`isOrderBatchesEnabled`,`isOrderListTabHidden`,`isSingleTapBookingEnabled`,`unseenTimeSlotDaysCount`,`shouldShowCompletedContractsCount`,`completedContractsCount`,`russianSelfEmployedStatus`,`sberbankCodLogin`,`sberbankCodPassword`,`timeSlotVisibilityDaysCount`,`banTitle`,`banDetails`,`banContact`,`banEndTime`,`promoCode`,`earningsIncreasedPercent`,`rawEditableFields`,`rawHiddenFields`,`achievements`,`recommenders`,`photos`,`balances`,`defaultMainScreen`,`tapToGoAccessCode`,`isSelfieEnabled`,`isStatisticsHidden`,`hasBicycle`,`isBackpackSectionAvailable`,`isBackpackPublicOfferAccepted`,`taxiModeActivityRating`,`recruiter_statistics_registeredCouriersCount`,`recruiter_statistics_completedOrdersCouriersCount`,`recruiter_statistics_completedFiveOrdersCouriersCount`,`contracts_statistics_completedContractsCount`,`contracts_statistics_cancelledContractsCount`,`contracts_statistics_recentDaysNumber`,`contracts_statistics_recentCompletedContractsCount`,`contracts_statistics_recentCancelledContractsCount`,`contracts_statistics_recentEarningsInContractsAmount`,`contracts_statistics_totalEarningsInContractsAmount`,`statistics_ordersCashlessCount`,`statistics_totalOrdersCount`,`statistics_iBoxOrdersCount`,`statistics_monthlyStatisticsList`,`statistics_periodic`,`courier_transport_type_code`,`courier_transport_type_name`,`courier_transport_type_tags`,`vacs_vacsBankName`,`vacs_vacsAccountNumber`,`reminder_text`,`reminder_important`,`quarantine_description`,`quarantine_documents`,`partner_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourierEntity value) {
        // The nullable groups are fetched once so each ternary below can test them. Contract
        // statistics and statistics are dereferenced directly, so the entity must always carry
        // them, or bind throws.
        final ReferralStatistics recruiter = value.getRecruiterStatistics();
        final CourierTransportType transportType = value.getCourierTransportType();
        final VacsPaymentData vacs = value.getVacsPaymentData();
        final Reminder reminder = value.getReminder();
        final Quarantine quarantine = value.getQuarantine();
        final CourierPartner partner = value.getPartner();
        // stmt.bindString and stmt.bindLong are called directly only for values that must be
        // present, since a null string there makes the bind throw. Nullable values go through the
        // bindString and bindLong helpers, which write NULL instead.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, courierStatusConverter.toName(value.getStatus()));
        stmt.bindLong(3, value.getDatabaseId());
        bindString(stmt, 4, value.getEmail());
        stmt.bindLong(5, value.getWorking() ? 1 : 0);
        bindString(stmt, 6, value.getName());
        bindString(stmt, 7, value.getSurname());
        bindString(stmt, 8, value.getMiddleName());
        bindString(stmt, 9, value.getAddress());
        bindString(stmt, 10, value.getAddressPostalIndex());
        stmt.bindLong(11, value.getRegionId());
        stmt.bindString(12, value.getPhone());
        bindString(stmt, 13, value.getPassportNumber());
        bindString(stmt, 14, localDateConverter.fromLocalDate(value.getPassportEmitterDate()));
        bindString(stmt, 15, value.getPassportAddress());
        bindString(stmt, 16, value.getPassportPostalIndex());
        bindString(stmt, 17, localDateConverter.fromLocalDate(value.getDateOfBirth()));
        bindString(stmt, 18, value.getInn());
        stmt.bindLong(19, value.isTimetableAvailable() ? 1 : 0);
        stmt.bindLong(20, value.isTimetableEnabled() ? 1 : 0);
        bindString(stmt, 21, value.getBankId());
        bindString(stmt, 22, value.getBankAccount());
        bindString(stmt, 23, value.getBankIdLegal());
        bindString(stmt, 24, value.getBankAccountLegal());
        // The list is stored as JSON array text, such as ["1","2"], and readCourier turns it back
        // into a list with toStringList.
        stmt.bindString(25, fromStringList(value.getMaskedBankCardNumbers()));
        stmt.bindLong(26, value.getHasActiveTimeslots() ? 1 : 0);
        stmt.bindLong(27, value.isBankIntegrationEnabled() ? 1 : 0);
        stmt.bindLong(28, value.isBankIntegrationAllowed() ? 1 : 0);
        stmt.bindDouble(29, value.getRating());
        // A null amount becomes NULL. Otherwise it is written as plain decimal text, which
        // toBigDecimal parses back without loss.
        bindString(stmt, 30, fromBigDecimal(value.getBalanceLicHoldAmount()));
        bindString(stmt, 31, value.getStatusReadableName());
        bindString(stmt, 32, fromDateTime(value.getRegisteredDate()));
        stmt.bindString(33, deviceStatusConverter.toName(value.getDeviceStatus()));
        stmt.bindLong(34, value.isLegal() ? 1 : 0);
        bindString(stmt, 35, value.getOgrn());
        stmt.bindLong(36, value.isRequestCallAllowed() ? 1 : 0);
        stmt.bindString(37, fromStringList(value.getBankCardIntegrationCodes()));
        bindString(stmt, 38, value.getBankAccountNumber());
        // The withdrawal bank id is nullable. The Number helper binds NULL for null, or the value
        // widened to long.
        bindLong(stmt, 39, value.getWithdrawalBankId());
        bindString(stmt, 40, value.getAppReferralLink());
        stmt.bindLong(41, value.isRouteExists() ? 1 : 0);
        stmt.bindLong(42, value.isTimeslotsEnabled() ? 1 : 0);
        stmt.bindLong(43, value.isOrderBatchesEnabled() ? 1 : 0);
        stmt.bindLong(44, value.isOrderListTabHidden() ? 1 : 0);
        stmt.bindLong(45, value.isSingleTapBookingEnabled() ? 1 : 0);
        stmt.bindLong(46, value.getUnseenTimeSlotDaysCount());
        stmt.bindLong(47, value.getShouldShowCompletedContractsCount() ? 1 : 0);
        stmt.bindLong(48, value.getCompletedContractsCount());
        stmt.bindString(49, russianSelfEmployedStatusConverter.toName(value.getRussianSelfEmployedStatus()));
        bindString(stmt, 50, value.getSberbankCodLogin());
        bindString(stmt, 51, value.getSberbankCodPassword());
        stmt.bindLong(52, value.getTimeSlotVisibilityDaysCount());
        bindString(stmt, 53, value.getBanTitle());
        bindString(stmt, 54, value.getBanDetails());
        bindString(stmt, 55, value.getBanContact());
        bindString(stmt, 56, fromDateTime(value.getBanEndTime()));
        bindString(stmt, 57, value.getPromoCode());
        bindLong(stmt, 58, value.getEarningsIncreasedPercent());
        stmt.bindString(59, fromStringList(value.getRawEditableFields()));
        stmt.bindString(60, fromStringList(value.getRawHiddenFields()));
        stmt.bindString(61, achievementListConverter.toJson(value.getAchievements()));
        stmt.bindString(62, baseJsonListConverter.toJson(value.getRecommenders()));
        stmt.bindString(63, photoConverter.toJson(value.getPhotos()));
        stmt.bindString(64, balancesListConverter.toJson(value.getBalances()));
        stmt.bindString(65, mainScreenConverter.toDatabaseValue(value.getDefaultMainScreen()));
        bindString(stmt, 66, value.getTapToGoAccessCode());
        stmt.bindLong(67, value.isSelfieEnabled() ? 1 : 0);
        stmt.bindLong(68, value.isStatisticsHidden() ? 1 : 0);
        stmt.bindLong(69, value.getHasBicycle() ? 1 : 0);
        stmt.bindLong(70, value.isBackpackSectionAvailable() ? 1 : 0);
        stmt.bindLong(71, value.isBackpackPublicOfferAccepted() ? 1 : 0);
        bindLong(stmt, 72, value.getTaxiModeActivityRating());
        // With no recruiter statistics, columns 73 to 75 are all NULL, and readRecruiterStatistics
        // turns exactly that case back into null.
        bindLong(stmt, 73, recruiter == null ? null : recruiter.getRegisteredCouriersCount());
        bindLong(stmt, 74, recruiter == null ? null : recruiter.getWithCompletedOrdersCount());
        bindLong(stmt, 75, recruiter == null ? null : recruiter.getWithFiveCompletedOrdersCount());
        stmt.bindLong(76, value.getContractsStatistics().getCompletedContractsCount());
        stmt.bindLong(77, value.getContractsStatistics().getCancelledContractsCount());
        stmt.bindLong(78, value.getContractsStatistics().getRecentDaysNumber());
        stmt.bindLong(79, value.getContractsStatistics().getRecentCompletedContractsCount());
        stmt.bindLong(80, value.getContractsStatistics().getRecentCancelledContractsCount());
        // This goes through stmt.bindString directly, so a null earnings amount, which
        // fromBigDecimal would turn into null, makes the bind throw. Both contract amounts must be
        // set.
        stmt.bindString(81, fromBigDecimal(value.getContractsStatistics().getRecentEarningsInContractsAmount()));
        stmt.bindString(82, fromBigDecimal(value.getContractsStatistics().getTotalEarningsInContractsAmount()));
        stmt.bindLong(83, value.getStatistics().getOrdersCashlessCount());
        stmt.bindLong(84, value.getStatistics().getTotalOrdersCount());
        stmt.bindLong(85, value.getStatistics().getIBoxOrdersCount());
        stmt.bindString(86, monthStatisticsConverter.toJsonString(value.getStatistics().getMonthlyStatisticsList()));
        stmt.bindString(87, periodStatisticsConverter.toJsonString(value.getStatistics().getPeriodic()));
        // With no transport type, columns 88 to 90 are all NULL, which readTransportType reads
        // back as null. The tag list goes through the same converter used to read it.
        bindLong(stmt, 88, transportType == null ? null : transportType.getCode());
        bindString(stmt, 89, transportType == null ? null : transportType.getName());
        bindString(stmt, 90, transportType == null ? null : vehicleTagListConverter.toJson(transportType.getTags()));
        bindString(stmt, 91, vacs == null ? null : vacs.getVacsBankName());
        bindString(stmt, 92, vacs == null ? null : vacs.getVacsAccountNumber());
        bindString(stmt, 93, reminder == null ? null : reminder.getText());
        // The result is Integer, so a missing reminder binds NULL. A reminder with important true
        // binds 1, and one with important false binds 0, which readReminder turns back into a
        // boolean with != 0.
        bindLong(stmt, 94, reminder == null ? null : (reminder.getImportant() ? 1 : 0));
        bindString(stmt, 95, quarantine == null ? null : quarantine.getDescription());
        bindString(stmt, 96, quarantine == null ? null : quarantineDocumentsConverter.toJson(quarantine.getDocuments()));
        // The partner group has only this column, so its being NULL alone decides whether
        // readPartner returns a partner.
        bindLong(stmt, 97, partner == null ? null : partner.getId());
      }
    };
    this.__insertionAdapterOfRequisite = new EntityInsertionAdapter<Requisite>(__db) {
      @Override
      public String createQuery() {
        // A requisite with the same key as a stored row replaces that row, if the table's key
        // covers it. The cid column ties the row to its courier.
        return "INSERT OR REPLACE INTO `requisites` (`key`,`value`,`status`,`cid`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Requisite value) {
        stmt.bindString(1, value.getKey());
        bindString(stmt, 2, value.getValue());
        // Status is stored by its converter name and must be non-null, since it is bound directly.
        stmt.bindString(3, requisiteStatusConverter.toName(value.getStatus()));
        stmt.bindLong(4, value.getCid());
      }
    };
    this.__insertionAdapterOfVehicle = new EntityInsertionAdapter<Vehicle>(__db) {
      @Override
      public String createQuery() {
        // Name, tonnage, volume and registration plate are bound directly, so they must be
        // non-null. Type id, color and region may be NULL.
        return "INSERT OR REPLACE INTO `vehicles` (`id`,`typeId`,`name`,`color`,`tonnage`,`volume`,`region`,`cid`,`registrationPlate`,`isRegistrationFileUploaded`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vehicle value) {
        stmt.bindString(1, value.getId());
        bindString(stmt, 2, value.getTypeId());
        stmt.bindString(3, value.getName());
        bindString(stmt, 4, value.getColor());
        stmt.bindString(5, value.getTonnage());
        stmt.bindString(6, value.getVolume());
        bindString(stmt, 7, value.getRegion());
        stmt.bindLong(8, value.getCid());
        stmt.bindString(9, value.getRegistrationPlate());
        // The boolean is stored as 1 or 0, and loadVehicles reads it back as true for any non-zero
        // value.
        stmt.bindLong(10, value.isRegistrationFileUploaded() ? 1 : 0);
      }
    };
    // Each of the three deletes has one placeholder for the courier id. onStatusCode runs them in
    // the order courier, requisites, vehicles.
    this.__preparedStmtOfDeleteCourier = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM couriers WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteRequisites = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM requisites WHERE cid = ?";
      }
    };
    this.__preparedStmtOfDeleteVehicles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM vehicles WHERE cid = ?";
      }
    };
  }

  /**
   * Every converter is an instance field created in this class, so nothing has to be supplied from
   * outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // The courier, its requisites and its vehicles are read in one transaction.
  @Override
  public List<CourierWithRelations> getCouriers() {
    // The query object comes from Room's pool, and the finally block below returns it with release
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM couriers", 0);
    // Room forbids this blocking call inside a coroutine-held transaction. The assertion fails
    // early instead of letting the call deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The false argument leaves the cursor uncopied. It stays open over the live query until the
      // inner finally closes it.
      final Cursor cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // An empty couriers table gives an empty list, and the transaction still commits.
        final List<CourierWithRelations> _result = new ArrayList<CourierWithRelations>(cursor.getCount());
        while (cursor.moveToNext()) {
          final CourierEntity _entity = readCourier(cursor);
          // Each courier row costs two more queries, one for requisites and one for vehicles.
          // These run inside this transaction, so all rows come from the same state of the
          // database.
          _result.add(new CourierWithRelations(_entity, loadRequisites(_entity.getId()), loadVehicles(_entity.getId())));
        }
        // Marking success before returning lets endTransaction commit. If reading or converting
        // any row throws, this line is skipped and the transaction is rolled back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The inner finally closes the cursor and releases the query before the outer finally ends
        // the transaction, so no cursor is left open once the transaction ends.
        cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Saving a courier with its relations is one transaction.
  @Override
  public void handle(CourierWithRelations courierWithRelations) {
    // Nested beginTransaction calls inside this one join it rather than committing on their own.
    // If any nested block ends without marking success, the whole outer transaction rolls back
    // when it ends.
    __db.beginTransaction();
    try {
      // Whatever the superclass writes, including any calls it makes to the write methods below,
      // commits or rolls back as one unit.
      super.handle(courierWithRelations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void onCourier(CourierEntity courier) {
    // The same assertion and transaction pattern as getCouriers. A single courier row is inserted,
    // or it replaces a stored row that conflicts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCourierEntity.insert(courier);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void onRequisites(List<Requisite> requisites) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows in the list go in one transaction, so a failure on one row leaves none of them
      // inserted. An empty list inserts nothing and still commits.
      __insertionAdapterOfRequisite.insert(requisites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void onVehicles(List<Vehicle> vehicles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The same pattern as onRequisites: either every vehicle in the list is written or none is.
      __insertionAdapterOfVehicle.insert(vehicles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the courier with this id, with its requisites and vehicles.
  @Override
  public void onStatusCode(int courierId) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All three deletes share one transaction. If any delete throws, success is never marked and
      // none of the deletions are kept.
      for (SharedSQLiteStatement _shared : new SharedSQLiteStatement[] {__preparedStmtOfDeleteCourier, __preparedStmtOfDeleteRequisites, __preparedStmtOfDeleteVehicles}) {
        final SupportSQLiteStatement _stmt = _shared.acquire();
        try {
          // The same id fills the single placeholder of each statement. An id with no rows deletes
          // nothing and still commits.
          _stmt.bindLong(1, courierId);
          _stmt.executeUpdateDelete();
        } finally {
          // Releasing in finally hands the shared statement back even when the delete throws, so
          // the next caller can acquire it.
          _shared.release(_stmt);
        }
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * This method opens no transaction of its own. It is only called from getCouriers, whose
   * transaction it reads within.
   */
  private List<Requisite> loadRequisites(int courierId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM requisites WHERE cid = ?", 1);
    _statement.bindLong(1, courierId);
    final Cursor cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Requisite> _result = new ArrayList<Requisite>(cursor.getCount());
      while (cursor.moveToNext()) {
        // Columns are found by name on every row. getColumnIndexOrThrow throws if the table lacks
        // a column, and the constructor arguments must stay in the Requisite constructor's order.
        _result.add(new Requisite(
            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "key")),
            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "value")),
            requisiteStatusConverter.fromName(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "status"))),
            cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "cid"))));
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  /**
   * This follows the same pattern as loadRequisites for vehicles whose cid equals the courier id.
   * It gives an empty list when the courier has none.
   */
  private List<Vehicle> loadVehicles(int courierId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vehicles WHERE cid = ?", 1);
    _statement.bindLong(1, courierId);
    final Cursor cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Vehicle> _result = new ArrayList<Vehicle>(cursor.getCount());
      while (cursor.moveToNext()) {
        // The arguments follow the Vehicle constructor's order, which differs from the table's
        // column order: cid comes eighth, then the plate and the upload flag.
        _result.add(new Vehicle(
            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "typeId")),
            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")),
            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "color")),
            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "tonnage")),
            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "volume")),
            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "region")),
            cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "cid")),
            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "registrationPlate")),
            cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isRegistrationFileUploaded")) != 0));
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds a CourierEntity from the cursor's current row without moving the cursor. Arguments must
   * stay in the CourierEntity constructor's order, and each nested group is rebuilt by its own
   * read helper.
   */
  private CourierEntity readCourier(Cursor cursor) {
    return new CourierEntity(
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
        courierStatusConverter.fromName(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "status"))),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "databaseId")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "email")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "working")) != 0,
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "surname")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "middleName")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "address")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "addressPostalIndex")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "regionId")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "phone")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "passportNumber")),
        localDateConverter.toLocalDate(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "passportEmitterDate"))),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "passportAddress")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "passportPostalIndex")),
        localDateConverter.toLocalDate(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "dateOfBirth"))),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "inn")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isTimetableAvailable")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isTimetableEnabled")) != 0,
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "bankId")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "bankAccount")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "bankIdLegal")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "bankAccountLegal")),
        toStringList(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "maskedBankCardNumbers"))),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "hasActiveTimeslots")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isBankIntegrationEnabled")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isBankIntegrationAllowed")) != 0,
        cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "rating")),
        toBigDecimal(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "balanceLicHoldAmount"))),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "statusReadableName")),
        toDateTime(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "registeredDate"))),
        deviceStatusConverter.fromName(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "deviceStatus"))),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isLegal")) != 0,
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "ogrn")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isRequestCallAllowed")) != 0,
        toStringList(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "bankCardIntegrationCodes"))),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "bankAccountNumber")),
        getInteger(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "withdrawalBankId")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "appReferralLink")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isRouteExists")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isTimeslotsEnabled")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isOrderBatchesEnabled")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isOrderListTabHidden")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isSingleTapBookingEnabled")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "unseenTimeSlotDaysCount")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "shouldShowCompletedContractsCount")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "completedContractsCount")),
        russianSelfEmployedStatusConverter.fromName(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "russianSelfEmployedStatus"))),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "sberbankCodLogin")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "sberbankCodPassword")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "timeSlotVisibilityDaysCount")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "banTitle")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "banDetails")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "banContact")),
        toDateTime(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "banEndTime"))),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "promoCode")),
        getInteger(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "earningsIncreasedPercent")),
        toStringList(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "rawEditableFields"))),
        toStringList(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "rawHiddenFields"))),
        achievementListConverter.fromJson(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "achievements"))),
        baseJsonListConverter.fromJson(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "recommenders"))),
        photoConverter.fromStringToPhoto(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "photos"))),
        balancesListConverter.fromStringToBalances(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "balances"))),
        mainScreenConverter.fromDatabaseValue(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "defaultMainScreen"))),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "tapToGoAccessCode")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isSelfieEnabled")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isStatisticsHidden")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "hasBicycle")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isBackpackSectionAvailable")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isBackpackPublicOfferAccepted")) != 0,
        readRecruiterStatistics(cursor),
        readContractsStatistics(cursor),
        readStatistics(cursor),
        readTransportType(cursor),
        readVacsPaymentData(cursor),
        readReminder(cursor),
        readQuarantine(cursor),
        readPartner(cursor),
        getInteger(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "taxiModeActivityRating")),
        0);
  }

  // An embedded group whose columns are all NULL reads back as null, as Room does.
  private ReferralStatistics readRecruiterStatistics(Cursor cursor) {
    // Each count goes through getInteger, so NULL stays distinguishable from a stored 0.
    final Integer registered = getInteger(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "recruiter_statistics_registeredCouriersCount"));
    final Integer completed = getInteger(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "recruiter_statistics_completedOrdersCouriersCount"));
    final Integer completedFive = getInteger(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "recruiter_statistics_completedFiveOrdersCouriersCount"));
    // An all-NULL group means no statistics were written. If only one count is present, for
    // example registered = 3 with the others NULL, the result is ReferralStatistics(3, 0, 0).
    if (registered == null && completed == null && completedFive == null) {
      return null;
    }
    return new ReferralStatistics(orZero(registered), orZero(completed), orZero(completedFive));
  }

  /**
   * Contract statistics are always rebuilt, never null, matching bind, which always writes them.
   * The two amounts are parsed with toBigDecimal.
   */
  private ContractsStatistics readContractsStatistics(Cursor cursor) {
    return new ContractsStatistics(
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "contracts_statistics_completedContractsCount")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "contracts_statistics_cancelledContractsCount")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "contracts_statistics_recentDaysNumber")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "contracts_statistics_recentCompletedContractsCount")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "contracts_statistics_recentCancelledContractsCount")),
        toBigDecimal(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "contracts_statistics_recentEarningsInContractsAmount"))),
        toBigDecimal(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "contracts_statistics_totalEarningsInContractsAmount"))));
  }

  /**
   * Statistics are always rebuilt. The monthly list and the periodic data are decoded from the
   * JSON text that bind wrote through the same converters.
   */
  private Statistics readStatistics(Cursor cursor) {
    return new Statistics(
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "statistics_ordersCashlessCount")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "statistics_totalOrdersCount")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "statistics_iBoxOrdersCount")),
        monthStatisticsConverter.fromJsonString(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "statistics_monthlyStatisticsList"))),
        periodStatisticsConverter.fromJsonString(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "statistics_periodic"))));
  }

  private CourierTransportType readTransportType(Cursor cursor) {
    // The code is read as a nullable Integer so that NULL can count toward the all-NULL test
    // below.
    final Integer code = getInteger(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "courier_transport_type_code"));
    final String name = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "courier_transport_type_name"));
    final String tags = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "courier_transport_type_tags"));
    if (code == null && name == null && tags == null) {
      return null;
    }
    // If the name is present but the code and tags are NULL, the result is a type with code 0,
    // that name and an empty tag list.
    return new CourierTransportType(orZero(code), name, tags == null ? Collections.emptyList() : vehicleTagListConverter.fromJson(tags));
  }

  private VacsPaymentData readVacsPaymentData(Cursor cursor) {
    final String bankName = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "vacs_vacsBankName"));
    final String accountNumber = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "vacs_vacsAccountNumber"));
    // The type is null only when both columns are NULL. One value present keeps the other as null
    // inside VacsPaymentData.
    if (bankName == null && accountNumber == null) {
      return null;
    }
    return new VacsPaymentData(bankName, accountNumber);
  }

  private Reminder readReminder(Cursor cursor) {
    final String text = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "reminder_text"));
    final Integer important = getInteger(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "reminder_important"));
    // For example, text "x" with important NULL gives Reminder("x", false), while both NULL gives
    // no reminder.
    if (text == null && important == null) {
      return null;
    }
    return new Reminder(text, orZero(important) != 0);
  }

  private Quarantine readQuarantine(Cursor cursor) {
    final String description = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "quarantine_description"));
    final String documents = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "quarantine_documents"));
    // If the description is stored but the documents are NULL, the result is a quarantine with an
    // empty document list rather than null.
    if (description == null && documents == null) {
      return null;
    }
    return new Quarantine(description, documents == null ? Collections.emptyList() : quarantineDocumentsConverter.fromStringToDocument(documents));
  }

  private CourierPartner readPartner(Cursor cursor) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, "partner_id");
    // Partner ids are read as long, matching the long bound by the insertion adapter.
    return cursor.isNull(index) ? null : new CourierPartner(cursor.getLong(index));
  }

  /**
   * getInt alone cannot tell NULL from a stored value, so isNull is checked first and NULL becomes
   * null.
   */
  private static Integer getInteger(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getInt(index);
  }

  /**
   * Turns a NULL column that was read as null into 0 for the fields of a group that is known to
   * exist.
   */
  private static int orZero(Integer value) {
    return value == null ? 0 : value;
  }

  /**
   * Binds NULL for a null value instead of calling bindString with null, which would throw.
   */
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * Accepting Number lets one helper bind both Integer and Long values. Each is widened to long,
   * and null becomes NULL.
   */
  private static void bindLong(SupportSQLiteStatement stmt, int index, Number value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value.longValue());
    }
  }

  // A list of strings is stored as a JSON array.
  private static String fromStringList(List<String> list) {
    // The stored text is JSON array syntax, for example ["a","b"] for a two-element list.
    // toStringList reads it back in the same order.
    return new JSONArray(list).toString();
  }

  /**
   * An empty array "[]" gives an empty list. Each element is read with getString at its index.
   */
  private static List<String> toStringList(String json) {
    try {
      final JSONArray array = new JSONArray(json);
      final List<String> list = new ArrayList<String>(array.length());
      for (int i = 0; i < array.length(); i++) {
        list.add(array.getString(i));
      }
      return list;
    } catch (JSONException e) {
      // Text that is not a valid JSON array fails loudly with the stored text attached, instead of
      // returning a partial list.
      throw new IllegalStateException("Stored list is not a JSON array: " + json, e);
    }
  }

  private static String fromBigDecimal(BigDecimal value) {
    // toPlainString avoids exponent form: a value of 1E+3 is stored as "1000", where toString
    // would give "1E+3".
    return value == null ? null : value.toPlainString();
  }

  private static BigDecimal toBigDecimal(String value) {
    // NULL gives null. Any other text must be a valid decimal, or the BigDecimal constructor
    // throws NumberFormatException.
    return value == null ? null : new BigDecimal(value);
  }

  private static String fromDateTime(DateTime value) {
    // Joda's toString writes ISO 8601 text with the zone offset, which toDateTime parses back.
    return value == null ? null : value.toString();
  }

  private static DateTime toDateTime(String value) {
    // The parsed DateTime keeps the instant, and its zone comes back as the fixed offset written
    // in the text.
    return value == null ? null : DateTime.parse(value);
  }
}
