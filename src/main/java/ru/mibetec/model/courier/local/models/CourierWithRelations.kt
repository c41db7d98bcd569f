/*
 * Bundles a courier entity with its requisite and vehicle lists and exposes the entity's fields
 * through getters that read it on every call, so nothing is cached here. A few properties are
 * derived rather than forwarded: approval, contract and partner flags, balance lookups by type,
 * the ban notice and field editability. Instances come either from the three parts directly or,
 * through fromJson and the secondary constructor, from a server response whose "courier" object
 * feeds the entity, the requisites and the vehicles alike. As a data class, equality and copy
 * cover only entity, requisites and vehicles; every other property follows from them.
 */
package ru.mibetec.model.courier.local.models

import com.zenberel.delivery.localization.money.Points
import com.zenberel.delivery.model.balance.local.Balance
import java.math.BigDecimal
import org.joda.time.DateTime
import org.json.JSONObject
import ru.mibetec.base.utils.JsonUtils
import ru.mibetec.model.vehicle.local.CourierTransportType

data class CourierWithRelations(
    val entity: CourierEntity,
    val requisites: List<Requisite>,
    val vehicles: List<Vehicle>
) {

    //region Courier
    val id: Int
        get() = entity.id

    val registeredDate: DateTime?
        get() = entity.registeredDate

    val completedContractsCount: Int
        get() = entity.completedContractsCount

    val email: String?
        get() = entity.email

    val phone: String
        get() = entity.phone

    val name: String?
        get() = entity.name

    val surname: String?
        get() = entity.surname

    val middleName: String?
        get() = entity.middleName

    val passportNumber: String?
        get() = entity.passportNumber

    val passportAddress: String?
        get() = entity.passportAddress

    val passportPostalIndex: String?
        get() = entity.passportPostalIndex

    val status: CourierEntity.Status
        get() = entity.status

    /**
     * True only for APPROVED; every other status counts as not approved, which also turns off
     * onboarding below.
     */
    val isApproved: Boolean
        get() = status == CourierEntity.Status.APPROVED

    val rating: Double
        get() = entity.rating

    val statistics: Statistics
        get() = entity.statistics

    val regionId: Int
        get() = entity.regionId

    val defaultMainScreen: MainScreen
        get() = entity.defaultMainScreen

    val sberbankCodLogin: String?
        get() = entity.sberbankCodLogin

    val sberbankCodPassword: String?
        get() = entity.sberbankCodPassword

    /**
     * Current active in-app reminder or null
     */
    val reminder: Reminder?
        get() = entity.reminder

    val shouldShowCompletedContractsCount: Boolean
        get() = entity.shouldShowCompletedContractsCount

    /**
     * Является ли адрес из паспорта адресом проживания
     */
    val isAddressSameAsPassport: Boolean
        get() = entity.address != null &&
            entity.address == passportAddress &&
            entity.addressPostalIndex == passportPostalIndex

    /**
     * Приглашения
     */
    val recommenders: List<Note>
        get() = entity.recommenders


    val isSingleTapBookingEnabled: Boolean
        get() = entity.isSingleTapBookingEnabled

    /**
     * Current device status or null
     */
    val deviceStatus: DeviceStatus?
        get() = entity.deviceStatus

    /**
     * Time slot days count for which active slots are shown
     */
    val timeSlotVisibilityDaysCount: Int
        get() = entity.timeSlotVisibilityDaysCount

    /**
     * Courier not viewed published time slot in last time slot visibility days
     */
    val unseenTimeSlotDaysCount: Int
        get() = entity.unseenTimeSlotDaysCount

    val balanceLicHoldAmount: BigDecimal?
        get() = entity.balanceLicHoldAmount

    /**
     * Returns phone, or email if phone is blank
     */
    val phoneOrEmail: String
        get() = if (phone.isBlank()) {
            // A null email becomes "", so this property is never null even when both contacts are
            // missing.
            email.orEmpty()
        } else {
            phone
        }

    val balances: List<Balance>
        get() = entity.balances

    /**
     * A courier without a "balance_total" entry reports zero rather than null.
     */
    val balanceTotal: BigDecimal get() = findBalance("balance_total")?.amount ?: BigDecimal.ZERO

    /**
     * Same lookup for "balance_points"; a missing entry or amount gives Points of zero, never
     * null.
     */
    val balancePoints: Points
        get() = findBalance("balance_points")?.amount?.let { Points(it) } ?: Points(BigDecimal.ZERO)

    val promoCode: String?
        get() = entity.promoCode

    val vacsPaymentData: VacsPaymentData?
        get() = entity.vacsPaymentData

    /**
     * Rebuilt on each read from the entity's four ban fields; whether it comes out null is left to
     * Notice.create.
     */
    val notice: Notice?
        get() = Notice.create(
            entity.banTitle,
            entity.banDetails,
            entity.banContact,
            entity.banEndTime
        )

    val quarantine: Quarantine?
        get() = entity.quarantine

    /**
     * Null whenever the entity has no quarantine, without touching its documents.
     */
    val quarantineDocuments: List<Quarantine.Document>?
        get() = entity.quarantine?.documents

    /**
     * "email" is never editable here, whatever the server lists; any other key is editable only if
     * it appears in the raw editable fields.
     */
    fun isEditableField(key: String): Boolean {
        return key != "email" && entity.rawEditableFields.contains(key)
    }

    /**
     * A key missing from the raw hidden fields, including one the server never mentions, counts as
     * shown.
     */
    fun isNotHiddenField(key: String): Boolean {
        return !entity.rawHiddenFields.contains(key)
    }

    val isTimetableAvailable: Boolean
        get() = entity.isTimetableAvailable

    val isTimetableEnabled: Boolean
        get() = entity.isTimetableEnabled

    val contractsStatistics: ContractsStatistics
        get() = entity.contractsStatistics

    /**
     * Taken from statistics rather than contractsStatistics: true once iBoxOrdersCount is 1 or
     * more.
     */
    val hasContracts: Boolean
        get() = statistics.iBoxOrdersCount > 0

    val isBankIntegrationEnabled: Boolean
        get() = entity.isBankIntegrationEnabled

    val isBankIntegrationAllowed: Boolean
        get() = entity.isBankIntegrationAllowed

    val hasActiveTimeslots: Boolean
        get() = entity.hasActiveTimeslots

    val russianSelfEmployedStatus: RussianSelfEmployedStatus?
        get() = entity.russianSelfEmployedStatus

    val bankId: String?
        get() = entity.bankId

    val bankAccount: String?
        get() = entity.bankAccount

    val withdrawalBankId: Int?
        get() = entity.withdrawalBankId

    val bankAccountNumber: String?
        get() = entity.bankAccountNumber

    val currentBags: Int
        get() = entity.currentBags

    val approvedDate: DateTime?
        get() = entity.approvedDate

    val isOrderBatchesEnabled: Boolean
        get() = entity.isOrderBatchesEnabled

    val earningsIncreasedPercent: Int?
        get() = entity.earningsIncreasedPercent

    val courierTransportType: CourierTransportType?
        get() = entity.courierTransportType

    val achievements: List<Achievement>
        get() = entity.achievements

    val isWorking: Boolean
        get() = entity.working

    /** Available orders refresh on their own only while the courier is working (can take them). */
    val isAvailableOrdersAutoUpdateEnabled: Boolean
        get() = entity.working

    val isOrderListTabHidden: Boolean
        get() = entity.isOrderListTabHidden

    val inn: String?
        get() = entity.inn

    val isStatisticsHidden: Boolean
        get() = entity.isStatisticsHidden

    val isBackpackSectionAvailable: Boolean
        get() = entity.isBackpackSectionAvailable

    val isBackpackPublicOfferAccepted: Boolean
        get() = entity.isBackpackPublicOfferAccepted

    /**
     * Selfie feature
     */
    val isSelfieEnabled: Boolean
        get() = entity.isSelfieEnabled

    val isTimeslotsEnabled: Boolean
        get() = entity.isTimeslotsEnabled

    val maskedBankCardNumbers: List<String>?
        get() = entity.maskedBankCardNumbers

    val bankCardIntegrationCodes: List<String>?
        get() = entity.bankCardIntegrationCodes

    val taxiModeActivityRating: Int?
        get() = entity.taxiModeActivityRating

    /** The order popup's abandon timer; no field of the courier record carries it, so there is none. */
    val orderAbandonTimerSeconds: Int?
        get() = null

    val hasReminder: Boolean
        get() = entity.reminder != null

    /** Onboarding pop-ups belong to the working screens (orders, contracts), which only an approved courier reaches. */
    fun isOnboardingEnabled(): Boolean = isApproved

    val hasBicycle: Boolean
        get() = entity.hasBicycle

    /**
     * True whenever the entity carries a partner object at all, whatever its contents.
     */
    val hasPartner: Boolean
        get() = entity.partner != null

    val isRouteExists: Boolean
        get() = entity.isRouteExists

    /**
     * The first requisite with the key wins; an absent key yields UNKNOWN here, while
     * getRequisiteValue below returns null for the same case.
     */
    fun getRequisiteStatus(key: String): Requisite.Status {
        return requisites.firstOrNull { it.key == key }?.status ?: Requisite.Status.UNKNOWN
    }

    fun getRequisiteValue(key: String): String? {
        return requisites.firstOrNull { it.key == key }?.value
    }

    /**
     * Types are compared ignoring case, so "BALANCE_TOTAL" from the server still matches
     * "balance_total"; with duplicates the first in list order is used.
     */
    private fun findBalance(key: String): Balance? {
        return balances.firstOrNull { it.type.equals(key, ignoreCase = true) }
    }

    /**
     * A photo type the server did not send yields null.
     */
    fun findPhotoUrl(type: Photo.Type): String? {
        return photos.firstOrNull { it.type == type }?.url
    }

    val photos: List<Photo>
        get() = entity.photos
    //endregion

    companion object {
        /**
         * Throws when "courier_id" is missing or not an integer, which stops the whole build.
         */
        private fun getCourierId(json: JSONObject): Int {
            return json.getInt("courier_id")
        }

        /**
         * Makes one Requisite per requested key, in the order of keys, even when the JSON lacks
         * it; the value is then null. For key "inn" it reads "inn" as the value and
         * "inn_verification_status" for Requisite.Status.fromKey.
         */
        private fun buildRequisites(json: JSONObject, keys: List<String>, courierId: Int): List<Requisite> {
            return keys.map {
                Requisite(
                    it,
                    JsonUtils.getStringOrNull(json, it),
                    Requisite.Status.fromKey(JsonUtils.getStringOrNull(json, "${it}_verification_status")),
                    courierId
                )
            }
        }

        /**
         * The "vehicles" array is required and getJSONArray throws without it; each element
         * becomes a Vehicle tagged with the courier id from the same JSON.
         */
        private fun buildVehicles(json: JSONObject): List<Vehicle> {
            val courierId = getCourierId(json)
            return JsonUtils
                .mapObjects(json.getJSONArray("vehicles"))
                { Vehicle(it, courierId) }
        }

        /**
         * Expects a wrapper whose "courier" member is required, while "courier_device" and
         * "contracts_statistics" are optional; missing statistics fall back to the no-argument
         * ContractsStatistics.
         */
        fun fromJson(json: JSONObject, courierTransportTypesList: List<CourierTransportType>, reqStringKeys: List<String>): CourierWithRelations {
            val courierJson = json.getJSONObject("courier")
            val courierDeviceJson = JsonUtils.getJsonObjectOrNull(json, "courier_device")
            // The id is read from the inner courier object, not from the wrapper.
            val courierId = getCourierId(courierJson)
            return CourierWithRelations(
                courierId,
                courierJson,
                courierDeviceJson,
                JsonUtils.getJsonObjectOrNull(json, "contracts_statistics")?.let { ContractsStatistics(it) } ?: ContractsStatistics(),
                courierTransportTypesList,
                reqStringKeys
            )
        }
    }

    /**
     * All three parts come from the same courierJson: the entity through
     * CourierEntity.fromServerJson, requisites through reqStringKeys and vehicles from its array.
     * buildVehicles reads courier_id again itself rather than using courierId.
     */
    constructor(
        courierId: Int,
        courierJson: JSONObject,
        courierDeviceJson: JSONObject?,
        contractsStatistics: ContractsStatistics,
        courierTransportTypesList: List<CourierTransportType>,
        reqStringKeys: List<String>
    ) : this(
        CourierEntity.fromServerJson(
            courierId,
            courierJson,
            courierDeviceJson,
            contractsStatistics,
            courierTransportTypesList
        ), buildRequisites(courierJson, reqStringKeys, courierId), buildVehicles(courierJson)
    )
}
