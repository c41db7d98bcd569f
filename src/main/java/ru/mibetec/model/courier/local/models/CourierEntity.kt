/*
 * Holds the full profile of one courier as an immutable value and builds it from a server JSON
 * object. fromServerJson reads required keys with the throwing org.json getters and optional keys
 * through helper readers with fallbacks. It also takes the device status, contract statistics and
 * the list of known transport types from the caller, and sets approvedDate once the entity exists.
 * equals, hashCode and toString are written by hand, and equals and hashCode walk the same
 * properties in the same order, so a new property has to be added to both or equal entities could
 * hash differently. databaseId comes from the e-mail's hash, or from the phone's hash when the
 * e-mail is blank, and @JvmOverloads gives Java callers an overload without currentBags, which
 * then defaults to 0.
 */
package ru.mibetec.model.courier.local.models

import com.zenberel.delivery.model.balance.local.Balance
import java.math.BigDecimal
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.json.JSONObject
import ru.mibetec.base.utils.mapObjects
import ru.mibetec.base.utils.optBooleanOrDefault
import ru.mibetec.base.utils.optBooleanObject
import ru.mibetec.base.utils.optLocalDate
import ru.mibetec.base.utils.optDateTime
import ru.mibetec.base.utils.optIntOrNull
import ru.mibetec.base.utils.optJsonObject
import ru.mibetec.base.utils.optStringOrNull
import ru.mibetec.base.utils.toStringList
import ru.mibetec.model.vehicle.local.CourierTransportType

