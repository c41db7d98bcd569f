/*
 * Stores and reads a server-side app configuration in a Room SQLite database: one AppServerConfig
 * row plus three child tables (CourierInstruction, RequestBalanceRule, TopUpBalanceMethod) that
 * point back to it through a parentId column. Writes go through per-table insertion adapters built
 * in the constructor, and each public method runs its work in its own transaction. getSnapshot
 * reads the config rows, collects their ids, loads matching child rows with batched IN queries,
 * and packs the first row with its three child lists into an AppServerConfigSnapshot. BigDecimal
 * values are kept as text and the visibility mode as its enum name, through the two converter
 * fields.
 */
package ru.mibetec.model.appconfig.server.local;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converters.BigDecimalConverter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements AppServerConfigDao by binding entity fields to SQL placeholders and reading cursors
 * column by column. Besides the database it holds only reusable insert and delete statements and
 * two converters, so no state carries over from one call to the next.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppServerConfigDaoImpl implements AppServerConfigDao {
  // Every adapter, shared statement and query here runs against this database, and each public
  // method opens its own transaction on it.
  private final RoomDatabase __db;

  // Builds its statement from createQuery and fills it for each entity in bind; insertItem uses it
  // through insertAndReturnId to learn the stored row id.
  private final EntityInsertionAdapter<AppServerConfig> __insertionAdapterOfAppServerConfig;

  // Child-row writer; each CourierInstruction carries the parentId that getSnapshot later matches
  // against the config id.
  private final EntityInsertionAdapter<CourierInstruction> __insertionAdapterOfCourierInstruction;

  // Writes RequestBalanceRule rows, each tied to a config through its parentId.
  private final EntityInsertionAdapter<RequestBalanceRule> __insertionAdapterOfRequestBalanceRule;

  // Writes TopUpBalanceMethod rows; its two amount columns go through the BigDecimal converter.
  private final EntityInsertionAdapter<TopUpBalanceMethod> __insertionAdapterOfTopUpBalanceMethod;

  // Reusable DELETE for deleteAll; a caller must acquire it and release it after use so the same
  // compiled statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfClearAppServerConfig;

  // Converters are created here rather than supplied by the database builder, so
  // getRequiredConverters has nothing to report.
  private final BigDecimalConverter __bigDecimalConverter = new BigDecimalConverter();

  private final OrderBatchesListVisibilityModeConverter __orderBatchesListVisibilityModeConverter = new OrderBatchesListVisibilityModeConverter();

  public AppServerConfigDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppServerConfig = new EntityInsertionAdapter<AppServerConfig>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so a config created with id 0 is inserted
        // without an explicit key value, while any other id, say 5, is written as given and, under
        // OR REPLACE, takes the place of a row it conflicts with instead of failing.
        return "INSERT OR REPLACE INTO `AppServerConfig` (`id`,`appMinVersion`,`verificationSmsResendInterval`,`dispatchSmsCodeResendInterval`,`timeToShowLatePointTimerMinutes`,`timeToShowOrderAbandonCriticalMinutes`,`timeToShowOrderAbandonWarningMinutes`,`feeFreeWithdrawLimit`,`maxCheckinDistanceMeters`,`isAllowedToChangeWaitingTime`,`isReferralProgramEnabled`,`promoFirstOrderReward`,`promoFifthOrderReward`,`promoRegistrationReward`,`availableOrdersRefreshIntervalMilliseconds`,`codPaymentLinkSmsResendIntervalSeconds`,`isNeedAskDocsSelfEmploymentInRegistration`,`orderBatchesListVisibilityMode`,`maxDistanceFromPointForPaidWaitingMeters`,`backpackPublicOfferUrl`,`isOrderFiltersLogicEnabled`,`isApiBasedDirectGeocodingEnabled`,`isApiBasedReverseGeocodingEnabled`,`isHeatmapEnabled`,`taxiModeActivityRatingChangeOrderAccept`,`taxiModeActivityRatingChangeOrderReject`,`taxiModeActivityRatingChangeOrderWithdraw`,`taxiModeActivityRatingChangeOrderComplete`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final AppServerConfig entity) {
        // Placeholder numbers follow the column list in createQuery one for one; adding or moving
        // a column means renumbering every bind after it, or values land in the wrong columns
        // without any error.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getAppMinVersion());
        statement.bindLong(3, entity.getVerificationSmsResendInterval());
        statement.bindLong(4, entity.getDispatchSmsCodeResendInterval());
        statement.bindLong(5, entity.getTimeToShowLatePointTimerMinutes());
        statement.bindLong(6, entity.getTimeToShowOrderAbandonCriticalMinutes());
        statement.bindLong(7, entity.getTimeToShowOrderAbandonWarningMinutes());
        // A null limit, or one the converter maps to null, is bound as SQL NULL because bindString
        // takes only a non-null string; getSnapshot later hands NULL back to fromDb as null.
        final String _tmp = __bigDecimalConverter.toDb(entity.getFeeFreeWithdrawLimit());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        statement.bindLong(9, entity.getMaxCheckinDistanceMeters());
        // Booleans are stored as 1 or 0; getSnapshot reads any non-zero value back as true, so a
        // stored 2 would also read as true.
        final int _tmp_1 = entity.isAllowedToChangeWaitingTime() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        final int _tmp_2 = entity.isReferralProgramEnabled() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        statement.bindLong(12, entity.getPromoFirstOrderReward());
        statement.bindLong(13, entity.getPromoFifthOrderReward());
        statement.bindLong(14, entity.getPromoRegistrationReward());
        statement.bindLong(15, entity.getAvailableOrdersRefreshIntervalMilliseconds());
        statement.bindLong(16, entity.getCodPaymentLinkSmsResendIntervalSeconds());
        final int _tmp_3 = entity.isNeedAskDocsSelfEmploymentInRegistration() ? 1 : 0;
        statement.bindLong(17, _tmp_3);
        // The visibility mode is stored as its enum name through fromMode, and a null mode is
        // stored as NULL; toMode reverses this when reading.
        final String _tmp_4 = __orderBatchesListVisibilityModeConverter.fromMode(entity.getOrderBatchesListVisibilityMode());
        if (_tmp_4 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_4);
        }
        // This distance is a nullable Integer, so absence is stored as NULL rather than 0, letting
        // a read tell a missing value apart from a real zero.
        if (entity.getMaxDistanceFromPointForPaidWaitingMeters() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getMaxDistanceFromPointForPaidWaitingMeters());
        }
        if (entity.getBackpackPublicOfferUrl() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getBackpackPublicOfferUrl());
        }
        final int _tmp_5 = entity.isOrderFiltersLogicEnabled() ? 1 : 0;
        statement.bindLong(21, _tmp_5);
        final int _tmp_6 = entity.isApiBasedDirectGeocodingEnabled() ? 1 : 0;
        statement.bindLong(22, _tmp_6);
        final int _tmp_7 = entity.isApiBasedReverseGeocodingEnabled() ? 1 : 0;
        statement.bindLong(23, _tmp_7);
        final int _tmp_8 = entity.isHeatmapEnabled() ? 1 : 0;
        statement.bindLong(24, _tmp_8);
        // Each of the four rating changes is read once into a local so the null test and the bind
        // see the same value; null becomes SQL NULL.
        final Integer _tmp_9 = entity.getTaxiModeActivityRatingChangeOrderAccept();
        if (_tmp_9 == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, _tmp_9);
        }
        final Integer _tmp_10 = entity.getTaxiModeActivityRatingChangeOrderReject();
        if (_tmp_10 == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, _tmp_10);
        }
        final Integer _tmp_11 = entity.getTaxiModeActivityRatingChangeOrderWithdraw();
        if (_tmp_11 == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, _tmp_11);
        }
        final Integer _tmp_12 = entity.getTaxiModeActivityRatingChangeOrderComplete();
        if (_tmp_12 == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, _tmp_12);
        }
      }
    };
    this.__insertionAdapterOfCourierInstruction = new EntityInsertionAdapter<CourierInstruction>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Unlike the config and rule tables there is no nullif here: code is bound exactly as
        // given, null included, and OR REPLACE overwrites any row this one conflicts with.
        return "INSERT OR REPLACE INTO `CourierInstruction` (`code`,`parentId`,`contentHtml`,`isImportant`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CourierInstruction entity) {
        if (entity.getCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCode());
        }
        // parentId is a primitive long and is bound with no null case; getSnapshot attaches an
        // instruction only when this value equals a config id.
        statement.bindLong(2, entity.getParentId());
        if (entity.getContentHtml() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getContentHtml());
        }
        final int _tmp = entity.isImportant() ? 1 : 0;
        statement.bindLong(4, _tmp);
      }
    };
    this.__insertionAdapterOfRequestBalanceRule = new EntityInsertionAdapter<RequestBalanceRule>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same nullif rule as the config row: a rule whose id is 0 gets its key from the database,
        // and reading it back later yields that stored key.
        return "INSERT OR REPLACE INTO `RequestBalanceRule` (`id`,`parentId`,`pathMask`,`probability`,`baseUrl`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RequestBalanceRule entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getParentId());
        if (entity.getPathMask() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPathMask());
        }
        // Probability is bound as a floating value and read back with getDouble, so no converter
        // is involved.
        statement.bindDouble(4, entity.getProbability());
        if (entity.getBaseUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getBaseUrl());
        }
      }
    };
    this.__insertionAdapterOfTopUpBalanceMethod = new EntityInsertionAdapter<TopUpBalanceMethod>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With no id column, providerName and parentId are bound as given, and OR REPLACE replaces
        // a row only through whatever unique key the table defines.
        return "INSERT OR REPLACE INTO `TopUpBalanceMethod` (`providerName`,`parentId`,`defaultAmount`,`minimalAmount`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TopUpBalanceMethod entity) {
        if (entity.getProviderName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getProviderName());
        }
        statement.bindLong(2, entity.getParentId());
        // Both amounts use the same text form as feeFreeWithdrawLimit, and
        // loadTopUpBalanceMethodsByParentId rebuilds them with fromDb; a null amount is stored as
        // NULL.
        final String _tmp = __bigDecimalConverter.toDb(entity.getDefaultAmount());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final String _tmp_1 = __bigDecimalConverter.toDb(entity.getMinimalAmount());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
      }
    };
    // Only the DELETE text is supplied; the statement is compiled when first acquired and reused
    // on later acquires.
    this.__preparedStmtOfClearAppServerConfig = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every AppServerConfig row is removed whatever its id.
        final String _query = "DELETE FROM AppServerConfig";
        return _query;
      }
    };
  }

  @Override
  public long insertItem(@NonNull final AppServerConfig config) {
    // Returns the row id reported for the insert, which for an entity with id 0 is the key the
    // database picked. If binding or the insert throws, setTransactionSuccessful is skipped and
    // endTransaction rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAppServerConfig.insertAndReturnId(config);
      // Success is marked only after the id is obtained, so a failing insert never reaches the
      // commit.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertEntries(@NonNull final List<CourierInstruction> instructions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All instructions go in one transaction: if any single insert throws, the ones already
      // written are rolled back too, and an empty list commits no rows.
      __insertionAdapterOfCourierInstruction.insert(instructions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOverrides(@NonNull final List<RequestBalanceRule> rules) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // RequestBalanceRule batch with the same all-or-nothing outcome; rules with id 0 each
      // receive a database-chosen key.
      __insertionAdapterOfRequestBalanceRule.insert(rules);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFlags(@NonNull final List<TopUpBalanceMethod> methods) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // TopUpBalanceMethod batch, again committed only when every method in the list has been
      // written.
      __insertionAdapterOfTopUpBalanceMethod.insert(methods);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction opens and given back in the finally
    // after it closes, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAppServerConfig.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows this returns is not used; deleteAll reports nothing to the
      // caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAppServerConfig.release(_stmt);
    }
  }

  // Reads every config row in one pass to collect ids, loads each child table for those ids, then
  // builds the result only from the first row the query returns. Returns null when the table is
  // empty. With no ORDER BY, which row comes first when there are several is left to SQLite, and
  // the other rows only add keys to the child loads without appearing in the result.
  @Override
  @Nullable
  public AppServerConfigSnapshot getSnapshot() {
    final String _sql = "SELECT * FROM AppServerConfig";
    // No placeholders, so zero arguments; the query object acquired here is handed back by release
    // in the inner finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The parent query and the three child queries run in one transaction, so all four reads see
    // the same database state.
    __db.beginTransaction();
    try {
      // true allows DBUtil.query to copy a windowed cursor into memory when its rows do not all
      // fit one window, so the second walk after moveToPosition(-1) does not depend on window
      // refills.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Column positions are looked up by name once; a missing column throws at this point
        // instead of silently reading the wrong field later.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfAppMinVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appMinVersion");
        final int _cursorIndexOfVerificationSmsResendInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "verificationSmsResendInterval");
        final int _cursorIndexOfDispatchSmsCodeResendInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "dispatchSmsCodeResendInterval");
        final int _cursorIndexOfTimeToShowLatePointTimerMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToShowLatePointTimerMinutes");
        final int _cursorIndexOfTimeToShowOrderAbandonCriticalMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToShowOrderAbandonCriticalMinutes");
        final int _cursorIndexOfTimeToShowOrderAbandonWarningMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToShowOrderAbandonWarningMinutes");
        final int _cursorIndexOfFeeFreeWithdrawLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "feeFreeWithdrawLimit");
        final int _cursorIndexOfMaxCheckinDistanceMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCheckinDistanceMeters");
        final int _cursorIndexOfIsAllowedToChangeWaitingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllowedToChangeWaitingTime");
        final int _cursorIndexOfIsReferralProgramEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isReferralProgramEnabled");
        final int _cursorIndexOfPromoFirstOrderReward = CursorUtil.getColumnIndexOrThrow(_cursor, "promoFirstOrderReward");
        final int _cursorIndexOfPromoFifthOrderReward = CursorUtil.getColumnIndexOrThrow(_cursor, "promoFifthOrderReward");
        final int _cursorIndexOfPromoRegistrationReward = CursorUtil.getColumnIndexOrThrow(_cursor, "promoRegistrationReward");
        final int _cursorIndexOfAvailableOrdersRefreshIntervalMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOrdersRefreshIntervalMilliseconds");
        final int _cursorIndexOfCodPaymentLinkSmsResendIntervalSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "codPaymentLinkSmsResendIntervalSeconds");
        final int _cursorIndexOfIsNeedAskDocsSelfEmploymentInRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedAskDocsSelfEmploymentInRegistration");
        final int _cursorIndexOfOrderBatchesListVisibilityMode = CursorUtil.getColumnIndexOrThrow(_cursor, "orderBatchesListVisibilityMode");
        final int _cursorIndexOfMaxDistanceFromPointForPaidWaitingMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDistanceFromPointForPaidWaitingMeters");
        final int _cursorIndexOfBackpackPublicOfferUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backpackPublicOfferUrl");
        final int _cursorIndexOfIsOrderFiltersLogicEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isOrderFiltersLogicEnabled");
        final int _cursorIndexOfIsApiBasedDirectGeocodingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isApiBasedDirectGeocodingEnabled");
        final int _cursorIndexOfIsApiBasedReverseGeocodingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isApiBasedReverseGeocodingEnabled");
        final int _cursorIndexOfIsHeatmapEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isHeatmapEnabled");
        final int _cursorIndexOfTaxiModeActivityRatingChangeOrderAccept = CursorUtil.getColumnIndexOrThrow(_cursor, "taxiModeActivityRatingChangeOrderAccept");
        final int _cursorIndexOfTaxiModeActivityRatingChangeOrderReject = CursorUtil.getColumnIndexOrThrow(_cursor, "taxiModeActivityRatingChangeOrderReject");
        final int _cursorIndexOfTaxiModeActivityRatingChangeOrderWithdraw = CursorUtil.getColumnIndexOrThrow(_cursor, "taxiModeActivityRatingChangeOrderWithdraw");
        final int _cursorIndexOfTaxiModeActivityRatingChangeOrderComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "taxiModeActivityRatingChangeOrderComplete");
        // One map per child table, keyed by config id; each value is the list the matching loader
        // fills, so the lists created here are the ones later put into the snapshot.
        final LongSparseArray<ArrayList<CourierInstruction>> _collectionInstructions = new LongSparseArray<ArrayList<CourierInstruction>>();
        final LongSparseArray<ArrayList<RequestBalanceRule>> _collectionRequestBalanceRules = new LongSparseArray<ArrayList<RequestBalanceRule>>();
        final LongSparseArray<ArrayList<TopUpBalanceMethod>> _collectionBalanceTopUpMethods = new LongSparseArray<ArrayList<TopUpBalanceMethod>>();
        // First pass over the rows: every non-null id gets an empty list in each map. A repeated
        // id reuses the list already there, and a row with a NULL id gets none, so its snapshot
        // falls back to empty lists.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<CourierInstruction> _tmpInstructionsCollection = _collectionInstructions.get(_tmpKey);
            if (_tmpInstructionsCollection == null) {
              _tmpInstructionsCollection = new ArrayList<CourierInstruction>();
              _collectionInstructions.put(_tmpKey, _tmpInstructionsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<RequestBalanceRule> _tmpRequestBalanceRulesCollection = _collectionRequestBalanceRules.get(_tmpKey_1);
            if (_tmpRequestBalanceRulesCollection == null) {
              _tmpRequestBalanceRulesCollection = new ArrayList<RequestBalanceRule>();
              _collectionRequestBalanceRules.put(_tmpKey_1, _tmpRequestBalanceRulesCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<TopUpBalanceMethod> _tmpBalanceTopUpMethodsCollection = _collectionBalanceTopUpMethods.get(_tmpKey_2);
            if (_tmpBalanceTopUpMethodsCollection == null) {
              _tmpBalanceTopUpMethodsCollection = new ArrayList<TopUpBalanceMethod>();
              _collectionBalanceTopUpMethods.put(_tmpKey_2, _tmpBalanceTopUpMethodsCollection);
            }
          }
        }
        // Moves back before the first row; the result is then taken from moveToFirst below.
        _cursor.moveToPosition(-1);
        // Each loader appends child rows to the lists already in its map, so no map is replaced
        // here and the lists gain their contents in place.
        loadCourierInstructionsByParentId(_collectionInstructions);
        loadRequestBalanceRulesByParentId(_collectionRequestBalanceRules);
        loadTopUpBalanceMethodsByParentId(_collectionBalanceTopUpMethods);
        final AppServerConfigSnapshot _result;
        // moveToFirst fails only when the query returned no rows, which gives a null result.
        if (_cursor.moveToFirst()) {
          final AppServerConfig _tmpConfig;
          // The config becomes null only when all 28 columns of the row are NULL; if any one holds
          // a value, the full object is built from the reads below.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAppMinVersion) && _cursor.isNull(_cursorIndexOfVerificationSmsResendInterval) && _cursor.isNull(_cursorIndexOfDispatchSmsCodeResendInterval) && _cursor.isNull(_cursorIndexOfTimeToShowLatePointTimerMinutes) && _cursor.isNull(_cursorIndexOfTimeToShowOrderAbandonCriticalMinutes) && _cursor.isNull(_cursorIndexOfTimeToShowOrderAbandonWarningMinutes) && _cursor.isNull(_cursorIndexOfFeeFreeWithdrawLimit) && _cursor.isNull(_cursorIndexOfMaxCheckinDistanceMeters) && _cursor.isNull(_cursorIndexOfIsAllowedToChangeWaitingTime) && _cursor.isNull(_cursorIndexOfIsReferralProgramEnabled) && _cursor.isNull(_cursorIndexOfPromoFirstOrderReward) && _cursor.isNull(_cursorIndexOfPromoFifthOrderReward) && _cursor.isNull(_cursorIndexOfPromoRegistrationReward) && _cursor.isNull(_cursorIndexOfAvailableOrdersRefreshIntervalMilliseconds) && _cursor.isNull(_cursorIndexOfCodPaymentLinkSmsResendIntervalSeconds) && _cursor.isNull(_cursorIndexOfIsNeedAskDocsSelfEmploymentInRegistration) && _cursor.isNull(_cursorIndexOfOrderBatchesListVisibilityMode) && _cursor.isNull(_cursorIndexOfMaxDistanceFromPointForPaidWaitingMeters) && _cursor.isNull(_cursorIndexOfBackpackPublicOfferUrl) && _cursor.isNull(_cursorIndexOfIsOrderFiltersLogicEnabled) && _cursor.isNull(_cursorIndexOfIsApiBasedDirectGeocodingEnabled) && _cursor.isNull(_cursorIndexOfIsApiBasedReverseGeocodingEnabled) && _cursor.isNull(_cursorIndexOfIsHeatmapEnabled) && _cursor.isNull(_cursorIndexOfTaxiModeActivityRatingChangeOrderAccept) && _cursor.isNull(_cursorIndexOfTaxiModeActivityRatingChangeOrderReject) && _cursor.isNull(_cursorIndexOfTaxiModeActivityRatingChangeOrderWithdraw) && _cursor.isNull(_cursorIndexOfTaxiModeActivityRatingChangeOrderComplete)) {
            _tmpConfig = null;
          } else {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpAppMinVersion;
            _tmpAppMinVersion = _cursor.getInt(_cursorIndexOfAppMinVersion);
            final int _tmpVerificationSmsResendInterval;
            _tmpVerificationSmsResendInterval = _cursor.getInt(_cursorIndexOfVerificationSmsResendInterval);
            final int _tmpDispatchSmsCodeResendInterval;
            _tmpDispatchSmsCodeResendInterval = _cursor.getInt(_cursorIndexOfDispatchSmsCodeResendInterval);
            final int _tmpTimeToShowLatePointTimerMinutes;
            _tmpTimeToShowLatePointTimerMinutes = _cursor.getInt(_cursorIndexOfTimeToShowLatePointTimerMinutes);
            final int _tmpTimeToShowOrderAbandonCriticalMinutes;
            _tmpTimeToShowOrderAbandonCriticalMinutes = _cursor.getInt(_cursorIndexOfTimeToShowOrderAbandonCriticalMinutes);
            final int _tmpTimeToShowOrderAbandonWarningMinutes;
            _tmpTimeToShowOrderAbandonWarningMinutes = _cursor.getInt(_cursorIndexOfTimeToShowOrderAbandonWarningMinutes);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFeeFreeWithdrawLimit)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFeeFreeWithdrawLimit);
            }
            final BigDecimal _tmpFeeFreeWithdrawLimit;
            // fromDb receives null for a NULL column, so whatever it returns for null becomes the
            // limit.
            _tmpFeeFreeWithdrawLimit = __bigDecimalConverter.fromDb(_tmp);
            final int _tmpMaxCheckinDistanceMeters;
            _tmpMaxCheckinDistanceMeters = _cursor.getInt(_cursorIndexOfMaxCheckinDistanceMeters);
            final boolean _tmpIsAllowedToChangeWaitingTime;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAllowedToChangeWaitingTime);
            _tmpIsAllowedToChangeWaitingTime = _tmp_1 != 0;
            final boolean _tmpIsReferralProgramEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsReferralProgramEnabled);
            _tmpIsReferralProgramEnabled = _tmp_2 != 0;
            final int _tmpPromoFirstOrderReward;
            _tmpPromoFirstOrderReward = _cursor.getInt(_cursorIndexOfPromoFirstOrderReward);
            final int _tmpPromoFifthOrderReward;
            _tmpPromoFifthOrderReward = _cursor.getInt(_cursorIndexOfPromoFifthOrderReward);
            final int _tmpPromoRegistrationReward;
            _tmpPromoRegistrationReward = _cursor.getInt(_cursorIndexOfPromoRegistrationReward);
            final int _tmpAvailableOrdersRefreshIntervalMilliseconds;
            _tmpAvailableOrdersRefreshIntervalMilliseconds = _cursor.getInt(_cursorIndexOfAvailableOrdersRefreshIntervalMilliseconds);
            final int _tmpCodPaymentLinkSmsResendIntervalSeconds;
            _tmpCodPaymentLinkSmsResendIntervalSeconds = _cursor.getInt(_cursorIndexOfCodPaymentLinkSmsResendIntervalSeconds);
            final boolean _tmpIsNeedAskDocsSelfEmploymentInRegistration;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNeedAskDocsSelfEmploymentInRegistration);
            _tmpIsNeedAskDocsSelfEmploymentInRegistration = _tmp_3 != 0;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfOrderBatchesListVisibilityMode)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfOrderBatchesListVisibilityMode);
            }
            final OrderBatchesListVisibilityMode _tmpOrderBatchesListVisibilityMode;
            // A NULL column reaches toMode as null and so yields no mode.
            _tmpOrderBatchesListVisibilityMode = __orderBatchesListVisibilityModeConverter.toMode(_tmp_4);
            final Integer _tmpMaxDistanceFromPointForPaidWaitingMeters;
            if (_cursor.isNull(_cursorIndexOfMaxDistanceFromPointForPaidWaitingMeters)) {
              _tmpMaxDistanceFromPointForPaidWaitingMeters = null;
            } else {
              // getInt is reached only after the NULL test, so a stored 0 stays 0 and only a NULL
              // column becomes null.
              _tmpMaxDistanceFromPointForPaidWaitingMeters = _cursor.getInt(_cursorIndexOfMaxDistanceFromPointForPaidWaitingMeters);
            }
            final String _tmpBackpackPublicOfferUrl;
            if (_cursor.isNull(_cursorIndexOfBackpackPublicOfferUrl)) {
              _tmpBackpackPublicOfferUrl = null;
            } else {
              _tmpBackpackPublicOfferUrl = _cursor.getString(_cursorIndexOfBackpackPublicOfferUrl);
            }
            final boolean _tmpIsOrderFiltersLogicEnabled;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsOrderFiltersLogicEnabled);
            _tmpIsOrderFiltersLogicEnabled = _tmp_5 != 0;
            final boolean _tmpIsApiBasedDirectGeocodingEnabled;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsApiBasedDirectGeocodingEnabled);
            _tmpIsApiBasedDirectGeocodingEnabled = _tmp_6 != 0;
            final boolean _tmpIsApiBasedReverseGeocodingEnabled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsApiBasedReverseGeocodingEnabled);
            _tmpIsApiBasedReverseGeocodingEnabled = _tmp_7 != 0;
            final boolean _tmpIsHeatmapEnabled;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsHeatmapEnabled);
            _tmpIsHeatmapEnabled = _tmp_8 != 0;
            final Integer _tmpTaxiModeActivityRatingChangeOrderAccept;
            if (_cursor.isNull(_cursorIndexOfTaxiModeActivityRatingChangeOrderAccept)) {
              _tmpTaxiModeActivityRatingChangeOrderAccept = null;
            } else {
              _tmpTaxiModeActivityRatingChangeOrderAccept = _cursor.getInt(_cursorIndexOfTaxiModeActivityRatingChangeOrderAccept);
            }
            final Integer _tmpTaxiModeActivityRatingChangeOrderReject;
            if (_cursor.isNull(_cursorIndexOfTaxiModeActivityRatingChangeOrderReject)) {
              _tmpTaxiModeActivityRatingChangeOrderReject = null;
            } else {
              _tmpTaxiModeActivityRatingChangeOrderReject = _cursor.getInt(_cursorIndexOfTaxiModeActivityRatingChangeOrderReject);
            }
            final Integer _tmpTaxiModeActivityRatingChangeOrderWithdraw;
            if (_cursor.isNull(_cursorIndexOfTaxiModeActivityRatingChangeOrderWithdraw)) {
              _tmpTaxiModeActivityRatingChangeOrderWithdraw = null;
            } else {
              _tmpTaxiModeActivityRatingChangeOrderWithdraw = _cursor.getInt(_cursorIndexOfTaxiModeActivityRatingChangeOrderWithdraw);
            }
            final Integer _tmpTaxiModeActivityRatingChangeOrderComplete;
            if (_cursor.isNull(_cursorIndexOfTaxiModeActivityRatingChangeOrderComplete)) {
              _tmpTaxiModeActivityRatingChangeOrderComplete = null;
            } else {
              _tmpTaxiModeActivityRatingChangeOrderComplete = _cursor.getInt(_cursorIndexOfTaxiModeActivityRatingChangeOrderComplete);
            }
            // Arguments are passed in AppServerConfig's constructor order, which matches the
            // column order used by bind; a reordered constructor would shift values between fields
            // of the same type without a compile error.
            _tmpConfig = new AppServerConfig(_tmpId,_tmpAppMinVersion,_tmpVerificationSmsResendInterval,_tmpDispatchSmsCodeResendInterval,_tmpTimeToShowLatePointTimerMinutes,_tmpTimeToShowOrderAbandonCriticalMinutes,_tmpTimeToShowOrderAbandonWarningMinutes,_tmpFeeFreeWithdrawLimit,_tmpMaxCheckinDistanceMeters,_tmpIsAllowedToChangeWaitingTime,_tmpIsReferralProgramEnabled,_tmpPromoFirstOrderReward,_tmpPromoFifthOrderReward,_tmpPromoRegistrationReward,_tmpAvailableOrdersRefreshIntervalMilliseconds,_tmpCodPaymentLinkSmsResendIntervalSeconds,_tmpIsNeedAskDocsSelfEmploymentInRegistration,_tmpOrderBatchesListVisibilityMode,_tmpMaxDistanceFromPointForPaidWaitingMeters,_tmpBackpackPublicOfferUrl,_tmpIsOrderFiltersLogicEnabled,_tmpIsApiBasedDirectGeocodingEnabled,_tmpIsApiBasedReverseGeocodingEnabled,_tmpIsHeatmapEnabled,_tmpTaxiModeActivityRatingChangeOrderAccept,_tmpTaxiModeActivityRatingChangeOrderReject,_tmpTaxiModeActivityRatingChangeOrderWithdraw,_tmpTaxiModeActivityRatingChangeOrderComplete);
          }
          final ArrayList<CourierInstruction> _tmpInstructionsCollection_1;
          // Child lists are looked up again by the first row's id; a NULL id, or an id with no
          // entry, gives a fresh empty list, so none of the snapshot's three lists is null.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            _tmpInstructionsCollection_1 = _collectionInstructions.get(_tmpKey_3);
          } else {
            _tmpInstructionsCollection_1 = null;
          }
          final ArrayList<CourierInstruction> _tmpInstructionsCollection_2;
          if (_tmpInstructionsCollection_1 == null) {
            _tmpInstructionsCollection_2 = new ArrayList<CourierInstruction>();
          } else {
            _tmpInstructionsCollection_2 = _tmpInstructionsCollection_1;
          }
          final ArrayList<RequestBalanceRule> _tmpRequestBalanceRulesCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            _tmpRequestBalanceRulesCollection_1 = _collectionRequestBalanceRules.get(_tmpKey_4);
          } else {
            _tmpRequestBalanceRulesCollection_1 = null;
          }
          final ArrayList<RequestBalanceRule> _tmpRequestBalanceRulesCollection_2;
          if (_tmpRequestBalanceRulesCollection_1 == null) {
            _tmpRequestBalanceRulesCollection_2 = new ArrayList<RequestBalanceRule>();
          } else {
            _tmpRequestBalanceRulesCollection_2 = _tmpRequestBalanceRulesCollection_1;
          }
          final ArrayList<TopUpBalanceMethod> _tmpBalanceTopUpMethodsCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            _tmpBalanceTopUpMethodsCollection_1 = _collectionBalanceTopUpMethods.get(_tmpKey_5);
          } else {
            _tmpBalanceTopUpMethodsCollection_1 = null;
          }
          final ArrayList<TopUpBalanceMethod> _tmpBalanceTopUpMethodsCollection_2;
          if (_tmpBalanceTopUpMethodsCollection_1 == null) {
            _tmpBalanceTopUpMethodsCollection_2 = new ArrayList<TopUpBalanceMethod>();
          } else {
            _tmpBalanceTopUpMethodsCollection_2 = _tmpBalanceTopUpMethodsCollection_1;
          }
          // The instruction list is passed to setRateEntries, the rule list to setInstructions and
          // the top-up method list to setNotices.
          _result = new AppServerConfigSnapshot();
          _result.setConfig(_tmpConfig);
          _result.setRateEntries(_tmpInstructionsCollection_2);
          _result.setInstructions(_tmpRequestBalanceRulesCollection_2);
          _result.setNotices(_tmpBalanceTopUpMethodsCollection_2);
        } else {
          _result = null;
        }
        // A read-only transaction is still marked successful so endTransaction ends it normally
        // rather than as a rollback.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Closing the cursor and releasing the query statement happen here so both are freed even
        // when a read throws; endTransaction then runs in the outer finally.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Fills the lists in _map with CourierInstruction rows whose parentId is one of its keys, using
  // a single IN query. An empty map returns at once without touching the database, and a map
  // larger than the bind limit is split into chunks that recurse into this same method, each chunk
  // then taking the single-query path.
  private void loadCourierInstructionsByParentId(
      @NonNull final LongSparseArray<ArrayList<CourierInstruction>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // RoomDatabase.MAX_BIND_PARAMETER_CNT is 999; for 2100 keys the loop below runs queries for
    // 999, 999 and then 102 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<CourierInstruction>> _tmpInnerMap = new LongSparseArray<ArrayList<CourierInstruction>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      // _tmpIndex counts keys in the current chunk, while _mapIndex walks the whole input.
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk map holds the same list objects as _map, so rows added during the recursive
        // call land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          loadCourierInstructionsByParentId(_tmpInnerMap);
          // A fresh map per chunk keeps keys from the previous chunk out of the next query.
          _tmpInnerMap = new LongSparseArray<ArrayList<CourierInstruction>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the remaining keys that did not fill a whole chunk, such as the final 102 of 2100.
      if (_tmpIndex > 0) {
        loadCourierInstructionsByParentId(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `code`,`parentId`,`contentHtml`,`isImportant` FROM `CourierInstruction` WHERE `parentId` IN (");
    final int _inputSize = _map.size();
    // One placeholder per key, e.g. three keys give (?,?,?); the keys are bound below in map order
    // starting at index 1.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _cursorIndex = 0; _cursorIndex < _map.size(); _cursorIndex++) {
      final long _item = _map.keyAt(_cursorIndex);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // No copy is requested here because this cursor is walked only once.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentId");
      // If parentId is absent from the result there is nothing to group by, so the lists stay as
      // they are.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions follow the order of the SELECT list above, so they must change together
      // with it.
      final int _cursorIndexOfCode = 0;
      final int _cursorIndexOfParentId = 1;
      final int _cursorIndexOfContentHtml = 2;
      final int _cursorIndexOfIsImportant = 3;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // A child whose parentId is not a key of this map is skipped; the IN filter normally
          // excludes such rows already.
          final ArrayList<CourierInstruction> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final long _tmpParentId;
            // parentId is read by its fixed position rather than through _itemKeyIndex; in this
            // SELECT both refer to the same column.
            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            final String _tmpContentHtml;
            if (_cursor.isNull(_cursorIndexOfContentHtml)) {
              _tmpContentHtml = null;
            } else {
              _tmpContentHtml = _cursor.getString(_cursorIndexOfContentHtml);
            }
            final boolean _tmpIsImportant;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsImportant);
            // isImportant follows the 1/0 convention from bind, with any non-zero value read as
            // true.
            _tmpIsImportant = _tmp != 0;
            final CourierInstruction _item_1 = new CourierInstruction(_tmpCode,_tmpParentId,_tmpContentHtml,_tmpIsImportant);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same chunked IN load as loadCourierInstructionsByParentId, here producing RequestBalanceRule
  // objects; the id read back is the stored key, including keys the database chose when a rule was
  // inserted with id 0.
  private void loadRequestBalanceRulesByParentId(
      @NonNull final LongSparseArray<ArrayList<RequestBalanceRule>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<RequestBalanceRule>> _tmpInnerMap = new LongSparseArray<ArrayList<RequestBalanceRule>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          loadRequestBalanceRulesByParentId(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<RequestBalanceRule>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadRequestBalanceRulesByParentId(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`parentId`,`pathMask`,`probability`,`baseUrl` FROM `RequestBalanceRule` WHERE `parentId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _cursorIndex = 0; _cursorIndex < _map.size(); _cursorIndex++) {
      final long _item = _map.keyAt(_cursorIndex);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions mirror the five columns of the SELECT list, in order.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfParentId = 1;
      final int _cursorIndexOfPathMask = 2;
      final int _cursorIndexOfProbability = 3;
      final int _cursorIndexOfBaseUrl = 4;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Rules sharing a parentId are appended to one list in the order the query returns them,
          // which no ORDER BY fixes.
          final ArrayList<RequestBalanceRule> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpParentId;
            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            final String _tmpPathMask;
            if (_cursor.isNull(_cursorIndexOfPathMask)) {
              _tmpPathMask = null;
            } else {
              _tmpPathMask = _cursor.getString(_cursorIndexOfPathMask);
            }
            final double _tmpProbability;
            _tmpProbability = _cursor.getDouble(_cursorIndexOfProbability);
            final String _tmpBaseUrl;
            if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
              _tmpBaseUrl = null;
            } else {
              _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
            }
            final RequestBalanceRule _item_1 = new RequestBalanceRule(_tmpId,_tmpParentId,_tmpPathMask,_tmpProbability,_tmpBaseUrl);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Chunked IN load for TopUpBalanceMethod rows, following the same key splitting and in-place
  // list filling as the other two loaders.
  private void loadTopUpBalanceMethodsByParentId(
      @NonNull final LongSparseArray<ArrayList<TopUpBalanceMethod>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<TopUpBalanceMethod>> _tmpInnerMap = new LongSparseArray<ArrayList<TopUpBalanceMethod>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          loadTopUpBalanceMethodsByParentId(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<TopUpBalanceMethod>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadTopUpBalanceMethodsByParentId(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `providerName`,`parentId`,`defaultAmount`,`minimalAmount` FROM `TopUpBalanceMethod` WHERE `parentId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _cursorIndex = 0; _cursorIndex < _map.size(); _cursorIndex++) {
      final long _item = _map.keyAt(_cursorIndex);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfProviderName = 0;
      final int _cursorIndexOfParentId = 1;
      final int _cursorIndexOfDefaultAmount = 2;
      final int _cursorIndexOfMinimalAmount = 3;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Each method is added to the list of the config whose id equals its parentId.
          final ArrayList<TopUpBalanceMethod> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final long _tmpParentId;
            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            final BigDecimal _tmpDefaultAmount;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDefaultAmount)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDefaultAmount);
            }
            // The amount text goes through fromDb, which receives null for a NULL column,
            // mirroring how bind stored it with toDb.
            _tmpDefaultAmount = __bigDecimalConverter.fromDb(_tmp);
            final BigDecimal _tmpMinimalAmount;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMinimalAmount)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMinimalAmount);
            }
            _tmpMinimalAmount = __bigDecimalConverter.fromDb(_tmp_1);
            final TopUpBalanceMethod _item_1 = new TopUpBalanceMethod(_tmpProviderName,_tmpParentId,_tmpDefaultAmount,_tmpMinimalAmount);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Lists converters that would have to be supplied from outside; both used here are created as
  // fields, so the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
