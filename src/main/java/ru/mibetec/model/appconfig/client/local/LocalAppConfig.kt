/*
 * Turns a flat map of string config entries for one Country into typed settings. Each property
 * reads its own key on every access, parses the raw text, and falls back to a default that is
 * either fixed or chosen per country. Entries arrive as a ready map or as a list of
 * AppClientConfigEntry objects, which the secondary constructor folds into a map. Nothing is
 * cached, so every getter call repeats the lookup and parse against the map it was given. A few
 * properties depend on others: heatmapUpdateInterval goes through isGoogleMapEnabled and
 * mapEngine, and isAvailableOrderMapOpenedByDefault requires isAvailableOrderMapEnabled.
 */
package ru.mibetec.model.appconfig.client.local

import java.math.BigDecimal
import java.net.URL
import org.joda.time.Duration
import org.joda.time.Hours
import org.joda.time.Seconds
import ru.mibetec.base.model.country.Country

/**
 * Holds the country, which picks the per-country defaults, and the raw key-to-string entries. No
 * setting is stored as a field; each is a computed getter over these two values.
 */
class LocalAppConfig(
    private val country: Country,
    private val entries: Map<String, String>,
) {
    /**
     * Builds the map with associateBy, so if the list has two entries with the same key, the later
     * one wins. An empty list gives an empty map, and every property then returns its default.
     */
    constructor(country: Country, entries: List<AppClientConfigEntry>) : this(
        country = country,
        entries = entries.associateBy(
            keySelector = { it.key },
            valueTransform = { it.value },
        ),
    )

    /**
     * Only the exact lowercase text "true" gives true. Any other present value, such as "TRUE",
     * "1" or "yes", gives false rather than the default. The default is used only when the key is
     * absent.
     */
    private fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return when (key) {
            else -> entries[key]?.let { it == "true" } ?: defaultValue
        }
    }

    /** Withdrawal to a bank from the statistics balance; off unless the config turns it on. */
    val isBankWithdrawalEnabled: Boolean
        get() = getBoolean("is_bank_withdrawal_enabled", false)

    /** Days a store release must be out before the app offers it as an optional update. */
    val minDaysSinceRelease: Int
        get() = entries["min_days_since_release"]?.toIntOrNull() ?: 0

    /**
     * Matches the raw value case-insensitively against each MigrationPopupPhase's toString(). For
     * example, "hidden" matches HIDDEN. An absent or unmatched value gives HIDDEN.
     */
    val migrationPopupPhase: MigrationPopupPhase
        get() {
            val key = "migration_popup_phase"
            val defaultValue = MigrationPopupPhase.HIDDEN
            return when (key) {
                else -> entries[key]?.let { rawValue ->
                    MigrationPopupPhase.values().find { it.toString().equals(rawValue, ignoreCase = true) } ?: defaultValue
                } ?: defaultValue
            }
        }

    /**
     * A non-integer value such as "12.5" fails toIntOrNull and falls back to 24 hours. An integer
     * is taken as a whole number of hours.
     */
    val migrationPopupAvailableFrequency: Hours
        get() {
            val key = "migration_popup_available_frequency_hours"
            val defaultValue = Hours.hours(24)
            return when (key) {
                else -> entries[key]?.toIntOrNull()?.let { Hours.hours(it) } ?: defaultValue
            }
        }

    /**
     * Defaults to Hours.MAX_VALUE, the largest Hours value, when the key is absent or not an
     * integer.
     */
    val migrationPopupAnnounceFrequency: Hours
        get() {
            val key = "migration_popup_announce_frequency_hours"
            val defaultValue = Hours.MAX_VALUE
            return when (key) {
                else -> entries[key]?.toIntOrNull()?.let { Hours.hours(it) } ?: defaultValue
            }
        }

    /**
     * Returns the raw configured text as is and null when the key is absent; there is no
     * per-country default.
     */
    val migrationPopupTitleOverride: String?
        get() {
            val key = "migration_popup_title_override"
            return when (key) {
                else -> entries[key]
            }
        }

    /**
     * Same lookup as the title override: the raw text, or null when the key is absent.
     */
    val migrationPopupDescriptionOverride: String?
        get() {
            val key = "migration_popup_description_override"
            return when (key) {
                else -> entries[key]
            }
        }

    /**
     * Uses the same case-insensitive toString() match as the other enum settings. An absent or
     * unknown value gives NONE.
     */
    val checkinLocationCheck: CheckinLocationCheckType
        get() {
            val key = "checkin_location_check"
            val defaultValue = CheckinLocationCheckType.NONE
            return when (key) {
                else -> entries[key]?.let { rawValue ->
                    CheckinLocationCheckType.values().find { it.toString().equals(rawValue, ignoreCase = true) } ?: defaultValue
                } ?: defaultValue
            }
        }

    /**
     * Defaults to true for BR, MX, TR, ID, PH and MY and to false elsewhere. A configured value
     * then overrides this through getBoolean's exact "true" rule.
     */
    val isSignatureCredentialsRequired: Boolean
        get() {
            val key = "is_signature_credentials_required"
            val defaultValue = when (country) {
                Country.BR, Country.MX, Country.TR, Country.ID, Country.PH, Country.MY -> true
                else -> false
            }
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Defaults to true for every country except VN.
     */
    val isSelfieEnabled: Boolean
        get() {
            val key = "is_selfie_enabled"
            val defaultValue = when (country) {
                Country.VN, -> false
                else -> true
            }
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Returns the configured string verbatim when present, with no check on its content. Otherwise
     * it returns the per-country letter set below.
     */
    val validRegistrationPlateLetters: String
        get() {
            val key = "vehicle_valid_registration_plate_letters"
            // This when has no else branch, so it lists every Country value; adding a Country will
            // not compile until a branch is added here.
            val defaultValue = when (country) {
                Country.KR, Country.TR, -> "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
                Country.RU, -> "ABEKMHOPCTYXabekmhopctyx" + "АВЕКМНОРСТУХавекмнорстух"
                Country.VN, Country.BR, Country.IN, Country.MX, -> ""
                Country.ID, Country.PH, -> "ABCDEFGHIKLMNOPQRSTVXYZabcdefghijklmnopqrstuvwxyz"
                Country.MY -> "ABCDEFGHIKLMNOPQRSTVXYZabcdefghijklmnopqrstuvwxyz"
            }
            return when (key) {
                else -> entries[key] ?: defaultValue
            }
        }

    /**
     * Reads a comma-separated list of amounts. When the key is absent, it falls back to the
     * per-country list below.
     */
    val balanceTopUpAmountOptions: List<BigDecimal>
        get() {
            val key = "balance_top_up_amount_options"
            val defaultValue: List<BigDecimal> = when (country) {
                // These countries get an empty default list, while TR, ID, PH and MY get fixed
                // amounts. The when is exhaustive over Country, like the one for plate letters.
                Country.RU, Country.KR, Country.VN, Country.BR, Country.IN, Country.MX, -> emptyList()
                Country.TR, -> listOf(
                    BigDecimal("10000"),
                    BigDecimal("20000"),
                    BigDecimal("50000"),
                    BigDecimal("100000"),
                    BigDecimal("200000"),
                )
                Country.ID, -> listOf(
                    BigDecimal("25000"),
                    BigDecimal("50000"),
                    BigDecimal("100000"),
                    BigDecimal("150000"),
                    BigDecimal("200000"),
                )
                Country.PH, -> listOf(
                    BigDecimal("300"),
                    BigDecimal("500"),
                    BigDecimal("1000"),
                )
                Country.MY, -> listOf(
                    BigDecimal("20"),
                    BigDecimal("50"),
                    BigDecimal("100"),
                    BigDecimal("200"),
                )
            }
            // Splits on commas, trims each piece and parses it. For example, "100, abc ,200"
            // yields [100, 200], because the bad item is dropped. A present but empty value yields
            // an empty list, not the default, since the single empty piece fails to parse.
            return when (key) {
                else -> entries[key]?.split(',')?.map { it.trim() }?.mapNotNull {
                    try {
                        // BigDecimal(String) throws NumberFormatException on text that is not a
                        // number. The catch below turns that into null, so mapNotNull skips the
                        // item.
                        BigDecimal(it)
                    } catch (e: Exception) {
                        null
                    }
                } ?: defaultValue
            }
        }

    /**
     * The value is read as whole seconds. For example, "90" gives 90 seconds. An absent or
     * non-numeric value gives one minute, and negative numbers are not rejected.
     */
    val orderDetailsUpdateInterval: Duration
        get() {
            val key = "order_details_update_interval_seconds"
            val defaultValue = Duration.standardMinutes(1)
            return when (key) {
                else -> entries[key]?.toLongOrNull()?.let { Duration.standardSeconds(it) } ?: defaultValue
            }
        }

    /**
     * Same parsing as orderDetailsUpdateInterval, under its own key, with a one-minute default.
     */
    val orderBatchDetailsUpdateInterval: Duration
        get() {
            val key = "order_batch_details_update_interval_seconds"
            val defaultValue = Duration.standardMinutes(1)
            return when (key) {
                else -> entries[key]?.toLongOrNull()?.let { Duration.standardSeconds(it) } ?: defaultValue
            }
        }

    /**
     * Unlike the other enum settings, this matches against the enum's name rather than toString().
     * An absent or unknown value gives NEW.
     */
    val orderDetailsHeader: OrderDetailsHeader
        get() {
            val key = "order_details_header"
            val defaultValue = OrderDetailsHeader.NEW
            return when (key) {
                else -> entries[key]?.let { rawValue ->
                    OrderDetailsHeader.values().find { it.name.equals(rawValue, ignoreCase = true) } ?: defaultValue
                } ?: defaultValue
            }
        }

    /**
     * Parses a comma-separated list the same way as balanceTopUpAmountOptions, but the default is
     * always an empty list whatever the country.
     */
    val maxBuyoutOptions: List<BigDecimal>
        get() {
            val key = "courier_order_filters_max_buyout_options"
            val defaultValue = emptyList<BigDecimal>()
            return when (key) {
                else -> entries[key]?.split(',')?.map { it.trim() }?.mapNotNull {
                    try {
                        BigDecimal(it)
                    } catch (e: Exception) {
                        null
                    }
                } ?: defaultValue
            }
        }

    /** The page the web view screen opens when it is started without a URL of its own; null when not configured. */
    val webViewUrl: String?
        get() = entries["web_view_url"]

    /**
     * Returns the configured URL text when present, otherwise a fixed per-country address. The
     * text is a plain String and is not checked as a URL.
     */
    val eulaUrl: String
        get() {
            val key = "eula"
            // This when is exhaustive over Country, so each country must have an address here.
            val defaultValue = when (country) {
                Country.BR, -> "https://docs.google.com/document/d/1RQw1ZLXzoW5paS4u_3QZJnoV93KbZNlHRhw-Gv7g184/pub"
                Country.IN, -> "https://docs.google.com/document/d/1zF1kAvbf4yWT43SDtyXejW994jn4a1RECNoc7RUwNZY/pub"
                Country.KR, -> "https://docs.google.com/document/d/1vqQVPYPsUWD_ZJLVJLgUqjaPQPp3l_LvsM1oh28NeBQ/"
                Country.VN, -> "https://docs.google.com/document/d/1bfisKbynOQnV1ARLXXFrQ6Or-a7yOTiI-i56-KLnu4I/edit?ts=5af94fcc"
                Country.MX, -> "https://courier-mx.example/contrato-mensajero"
                Country.RU, -> "https://courier-ru.example/doc/rules.pdf"
                Country.TR, -> "https://courier-tr.example/surucu-sozlesmesi"
                Country.ID, -> "https://courier-id.example/syarat-ketentuan-kurir"
                Country.PH, -> "https://docs.google.com/document/d/1Re5sEuTXJgde91h8Wztw6z0fMYINwaqN47llLcTdPiY/edit?ts=5b35e68d"
                Country.MY -> "https://docs.google.com/document/d/1ifqjTG2gkt0zodNQy8SVFeWA1r0pilMl5U_uU9kCL3U/edit#heading=h.8j4i7o4bwvdo"
            }
            return when (key) {
                else -> entries[key] ?: defaultValue
            }
        }

    /**
     * Returns the configured text or the per-country default; the when is exhaustive over Country.
     */
    val defaultContractInstructionUrl: String
        get() {
            val key = "default_contract_instruction_url"
            val defaultValue = when (country) {
                Country.IN, -> "https://courier-in.example/couriers/contract_manual"
                Country.KR, -> "https://courier-kr.example/couriers/contract_manual"
                Country.VN, -> "https://courier-vn.example/couriers/contract_manual"
                Country.BR, -> "https://courier-br.example/couriers/contract_manual"
                Country.MX, -> "https://courier-mx.example/couriers/news/contratos"
                Country.RU, -> "https://courier-ru.example/couriers/manual/contract"
                Country.TR, -> ""
                Country.ID, -> "https://courier-id.example/couriers/contract_manual"
                Country.PH, -> "https://courier-ph.example/couriers/contract_manual"
                Country.MY -> "https://courier-my.example/couriers/contract_manual"
            }
            return when (key) {
                else -> entries[key] ?: defaultValue
            }
        }

    /**
     * The default is null for every country, so this is non-null only when the key is configured.
     */
    val chatOrderFormUrl: String?
        get() {
            val key = "chat_order_form_url"
            val defaultValue: String? = when (country) {
                else -> null
            }
            return when (key) {
                else -> entries[key] ?: defaultValue
            }
        }

    /**
     * Only RU has a built-in default; every other country gets null unless the key is configured.
     */
    val chatCommonFormUrl: String?
        get() {
            val key = "chat_common_form_url"
            val defaultValue: String? = when (country) {
                Country.RU -> "https://forms.yandex.ru/u/5da1db624398961fe371c867/"
                else -> null
            }
            return when (key) {
                else -> entries[key] ?: defaultValue
            }
        }

    /**
     * The raw value, or null when the key is absent, goes to ChatType.fromString. A null result
     * falls back to INTERCOM.
     */
    val chatTypeOrder: ChatType
        get() {
            val key = "chat_type_order"
            val defaultValue = ChatType.INTERCOM
            return when (key) {
                else -> ChatType.fromString(entries[key]) ?: defaultValue
            }
        }

    /**
     * Same lookup as chatTypeOrder under the key for common chats, also defaulting to INTERCOM.
     */
    val chatTypeCommon: ChatType
        get() {
            val key = "chat_type_common"
            val defaultValue = ChatType.INTERCOM
            return when (key) {
                else -> ChatType.fromString(entries[key]) ?: defaultValue
            }
        }

    /**
     * Read as whole seconds with toIntOrNull; an absent or non-integer value gives 10 seconds.
     */
    val maxTimeToAcquireLocation: Seconds
        get() {
            val key = "max_time_to_acquire_location"
            val defaultValue = Seconds.seconds(10)
            return when (key) {
                else -> entries[key]?.toIntOrNull()?.let { Seconds.seconds(it) } ?: defaultValue
            }
        }

    /**
     * Reads the configured interval only when the Google map engine is active. For example, KR
     * with no map_engine entry resolves to MapEngine.KAKAO and returns Duration.ZERO, whatever
     * this key says.
     */
    val heatmapUpdateInterval: Duration
        get() {
            val key = "heatmap_update_interval_seconds"
            val defaultValue = Duration.standardMinutes(1)
            return when (key) {
                else -> if (isGoogleMapEnabled) {
                    // The value is in whole seconds, and an absent or non-numeric value gives one
                    // minute.
                    entries[key]?.toLongOrNull()?.let { Duration.standardSeconds(it) } ?: defaultValue
                } else {
                    // Returned for every non-Google engine, ignoring any configured interval.
                    Duration.ZERO
                }
            }
        }

    /**
     * The value is read in whole seconds, with a default of zero.
     */
    val heatmapUpdateDelay: Duration
        get() {
            val key = "heatmap_update_delay_seconds"
            val defaultValue = Duration.millis(0)
            return when (key) {
                else -> entries[key]?.toLongOrNull()?.let { Duration.standardSeconds(it) } ?: defaultValue
            }
        }

    /**
     * Only TR has a built-in number; other countries return the configured value, if any.
     */
    val hotlinePhoneNumber: String
        get() {
            val key = "hotline_phone_number"
            val defaultValue = when (country) {
                Country.TR, -> "0212 555 00 00"
                else -> ""
            }
            return when (key) {
                else -> entries[key] ?: defaultValue
            }
        }

    /**
     * Read as a whole number of days, defaulting to 1 when the key is absent or not an integer.
     */
    val minVersionStalenessDays: Int
        get() {
            val key = "min_version_staleness_days"
            val defaultValue = 1
            return when (key) {
                else -> entries[key]?.toIntOrNull() ?: defaultValue
            }
        }

    /**
     * Defaults to true only for KR and ID.
     */
    val isStatisticsWithdrawalEnabled: Boolean
        get() {
            val key = "statistics_withdrawal_enabled"
            val defaultValue = (country == Country.KR || country == Country.ID)
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Defaults to false for KR, TR, ID, PH and MY and to true for the other countries.
     */
    val isVehicleTypeSelectionEnabled: Boolean
        get() {
            val key = "is_vehicle_type_selection_enabled"
            val defaultValue = when (country) {
                Country.KR, Country.TR, Country.ID, Country.PH, Country.MY -> false
                else -> true
            }
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Defaults to true for RU, TR, ID, PH and MY.
     */
    val isVehicleTonnageAndVolumeEnabled: Boolean
        get() {
            val key = "is_vehicle_tonnage_and_volume_enabled"
            val defaultValue = when (country) {
                Country.RU, Country.TR, Country.ID, Country.PH, Country.MY -> true
                else -> false
            }
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Defaults to true only for RU; a configured value overrides this.
     */
    val isVehicleBrandEnabled: Boolean
        get() {
            val key = "is_vehicle_brand_enabled"
            val defaultValue = when (country) {
                Country.RU, -> true
                else -> false
            }
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Defaults to true only for RU.
     */
    val isVehicleUnknownModelEnabled: Boolean
        get() {
            val key = "is_vehicle_unknown_model_enabled"
            val defaultValue = when (country) {
                Country.RU, -> true
                else -> false
            }
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Defaults to true for RU and MY.
     */
    val isVehicleModelConfirmationEnabled: Boolean
        get() {
            val key = "is_vehicle_model_confirmation_enabled"
            val defaultValue = when (country) {
                Country.RU, Country.MY, -> true
                else -> false
            }
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Defaults to true only for IN.
     */
    val isVehicleDriversLicenseRequired: Boolean
        get() {
            val key = "is_vehicle_drivers_license_required"
            val defaultValue = when (country) {
                Country.IN, -> true
                else -> false
            }
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Defaults to true only for RU.
     */
    val isVehicleColorEnabled: Boolean
        get() {
            val key = "is_vehicle_color_enabled"
            val defaultValue = when (country) {
                Country.RU, -> true
                else -> false
            }
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Defaults to true for RU, IN and ID. The separate isVehicleRegistrationCertificateRequired
     * defaults to true only for IN.
     */
    val isVehicleRegistrationCertificateEnabled: Boolean
        get() {
            val key = "is_vehicle_registration_certificate_enabled"
            val defaultValue = when (country) {
                Country.RU, Country.IN, Country.ID, -> true
                else -> false
            }
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Defaults to true only for IN.
     */
    val isVehicleRegistrationCertificateRequired: Boolean
        get() {
            val key = "is_vehicle_registration_certificate_required"
            val defaultValue = when (country) {
                Country.IN, -> true
                else -> false
            }
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Defaults to true only for RU.
     */
    val isVehicleRegionEnabled: Boolean
        get() {
            val key = "is_vehicle_region_enabled"
            val defaultValue = when (country) {
                Country.RU, -> true
                else -> false
            }
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * The default is true only when the country is RU.
     */
    val isProfileSettingsContactSupportHintVisible: Boolean
        get() {
            val key = "profile_settings_contact_support_to_edit_hint_visible"
            val defaultValue = country == Country.RU
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Returns null when the key is absent or not a whole number. Otherwise it returns that many
     * seconds, so "30" gives 30 seconds.
     */
    val ordersAvailableAutoRefreshInterval: Duration?
        get() {
            val key = "orders_available_auto_refresh_interval_seconds"
            val defaultValue: Duration? = null
            return when (key) {
                else -> entries[key]?.toLongOrNull()?.let { Duration.standardSeconds(it) } ?: defaultValue
            }
        }

    /**
     * Defaults to true for every country except IN.
     */
    val isAvailableOrderMapEnabled: Boolean
        get() {
            val key = "is_available_order_map_enabled"
            val defaultValue = country != Country.IN
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Defaults to true only for BR.
     */
    val isAvailableOrderMapOpenedByDefault: Boolean
        get() {
            val key = "is_available_order_map_opened_by_default"
            val defaultValue = (country == Country.BR)
            // Both conditions must hold. For example, IN with this key set to "true" but no
            // "is_available_order_map_enabled" entry still returns false, because the map itself
            // defaults to disabled there.
            return when (key) {
                else -> isAvailableOrderMapEnabled && getBoolean(key, defaultValue)
            }
        }

    val isArchiveEnabled: Boolean
        get() {
            val key = "is_archive_enabled"
            val defaultValue = when (country) {
                Country.BR, Country.KR, Country.RU, Country.IN, Country.MX, -> true
                else -> false
            }
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /** Whether the active orders list shows each order's points (the server's "is_detailed_order_list_enabled"). */
    val isDetailedOrderListEnabled: Boolean
        get() = getBoolean("is_detailed_order_list_enabled", false)

    /**
     * Defaults to true for RU and IN.
     */
    val isFirstAcceptedOrderDialogEnabled: Boolean
        get() {
            val key = "is_first_accepted_order_dialog_enabled"
            val defaultValue = when (country) {
                Country.RU, Country.IN, -> true
                else -> false
            }
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Defaults to true for BR and IN.
     */
    val isEulaVisibleInOrderFooter: Boolean
        get() {
            val key = "is_eula_visible_in_order_footer"
            val defaultValue = when (country) {
                Country.BR, Country.IN, -> true
                else -> false
            }
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Defaults to true for every country.
     */
    val isOrderCheckInLinkPaymentHiddenForCardPayment: Boolean
        get() {
            val key = "order_check_in_link_payment_hidden_for_card_payment"
            val defaultValue = true
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    val isWaitingPageEnabled: Boolean
        get() {
            val key = "is_waiting_page_enabled"
            val defaultValue = true
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Defaults to true only for PH.
     */
    val isBalanceTopUpEnabled: Boolean
        get() {
            val key = "is_balance_top_up_enabled"
            val defaultValue = when (country) {
                Country.PH, -> true
                else -> false
            }
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Derived from mapEngine rather than its own key: false only for MapEngine.KAKAO and true for
     * any other engine.
     */
    val isGoogleMapEnabled: Boolean
        get() {
            return mapEngine != MapEngine.KAKAO
        }

    /**
     * Read as whole seconds, defaulting to 10 seconds when the key is absent or not an integer.
     */
    val minEffectiveTimeToShowOrderPopup: Seconds
        get() {
            val key = "min_effective_time_to_show_order_popup"
            val defaultValue = Seconds.seconds(10)
            return when (key) {
                else -> entries[key]?.toIntOrNull()?.let { Seconds.seconds(it) } ?: defaultValue
            }
        }

    /**
     * The key is "tap_to_go_instruction_url_non_activated", so search by that key rather than the
     * property name. It returns the raw text or null.
     */
    val tapToGoInstructionUrl: String?
        get() {
            val key = "tap_to_go_instruction_url_non_activated"
            return when (key) {
                else -> entries[key]
            }
        }

    /**
     * The configured text takes priority over the per-country default, and only then is it wrapped
     * in a java.net.URL. Countries without a default, and no configured value, give null.
     */
    val orderDetailsCommissionPaymentOptionsUrl: URL?
        get() {
            val key = "order_details_commission_payment_options_link"
            val defaultValue: String? = when (country) {
                Country.RU -> "https://courier-ru.example/couriers/manual/commission"
                Country.IN -> "https://courier-in.example/courier/commission"
                Country.TR -> "https://intercom.help/courier-help/tr/articles/4842071-komisyon-borcumu-nasil-oderim"
                Country.ID -> "https://youtu.be/5HMgR0aqYBU"
                Country.PH -> "https://courier-ph.example/topup"
                else -> null
            }
            return when (key) {
                else -> (entries[key] ?: defaultValue)?.let { URL(it) }
            }
        }

    /**
     * The country is checked first. Only VN, BR and TR ever read the key, so for any other country
     * a configured value is ignored and the result is null.
     */
    val orderDetailsCommissionTransferAccount: String?
        get() {
            val key = "order_details_commission_transfer_account"
            return when (country) {
                Country.VN, Country.BR, Country.TR -> entries[key]
                else -> null
            }
        }

    /**
     * Defaults to KAKAO for KR and GOOGLE elsewhere. A configured value is matched
     * case-insensitively against each engine's toString(), and an unknown one falls back to that
     * default.
     */
    val mapEngine: MapEngine
        get() {
            val key = "map_engine"
            val defaultValue = when (country) {
                Country.KR -> MapEngine.KAKAO
                else -> MapEngine.GOOGLE
            }
            return when (key) {
                else -> entries[key]?.let { rawValue ->
                    MapEngine.values().find { it.toString().equals(rawValue, ignoreCase = true) } ?: defaultValue
                } ?: defaultValue
            }
        }

    /**
     * Defaults to true for every country.
     */
    val isApiBasedDirectGeocodingEnabled: Boolean
        get() {
            val key = "is_api_based_direct_geocoding_enabled"
            val defaultValue = true
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Defaults to true for every country.
     */
    val isApiBasedReverseGeocodingEnabled: Boolean
        get() {
            val key = "is_api_based_reverse_geocoding_enabled"
            val defaultValue = true
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Defaults to true for VN, BR, MX, TR, ID, PH and MY.
     */
    val isDistanceFromCourierOrPreviousPointVisible: Boolean
        get() {
            val key = "is_distance_from_courier_or_previous_point_visible"
            val defaultValue = when (country) {
                Country.VN, Country.BR, Country.MX, Country.TR, Country.ID, Country.PH, Country.MY -> true
                else -> false
            }
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Defaults to true only for RU, the one country not covered by the broader
     * isDistanceFromCourierOrPreviousPointVisible default.
     */
    val isDistanceFromCourierOrPreviousPointVisibleOnlyAuto: Boolean
        get() {
            val key = "is_distance_from_courier_or_previous_point_visible_only_auto"
            val defaultValue = when (country) {
                Country.RU -> true
                else -> false
            }
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * The key carries a "quarantine_" prefix that the property name lacks, so search by the key
     * string. It defaults to true.
     */
    val isImageToPdfConverterEnabled: Boolean
        get() {
            val key = "quarantine_image_to_pdf_converter_enabled"
            val defaultValue = true
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Defaults to false for every country.
     */
    val isLegacyAvailableOrdersListApiUsed: Boolean
        get() {
            val key = "is_legacy_available_orders_list_api_used"
            val defaultValue = false
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * The default is true only when the country is IN.
     */
    val isNewRegistrationSupported: Boolean
        get() {
            val key = "is_new_registration_supported"
            val defaultValue = country == Country.IN
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Defaults to true for VN, MX, TR, PH and MY.
     */
    val isPhotoCheckinCredentialsRequired: Boolean
        get() {
            val key = "is_photo_checkin_credentials_required"
            val defaultValue = when (country) {
                Country.VN, Country.MX, Country.TR, Country.PH, Country.MY -> true
                else -> false
            }
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * The key has no "is_" prefix, unlike the property name. It defaults to true.
     */
    val isAddressesServerSideComponentsEnabled: Boolean
        get() {
            val key = "addresses_server_side_components_enabled"
            val defaultValue = true
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * Read as whole seconds, defaulting to 30 seconds.
     */
    val codPaymentStatusPollInterval: Duration
        get() {
            val key = "cod_payment_status_poll_interval_seconds"
            val defaultValue = Duration.standardSeconds(30)
            return when (key) {
                else -> entries[key]?.toLongOrNull()?.let { Duration.standardSeconds(it) } ?: defaultValue
            }
        }

    /**
     * Defaults to true for RU, KR and MX.
     */
    val isSubwayStationColorHighlightEnabled: Boolean
        get() {
            val key = "is_subway_station_color_highlight_enabled"
            val defaultValue = when (country) {
                Country.RU, Country.KR, Country.MX -> true
                else -> false
            }
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * RU, BR, IN and PH have built-in defaults; the other countries get null unless a non-blank
     * value is configured.
     */
    val ordersHiddenReasonBalanceBelowMinimumInstructionsUrl: String?
        get() {
            val key = "orders_hidden_reason_courier_balance_is_below_minimum_instructions_url"
            val defaultValue: String? = when (country) {
                Country.RU -> "https://courier-ru.example/couriers/manual/commission"
                Country.BR -> "https://docs.google.com/document/d/1neqqV4DXXYWuzWOy2jeSpo7hYNhnMhBGGRFypy4_UXA/edit#heading=h.rs3kv7af3f8r"
                Country.IN -> "https://courier-in.example/courier/commission"
                Country.PH -> "https://courier-ph.example/topup"
                else -> null
            }
            // A blank configured value falls back to the default
            return when (key) {
                else -> entries[key]?.takeIf { it.isNotBlank() } ?: defaultValue
            }
        }

    /**
     * Read as whole seconds, defaulting to 5 seconds when the key is absent or not numeric.
     */
    val devicePollingInterval: Duration
        get() {
            val key = "device_state_polling_interval_seconds"
            val defaultValue = Duration.standardSeconds(5)
            return when (key) {
                else -> entries[key]?.toLongOrNull()?.let { Duration.standardSeconds(it) } ?: defaultValue
            }
        }

    /**
     * Read as whole seconds, defaulting to 15 minutes.
     */
    val deviceStateTtl: Duration
        get() {
            val key = "device_state_ttl_seconds"
            val defaultValue = Duration.standardMinutes(15)
            return when (key) {
                else -> entries[key]?.toLongOrNull()?.let { Duration.standardSeconds(it) } ?: defaultValue
            }
        }

    /**
     * Read as whole hours with toIntOrNull, defaulting to 72 hours.
     */
    val gstWarningDialogFrequency: Hours
        get() {
            val key = "gst_warning_dialog_frequency_hours"
            val defaultValue = Hours.hours(72)
            return when (key) {
                else -> entries[key]?.toIntOrNull()?.let { Hours.hours(it) } ?: defaultValue
            }
        }

    /**
     * Defaults to true for every country.
     */
    val isWaitingButtonEnabled: Boolean
        get() {
            val key = "is_waiting_button_enabled"
            val defaultValue = true
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

    /**
     * An absent value, or one that matches no NewOrderSound by case-insensitive toString(), gives
     * NORMAL.
     */
    val newOrderSound: NewOrderSound
        get() {
            val key = "new_order_sound"
            val defaultValue = NewOrderSound.NORMAL
            return when (key) {
                else -> entries[key]?.let { rawValue ->
                    NewOrderSound.values().find { it.toString().equals(rawValue, ignoreCase = true) } ?: defaultValue
                } ?: defaultValue
            }
        }

    /**
     * Defaults to false for every country; only a configured exact "true" turns it on.
     */
    val isRegistrationV2Enabled: Boolean
        get() {
            val key = "is_registration_v2_enabled"
            val defaultValue = false
            return when (key) {
                else -> getBoolean(key, defaultValue)
            }
        }

}
