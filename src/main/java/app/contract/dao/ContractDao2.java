/*
 * Stores contracts, their orders and their route points in a local SQLite database through Room,
 * and reads contracts back as bundles with both child lists attached. Three insert adapters each
 * turn one entity into a bound INSERT OR REPLACE statement, and the converter fields turn money,
 * JSON, timestamps, enums and lists into text or numbers and back. observeContracts reads every
 * contract row and collects the contract ids. It then runs one IN query per child table, split
 * into chunks of at most 999 ids, and groups the child rows by their parent id column. Each write
 * and the whole bundle read run inside a database transaction.
 */
package app.contract.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.google.gson.JsonElement;
import com.zenberel.delivery.model.contract.model.entity.ContractBundle;
import com.zenberel.delivery.model.contract.model.entity.ContractEntity;
import com.zenberel.delivery.model.contract.model.entity.ContractEntityConverter;
import com.zenberel.delivery.model.contract.model.entity.ExecutionStatus;
import com.zenberel.delivery.model.contract.model.entity.ExecutionStatusConverter;
import com.zenberel.delivery.model.contract.model.entity.OrderEntity;
import com.zenberel.delivery.model.contract.model.entity.RoutePointEntity;
import com.zenberel.delivery.model.contract.model.entity.StartPointArrivalInfo;
import com.zenberel.delivery.model.timeslots.local.ContractConfirmationStateMapper;
import com.zenberel.delivery.model.timeslots.local.TimeslotMode;
import com.zenberel.delivery.model.timeslots.local.TimeslotModeMapper;

import app.order.model.ManualAssignOrder;

import io.reactivex.Single;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

import ru.mibetec.model.shared.contracts.ContractConfirmationState;

import converters.BigDecimalConverter;
import converters.DateTimeConverter2;
import converters.JsonConverter;

/**
 * All fields are final and set at declaration or in the constructor. The class holds no rows in
 * memory between calls, so every read goes to the database and every write is committed before the
 * method returns.
 */
@SuppressWarnings("unchecked")
public final class ContractDao2 implements ContractDao {
  /**
   * The single database handle shared by the three adapters, the delete statement and both child
   * loaders. Every public method opens and closes its transaction on it, and the loaders run
   * inside the transaction that observeContracts opens.
   */
  private final RoomDatabase database;

  /**
   * Writes one ContractEntity row per insert call through a statement with 49 placeholders. bind
   * below fills those placeholders strictly in the order the column list names them.
   */
  private final EntityInsertionAdapter<ContractEntity> contractInsertionAdapter;

  /**
   * Writes one OrderEntity row per call through 24 placeholders. Its parent_id column is what
   * loadOrders later matches against contract ids.
   */
  private final EntityInsertionAdapter<OrderEntity> orderInsertionAdapter;

  /**
   * Writes one RoutePointEntity row per call through 12 placeholders. Its parentId column is what
   * loadRoutePoints later matches against contract ids.
   */
  private final EntityInsertionAdapter<RoutePointEntity> routePointInsertionAdapter;

  /**
   * Turns BigDecimal amounts into strings for storage and back. On write a null string result is
   * bound as SQL NULL. On read a NULL cell is passed to fromDb as null, so the same converter
   * handles both ends of a nullable amount.
   */
  private final BigDecimalConverter bigDecimalConverter = new BigDecimalConverter();

  /**
   * Turns Gson JsonElement values into strings and back. It is used for the raw start and finish
   * points, payout date, payment rows, tariff details, similar time slots and tag codes, all
   * stored as text.
   */
  private final JsonConverter jsonConverter = new JsonConverter();

  /**
   * Turns DateTime values into long timestamps and back. Unlike the string converters, its results
   * are bound with bindLong and no null branch, and are read with getLong and no null check.
   */
  private final DateTimeConverter2 dateTimeConverter = new DateTimeConverter2();

  /**
   * Turns a route point ExecutionStatus into a string and back. Only the route point adapter and
   * loadRoutePoints use it.
   */
  private final ExecutionStatusConverter executionStatusConverter = new ExecutionStatusConverter();

  /**
   * Serialises the manual assign order list and the start point arrival info into strings, and
   * parses them back. The write side uses ordersToString and fromInfoToString, and the read side
   * uses fromStringToList and infoFromString.
   */
  private final ContractEntityConverter contractEntityConverter = new ContractEntityConverter();

  /**
   * Maps TimeslotMode to a name string for the timeslotMode column and back. A null name read from
   * the column is handed to fromName unchanged.
   */
  private final TimeslotModeMapper timeslotModeConverter = new TimeslotModeMapper();

  /**
   * Maps ContractConfirmationState to a name string for the confirmationState column and back. A
   * NULL column reaches fromName as null.
   */
  private final ContractConfirmationStateMapper confirmationStateConverter = new ContractConfirmationStateMapper();

  /**
   * A reusable compiled DELETE. A shared statement is handed out again only after it is released,
   * so deleteAll must release it in a finally block.
   */
  private final SharedSQLiteStatement deleteAllContractsStatement;