/** Модель курьера с полной информацией */
class CourierEntity @JvmOverloads constructor(
    /** id курьера */
    val id: Int,
    /** Статус курьера */
    val status: Status,
    /** Хэш e-mail курьера или, если e-mail пуст, его телефона */
    val databaseId: Int,
    /** E-mail курьера */
    val email: String?,
    /**
     * Символизирует что курьер работает в данный момент
     *
     * true - работает false - не работает
     */
    val working: Boolean,
    /** Имя курьера */
    val name: String?,
    /** Фамилия курьера */
    val surname: String?,
    /** Отчество курьера */
    val middleName: String?,
    /** Адрес проживания курьера */
    val address: String?,
    /** Почтовый индекс проживания курьера */
    val addressPostalIndex: String?,
    /** id региона курьера */
    val regionId: Int,
    /** Телефонный номер курьера */
    val phone: String,
    /** Номер паспорта курьера */
    val passportNumber: String?,
    /** Дата выдачи паспорта */
    val passportEmitterDate: LocalDate?,
    /** Адрес прописки */
    val passportAddress: String?,
    /** Почтовый индекс прописки */
    val passportPostalIndex: String?,
    /** Дата рождения курьера */
    val dateOfBirth: LocalDate?,
    /** ИНН курьера */
    val inn: String?,
    /** Признак того что курьеру доступно расписание */
    val isTimetableAvailable: Boolean,
    /** Признак того что у курьера включено расписание */
    val isTimetableEnabled: Boolean,
    /** ID банка физлица */
    val bankId: String?,
    /** Банковский счет физлица */
    val bankAccount: String?,
    /** Банковский ID ИП */
    val bankIdLegal: String?,
    /** Банковский счет ИП */
    val bankAccountLegal: String?,
    /**
     * Список замаскированных номеров банковских карт, привязанных к аккаунту курьера
     */
    val maskedBankCardNumbers: List<String>,
    /**
     * Признак того что у курьера в текущий момент есть активный таймслот
     */
    val hasActiveTimeslots: Boolean,
    /**
     * Признак того что интеграция с банковскими картами включена
     */
    val isBankIntegrationEnabled: Boolean,
    /**
     * Признак того что для курьера доступна интеграция с банковскими картами
     */
    val isBankIntegrationAllowed: Boolean,
    /** Рейтинг курьера */
    val rating: Double,
    /** Сумма блока */
    val balanceLicHoldAmount: BigDecimal?,
    /** Человекочитаемое описание статуса регистрации */
    val statusReadableName: String?,
    /** Дата регистрации */
    val registeredDate: DateTime?,
    /** Статус устройства курьера */
    val deviceStatus: DeviceStatus,
    /** Флаг юридического лица */
    val isLegal: Boolean,
    /** ОГРН */
    val ogrn: String?,
    /** Возможность запросить обратный звонок */
    val isRequestCallAllowed: Boolean,
    /** Список кодов-инструкций для интеграции с банковскими картами */
    val bankCardIntegrationCodes: List<String>,
    /** Номер банковского счета */
    val bankAccountNumber: String?,
    /** ID банка для вывода средств */
    val withdrawalBankId: Int?,
    /** Ссылка на реферальную программу */
    val appReferralLink: String?,
    /** Существует ли маршрут */
    val isRouteExists: Boolean,
    /** Включены ли таймслоты */
    val isTimeslotsEnabled: Boolean,
    /** Доступны ли пачки заказов */
    val isOrderBatchesEnabled: Boolean,
    /** Скрыта ли вкладка заказов */
    val isOrderListTabHidden: Boolean,
    /** Признак доступности кнопки построения маршрута */
    val isSingleTapBookingEnabled: Boolean,
    /** Количество дней с непросмотренными таймслотами */
    val unseenTimeSlotDaysCount: Int,
    /** Флаг необходимости показывать количество завершённых контрактов */
    val shouldShowCompletedContractsCount: Boolean,
    /** Количество завершённых контрактов */
    val completedContractsCount: Int,
    /** Russian self-employed status */
    val russianSelfEmployedStatus: RussianSelfEmployedStatus,
    /** Логин аккаунта Сбербанка */
    val sberbankCodLogin: String?,
    /** Пароль аккаунта Сбербанка */
    val sberbankCodPassword: String?,
    /** Количество дней, на которые курьеру видны таймслоты */
    val timeSlotVisibilityDaysCount: Int,
    /** Заголовок сообщения о бане */
    val banTitle: String?,
    /** Содержание сообщения о бане */
    val banDetails: String?,
    /** Контакт для связи по поводу бана */
    val banContact: String?,
    /** Дата до которой курьер в бане */
    val banEndTime: DateTime?,
    /** Промо-код */
    val promoCode: String?,
    /** Рост заработка в процентах */
    val earningsIncreasedPercent: Int?,
    rawEditableFields: List<String>,
    rawHiddenFields: List<String>,
    val achievements: List<Achievement>,
    val recommenders: List<Note>,
    /** Список фотографий курьера */
    val photos: List<Photo>,
    /** Список всех балансов */
    val balances: List<Balance>,
    /** Режим главного экрана */
    val defaultMainScreen: MainScreen,
    /** Код доступа ibox */
    val tapToGoAccessCode: String?,
    val isSelfieEnabled: Boolean,
    val isStatisticsHidden: Boolean,
    /** Признак наличия велосипеда у курьера */
    val hasBicycle: Boolean,
    /** Доступна ли секция рюкзака */
    val isBackpackSectionAvailable: Boolean,
    /** Принял ли курьер публичную оферту о рюкзаке */
    val isBackpackPublicOfferAccepted: Boolean,
    /** Статистика рекрутера или друга (null, если сервер не прислал ни той, ни другой) */
    val recruiterStatistics: ReferralStatistics?,
    /** Статистика контрактов */
    val contractsStatistics: ContractsStatistics,
    /** Статистика */
    val statistics: Statistics,
    /**
     * Тип транспорта курьера или null, если тип с кодом из vehicle_type_id не найден
     */
    val courierTransportType: CourierTransportType?,
    /** Данные для выплаты ВАКС */
    val vacsPaymentData: VacsPaymentData?,
    /**
     * Напоминание для курьера
     *
     * Если напоминания нет в ответе сервера, то значение поля равно null
     */
    val reminder: Reminder?,
    /**
     * Карантин для курьера
     *
     * Если данных о карантине нет в ответе сервера, то значение поля равно null
     */
    val quarantine: Quarantine?,
    /**
     * Партнер курьера
     *
     * Если партнер не указан, то это поле равно null
     */
    val partner: CourierPartner?,
    val taxiModeActivityRating: Int?,
    /** Сумки, выданные курьеру */
    val currentBags: Int = 0,
) {
    /** Статус курьера */
    enum class Status {
        /** Регистрация только начата */
        PENDING,
        /** Курьер зарегистрирован */
        APPROVED,
        /** Курьер забанен */
        BANNED,
        /** Не удалось дозвониться */
        PHONING_FAILED,
        /** Собеседование не пройдено */
        INTERVIEW_FAILED,
        /** Удалён */
        DELETED;

        /** Компаньон для сопоставления ключа и значения статуса */
        companion object {
            /**
             * Получить статус по ключу
             *
             * @throws RuntimeException если не удалось найти статус
             */
            fun fromKey(key: String): Status =
                Status.values().firstOrNull { it.name.equals(key, ignoreCase = true) }
                    ?: throw RuntimeException("Unknown state: $key")
        }
    }

    /** Поля, доступные для редактирования */
    val rawEditableFields: List<String> = rawEditableFields

    /** Дата одобрения курьера: приходит с сервера, в базе не хранится */
    var approvedDate: DateTime? = null

    /** Список скрытых полей */
    val rawHiddenFields: List<String> = rawHiddenFields

    /**
     * Функция сравнения [CourierEntity]
     *
     * WARNING: При добавлении полей не забыть добавить их в метод сравнения
     */
    override fun equals(other: Any?): Boolean {
        // Returns at once for the same reference, without walking roughly eighty property
        // comparisons.
        if (this === other) return true
        // CourierEntity is final by Kotlin default, so this check admits only CourierEntity
        // instances. null fails the check as well, so equals(null) is false.
        if (other !is CourierEntity) return false
        // The && chain stops at the first property that differs. It covers the same properties in
        // the same order as hashCode, and approvedDate is left out of both. Nullable properties
        // use ==, so two nulls match while a null and a value do not. rating is compared with
        // compareTo instead of ==; see the matching hash step for what that means for 0.0, -0.0
        // and NaN.
        return this.id == other.id &&
                this.status == other.status &&
                this.databaseId == other.databaseId &&
                this.email == other.email &&
                this.working == other.working &&
                this.name == other.name &&
                this.surname == other.surname &&
                this.middleName == other.middleName &&
                this.address == other.address &&
                this.addressPostalIndex == other.addressPostalIndex &&
                this.regionId == other.regionId &&
                this.phone == other.phone &&
                this.passportNumber == other.passportNumber &&
                this.passportEmitterDate == other.passportEmitterDate &&
                this.passportAddress == other.passportAddress &&
                this.passportPostalIndex == other.passportPostalIndex &&
                this.dateOfBirth == other.dateOfBirth &&
                this.inn == other.inn &&
                this.isTimetableAvailable == other.isTimetableAvailable &&
                this.isTimetableEnabled == other.isTimetableEnabled &&
                this.bankId == other.bankId &&
                this.bankAccount == other.bankAccount &&
                this.bankIdLegal == other.bankIdLegal &&
                this.bankAccountLegal == other.bankAccountLegal &&
                this.maskedBankCardNumbers == other.maskedBankCardNumbers &&
                this.hasActiveTimeslots == other.hasActiveTimeslots &&
                this.isBankIntegrationEnabled == other.isBankIntegrationEnabled &&
                this.isBankIntegrationAllowed == other.isBankIntegrationAllowed &&
                this.rating.compareTo(other.rating) == 0 &&
                this.balanceLicHoldAmount == other.balanceLicHoldAmount &&
                this.statusReadableName == other.statusReadableName &&
                this.registeredDate == other.registeredDate &&
                this.deviceStatus == other.deviceStatus &&
                this.isLegal == other.isLegal &&
                this.ogrn == other.ogrn &&
                this.isRequestCallAllowed == other.isRequestCallAllowed &&
                this.bankCardIntegrationCodes == other.bankCardIntegrationCodes &&
                this.bankAccountNumber == other.bankAccountNumber &&
                this.withdrawalBankId == other.withdrawalBankId &&
                this.appReferralLink == other.appReferralLink &&
                this.isRouteExists == other.isRouteExists &&
                this.isTimeslotsEnabled == other.isTimeslotsEnabled &&
                this.isOrderBatchesEnabled == other.isOrderBatchesEnabled &&
                this.isOrderListTabHidden == other.isOrderListTabHidden &&
                this.isSingleTapBookingEnabled == other.isSingleTapBookingEnabled &&
                this.unseenTimeSlotDaysCount == other.unseenTimeSlotDaysCount &&
                this.shouldShowCompletedContractsCount == other.shouldShowCompletedContractsCount &&
                this.completedContractsCount == other.completedContractsCount &&
                this.russianSelfEmployedStatus == other.russianSelfEmployedStatus &&
                this.sberbankCodLogin == other.sberbankCodLogin &&
                this.sberbankCodPassword == other.sberbankCodPassword &&
                this.timeSlotVisibilityDaysCount == other.timeSlotVisibilityDaysCount &&
                this.banTitle == other.banTitle &&
                this.banDetails == other.banDetails &&
                this.banContact == other.banContact &&
                this.banEndTime == other.banEndTime &&
                this.promoCode == other.promoCode &&
                this.earningsIncreasedPercent == other.earningsIncreasedPercent &&
                this.rawEditableFields == other.rawEditableFields &&
                this.rawHiddenFields == other.rawHiddenFields &&
                this.achievements == other.achievements &&
                this.recommenders == other.recommenders &&
                this.photos == other.photos &&
                this.balances == other.balances &&
                this.defaultMainScreen == other.defaultMainScreen &&
                this.tapToGoAccessCode == other.tapToGoAccessCode &&
                this.isSelfieEnabled == other.isSelfieEnabled &&
                this.isStatisticsHidden == other.isStatisticsHidden &&
                this.hasBicycle == other.hasBicycle &&
                this.isBackpackSectionAvailable == other.isBackpackSectionAvailable &&
                this.isBackpackPublicOfferAccepted == other.isBackpackPublicOfferAccepted &&
                this.recruiterStatistics == other.recruiterStatistics &&
                this.contractsStatistics == other.contractsStatistics &&
                this.statistics == other.statistics &&
                this.courierTransportType == other.courierTransportType &&
                this.vacsPaymentData == other.vacsPaymentData &&
                this.reminder == other.reminder &&
                this.quarantine == other.quarantine &&
                this.partner == other.partner &&
                this.taxiModeActivityRating == other.taxiModeActivityRating &&
                this.currentBags == other.currentBags
    }

    // Folds every property that equals compares into result with a multiply-by-31-then-add step,
    // in the same order as equals, so entities that are equal always hash alike. Int overflow
    // wraps silently, which only scrambles the value. Example: id = 7 starts result at 7, a status
    // hash of 100 gives 31 * 7 + 100 = 317, and databaseId = 2 then gives 31 * 317 + 2 = 9829.
    override fun hashCode(): Int {
        // NOTE: Код ниже генерирует хэш-коды, совпадающие с поведением data класса (Boolean даёт 1 или 0)
        var result: Int = id
        // An enum's hashCode is the identity hash of its constant, so it stays fixed within one
        // process but can change between launches. A stored hash is therefore not comparable with
        // one computed in a later run.
        result = 31 * result + status.hashCode()
        // An Int's hash is its own value, so Int properties are added directly without calling
        // hashCode.
        result = 31 * result + databaseId
        // A null in a nullable property contributes 0 instead of throwing, so every optional
        // property can be hashed unconditionally.
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (if (working) 1 else 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (surname?.hashCode() ?: 0)
        result = 31 * result + (middleName?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (addressPostalIndex?.hashCode() ?: 0)
        result = 31 * result + regionId
        // phone is non-null by type, so it is hashed without the null fallback that the
        // neighbouring properties need.
        result = 31 * result + phone.hashCode()
        result = 31 * result + (passportNumber?.hashCode() ?: 0)
        result = 31 * result + (passportEmitterDate?.hashCode() ?: 0)
        result = 31 * result + (passportAddress?.hashCode() ?: 0)
        result = 31 * result + (passportPostalIndex?.hashCode() ?: 0)
        result = 31 * result + (dateOfBirth?.hashCode() ?: 0)
        result = 31 * result + (inn?.hashCode() ?: 0)
        result = 31 * result + (if (isTimetableAvailable) 1 else 0)
        result = 31 * result + (if (isTimetableEnabled) 1 else 0)
        result = 31 * result + (bankId?.hashCode() ?: 0)
        result = 31 * result + (bankAccount?.hashCode() ?: 0)
        result = 31 * result + (bankIdLegal?.hashCode() ?: 0)
        result = 31 * result + (bankAccountLegal?.hashCode() ?: 0)
        // A List's hash depends on both its elements and their order: ["a", "b"] and ["b", "a"]
        // hash differently, and equals also treats them as unequal.
        result = 31 * result + maskedBankCardNumbers.hashCode()
        result = 31 * result + (if (hasActiveTimeslots) 1 else 0)
        result = 31 * result + (if (isBankIntegrationEnabled) 1 else 0)
        result = 31 * result + (if (isBankIntegrationAllowed) 1 else 0)
        // Double.hashCode works from the bit pattern of the value. This matches the compareTo test
        // in equals: both treat 0.0 and -0.0 as different and NaN as equal to NaN, so the two
        // methods agree on every rating.
        result = 31 * result + rating.hashCode()
        // BigDecimal equality and hashing include the scale, so a hold amount parsed from "10.0"
        // and one parsed from "10.00" make two entities unequal.
        result = 31 * result + (balanceLicHoldAmount?.hashCode() ?: 0)
        result = 31 * result + (statusReadableName?.hashCode() ?: 0)
        // Joda DateTime equality compares the chronology, including the time zone, as well as the
        // instant. The same moment parsed in two zones therefore makes two entities unequal.
        result = 31 * result + (registeredDate?.hashCode() ?: 0)
        result = 31 * result + deviceStatus.hashCode()
        result = 31 * result + (if (isLegal) 1 else 0)
        result = 31 * result + (ogrn?.hashCode() ?: 0)
        result = 31 * result + (if (isRequestCallAllowed) 1 else 0)
        result = 31 * result + bankCardIntegrationCodes.hashCode()
        result = 31 * result + (bankAccountNumber?.hashCode() ?: 0)
        // withdrawalBankId is a boxed Int?. When present its hash is the int value itself, so 15
        // contributes 15, and when absent it contributes 0.
        result = 31 * result + (withdrawalBankId?.hashCode() ?: 0)
        result = 31 * result + (appReferralLink?.hashCode() ?: 0)
        result = 31 * result + (if (isRouteExists) 1 else 0)
        result = 31 * result + (if (isTimeslotsEnabled) 1 else 0)
        result = 31 * result + (if (isOrderBatchesEnabled) 1 else 0)
        result = 31 * result + (if (isOrderListTabHidden) 1 else 0)
        result = 31 * result + (if (isSingleTapBookingEnabled) 1 else 0)
        // The count properties are plain Ints and go in directly. Two couriers that differ only in
        // unseenTimeSlotDaysCount, for example 2 against 3, end with hashes that differ by that
        // delta times a power of 31.
        result = 31 * result + unseenTimeSlotDaysCount
        result = 31 * result + (if (shouldShowCompletedContractsCount) 1 else 0)
        result = 31 * result + completedContractsCount
        result = 31 * result + russianSelfEmployedStatus.hashCode()
        result = 31 * result + (sberbankCodLogin?.hashCode() ?: 0)
        result = 31 * result + (sberbankCodPassword?.hashCode() ?: 0)
        result = 31 * result + timeSlotVisibilityDaysCount
        result = 31 * result + (banTitle?.hashCode() ?: 0)
        result = 31 * result + (banDetails?.hashCode() ?: 0)
        result = 31 * result + (banContact?.hashCode() ?: 0)
        result = 31 * result + (banEndTime?.hashCode() ?: 0)
        result = 31 * result + (promoCode?.hashCode() ?: 0)
        result = 31 * result + (earningsIncreasedPercent?.hashCode() ?: 0)
        // rawEditableFields and rawHiddenFields are body properties copied from same-named
        // constructor parameters, and they are hashed in the same order-sensitive way as the other
        // lists.
        result = 31 * result + rawEditableFields.hashCode()
        result = 31 * result + rawHiddenFields.hashCode()
        // achievements, recommenders, photos and balances hash through their elements' own
        // hashCode. Their contribution is only as stable as those element types' equals and
        // hashCode.
        result = 31 * result + achievements.hashCode()
        result = 31 * result + recommenders.hashCode()
        result = 31 * result + photos.hashCode()
        result = 31 * result + balances.hashCode()
        result = 31 * result + defaultMainScreen.hashCode()
        result = 31 * result + (tapToGoAccessCode?.hashCode() ?: 0)
        result = 31 * result + (if (isSelfieEnabled) 1 else 0)
        result = 31 * result + (if (isStatisticsHidden) 1 else 0)
        result = 31 * result + (if (hasBicycle) 1 else 0)
        result = 31 * result + (if (isBackpackSectionAvailable) 1 else 0)
        result = 31 * result + (if (isBackpackPublicOfferAccepted) 1 else 0)
        // recruiterStatistics is null when the server sent neither recruiter nor friend
        // statistics, and it then contributes 0.
        result = 31 * result + (recruiterStatistics?.hashCode() ?: 0)
        result = 31 * result + contractsStatistics.hashCode()
        result = 31 * result + statistics.hashCode()
        // courierTransportType is null when vehicle_type_id matched no known transport type, so
        // that case contributes 0 as well.
        result = 31 * result + (courierTransportType?.hashCode() ?: 0)
        result = 31 * result + (vacsPaymentData?.hashCode() ?: 0)
        result = 31 * result + (reminder?.hashCode() ?: 0)
        result = 31 * result + (quarantine?.hashCode() ?: 0)
        result = 31 * result + (partner?.hashCode() ?: 0)
        result = 31 * result + (taxiModeActivityRating?.hashCode() ?: 0)
        // currentBags is the last constructor property and the last one folded in. A new property
        // belongs after it, both here and at the end of equals.
        result = 31 * result + currentBags
        // The value returned is whatever the last step produced, including any wrap-around into
        // negative numbers.
        return result
    }

    /**
     * toString функция [CourierEntity]
     *
     * WARNING: При добавлении полей не забыть добавить их в метод toString
     */
    override fun toString(): String =
        "CourierEntity(" +
                "id=${this.id}, " +
                "status=${this.status}, " +
                "databaseId=${this.databaseId}, " +
                "email=${this.email}, " +
                "working=${this.working}, " +
                "name=${this.name}, " +
                "surname=${this.surname}, " +
                "middleName=${this.middleName}, " +
                "address=${this.address}, " +
                "addressPostalIndex=${this.addressPostalIndex}, " +
                "regionId=${this.regionId}, " +
                "phone=${this.phone}, " +
                "passportNumber=${this.passportNumber}, " +
                "passportEmitterDate=${this.passportEmitterDate}, " +
                "passportAddress=${this.passportAddress}, " +
                "passportPostalIndex=${this.passportPostalIndex}, " +
                "dateOfBirth=${this.dateOfBirth}, " +
                "inn=${this.inn}, " +
                "isTimetableAvailable=${this.isTimetableAvailable}, " +
                "isTimetableEnabled=${this.isTimetableEnabled}, " +
                "bankId=${this.bankId}, " +
                "bankAccount=${this.bankAccount}, " +
                "bankIdLegal=${this.bankIdLegal}, " +
                "bankAccountLegal=${this.bankAccountLegal}, " +
                "maskedBankCardNumbers=${this.maskedBankCardNumbers}, " +
                "hasActiveTimeslots=${this.hasActiveTimeslots}, " +
                "isBankIntegrationEnabled=${this.isBankIntegrationEnabled}, " +
                "isBankIntegrationAllowed=${this.isBankIntegrationAllowed}, " +
                "rating=${this.rating}, " +
                "balanceLicHoldAmount=${this.balanceLicHoldAmount}, " +
                "statusReadableName=${this.statusReadableName}, " +
                "registeredDate=${this.registeredDate}, " +
                "deviceStatus=${this.deviceStatus}, " +
                "isLegal=${this.isLegal}, " +
                "ogrn=${this.ogrn}, " +
                "isRequestCallAllowed=${this.isRequestCallAllowed}, " +
                "bankCardIntegrationCodes=${this.bankCardIntegrationCodes}, " +
                "bankAccountNumber=${this.bankAccountNumber}, " +
                "withdrawalBankId=${this.withdrawalBankId}, " +
                "appReferralLink=${this.appReferralLink}, " +
                "isRouteExists=${this.isRouteExists}, " +
                "isTimeslotsEnabled=${this.isTimeslotsEnabled}, " +
                "isOrderBatchesEnabled=${this.isOrderBatchesEnabled}, " +
                "isOrderListTabHidden=${this.isOrderListTabHidden}, " +
                "isSingleTapBookingEnabled=${this.isSingleTapBookingEnabled}, " +
                "unseenTimeSlotDaysCount=${this.unseenTimeSlotDaysCount}, " +
                "shouldShowCompletedContractsCount=${this.shouldShowCompletedContractsCount}, " +
                "completedContractsCount=${this.completedContractsCount}, " +
                "russianSelfEmployedStatus=${this.russianSelfEmployedStatus}, " +
                "sberbankCodLogin=${this.sberbankCodLogin}, " +
                "sberbankCodPassword=${this.sberbankCodPassword}, " +
                "timeSlotVisibilityDaysCount=${this.timeSlotVisibilityDaysCount}, " +
                "banTitle=${this.banTitle}, " +
                "banDetails=${this.banDetails}, " +
                "banContact=${this.banContact}, " +
                "banEndTime=${this.banEndTime}, " +
                "promoCode=${this.promoCode}, " +
                "earningsIncreasedPercent=${this.earningsIncreasedPercent}, " +
                "rawEditableFields=${this.rawEditableFields}, " +
                "rawHiddenFields=${this.rawHiddenFields}, " +
                "achievements=${this.achievements}, " +
                "recommenders=${this.recommenders}, " +
                "photos=${this.photos}, " +
                "balances=${this.balances}, " +
                "defaultMainScreen=${this.defaultMainScreen}, " +
                "tapToGoAccessCode=${this.tapToGoAccessCode}, " +
                "isSelfieEnabled=${this.isSelfieEnabled}, " +
                "isStatisticsHidden=${this.isStatisticsHidden}, " +
                "hasBicycle=${this.hasBicycle}, " +
                "isBackpackSectionAvailable=${this.isBackpackSectionAvailable}, " +
                "isBackpackPublicOfferAccepted=${this.isBackpackPublicOfferAccepted}, " +
                "recruiterStatistics=${this.recruiterStatistics}, " +
                "contractsStatistics=${this.contractsStatistics}, " +
                "statistics=${this.statistics}, " +
                "courierTransportType=${this.courierTransportType}, " +
                "vacsPaymentData=${this.vacsPaymentData}, " +
                "reminder=${this.reminder}, " +
                "quarantine=${this.quarantine}, " +
                "partner=${this.partner}, " +
                "taxiModeActivityRating=${this.taxiModeActivityRating}" +
                ")"

    // Holds the private id-hashing helper and the JSON factory, so an entity can be built from a
    // server response without an existing instance.
    companion object {
        /**
         * Генерация хэш-кода: если email пуст, то используется username; если и он пуст, бросается исключение
         *
         * @throws IllegalStateException
         */
        private fun Hash(email: String?, username: String): Int =
            if (!email.isNullOrBlank()) email.hashCode()
            else if (username.isNotBlank()) username.hashCode()
            else throw IllegalStateException()

        /** Создать сущность из JSON ответа сервера */
        fun fromServerJson(
            id: Int,
            json: JSONObject,
            deviceStatusJson: JSONObject?,
            contractsStatistics: ContractsStatistics,
            courierTransportTypes: List<CourierTransportType>,
        ): CourierEntity {

            // email is read before the constructor call because Hash needs it. A non-blank e-mail
            // such as "x" gives databaseId = "x".hashCode() = 120. A null, empty or
            // whitespace-only e-mail falls through to the phone's hash instead.
            val email = json.optStringOrNull("email")
            // phone is required: getString throws JSONException when the key is absent. It is read
            // once and used both as the Hash fallback and as the phone property. If both e-mail
            // and phone are blank, Hash throws IllegalStateException and no entity is returned.
            val phone = json.getString("phone")
            // Every key read through a get* getter (getString, getInt, getBoolean, getDouble,
            // getJSONArray, getJSONObject, getLong) is required, and a missing one makes org.json
            // throw JSONException. Status.fromKey matches names case-insensitively, so "approved"
            // becomes APPROVED, and it throws for unknown statuses. A non-numeric
            // balance_lic_hold_amount makes toBigDecimal throw NumberFormatException.
            // hasActiveTimeslots is true for any non-null active_time_slot. deviceStatus falls
            // back to APPROVED when deviceStatusJson or its status is missing. A courier_partner
            // object without partner_id throws from getLong.
            return CourierEntity(
                id = id,
                databaseId = Hash(email, phone),
                email = email,
                working = json.getBoolean("is_working"),
                name = json.optStringOrNull("user_name"),
                surname = json.optStringOrNull("user_surname"),
                middleName = json.optStringOrNull("user_middlename"),
                address = json.optStringOrNull("residential_address"),
                addressPostalIndex = json.optStringOrNull("postal_code"),
                regionId = json.getInt("region_id"),
                phone = phone,
                passportNumber = json.optStringOrNull("passport_number"),
                passportEmitterDate = json.optLocalDate("passport_issue_date"),
                passportAddress = json.optStringOrNull("passport_registration"),
                passportPostalIndex = json.optStringOrNull("passport_postal_code"),
                dateOfBirth = json.optLocalDate("date_of_birth"),
                inn = json.optStringOrNull("inn"),
                isTimetableAvailable = json.getBoolean("is_timetable_allowed"),
                isTimetableEnabled = json.getBoolean("is_timetable_enabled"),
                bankId = json.optStringOrNull("paysys_id"),
                bankAccount = json.optStringOrNull("paysys_account"),
                bankIdLegal = json.optStringOrNull("bic"),
                bankAccountLegal = json.optStringOrNull("bank_pay_acc"),
                maskedBankCardNumbers = json.getJSONArray("masked_bank_card_numbers").toStringList(),
                hasActiveTimeslots = !json.isNull("active_time_slot"),
                isBankIntegrationEnabled = json.getBoolean("is_bank_card_integration_enabled"),
                isBankIntegrationAllowed = json.getBoolean("is_bank_card_integration_allowed"),
                rating = json.getDouble("rating"),
                balanceLicHoldAmount = json.optStringOrNull("balance_lic_hold_amount")?.toBigDecimal(),
                status = Status.fromKey(json.getString("status")),
                statusReadableName = json.optStringOrNull("registration_state"),
                registeredDate = json.optDateTime("registered_datetime"),
                deviceStatus = deviceStatusJson
                    ?.optStringOrNull("status")
                    ?.let { DeviceStatus.fromKey(it) }
                    ?: DeviceStatus.APPROVED,
                isLegal = json.getBoolean("is_legal"),
                ogrn = json.optStringOrNull("OGRN_num"),
                isRequestCallAllowed = json.getBoolean("is_request_call_allowed"),
                bankCardIntegrationCodes = json.getJSONArray("bank_card_integration_instruction_codes").toStringList(),
                bankAccountNumber = json.optStringOrNull("bank_account_number"),
                withdrawalBankId = json.optIntOrNull("bank_id"),
                appReferralLink = json.optStringOrNull("app_referral_link"),
                isRouteExists = json.getBoolean("is_route_exists"),
                isTimeslotsEnabled = json.getBoolean("are_time_slots_enabled"),
                isOrderBatchesEnabled = json.optBooleanObject("are_order_batches_available") ?: false,
                isOrderListTabHidden = json.optBooleanObject("is_order_list_tab_hidden") ?: false,
                isSingleTapBookingEnabled = json.optBooleanObject("is_build_nice_route_button_available") ?: false,
                unseenTimeSlotDaysCount = json.getInt("unseen_time_slot_days_count"),
                shouldShowCompletedContractsCount = json.optBooleanObject("should_show_completed_contracts_count") ?: false,
                completedContractsCount = json.optIntOrNull("completed_contracts_count") ?: 0,
                russianSelfEmployedStatus = RussianSelfEmployedStatus.fromKey(
                    json.optStringOrNull("last_self_employed_request_status")
                ),
                sberbankCodLogin = json.optStringOrNull("sberbank_cod_login"),
                sberbankCodPassword = json.optStringOrNull("sberbank_cod_password"),
                timeSlotVisibilityDaysCount = json.getInt("time_slot_visibility_days_count"),
                banTitle = json.optStringOrNull("ban_title"),
                banDetails = json.optStringOrNull("ban_details"),
                banContact = json.optStringOrNull("ban_contact"),
                banEndTime = json.optDateTime("ban_end_datetime"),
                promoCode = json.optStringOrNull("referral_promo_code"),
                earningsIncreasedPercent = json.optIntOrNull("earnings_increased_percents"),
                rawEditableFields = json.getJSONArray("editable_fields").toStringList(),
                rawHiddenFields = json.getJSONArray("hidden_fields").toStringList(),
                achievements = json.getJSONArray("achievements").mapObjects { Achievement(it) },
                recommenders = json.getJSONArray("recomm").mapObjects { Note.parse(it) },
                photos = Photo.fromJson(json),
                balances = json.getJSONArray("balances").mapObjects { Balance(it) },
                defaultMainScreen = json.optStringOrNull("default_main_screen")?.let {
                    // MainScreen.fromValue runs only for a non-null default_main_screen, and a
                    // missing key yields ORDERS_ENABLED. The nearby flags use the same fallback
                    // idea: a null from optBooleanObject becomes false, is_selfie_enabled defaults
                    // to true, hide_all_statistics defaults to false, and a missing
                    // completed_contracts_count becomes 0.
                    MainScreen.fromValue(it)
                } ?: MainScreen.ORDERS_ENABLED,
                tapToGoAccessCode = json.optStringOrNull("ibox_access_code"),
                isSelfieEnabled = json.optBooleanOrDefault("is_selfie_enabled", true),
                isStatisticsHidden = json.optBooleanOrDefault("hide_all_statistics", false),
                hasBicycle = json.optBooleanObject("has_bicycle") ?: false,
                isBackpackSectionAvailable = json.optBooleanObject("is_backpack_section_available") ?: false,
                isBackpackPublicOfferAccepted = json.optBooleanObject("is_backpack_public_offer_accepted") ?: false,
                recruiterStatistics = when {
                    // The branches are tried in order, so recruiter statistics take precedence.
                    // When both keys hold objects, only recruiter_statistics is parsed. isNull
                    // returns true both for a missing key and for an explicit JSON null, so either
                    // case skips the branch.
                    !json.isNull("recruiter_statistics") -> {
                        // getJSONObject throws JSONException when the key holds a non-null value
                        // that is not an object, for example a string or an array.
                        val recruiterStatisticsJson = json.getJSONObject("recruiter_statistics")
                        // Both branches feed the same ReferralStatistics constructor, so the
                        // resulting property does not record which of the two keys supplied the
                        // data.
                        ReferralStatistics(recruiterStatisticsJson)
                    }
                    // This branch is reached only when recruiter_statistics is missing or JSON
                    // null.
                    !json.isNull("friend_statistics") -> {
                        // This branch has the same rule as the recruiter branch: a non-object
                        // value here throws instead of falling through to null.
                        val friendStatisticsJson = json.getJSONObject("friend_statistics")
                        ReferralStatistics(friendStatisticsJson)
                    }
                    else -> {
                        // With neither key usable the property is null. equals then matches it
                        // only against another null, and hashCode counts it as 0.
                        null
                    }
                },
                contractsStatistics = contractsStatistics,
                statistics = Statistics(json.getJSONObject("statistics")),
                courierTransportType = json.getInt("vehicle_type_id")
                    .let { vehicleTypeId -> courierTransportTypes.firstOrNull { it.code == vehicleTypeId } },
                vacsPaymentData = VacsPaymentData.parse(json),
                reminder = json.optJsonObject("reminder")?.let { Reminder.parse(it) },
                quarantine = json.optJsonObject("covid_data")
                    ?.let { Quarantine.parse(it) },
                partner = json.optJsonObject("courier_partner")
                    ?.getLong("partner_id")
                    ?.let { CourierPartner(it) },
                taxiModeActivityRating = json.optIntOrNull("taxi_mode_activity_rating"),
                currentBags = json.optInt("current_bags"),
            ).apply {
                // approvedDate is not a constructor parameter, so it is assigned in apply after
                // construction. It is a var outside equals, hashCode and toString, so two entities
                // that differ only in approvedDate compare equal and hash alike.
                approvedDate = json.optDateTime("approved_datetime")
            }
        }
    }
}