  /**
   * Only wires the adapters and the delete statement to the database; no SQL runs here. Each
   * statement is compiled when its adapter or the shared statement is first acquired.
   */
  public ContractDao2(RoomDatabase __db) {
    this.database = __db;
    // Maps a ContractEntity onto all 49 columns. The column list, the placeholder count and the
    // bind indexes must stay aligned. A new column needs a name in the list, one more question
    // mark and a bind call at the next index, or values land in the wrong columns.
    this.contractInsertionAdapter = new EntityInsertionAdapter<ContractEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that inserting a row whose key or unique value already exists deletes
        // the old row and writes this one. Saving a contract again therefore overwrites the whole
        // row instead of failing with a constraint error.
        return "INSERT OR REPLACE INTO `ContractEntity` (`time_slot_contract_id`,`time_slot_id`,`is_drop_off_required`,`payment`,`started_datetime`,`rawStartPoint`,`finished_datetime`,`rawFinishPoint`,`status`,`group`,`maxAllowedBuyoutAmount`,`contract_abandon_fee`,`contract_late_abandon_fee`,`charge_abandon_fee_as_late`,`abandonFeeApplyStart`,`base_guarantee_amount`,`estimated_per_minute_guarantee_amount`,`estimated_total_guarantee_amount`,`passed_per_minute_guarantee_amount`,`rulesTitle`,`rulesUrl`,`note`,`vehicleTypeId`,`emptyRouteTitle`,`emptyRouteSubtitle`,`emptyRouteDescription`,`timeslotMode`,`isCompositePaymentEnabled`,`guaranteedAmount`,`guaranteedAmountPerMinute`,`selviRaOrders`,`startPointArrivalInfo`,`isReturnToStartPointSupposed`,`isManualOrdersSelectionAllowed`,`isNewTimeslotTariff`,`totalCourierPayment`,`isTotalCourierPaymentApproximate`,`rawPayoutDistributionDate`,`rawPaymentDetailsRows`,`rawShortTariffDetails`,`rawFullTariffDetails`,`rawSimilarTimeSlots`,`bookable`,`rawTagCodes`,`isNeedOnlyStartedGeoKeypoint`,`isConfirmationEnabled`,`confirmationPeriodStartBeforeContractStartHours`,`confirmationPeriodEndBeforeContractStartHours`,`confirmationState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds by 1-based index. Primitive longs go straight to bindLong, and booleans become 1 or
      // 0. Every nullable or converted text value is checked first, because bindNull is the only
      // way to store SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement statement, ContractEntity value) {
        // time_slot_contract_id is the key that observeContracts uses to group route points and
        // orders. A child appears in this contract's bundle only if its parent id column equals
        // this value.
        statement.bindLong(1, value.getTimeSlotContractId());
        statement.bindLong(2, value.getTimeSlotId());
        // SQLite has no boolean type. true is stored as 1 and false as 0, and every read in this
        // class treats any non-zero integer as true.
        final int _tmp = value.isDropOffRequired() ? 1 : 0;
        statement.bindLong(3, _tmp);
        // The amount is stored as the converter's text form, not as a REAL, so no floating point
        // rounding is involved. A null result, whether from a null payment or from the converter
        // itself, becomes SQL NULL.
        final String _tmp_1 = bigDecimalConverter.toDb(value.getPayment());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        // started_datetime and finished_datetime are stored as the entity's own strings with no
        // conversion. abandonFeeApplyStart, by contrast, goes through the timestamp converter, so
        // this row uses two date encodings.
        if (value.getStartedDatetime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getStartedDatetime());
        }
        // The raw start point JSON is written as text. fromDatabaseValue in observeContracts
        // parses the same column back into a JsonElement.
        final String _tmp_2 = jsonConverter.toDatabaseValue(value.getRawStartPoint());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        if (value.getFinishedDatetime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getFinishedDatetime());
        }
        final String _tmp_3 = jsonConverter.toDatabaseValue(value.getRawFinishPoint());
        if (_tmp_3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_3);
        }
        if (value.getStatus() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getStatus());
        }
        if (value.getGroup() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getGroup());
        }
        if (value.getMaxAllowedBuyoutAmount() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getMaxAllowedBuyoutAmount());
        }
        final String _tmp_4 = bigDecimalConverter.toDb(value.getContractAbandonFee());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
        final String _tmp_5 = bigDecimalConverter.toDb(value.getContractLateAbandonFee());
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_5);
        }
        final int _tmp_6 = value.getChargeAbandonFeeAsLate() ? 1 : 0;
        statement.bindLong(14, _tmp_6);
        // The apply start is bound as a long timestamp with no null branch, so this column always
        // receives whatever toTimestamp returns for the entity's value.
        statement.bindLong(15, dateTimeConverter.toTimestamp(value.getAbandonFeeApplyStart()));
        final String _tmp_7 = bigDecimalConverter.toDb(value.getBaseGuaranteeAmount());
        if (_tmp_7 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_7);
        }
        final String _tmp_8 = bigDecimalConverter.toDb(value.getEstimatedPerMinuteGuaranteeAmount());
        if (_tmp_8 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_8);
        }
        final String _tmp_9 = bigDecimalConverter.toDb(value.getEstimatedTotalGuaranteeAmount());
        if (_tmp_9 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_9);
        }
        final String _tmp_10 = bigDecimalConverter.toDb(value.getPassedPerMinuteGuaranteeAmount());
        if (_tmp_10 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp_10);
        }
        if (value.getRulesTitle() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getRulesTitle());
        }
        if (value.getRulesUrl() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getRulesUrl());
        }
        if (value.getNote() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getNote());
        }
        // vehicleTypeId is a primitive long, so it is always bound and never NULL on write.
        statement.bindLong(23, value.getVehicleTypeId());
        if (value.getEmptyRouteTitle() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, value.getEmptyRouteTitle());
        }
        if (value.getEmptyRouteSubtitle() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.getEmptyRouteSubtitle());
        }
        if (value.getEmptyRouteDescription() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getEmptyRouteDescription());
        }
        // The timeslot mode is stored by name. Reading it back depends on fromName recognising the
        // same name, so renaming a mode affects rows already stored.
        final String _tmp_11 = timeslotModeConverter.toName(value.getTimeslotMode());
        if (_tmp_11 == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, _tmp_11);
        }
        final int _tmp_12 = value.isCompositePaymentEnabled() ? 1 : 0;
        statement.bindLong(28, _tmp_12);
        final String _tmp_13 = bigDecimalConverter.toDb(value.getGuaranteedAmount());
        if (_tmp_13 == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, _tmp_13);
        }
        final String _tmp_14 = bigDecimalConverter.toDb(value.getGuaranteedAmountPerMinute());
        if (_tmp_14 == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, _tmp_14);
        }
        // The manual assign order list goes into the column named selviRaOrders, not into a column
        // matching the getter's name. observeContracts reads the same column name back into the
        // list.
        final String _tmp_15 = contractEntityConverter.ordersToString(value.getManualAssignOrders());
        if (_tmp_15 == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, _tmp_15);
        }
        // The start point arrival info is serialised to one text column, and infoFromString parses
        // it on read.
        final String _tmp_16 = contractEntityConverter.fromInfoToString(value.getStartPointArrivalInfo());
        if (_tmp_16 == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp_16);
        }
        final int _tmp_17 = value.isReturnToStartPointSupposed() ? 1 : 0;
        statement.bindLong(33, _tmp_17);
        final int _tmp_18 = value.isManualOrdersSelectionAllowed() ? 1 : 0;
        statement.bindLong(34, _tmp_18);
        final int _tmp_19 = value.isNewTimeslotTariff() ? 1 : 0;
        statement.bindLong(35, _tmp_19);
        final String _tmp_20 = bigDecimalConverter.toDb(value.getTotalCourierPayment());
        if (_tmp_20 == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, _tmp_20);
        }
        final int _tmp_21 = value.isTotalCourierPaymentApproximate() ? 1 : 0;
        statement.bindLong(37, _tmp_21);
        final String _tmp_22 = jsonConverter.toDatabaseValue(value.getRawPayoutDistributionDate());
        if (_tmp_22 == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, _tmp_22);
        }
        final String _tmp_23 = jsonConverter.toDatabaseValue(value.getRawPaymentDetailsRows());
        if (_tmp_23 == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, _tmp_23);
        }
        final String _tmp_24 = jsonConverter.toDatabaseValue(value.getRawShortTariffDetails());
        if (_tmp_24 == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, _tmp_24);
        }
        final String _tmp_25 = jsonConverter.toDatabaseValue(value.getRawFullTariffDetails());
        if (_tmp_25 == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, _tmp_25);
        }
        final String _tmp_26 = jsonConverter.toDatabaseValue(value.getRawSimilarTimeSlots());
        if (_tmp_26 == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, _tmp_26);
        }
        final int _tmp_27 = value.getBookable() ? 1 : 0;
        statement.bindLong(43, _tmp_27);
        final String _tmp_28 = jsonConverter.toDatabaseValue(value.getRawTagCodes());
        if (_tmp_28 == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, _tmp_28);
        }
        final int _tmp_29 = value.isNeedOnlyStartedGeoKeypoint() ? 1 : 0;
        statement.bindLong(45, _tmp_29);
        final int _tmp_30 = value.isConfirmationEnabled() ? 1 : 0;
        statement.bindLong(46, _tmp_30);
        // The confirmation window hours are nullable Integers. A null is stored as SQL NULL and a
        // value is widened to long by bindLong, so 3 is stored as the integer 3.
        if (value.getConfirmationPeriodStartBeforeContractStartHours() == null) {
          statement.bindNull(47);
        } else {
          statement.bindLong(47, value.getConfirmationPeriodStartBeforeContractStartHours());
        }
        if (value.getConfirmationPeriodEndBeforeContractStartHours() == null) {
          statement.bindNull(48);
        } else {
          statement.bindLong(48, value.getConfirmationPeriodEndBeforeContractStartHours());
        }
        // The confirmation state is stored by name. Index 49 is the last placeholder, matching the
        // 49 question marks in createQuery.
        final String _tmp_31 = confirmationStateConverter.toName(value.getConfirmationState());
        if (_tmp_31 == null) {
          statement.bindNull(49);
        } else {
          statement.bindString(49, _tmp_31);
        }
      }
    };
    // Maps an OrderEntity onto 24 columns. The parent_id value bound at index 24 is what links the
    // order to a contract when bundles are read.
    this.orderInsertionAdapter = new EntityInsertionAdapter<OrderEntity>(__db) {
      @Override
      public String createQuery() {
        // As with contracts, OR REPLACE overwrites an existing order that has the same key instead
        // of failing.
        return "INSERT OR REPLACE INTO `OrderEntity` (`order_id`,`interceptedOrderId`,`matter`,`status`,`backpayment_amount`,`when_start`,`order_name`,`dispatcher_phone`,`contact_person`,`contact_phone`,`contact_phone_alt`,`require_loading`,`note`,`note_for_courier`,`note_for_order`,`total_weight_kg`,`total_weight_label`,`detail_currency_from_client`,`payment_method`,`backpayment_details`,`backpayment_complete`,`is_backpayment_photo_required`,`is_motobox_required`,`parent_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the order columns by index. Nullable Integer and String fields take bindNull when
      // absent, and the three booleans are stored as 1 or 0.
      @Override
      public void bind(SupportSQLiteStatement statement, OrderEntity value) {
        // orderId is a nullable Integer widened to long on write. loadOrders reads it back with
        // getInt, so only values within int range come back unchanged.
        if (value.getOrderId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getOrderId());
        }
        if (value.getInterceptedOrderId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getInterceptedOrderId());
        }
        if (value.getMatter() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getMatter());
        }
        if (value.getStatus() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getStatus());
        }
        // The backpayment amount is stored as the entity's own string. Unlike contract amounts, it
        // does not pass through the BigDecimal converter.
        if (value.getBackpaymentAmount() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getBackpaymentAmount());
        }
        if (value.getWhenStart() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getWhenStart());
        }
        if (value.getOrderName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getOrderName());
        }
        if (value.getDispatcherPhone() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDispatcherPhone());
        }
        if (value.getContactPerson() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getContactPerson());
        }
        if (value.getContactPhone() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getContactPhone());
        }
        if (value.getContactPhoneAlt() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getContactPhoneAlt());
        }
        // Each boolean flag here (require loading, backpayment complete, photo required, motobox
        // required) is stored as 1 or 0, and is read back as true for any non-zero value.
        final int _tmp = value.getRequireLoading() ? 1 : 0;
        statement.bindLong(12, _tmp);
        if (value.getNote() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getNote());
        }
        if (value.getNoteForCourier() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getNoteForCourier());
        }
        if (value.getNoteForOrder() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getNoteForOrder());
        }
        // The weight is a nullable Integer. A value of 12 is stored as 12, and a missing weight is
        // stored as NULL rather than 0.
        if (value.getTotalWeightKg() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, value.getTotalWeightKg());
        }
        if (value.getTotalWeightLabel() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getTotalWeightLabel());
        }
        if (value.getDetailCurrencyFromClient() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getDetailCurrencyFromClient());
        }
        if (value.getPaymentMethod() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getPaymentMethod());
        }
        if (value.getBackpaymentDetails() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getBackpaymentDetails());
        }
        final int _tmp_1 = value.getBackpaymentComplete() ? 1 : 0;
        statement.bindLong(21, _tmp_1);
        final int _tmp_2 = value.isBackpaymentPhotoRequired() ? 1 : 0;
        statement.bindLong(22, _tmp_2);
        final int _tmp_3 = value.isMotoboxRequired() ? 1 : 0;
        statement.bindLong(23, _tmp_3);
        // A null parentId is stored as NULL. Such an order never reaches a bundle, because SQL IN
        // never matches NULL and loadOrders also skips NULL keys.
        if (value.getParentId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, value.getParentId());
        }
      }
    };
    // Maps a RoutePointEntity onto 12 columns. parentId links the point to a contract, and
    // observeContracts exposes route points as a bundle's items.
    this.routePointInsertionAdapter = new EntityInsertionAdapter<RoutePointEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RoutePointEntity` (`pointId`,`orderId`,`parentId`,`address`,`subwayStationName`,`subwayStationColor`,`estimatedArrivalDatetime`,`estimatedLateArrivalDatetime`,`estimatedVisitedDatetime`,`executionStatus`,`compositePayAmount`,`isTimeHidden`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the route point columns by index. The three estimated times go through the timestamp
      // converter, and the status, amount and text fields take bindNull when absent.
      @Override
      public void bind(SupportSQLiteStatement statement, RoutePointEntity value) {
        // pointId and orderId are primitives, so they are always bound. orderId here is the route
        // point's own column and is not used to group points into bundles.
        statement.bindLong(1, value.getPointId());
        statement.bindLong(2, value.getOrderId());
        // A null parentId stores NULL, so the point is never attached to any contract bundle.
        if (value.getParentId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getParentId());
        }
        if (value.getAddress() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getAddress());
        }
        if (value.getSubwayStationName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getSubwayStationName());
        }
        if (value.getSubwayStationColor() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSubwayStationColor());
        }
        // Each estimated time is bound as a long timestamp with no null branch, so each of these
        // three columns always receives the value toTimestamp returns.
        statement.bindLong(7, dateTimeConverter.toTimestamp(value.getEstimatedArrivalDatetime()));
        statement.bindLong(8, dateTimeConverter.toTimestamp(value.getEstimatedLateArrivalDatetime()));
        statement.bindLong(9, dateTimeConverter.toTimestamp(value.getEstimatedVisitedDatetime()));
        // The execution status is stored as the converter's string, and fromDatabaseValue turns it
        // back on read.
        final String _tmp = executionStatusConverter.toDatabaseValue(value.getExecutionStatus());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp);
        }
        final String _tmp_1 = bigDecimalConverter.toDb(value.getCompositePayAmount());
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_1);
        }
        // The time hidden flag is stored as 1 or 0 at the last index, 12, matching the 12
        // placeholders.
        final int _tmp_2 = value.isTimeHidden() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
      }
    };
    // A DELETE with no WHERE clause removes every ContractEntity row. It has no placeholders, so
    // nothing is bound before it runs.
    this.deleteAllContractsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ContractEntity";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one contract in its own transaction. The assertion throws if a suspending
   * transaction is active, instead of mixing a blocking transaction into it.
   * setTransactionSuccessful is reached only when insert returns normally, so a failed insert is
   * rolled back by endTransaction in the finally block.
   */
  @Override
  public void insertContract(ContractEntity contract) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      contractInsertionAdapter.insert(contract);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insertContract. Nothing here checks that the order's parent id
   * names an existing contract; an order with an unmatched parent id is simply never attached to a
   * bundle.
   */
  @Override
  public void insertOrder(OrderEntity order) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      orderInsertionAdapter.insert(order);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns a Single that reads all contracts with their route points and orders each time it is
   * subscribed to, then emits one list and completes. Nothing in this method re-runs the read when
   * the tables change later.
   */
  @Override
  public Single<List<ContractBundle>> observeContracts() {
    final String _sql = "SELECT * FROM ContractEntity";
    // The query takes no arguments, so acquire is given 0. The same acquired statement serves
    // every run of the callable and is returned to Room's pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs on whatever scheduler subscribes to the Single. It opens its own
    // transaction, so it does not need the assertion used by the write methods.
    return RxRoom.createSingle(new Callable<List<ContractBundle>>() {
      @Override
      public List<ContractBundle> call() throws Exception {
        // The contract query and both child queries run in one transaction. They therefore see the
        // same database state, and a write cannot land between reading contracts and reading their
        // children.
        database.beginTransaction();
        try {
          // The true argument lets Room copy a large result into memory before use. The cursor is
          // walked twice below, once to collect keys and once to build bundles.
          final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, true, null);
          try {
            // Column positions are looked up once by name, and each lookup throws if the column is
            // missing. Renaming a column means changing it here, in the adapter's column list and
            // in the matching read below.
            final int _cursorIndexOfTimeSlotContractId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time_slot_contract_id");
            final int _cursorIndexOfTimeSlotId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time_slot_id");
            final int _cursorIndexOfIsDropOffRequired = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_drop_off_required");
            final int _cursorIndexOfPayment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
            final int _cursorIndexOfStartedDatetime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "started_datetime");
            final int _cursorIndexOfRawStartPoint = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rawStartPoint");
            final int _cursorIndexOfFinishedDatetime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "finished_datetime");
            final int _cursorIndexOfRawFinishPoint = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rawFinishPoint");
            final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfGroup = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group");
            final int _cursorIndexOfMaxAllowedBuyoutAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "maxAllowedBuyoutAmount");
            final int _cursorIndexOfContractAbandonFee = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contract_abandon_fee");
            final int _cursorIndexOfContractLateAbandonFee = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contract_late_abandon_fee");
            final int _cursorIndexOfChargeAbandonFeeAsLate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "charge_abandon_fee_as_late");
            final int _cursorIndexOfAbandonFeeApplyStart = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "abandonFeeApplyStart");
            final int _cursorIndexOfBaseGuaranteeAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "base_guarantee_amount");
            final int _cursorIndexOfEstimatedPerMinuteGuaranteeAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_per_minute_guarantee_amount");
            final int _cursorIndexOfEstimatedTotalGuaranteeAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_total_guarantee_amount");
            final int _cursorIndexOfPassedPerMinuteGuaranteeAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "passed_per_minute_guarantee_amount");
            final int _cursorIndexOfRulesTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rulesTitle");
            final int _cursorIndexOfRulesUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rulesUrl");
            final int _cursorIndexOfNote = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final int _cursorIndexOfVehicleTypeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleTypeId");
            final int _cursorIndexOfEmptyRouteTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "emptyRouteTitle");
            final int _cursorIndexOfEmptyRouteSubtitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "emptyRouteSubtitle");
            final int _cursorIndexOfEmptyRouteDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "emptyRouteDescription");
            final int _cursorIndexOfTimeslotMode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeslotMode");
            final int _cursorIndexOfIsCompositePaymentEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isCompositePaymentEnabled");
            final int _cursorIndexOfGuaranteedAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "guaranteedAmount");
            final int _cursorIndexOfGuaranteedAmountPerMinute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "guaranteedAmountPerMinute");
            // The manual assign order list is read from the column named selviRaOrders, the same
            // name the contract adapter writes to.
            final int _cursorIndexOfManualAssignOrders = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selviRaOrders");
            final int _cursorIndexOfStartPointArrivalInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startPointArrivalInfo");
            final int _cursorIndexOfIsReturnToStartPointSupposed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isReturnToStartPointSupposed");
            final int _cursorIndexOfIsManualOrdersSelectionAllowed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isManualOrdersSelectionAllowed");
            final int _cursorIndexOfIsNewTimeslotTariff = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isNewTimeslotTariff");
            final int _cursorIndexOfTotalCourierPayment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "totalCourierPayment");
            final int _cursorIndexOfIsTotalCourierPaymentApproximate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isTotalCourierPaymentApproximate");
            final int _cursorIndexOfRawPayoutDistributionDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rawPayoutDistributionDate");
            final int _cursorIndexOfRawPaymentDetailsRows = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rawPaymentDetailsRows");
            final int _cursorIndexOfRawShortTariffDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rawShortTariffDetails");
            final int _cursorIndexOfRawFullTariffDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rawFullTariffDetails");
            final int _cursorIndexOfRawSimilarTimeSlots = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rawSimilarTimeSlots");
            final int _cursorIndexOfBookable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookable");
            final int _cursorIndexOfRawTagCodes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rawTagCodes");
            final int _cursorIndexOfIsNeedOnlyStartedGeoKeypoint = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedOnlyStartedGeoKeypoint");
            final int _cursorIndexOfIsConfirmationEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isConfirmationEnabled");
            final int _cursorIndexOfConfirmationPeriodStartBeforeContractStartHours = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationPeriodStartBeforeContractStartHours");
            final int _cursorIndexOfConfirmationPeriodEndBeforeContractStartHours = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationPeriodEndBeforeContractStartHours");
            final int _cursorIndexOfConfirmationState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationState");
            // Both maps are keyed by contract id. The first pass only creates empty lists, the
            // load methods fill them, and the second pass attaches them to bundles.
            final androidx.collection.LongSparseArray<ArrayList<RoutePointEntity>> _collectionRoutePoints = new androidx.collection.LongSparseArray<ArrayList<RoutePointEntity>>();
            final androidx.collection.LongSparseArray<ArrayList<OrderEntity>> _collectionOrders = new androidx.collection.LongSparseArray<ArrayList<OrderEntity>>();
            // First pass: collect distinct contract ids. For ids 7, 7 and 12, each map ends with
            // two keys, 7 and 12, and both rows with id 7 later receive the same list objects.
            while (_cursor.moveToNext()) {
              // A row with a NULL contract id adds no key, so no child query looks for it, and in
              // the second pass it gets empty lists.
              if (!_cursor.isNull(_cursorIndexOfTimeSlotContractId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfTimeSlotContractId);
                ArrayList<RoutePointEntity> _tmpRelation = _collectionRoutePoints.get(_tmpKey);
                if (_tmpRelation == null) {
                  _tmpRelation = new ArrayList<RoutePointEntity>();
                  _collectionRoutePoints.put(_tmpKey, _tmpRelation);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfTimeSlotContractId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfTimeSlotContractId);
                ArrayList<OrderEntity> _tmpRelation_1 = _collectionOrders.get(_tmpKey_1);
                if (_tmpRelation_1 == null) {
                  _tmpRelation_1 = new ArrayList<OrderEntity>();
                  _collectionOrders.put(_tmpKey_1, _tmpRelation_1);
                }
              }
            }
            // Moves the cursor back to before the first row. Without this, the second loop's first
            // moveToNext would return false and the result would be empty.
            _cursor.moveToPosition(-1);
            // The children must be loaded before the second pass, which only looks up lists that
            // are already filled. Route points and orders go into separate maps, so the two loads
            // do not affect each other.
            loadRoutePoints(_collectionRoutePoints);
            loadOrders(_collectionOrders);
            // The list is presized to the row count. The result holds exactly one bundle per
            // contract row, including rows whose entity is null.
            final List<ContractBundle> _result = new ArrayList<ContractBundle>(_cursor.getCount());
            // Second pass: build one ContractBundle per row in cursor order, pairing each entity
            // with the lists filled for its id.
            while (_cursor.moveToNext()) {
              final ContractEntity _item;
              final boolean _cursorIsNull;
              // Every column's null state is recorded so that a row where all 49 columns are NULL
              // can be told apart from a real contract.
              _cursorIsNull = _cursor.isNull(_cursorIndexOfTimeSlotContractId);
              final boolean _cursorIsNull_1;
              _cursorIsNull_1 = _cursor.isNull(_cursorIndexOfTimeSlotId);
              final boolean _cursorIsNull_2;
              _cursorIsNull_2 = _cursor.isNull(_cursorIndexOfIsDropOffRequired);
              final boolean _cursorIsNull_3;
              _cursorIsNull_3 = _cursor.isNull(_cursorIndexOfPayment);
              final boolean _cursorIsNull_4;
              _cursorIsNull_4 = _cursor.isNull(_cursorIndexOfStartedDatetime);
              final boolean _cursorIsNull_5;
              _cursorIsNull_5 = _cursor.isNull(_cursorIndexOfRawStartPoint);
              final boolean _cursorIsNull_6;
              _cursorIsNull_6 = _cursor.isNull(_cursorIndexOfFinishedDatetime);
              final boolean _cursorIsNull_7;
              _cursorIsNull_7 = _cursor.isNull(_cursorIndexOfRawFinishPoint);
              final boolean _cursorIsNull_8;
              _cursorIsNull_8 = _cursor.isNull(_cursorIndexOfStatus);
              final boolean _cursorIsNull_9;
              _cursorIsNull_9 = _cursor.isNull(_cursorIndexOfGroup);
              final boolean _cursorIsNull_10;
              _cursorIsNull_10 = _cursor.isNull(_cursorIndexOfMaxAllowedBuyoutAmount);
              final boolean _cursorIsNull_11;
              _cursorIsNull_11 = _cursor.isNull(_cursorIndexOfContractAbandonFee);
              final boolean _cursorIsNull_12;
              _cursorIsNull_12 = _cursor.isNull(_cursorIndexOfContractLateAbandonFee);
              final boolean _cursorIsNull_13;
              _cursorIsNull_13 = _cursor.isNull(_cursorIndexOfChargeAbandonFeeAsLate);
              final boolean _cursorIsNull_14;
              _cursorIsNull_14 = _cursor.isNull(_cursorIndexOfAbandonFeeApplyStart);
              final boolean _cursorIsNull_15;
              _cursorIsNull_15 = _cursor.isNull(_cursorIndexOfBaseGuaranteeAmount);
              final boolean _cursorIsNull_16;
              _cursorIsNull_16 = _cursor.isNull(_cursorIndexOfEstimatedPerMinuteGuaranteeAmount);
              final boolean _cursorIsNull_17;
              _cursorIsNull_17 = _cursor.isNull(_cursorIndexOfEstimatedTotalGuaranteeAmount);
              final boolean _cursorIsNull_18;
              _cursorIsNull_18 = _cursor.isNull(_cursorIndexOfPassedPerMinuteGuaranteeAmount);
              final boolean _cursorIsNull_19;
              _cursorIsNull_19 = _cursor.isNull(_cursorIndexOfRulesTitle);
              final boolean _cursorIsNull_20;
              _cursorIsNull_20 = _cursor.isNull(_cursorIndexOfRulesUrl);
              final boolean _cursorIsNull_21;
              _cursorIsNull_21 = _cursor.isNull(_cursorIndexOfNote);
              final boolean _cursorIsNull_22;
              _cursorIsNull_22 = _cursor.isNull(_cursorIndexOfVehicleTypeId);
              final boolean _cursorIsNull_23;
              _cursorIsNull_23 = _cursor.isNull(_cursorIndexOfEmptyRouteTitle);
              final boolean _cursorIsNull_24;
              _cursorIsNull_24 = _cursor.isNull(_cursorIndexOfEmptyRouteSubtitle);
              final boolean _cursorIsNull_25;
              _cursorIsNull_25 = _cursor.isNull(_cursorIndexOfEmptyRouteDescription);
              final boolean _cursorIsNull_26;
              _cursorIsNull_26 = _cursor.isNull(_cursorIndexOfTimeslotMode);
              final boolean _cursorIsNull_27;
              _cursorIsNull_27 = _cursor.isNull(_cursorIndexOfIsCompositePaymentEnabled);
              final boolean _cursorIsNull_28;
              _cursorIsNull_28 = _cursor.isNull(_cursorIndexOfGuaranteedAmount);
              final boolean _cursorIsNull_29;
              _cursorIsNull_29 = _cursor.isNull(_cursorIndexOfGuaranteedAmountPerMinute);
              final boolean _cursorIsNull_30;
              _cursorIsNull_30 = _cursor.isNull(_cursorIndexOfManualAssignOrders);
              final boolean _cursorIsNull_31;
              _cursorIsNull_31 = _cursor.isNull(_cursorIndexOfStartPointArrivalInfo);
              final boolean _cursorIsNull_32;
              _cursorIsNull_32 = _cursor.isNull(_cursorIndexOfIsReturnToStartPointSupposed);
              final boolean _cursorIsNull_33;
              _cursorIsNull_33 = _cursor.isNull(_cursorIndexOfIsManualOrdersSelectionAllowed);
              final boolean _cursorIsNull_34;
              _cursorIsNull_34 = _cursor.isNull(_cursorIndexOfIsNewTimeslotTariff);
              final boolean _cursorIsNull_35;
              _cursorIsNull_35 = _cursor.isNull(_cursorIndexOfTotalCourierPayment);
              final boolean _cursorIsNull_36;
              _cursorIsNull_36 = _cursor.isNull(_cursorIndexOfIsTotalCourierPaymentApproximate);
              final boolean _cursorIsNull_37;
              _cursorIsNull_37 = _cursor.isNull(_cursorIndexOfRawPayoutDistributionDate);
              final boolean _cursorIsNull_38;
              _cursorIsNull_38 = _cursor.isNull(_cursorIndexOfRawPaymentDetailsRows);
              final boolean _cursorIsNull_39;
              _cursorIsNull_39 = _cursor.isNull(_cursorIndexOfRawShortTariffDetails);
              final boolean _cursorIsNull_40;
              _cursorIsNull_40 = _cursor.isNull(_cursorIndexOfRawFullTariffDetails);
              final boolean _cursorIsNull_41;
              _cursorIsNull_41 = _cursor.isNull(_cursorIndexOfRawSimilarTimeSlots);
              final boolean _cursorIsNull_42;
              _cursorIsNull_42 = _cursor.isNull(_cursorIndexOfBookable);
              final boolean _cursorIsNull_43;
              _cursorIsNull_43 = _cursor.isNull(_cursorIndexOfRawTagCodes);
              final boolean _cursorIsNull_44;
              _cursorIsNull_44 = _cursor.isNull(_cursorIndexOfIsNeedOnlyStartedGeoKeypoint);
              final boolean _cursorIsNull_45;
              _cursorIsNull_45 = _cursor.isNull(_cursorIndexOfIsConfirmationEnabled);
              final boolean _cursorIsNull_46;
              _cursorIsNull_46 = _cursor.isNull(_cursorIndexOfConfirmationPeriodStartBeforeContractStartHours);
              final boolean _cursorIsNull_47;
              _cursorIsNull_47 = _cursor.isNull(_cursorIndexOfConfirmationPeriodEndBeforeContractStartHours);
              final boolean _cursorIsNull_48;
              _cursorIsNull_48 = _cursor.isNull(_cursorIndexOfConfirmationState);
              // Only when every column is NULL does the bundle get a null contract entity. A
              // single non-null column is enough to build the entity, and then any NULL primitive
              // or boolean column reads as 0 or false.
              if (_cursorIsNull && _cursorIsNull_1 && _cursorIsNull_2 && _cursorIsNull_3 && _cursorIsNull_4 && _cursorIsNull_5 && _cursorIsNull_6 && _cursorIsNull_7 && _cursorIsNull_8 && _cursorIsNull_9 && _cursorIsNull_10 && _cursorIsNull_11 && _cursorIsNull_12 && _cursorIsNull_13 && _cursorIsNull_14 && _cursorIsNull_15 && _cursorIsNull_16 && _cursorIsNull_17 && _cursorIsNull_18 && _cursorIsNull_19 && _cursorIsNull_20 && _cursorIsNull_21 && _cursorIsNull_22 && _cursorIsNull_23 && _cursorIsNull_24 && _cursorIsNull_25 && _cursorIsNull_26 && _cursorIsNull_27 && _cursorIsNull_28 && _cursorIsNull_29 && _cursorIsNull_30 && _cursorIsNull_31 && _cursorIsNull_32 && _cursorIsNull_33 && _cursorIsNull_34 && _cursorIsNull_35 && _cursorIsNull_36 && _cursorIsNull_37 && _cursorIsNull_38 && _cursorIsNull_39 && _cursorIsNull_40 && _cursorIsNull_41 && _cursorIsNull_42 && _cursorIsNull_43 && _cursorIsNull_44 && _cursorIsNull_45 && _cursorIsNull_46 && _cursorIsNull_47 && _cursorIsNull_48) {
                _item = null;
              } else {
                final long _tmpTimeSlotContractId;
                // Primitive ids are read with getLong and no null check. On Android's cursor a
                // NULL here reads as 0.
                _tmpTimeSlotContractId = _cursor.getLong(_cursorIndexOfTimeSlotContractId);
                final long _tmpTimeSlotId;
                _tmpTimeSlotId = _cursor.getLong(_cursorIndexOfTimeSlotId);
                final boolean _tmpIsDropOffRequired;
                final int _tmp;
                // A stored 1 gives true and a stored 0 gives false. A NULL reads as 0 and so gives
                // false.
                _tmp = _cursor.getInt(_cursorIndexOfIsDropOffRequired);
                _tmpIsDropOffRequired = _tmp != 0;
                final BigDecimal _tmpPayment;
                final String _tmp_1;
                // The null check keeps getString from ever being called on a NULL cell. fromDb
                // receives either the stored text or null and decides the BigDecimal, including
                // null.
                if (_cursor.isNull(_cursorIndexOfPayment)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfPayment);
                }
                _tmpPayment = bigDecimalConverter.fromDb(_tmp_1);
                final String _tmpStartedDatetime;
                if (_cursor.isNull(_cursorIndexOfStartedDatetime)) {
                  _tmpStartedDatetime = null;
                } else {
                  _tmpStartedDatetime = _cursor.getString(_cursorIndexOfStartedDatetime);
                }
                final JsonElement _tmpRawStartPoint;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfRawStartPoint)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfRawStartPoint);
                }
                _tmpRawStartPoint = jsonConverter.fromDatabaseValue(_tmp_2);
                final String _tmpFinishedDatetime;
                if (_cursor.isNull(_cursorIndexOfFinishedDatetime)) {
                  _tmpFinishedDatetime = null;
                } else {
                  _tmpFinishedDatetime = _cursor.getString(_cursorIndexOfFinishedDatetime);
                }
                final JsonElement _tmpRawFinishPoint;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfRawFinishPoint)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfRawFinishPoint);
                }
                _tmpRawFinishPoint = jsonConverter.fromDatabaseValue(_tmp_3);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                  _tmpStatus = null;
                } else {
                  _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                final String _tmpGroup;
                if (_cursor.isNull(_cursorIndexOfGroup)) {
                  _tmpGroup = null;
                } else {
                  _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
                }
                final String _tmpMaxAllowedBuyoutAmount;
                if (_cursor.isNull(_cursorIndexOfMaxAllowedBuyoutAmount)) {
                  _tmpMaxAllowedBuyoutAmount = null;
                } else {
                  _tmpMaxAllowedBuyoutAmount = _cursor.getString(_cursorIndexOfMaxAllowedBuyoutAmount);
                }
                final BigDecimal _tmpContractAbandonFee;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfContractAbandonFee)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfContractAbandonFee);
                }
                _tmpContractAbandonFee = bigDecimalConverter.fromDb(_tmp_4);
                final BigDecimal _tmpContractLateAbandonFee;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfContractLateAbandonFee)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfContractLateAbandonFee);
                }
                _tmpContractLateAbandonFee = bigDecimalConverter.fromDb(_tmp_5);
                final boolean _tmpChargeAbandonFeeAsLate;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfChargeAbandonFeeAsLate);
                _tmpChargeAbandonFeeAsLate = _tmp_6 != 0;
                final DateTime _tmpAbandonFeeApplyStart;
                final long _tmp_7;
                // The apply start is read with getLong and no null check, so a NULL cell reaches
                // fromTimestamp as 0.
                _tmp_7 = _cursor.getLong(_cursorIndexOfAbandonFeeApplyStart);
                _tmpAbandonFeeApplyStart = dateTimeConverter.fromTimestamp(_tmp_7);
                final BigDecimal _tmpBaseGuaranteeAmount;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfBaseGuaranteeAmount)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getString(_cursorIndexOfBaseGuaranteeAmount);
                }
                _tmpBaseGuaranteeAmount = bigDecimalConverter.fromDb(_tmp_8);
                final BigDecimal _tmpEstimatedPerMinuteGuaranteeAmount;
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfEstimatedPerMinuteGuaranteeAmount)) {
                  _tmp_9 = null;
                } else {
                  _tmp_9 = _cursor.getString(_cursorIndexOfEstimatedPerMinuteGuaranteeAmount);
                }
                _tmpEstimatedPerMinuteGuaranteeAmount = bigDecimalConverter.fromDb(_tmp_9);
                final BigDecimal _tmpEstimatedTotalGuaranteeAmount;
                final String _tmp_10;
                if (_cursor.isNull(_cursorIndexOfEstimatedTotalGuaranteeAmount)) {
                  _tmp_10 = null;
                } else {
                  _tmp_10 = _cursor.getString(_cursorIndexOfEstimatedTotalGuaranteeAmount);
                }
                _tmpEstimatedTotalGuaranteeAmount = bigDecimalConverter.fromDb(_tmp_10);
                final BigDecimal _tmpPassedPerMinuteGuaranteeAmount;
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfPassedPerMinuteGuaranteeAmount)) {
                  _tmp_11 = null;
                } else {
                  _tmp_11 = _cursor.getString(_cursorIndexOfPassedPerMinuteGuaranteeAmount);
                }
                _tmpPassedPerMinuteGuaranteeAmount = bigDecimalConverter.fromDb(_tmp_11);
                final String _tmpRulesTitle;
                if (_cursor.isNull(_cursorIndexOfRulesTitle)) {
                  _tmpRulesTitle = null;
                } else {
                  _tmpRulesTitle = _cursor.getString(_cursorIndexOfRulesTitle);
                }
                final String _tmpRulesUrl;
                if (_cursor.isNull(_cursorIndexOfRulesUrl)) {
                  _tmpRulesUrl = null;
                } else {
                  _tmpRulesUrl = _cursor.getString(_cursorIndexOfRulesUrl);
                }
                final String _tmpNote;
                if (_cursor.isNull(_cursorIndexOfNote)) {
                  _tmpNote = null;
                } else {
                  _tmpNote = _cursor.getString(_cursorIndexOfNote);
                }
                final long _tmpVehicleTypeId;
                _tmpVehicleTypeId = _cursor.getLong(_cursorIndexOfVehicleTypeId);
                final String _tmpEmptyRouteTitle;
                if (_cursor.isNull(_cursorIndexOfEmptyRouteTitle)) {
                  _tmpEmptyRouteTitle = null;
                } else {
                  _tmpEmptyRouteTitle = _cursor.getString(_cursorIndexOfEmptyRouteTitle);
                }
                final String _tmpEmptyRouteSubtitle;
                if (_cursor.isNull(_cursorIndexOfEmptyRouteSubtitle)) {
                  _tmpEmptyRouteSubtitle = null;
                } else {
                  _tmpEmptyRouteSubtitle = _cursor.getString(_cursorIndexOfEmptyRouteSubtitle);
                }
                final String _tmpEmptyRouteDescription;
                if (_cursor.isNull(_cursorIndexOfEmptyRouteDescription)) {
                  _tmpEmptyRouteDescription = null;
                } else {
                  _tmpEmptyRouteDescription = _cursor.getString(_cursorIndexOfEmptyRouteDescription);
                }
                final TimeslotMode _tmpTimeslotMode;
                final String _tmp_12;
                if (_cursor.isNull(_cursorIndexOfTimeslotMode)) {
                  _tmp_12 = null;
                } else {
                  _tmp_12 = _cursor.getString(_cursorIndexOfTimeslotMode);
                }
                // The mode is rebuilt from its stored name by fromName, which receives null when
                // the column is NULL.
                _tmpTimeslotMode = timeslotModeConverter.fromName(_tmp_12);
                final boolean _tmpIsCompositePaymentEnabled;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfIsCompositePaymentEnabled);
                _tmpIsCompositePaymentEnabled = _tmp_13 != 0;
                final BigDecimal _tmpGuaranteedAmount;
                final String _tmp_14;
                if (_cursor.isNull(_cursorIndexOfGuaranteedAmount)) {
                  _tmp_14 = null;
                } else {
                  _tmp_14 = _cursor.getString(_cursorIndexOfGuaranteedAmount);
                }
                _tmpGuaranteedAmount = bigDecimalConverter.fromDb(_tmp_14);
                final BigDecimal _tmpGuaranteedAmountPerMinute;
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfGuaranteedAmountPerMinute)) {
                  _tmp_15 = null;
                } else {
                  _tmp_15 = _cursor.getString(_cursorIndexOfGuaranteedAmountPerMinute);
                }
                _tmpGuaranteedAmountPerMinute = bigDecimalConverter.fromDb(_tmp_15);
                final List<ManualAssignOrder> _tmpManualAssignOrders;
                final String _tmp_16;
                if (_cursor.isNull(_cursorIndexOfManualAssignOrders)) {
                  _tmp_16 = null;
                } else {
                  _tmp_16 = _cursor.getString(_cursorIndexOfManualAssignOrders);
                }
                // The stored text is parsed back into a list of ManualAssignOrder. What a NULL
                // column yields is up to fromStringToList.
                _tmpManualAssignOrders = contractEntityConverter.fromStringToList(_tmp_16);
                final StartPointArrivalInfo _tmpStartPointArrivalInfo;
                final String _tmp_17;
                if (_cursor.isNull(_cursorIndexOfStartPointArrivalInfo)) {
                  _tmp_17 = null;
                } else {
                  _tmp_17 = _cursor.getString(_cursorIndexOfStartPointArrivalInfo);
                }
                _tmpStartPointArrivalInfo = contractEntityConverter.infoFromString(_tmp_17);
                final boolean _tmpIsReturnToStartPointSupposed;
                final int _tmp_18;
                _tmp_18 = _cursor.getInt(_cursorIndexOfIsReturnToStartPointSupposed);
                _tmpIsReturnToStartPointSupposed = _tmp_18 != 0;
                final boolean _tmpIsManualOrdersSelectionAllowed;
                final int _tmp_19;
                _tmp_19 = _cursor.getInt(_cursorIndexOfIsManualOrdersSelectionAllowed);
                _tmpIsManualOrdersSelectionAllowed = _tmp_19 != 0;
                final boolean _tmpIsNewTimeslotTariff;
                final int _tmp_20;
                _tmp_20 = _cursor.getInt(_cursorIndexOfIsNewTimeslotTariff);
                _tmpIsNewTimeslotTariff = _tmp_20 != 0;
                final BigDecimal _tmpTotalCourierPayment;
                final String _tmp_21;
                if (_cursor.isNull(_cursorIndexOfTotalCourierPayment)) {
                  _tmp_21 = null;
                } else {
                  _tmp_21 = _cursor.getString(_cursorIndexOfTotalCourierPayment);
                }
                _tmpTotalCourierPayment = bigDecimalConverter.fromDb(_tmp_21);
                final boolean _tmpIsTotalCourierPaymentApproximate;
                final int _tmp_22;
                _tmp_22 = _cursor.getInt(_cursorIndexOfIsTotalCourierPaymentApproximate);
                _tmpIsTotalCourierPaymentApproximate = _tmp_22 != 0;
                final JsonElement _tmpRawPayoutDistributionDate;
                final String _tmp_23;
                if (_cursor.isNull(_cursorIndexOfRawPayoutDistributionDate)) {
                  _tmp_23 = null;
                } else {
                  _tmp_23 = _cursor.getString(_cursorIndexOfRawPayoutDistributionDate);
                }
                _tmpRawPayoutDistributionDate = jsonConverter.fromDatabaseValue(_tmp_23);
                final JsonElement _tmpRawPaymentDetailsRows;
                final String _tmp_24;
                if (_cursor.isNull(_cursorIndexOfRawPaymentDetailsRows)) {
                  _tmp_24 = null;
                } else {
                  _tmp_24 = _cursor.getString(_cursorIndexOfRawPaymentDetailsRows);
                }
                _tmpRawPaymentDetailsRows = jsonConverter.fromDatabaseValue(_tmp_24);
                final JsonElement _tmpRawShortTariffDetails;
                final String _tmp_25;
                if (_cursor.isNull(_cursorIndexOfRawShortTariffDetails)) {
                  _tmp_25 = null;
                } else {
                  _tmp_25 = _cursor.getString(_cursorIndexOfRawShortTariffDetails);
                }
                _tmpRawShortTariffDetails = jsonConverter.fromDatabaseValue(_tmp_25);
                final JsonElement _tmpRawFullTariffDetails;
                final String _tmp_26;
                if (_cursor.isNull(_cursorIndexOfRawFullTariffDetails)) {
                  _tmp_26 = null;
                } else {
                  _tmp_26 = _cursor.getString(_cursorIndexOfRawFullTariffDetails);
                }
                _tmpRawFullTariffDetails = jsonConverter.fromDatabaseValue(_tmp_26);
                final JsonElement _tmpRawSimilarTimeSlots;
                final String _tmp_27;
                if (_cursor.isNull(_cursorIndexOfRawSimilarTimeSlots)) {
                  _tmp_27 = null;
                } else {
                  _tmp_27 = _cursor.getString(_cursorIndexOfRawSimilarTimeSlots);
                }
                _tmpRawSimilarTimeSlots = jsonConverter.fromDatabaseValue(_tmp_27);
                final boolean _tmpBookable;
                final int _tmp_28;
                _tmp_28 = _cursor.getInt(_cursorIndexOfBookable);
                _tmpBookable = _tmp_28 != 0;
                final JsonElement _tmpRawTagCodes;
                final String _tmp_29;
                if (_cursor.isNull(_cursorIndexOfRawTagCodes)) {
                  _tmp_29 = null;
                } else {
                  _tmp_29 = _cursor.getString(_cursorIndexOfRawTagCodes);
                }
                _tmpRawTagCodes = jsonConverter.fromDatabaseValue(_tmp_29);
                final boolean _tmpIsNeedOnlyStartedGeoKeypoint;
                final int _tmp_30;
                _tmp_30 = _cursor.getInt(_cursorIndexOfIsNeedOnlyStartedGeoKeypoint);
                _tmpIsNeedOnlyStartedGeoKeypoint = _tmp_30 != 0;
                final boolean _tmpIsConfirmationEnabled;
                final int _tmp_31;
                _tmp_31 = _cursor.getInt(_cursorIndexOfIsConfirmationEnabled);
                _tmpIsConfirmationEnabled = _tmp_31 != 0;
                final Integer _tmpConfirmationPeriodStartBeforeContractStartHours;
                if (_cursor.isNull(_cursorIndexOfConfirmationPeriodStartBeforeContractStartHours)) {
                  _tmpConfirmationPeriodStartBeforeContractStartHours = null;
                } else {
                  // A NULL becomes a null Integer rather than 0. This keeps a missing confirmation
                  // window distinct from a window of 0 hours.
                  _tmpConfirmationPeriodStartBeforeContractStartHours = _cursor.getInt(_cursorIndexOfConfirmationPeriodStartBeforeContractStartHours);
                }
                final Integer _tmpConfirmationPeriodEndBeforeContractStartHours;
                if (_cursor.isNull(_cursorIndexOfConfirmationPeriodEndBeforeContractStartHours)) {
                  _tmpConfirmationPeriodEndBeforeContractStartHours = null;
                } else {
                  _tmpConfirmationPeriodEndBeforeContractStartHours = _cursor.getInt(_cursorIndexOfConfirmationPeriodEndBeforeContractStartHours);
                }
                final ContractConfirmationState _tmpConfirmationState;
                final String _tmp_32;
                if (_cursor.isNull(_cursorIndexOfConfirmationState)) {
                  _tmp_32 = null;
                } else {
                  _tmp_32 = _cursor.getString(_cursorIndexOfConfirmationState);
                }
                _tmpConfirmationState = confirmationStateConverter.fromName(_tmp_32);
                // The 49 arguments follow the entity constructor's parameter order, which here
                // matches the column order. Reordering either side without the other would shift
                // values into the wrong fields.
                _item = new ContractEntity(_tmpTimeSlotContractId,_tmpTimeSlotId,_tmpIsDropOffRequired,_tmpPayment,_tmpStartedDatetime,_tmpRawStartPoint,_tmpFinishedDatetime,_tmpRawFinishPoint,_tmpStatus,_tmpGroup,_tmpMaxAllowedBuyoutAmount,_tmpContractAbandonFee,_tmpContractLateAbandonFee,_tmpChargeAbandonFeeAsLate,_tmpAbandonFeeApplyStart,_tmpBaseGuaranteeAmount,_tmpEstimatedPerMinuteGuaranteeAmount,_tmpEstimatedTotalGuaranteeAmount,_tmpPassedPerMinuteGuaranteeAmount,_tmpRulesTitle,_tmpRulesUrl,_tmpNote,_tmpVehicleTypeId,_tmpEmptyRouteTitle,_tmpEmptyRouteSubtitle,_tmpEmptyRouteDescription,_tmpTimeslotMode,_tmpIsCompositePaymentEnabled,_tmpGuaranteedAmount,_tmpGuaranteedAmountPerMinute,_tmpManualAssignOrders,_tmpStartPointArrivalInfo,_tmpIsReturnToStartPointSupposed,_tmpIsManualOrdersSelectionAllowed,_tmpIsNewTimeslotTariff,_tmpTotalCourierPayment,_tmpIsTotalCourierPaymentApproximate,_tmpRawPayoutDistributionDate,_tmpRawPaymentDetailsRows,_tmpRawShortTariffDetails,_tmpRawFullTariffDetails,_tmpRawSimilarTimeSlots,_tmpBookable,_tmpRawTagCodes,_tmpIsNeedOnlyStartedGeoKeypoint,_tmpIsConfirmationEnabled,_tmpConfirmationPeriodStartBeforeContractStartHours,_tmpConfirmationPeriodEndBeforeContractStartHours,_tmpConfirmationState);
              }
              final ArrayList<RoutePointEntity> _tmpRoutePointsCollection;
              // The id is read again from the current row to find its child lists. Rows with a
              // NULL id skip the lookup and take null.
              if (!_cursor.isNull(_cursorIndexOfTimeSlotContractId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfTimeSlotContractId);
                _tmpRoutePointsCollection = _collectionRoutePoints.get(_tmpKey_2);
              } else {
                _tmpRoutePointsCollection = null;
              }
              // Falls back to a new empty list so a bundle's items are never null. A contract with
              // no route points gets an empty list.
              final ArrayList<RoutePointEntity> _tmpItemsCollection = _tmpRoutePointsCollection != null ? _tmpRoutePointsCollection : new ArrayList<RoutePointEntity>();
              final ArrayList<OrderEntity> _tmpOrdersCollection;
              if (!_cursor.isNull(_cursorIndexOfTimeSlotContractId)) {
                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfTimeSlotContractId);
                _tmpOrdersCollection = _collectionOrders.get(_tmpKey_3);
              } else {
                _tmpOrdersCollection = null;
              }
              // The same fallback for orders. A contract whose id matched no OrderEntity.parent_id
              // keeps the empty list created in the first pass.
              final ArrayList<OrderEntity> _tmpOrdersCollection_1 = _tmpOrdersCollection != null ? _tmpOrdersCollection : new ArrayList<OrderEntity>();
              // The bundle is filled through setters. setItems receives the route points and
              // setOrders receives the orders.
              final ContractBundle _tmpObject = new ContractBundle();
              _tmpObject.setContractEntity(_item);
              _tmpObject.setItems(_tmpItemsCollection);
              _tmpObject.setOrders(_tmpOrdersCollection_1);
              _result.add(_tmpObject);
            }
            // The transaction is marked successful only after the whole list is built. If any
            // conversion throws, endTransaction closes it without that mark and the exception
            // reaches the Single's subscriber.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the transaction ends, because the inner finally runs
            // first, so it never outlives the transaction it was read in.
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      // Returns the acquired query to Room's pool when the callable is garbage collected, since
      // the query is reused across subscriptions and cannot be released after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same transaction pattern as insertContract. A point with the same key as a stored point
   * replaces it.
   */
  @Override
  public void insertRoutePoint(RoutePointEntity point) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      routePointInsertionAdapter.insert(point);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Removes every contract row in one transaction. It runs no delete against OrderEntity or
   * RoutePointEntity. The statement is acquired before the transaction and released after
   * endTransaction inside finally, so it goes back for reuse even when the delete throws.
   */
  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllContractsStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllContractsStatement.release(_stmt);
    }
  }

  /**
   * Fills each list in _map with the orders whose parent_id equals that list's key. An empty map
   * returns at once, so no query with an empty IN list is ever built.
   */
  private void loadOrders(final androidx.collection.LongSparseArray<ArrayList<OrderEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are loaded in chunks of at most 999 keys.
    if (_map.size() > 999) {
      // Each chunk map holds the same ArrayList objects as _map, so a recursive call that fills a
      // chunk fills the caller's lists. The limit of 999 matches SQLite's long-standing default
      // cap on bound parameters. For example, 2,500 keys go out as chunks of 999, 999 and 502.
      androidx.collection.LongSparseArray<ArrayList<OrderEntity>> _tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<OrderEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk of 999 is loaded at once and replaced by a fresh map. The next key then
        // starts a new chunk with _tmpIndex back at 0.
        if (_tmpIndex == 999) {
          loadOrders(_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<OrderEntity>>(999);
          _tmpIndex = 0;
        }
      }
      // Loads the last partial chunk. For 2,500 keys that is the remaining 502, and when the count
      // is an exact multiple of 999 nothing is left over.
      if (_tmpIndex > 0) {
        loadOrders(_tmpInnerMap);
      }
      // Returns so the single-query path below never runs with more than 999 placeholders.
      return;
    }
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    // The selected columns come in a fixed order. That order fixes the numeric column positions 0
    // to 23 used below, so the list and those positions must change together.
    _stringBuilder.append("SELECT `order_id`,`interceptedOrderId`,`matter`,`status`,`backpayment_amount`,`when_start`,`order_name`,`dispatcher_phone`,`contact_person`,`contact_phone`,`contact_phone_alt`,`require_loading`,`note`,`note_for_courier`,`note_for_order`,`total_weight_kg`,`total_weight_label`,`detail_currency_from_client`,`payment_method`,`backpayment_details`,`backpayment_complete`,`is_backpayment_photo_required`,`is_motobox_required`,`parent_id` FROM `OrderEntity` WHERE `parent_id` IN (");
    final int _inputSize = _map.size();
    // Appends one comma-separated question mark per key, so three keys give "?,?,?" and the
    // closing parenthesis completes the IN list.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count is exactly the key count, since the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound from index 1 in the map's key order, which is ascending for a
    // LongSparseArray. This order does not affect which rows match.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // No transaction is opened here. This query runs inside the one held by observeContracts, and
    // it asks for no in-memory copy because the cursor is read once.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _stmt, false, null);
    try {
      // The key column is looked up by name. If it is absent the method returns and every list
      // stays empty instead of throwing.
      final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "parent_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions follow the SELECT list above, not a name lookup. Only the key column is
      // found by name.
      final int _cursorIndexOfOrderId = 0;
      final int _cursorIndexOfInterceptedOrderId = 1;
      final int _cursorIndexOfMatter = 2;
      final int _cursorIndexOfStatus = 3;
      final int _cursorIndexOfBackpaymentAmount = 4;
      final int _cursorIndexOfWhenStart = 5;
      final int _cursorIndexOfOrderName = 6;
      final int _cursorIndexOfDispatcherPhone = 7;
      final int _cursorIndexOfContactPerson = 8;
      final int _cursorIndexOfContactPhone = 9;
      final int _cursorIndexOfContactPhoneAlt = 10;
      final int _cursorIndexOfRequireLoading = 11;
      final int _cursorIndexOfNote = 12;
      final int _cursorIndexOfNoteForCourier = 13;
      final int _cursorIndexOfNoteForOrder = 14;
      final int _cursorIndexOfTotalWeightKg = 15;
      final int _cursorIndexOfTotalWeightLabel = 16;
      final int _cursorIndexOfDetailCurrencyFromClient = 17;
      final int _cursorIndexOfPaymentMethod = 18;
      final int _cursorIndexOfBackpaymentDetails = 19;
      final int _cursorIndexOfBackpaymentComplete = 20;
      final int _cursorIndexOfIsBackpaymentPhotoRequired = 21;
      final int _cursorIndexOfIsMotoboxRequired = 22;
      final int _cursorIndexOfParentId = 23;
      while (_cursor.moveToNext()) {
        // A row whose parent_id is NULL belongs to no contract and is skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // The parent id picks the list to append to. A row with no matching key is skipped, so
        // each order lands only under its own contract.
        final ArrayList<OrderEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Integer _tmpOrderId;
          if (_cursor.isNull(_cursorIndexOfOrderId)) {
            _tmpOrderId = null;
          } else {
            // The order id is read with getInt, so only values within int range come back
            // unchanged after being written as a long.
            _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
          }
          final Integer _tmpInterceptedOrderId;
          if (_cursor.isNull(_cursorIndexOfInterceptedOrderId)) {
            _tmpInterceptedOrderId = null;
          } else {
            _tmpInterceptedOrderId = _cursor.getInt(_cursorIndexOfInterceptedOrderId);
          }
          final String _tmpMatter;
          if (_cursor.isNull(_cursorIndexOfMatter)) {
            _tmpMatter = null;
          } else {
            _tmpMatter = _cursor.getString(_cursorIndexOfMatter);
          }
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          }
          final String _tmpBackpaymentAmount;
          if (_cursor.isNull(_cursorIndexOfBackpaymentAmount)) {
            _tmpBackpaymentAmount = null;
          } else {
            _tmpBackpaymentAmount = _cursor.getString(_cursorIndexOfBackpaymentAmount);
          }
          final String _tmpWhenStart;
          if (_cursor.isNull(_cursorIndexOfWhenStart)) {
            _tmpWhenStart = null;
          } else {
            _tmpWhenStart = _cursor.getString(_cursorIndexOfWhenStart);
          }
          final String _tmpOrderName;
          if (_cursor.isNull(_cursorIndexOfOrderName)) {
            _tmpOrderName = null;
          } else {
            _tmpOrderName = _cursor.getString(_cursorIndexOfOrderName);
          }
          final String _tmpDispatcherPhone;
          if (_cursor.isNull(_cursorIndexOfDispatcherPhone)) {
            _tmpDispatcherPhone = null;
          } else {
            _tmpDispatcherPhone = _cursor.getString(_cursorIndexOfDispatcherPhone);
          }
          final String _tmpContactPerson;
          if (_cursor.isNull(_cursorIndexOfContactPerson)) {
            _tmpContactPerson = null;
          } else {
            _tmpContactPerson = _cursor.getString(_cursorIndexOfContactPerson);
          }
          final String _tmpContactPhone;
          if (_cursor.isNull(_cursorIndexOfContactPhone)) {
            _tmpContactPhone = null;
          } else {
            _tmpContactPhone = _cursor.getString(_cursorIndexOfContactPhone);
          }
          final String _tmpContactPhoneAlt;
          if (_cursor.isNull(_cursorIndexOfContactPhoneAlt)) {
            _tmpContactPhoneAlt = null;
          } else {
            _tmpContactPhoneAlt = _cursor.getString(_cursorIndexOfContactPhoneAlt);
          }
          final boolean _tmpRequireLoading;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfRequireLoading);
          _tmpRequireLoading = _tmp != 0;
          final String _tmpNote;
          if (_cursor.isNull(_cursorIndexOfNote)) {
            _tmpNote = null;
          } else {
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
          }
          final String _tmpNoteForCourier;
          if (_cursor.isNull(_cursorIndexOfNoteForCourier)) {
            _tmpNoteForCourier = null;
          } else {
            _tmpNoteForCourier = _cursor.getString(_cursorIndexOfNoteForCourier);
          }
          final String _tmpNoteForOrder;
          if (_cursor.isNull(_cursorIndexOfNoteForOrder)) {
            _tmpNoteForOrder = null;
          } else {
            _tmpNoteForOrder = _cursor.getString(_cursorIndexOfNoteForOrder);
          }
          final Integer _tmpTotalWeightKg;
          if (_cursor.isNull(_cursorIndexOfTotalWeightKg)) {
            _tmpTotalWeightKg = null;
          } else {
            _tmpTotalWeightKg = _cursor.getInt(_cursorIndexOfTotalWeightKg);
          }
          final String _tmpTotalWeightLabel;
          if (_cursor.isNull(_cursorIndexOfTotalWeightLabel)) {
            _tmpTotalWeightLabel = null;
          } else {
            _tmpTotalWeightLabel = _cursor.getString(_cursorIndexOfTotalWeightLabel);
          }
          final String _tmpDetailCurrencyFromClient;
          if (_cursor.isNull(_cursorIndexOfDetailCurrencyFromClient)) {
            _tmpDetailCurrencyFromClient = null;
          } else {
            _tmpDetailCurrencyFromClient = _cursor.getString(_cursorIndexOfDetailCurrencyFromClient);
          }
          final String _tmpPaymentMethod;
          if (_cursor.isNull(_cursorIndexOfPaymentMethod)) {
            _tmpPaymentMethod = null;
          } else {
            _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
          }
          final String _tmpBackpaymentDetails;
          if (_cursor.isNull(_cursorIndexOfBackpaymentDetails)) {
            _tmpBackpaymentDetails = null;
          } else {
            _tmpBackpaymentDetails = _cursor.getString(_cursorIndexOfBackpaymentDetails);
          }
          final boolean _tmpBackpaymentComplete;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfBackpaymentComplete);
          _tmpBackpaymentComplete = _tmp_1 != 0;
          final boolean _tmpIsBackpaymentPhotoRequired;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsBackpaymentPhotoRequired);
          _tmpIsBackpaymentPhotoRequired = _tmp_2 != 0;
          final boolean _tmpIsMotoboxRequired;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsMotoboxRequired);
          _tmpIsMotoboxRequired = _tmp_3 != 0;
          final Integer _tmpParentId;
          if (_cursor.isNull(_cursorIndexOfParentId)) {
            _tmpParentId = null;
          } else {
            // parent_id is used as a long key above but stored in the entity as an Integer via
            // getInt.
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
          }
          final OrderEntity _item_1 = new OrderEntity(_tmpOrderId,_tmpInterceptedOrderId,_tmpMatter,_tmpStatus,_tmpBackpaymentAmount,_tmpWhenStart,_tmpOrderName,_tmpDispatcherPhone,_tmpContactPerson,_tmpContactPhone,_tmpContactPhoneAlt,_tmpRequireLoading,_tmpNote,_tmpNoteForCourier,_tmpNoteForOrder,_tmpTotalWeightKg,_tmpTotalWeightLabel,_tmpDetailCurrencyFromClient,_tmpPaymentMethod,_tmpBackpaymentDetails,_tmpBackpaymentComplete,_tmpIsBackpaymentPhotoRequired,_tmpIsMotoboxRequired,_tmpParentId);
          // Orders are appended in the order the cursor returns them. The query has no ORDER BY,
          // so that order is not fixed by this code.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Mirrors loadOrders for route points, matching on the parentId column. An empty map returns at
   * once, and more than 999 keys are split into chunks that share the caller's lists.
   */
  private void loadRoutePoints(final androidx.collection.LongSparseArray<ArrayList<RoutePointEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are loaded in chunks of at most 999 keys.
    if (_map.size() > 999) {
      // The chunk map shares the caller's ArrayList objects, so route points loaded for a chunk
      // appear in the caller's map. For 1,000 keys the chunks are 999 and 1.
      androidx.collection.LongSparseArray<ArrayList<RoutePointEntity>> _tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<RoutePointEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadRoutePoints(_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<RoutePointEntity>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadRoutePoints(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    // The fixed column order sets the positions 0 to 11 used below. The IN list matches parentId
    // against contract ids.
    _stringBuilder.append("SELECT `pointId`,`orderId`,`parentId`,`address`,`subwayStationName`,`subwayStationColor`,`estimatedArrivalDatetime`,`estimatedLateArrivalDatetime`,`estimatedVisitedDatetime`,`executionStatus`,`compositePayAmount`,`isTimeHidden` FROM `RoutePointEntity` WHERE `parentId` IN (");
    final int _inputSize = _map.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _stmt, false, null);
    try {
      // If parentId is missing from the result, the method returns and leaves every route point
      // list empty.
      final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "parentId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfPointId = 0;
      final int _cursorIndexOfOrderId = 1;
      final int _cursorIndexOfParentId = 2;
      final int _cursorIndexOfAddress = 3;
      final int _cursorIndexOfSubwayStationName = 4;
      final int _cursorIndexOfSubwayStationColor = 5;
      final int _cursorIndexOfEstimatedArrivalDatetime = 6;
      final int _cursorIndexOfEstimatedLateArrivalDatetime = 7;
      final int _cursorIndexOfEstimatedVisitedDatetime = 8;
      final int _cursorIndexOfExecutionStatus = 9;
      final int _cursorIndexOfCompositePayAmount = 10;
      final int _cursorIndexOfIsTimeHidden = 11;
      while (_cursor.moveToNext()) {
        // A route point with a NULL parentId is skipped, as is one whose key is not among the
        // requested ids.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<RoutePointEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final int _tmpPointId;
          // pointId and orderId are read as primitive ints with no null check, so a NULL in either
          // would read as 0.
          _tmpPointId = _cursor.getInt(_cursorIndexOfPointId);
          final int _tmpOrderId;
          _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
          final Integer _tmpParentId;
          if (_cursor.isNull(_cursorIndexOfParentId)) {
            _tmpParentId = null;
          } else {
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
          }
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          }
          final String _tmpSubwayStationName;
          if (_cursor.isNull(_cursorIndexOfSubwayStationName)) {
            _tmpSubwayStationName = null;
          } else {
            _tmpSubwayStationName = _cursor.getString(_cursorIndexOfSubwayStationName);
          }
          final String _tmpSubwayStationColor;
          if (_cursor.isNull(_cursorIndexOfSubwayStationColor)) {
            _tmpSubwayStationColor = null;
          } else {
            _tmpSubwayStationColor = _cursor.getString(_cursorIndexOfSubwayStationColor);
          }
          final DateTime _tmpEstimatedArrivalDatetime;
          final long _tmp;
          // Each timestamp is read with getLong and no null check before conversion, so a NULL
          // reaches fromTimestamp as 0.
          _tmp = _cursor.getLong(_cursorIndexOfEstimatedArrivalDatetime);
          _tmpEstimatedArrivalDatetime = dateTimeConverter.fromTimestamp(_tmp);
          final DateTime _tmpEstimatedLateArrivalDatetime;
          final long _tmp_1;
          _tmp_1 = _cursor.getLong(_cursorIndexOfEstimatedLateArrivalDatetime);
          _tmpEstimatedLateArrivalDatetime = dateTimeConverter.fromTimestamp(_tmp_1);
          final DateTime _tmpEstimatedVisitedDatetime;
          final long _tmp_2;
          _tmp_2 = _cursor.getLong(_cursorIndexOfEstimatedVisitedDatetime);
          _tmpEstimatedVisitedDatetime = dateTimeConverter.fromTimestamp(_tmp_2);
          final ExecutionStatus _tmpExecutionStatus;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfExecutionStatus)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfExecutionStatus);
          }
          // The stored string, or null for a NULL cell, is turned back into an ExecutionStatus by
          // the converter.
          _tmpExecutionStatus = executionStatusConverter.fromDatabaseValue(_tmp_3);
          final BigDecimal _tmpCompositePayAmount;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfCompositePayAmount)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfCompositePayAmount);
          }
          _tmpCompositePayAmount = bigDecimalConverter.fromDb(_tmp_4);
          final boolean _tmpIsTimeHidden;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsTimeHidden);
          _tmpIsTimeHidden = _tmp_5 != 0;
          // The 12 arguments follow the column order. Points are appended in cursor order, and the
          // query sets no ORDER BY.
          final RoutePointEntity _item_1 = new RoutePointEntity(_tmpPointId,_tmpOrderId,_tmpParentId,_tmpAddress,_tmpSubwayStationName,_tmpSubwayStationColor,_tmpEstimatedArrivalDatetime,_tmpEstimatedLateArrivalDatetime,_tmpEstimatedVisitedDatetime,_tmpExecutionStatus,_tmpCompositePayAmount,_tmpIsTimeHidden);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns an empty list because every converter this class uses is created as one of its own
   * fields, so none has to be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
