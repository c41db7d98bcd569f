/*
 * Builds the ordered list of adapter items for an order details screen and shows them through a
 * delegate-based RecyclerView adapter. buildItems takes the current order and assembles, in order,
 * status banners, headers, instructions and customer contacts. It then adds one address card per
 * stop, including stops removed since previousOrder when address changes are shown, followed by
 * back payment, commission, COD payment and abandon blocks. Throughout, it compares against
 * previousOrder to mark what changed. View type lookup, binding and holder creation all go through
 * one AdapterDelegatesManager over the same models list. A main-thread Handler redraws the abandon
 * item's row every 5000 ms once updateModels has located it, until updateModels or stopBlinking
 * removes the callback.
 */
package com.zenberel.delivery.ui.orders.detail

import app.ui.adapter.BaseOrderAdapter
import ui.items.AddressContactItem
import ui.items.AddressInfoItem
import ui.items.AddressNotesItem
import ui.items.ContactItem
import ui.items.SpacingItem
import ui.items.StatusItem
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import appconfig.AppConfigRepository
import com.zenberel.delivery.localization.money.Points
import com.zenberel.delivery.model.ActionManager
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Notice
import com.zenberel.delivery.model.cod.CodPaymentProvider
import com.zenberel.delivery.ui.adapters.items.priceheader.PriceHeaderViewItem
import com.zenberel.delivery.ui.adapters.items.priceheader.priceHeaderAdapterDelegate
import com.zenberel.delivery.ui.orders.buildDistanceText
import com.zenberel.delivery.ui.orders.BaseOrderActivity
import com.zenberel.delivery.ui.orders.OrderAddressFormatter
import com.zenberel.delivery.ui.orders.getDisplayName
import com.zenberel.delivery.ui.orders.detail.delegates.addressViewItemDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.backPaymentAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.clientAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.codAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.abandonViewItemDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.commissionAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.denyReasonAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.privateNoteViewItemDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.showRouteAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.spaceAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.editOrderAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.generalDetailsAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.informationPlateAdapterDelegates
import com.zenberel.delivery.ui.orders.detail.delegates.noInternetConnectionAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.orderDescriptionViewItemDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.orderDetailAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.pendingActionsAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.items.AddressState
import com.zenberel.delivery.ui.orders.detail.items.CommissionViewItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import app.order.diff.AbandonViewItem
import app.order.diff.AddressDiff
import app.order.diff.AddressViewItem
import app.order.diff.BackPaymentViewItem
import app.order.diff.ContactsViewItem
import app.order.diff.DenyReasonItem
import app.order.diff.EmptyItem
import app.order.diff.GeneralDetailsDiff
import app.order.diff.GeneralDetailsItem
import app.order.diff.NoInternetConnectionItem
import app.order.diff.OldHeaderItem
import app.order.diff.OrderBackpaymentDiff
import app.order.diff.OrderCostDiff
import app.order.diff.OrderDetailViewItem
import app.order.diff.OrderTypeViewItem
import app.order.diff.PaymentViewItem
import app.order.diff.PendingActionsItem
import app.order.diff.PrivateNoteDiff
import app.order.diff.SpaceViewItem
import app.order.diff.TitleViewItem
import points.PointFormatter
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.getColor
import ru.mibetec.base.utils.isNotZero
import ru.mibetec.base.utils.toLowerUs
import ru.mibetec.model.analytics.events.CardCheckInEvents
import ru.mibetec.model.appconfig.client.local.LocalAppConfig
import ru.mibetec.model.appconfig.server.local.getThirdTextOrNull
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.CommissionDetails
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrderInstruction
import java.math.BigDecimal
import java.util.Locale
import templates.ApiTemplateFormatter2
import templates.iconResId
import vn.mibetec.R

/**
 * Adapter which shows information about an order.
 */
class OrderInformationAdapter(
    context: Context,
    private val manager: AuthorizationManager,
    private val strings: StringResources,
    order: Order,
    previousOrder: Order?,
    private val country: Country,
    wrapper: CourierWrapper,
    private val apiTemplateFormatter: ApiTemplateFormatter2,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val showWaitCompensation: Boolean,
    private val showFooter: Boolean,
    phoneNumberClickListener: PhoneNumberClickListener,
    private val phoneFormatUtils: PhoneFormat,
    private val appConfigProvider: AppConfigRepository,
    private val dateFormatterContact: DateFormatter2,
    private val codPaymentProvider: CodPaymentProvider,
    onInstructionPressed: (CardCheckInEvents.Name, String) -> Unit,
) : BaseOrderAdapter(context, strings, order, previousOrder, wrapper) {

    /**
     * Every item type that buildItems can emit needs a delegate registered here, because view
     * type, binding and holder creation are all routed through this manager. The price header
     * delegate reports expand and collapse back through onPriceExpandedChanged, so the next
     * rebuild keeps that state.
     */
    private val adapterDelegatesManager: AdapterDelegatesManager<List<AdapterItem>> =
        AdapterDelegatesManager(
            abandonViewItemDelegate(),
            addressViewItemDelegate(currencyFormatUtils, phoneNumberClickListener),
            backPaymentAdapterDelegate(),
            clientAdapterDelegate(phoneNumberClickListener),
            codAdapterDelegate(country, onInstructionPressed),
            commissionAdapterDelegate(),
            denyReasonAdapterDelegate(),
            editOrderAdapterDelegate(),
            generalDetailsAdapterDelegate(onInstructionPressed),
            informationPlateAdapterDelegates(),
            noInternetConnectionAdapterDelegate(),
            orderDescriptionViewItemDelegate(),
            orderDetailAdapterDelegate(),
            pendingActionsAdapterDelegate(),
            priceHeaderAdapterDelegate(::onPriceExpandedChanged),
            privateNoteViewItemDelegate(),
            showRouteAdapterDelegate(),
            spaceAdapterDelegate()
        )

    /**
     * Get action manager to take information from there for current authorised user
     */
    private val actionManager: ActionManager = wrapper.currentActionManager

    /**
     * Cache if address changes should be displayed.
     */
    private var showAddressChanges = false
    /**
     * Index of the first AbandonViewItem in the models last passed to updateModels, or -1 when
     * there is none. It is written by updateModels and read by blinkRunnable.
     */
    private var blinkPosition = -1
    /**
     * Bound to the main looper so the repeating refresh runs on the UI thread, where
     * notifyItemChanged is called.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Last expand state reported by the price header. buildPriceHeaderItem passes it into each new
     * header, so a rebuild does not collapse an expanded header.
     */
    private var priceExpanded: Boolean = false
    /**
     * Re-posts itself every 5000 ms, so it keeps running until removeCallbacks is called in
     * updateModels or stopBlinking.
     */
    private val blinkRunnable: Runnable = object : Runnable {
        override fun run() {
            val pos = blinkPosition
            // A negative index means there is no abandon item, and returning here without
            // re-posting ends the loop.
            if (pos < 0) {
                return
            }
            // Rebinding the row is what refreshes the abandon item. For example, with the abandon
            // item at index 9, row 9 is redrawn now and then again every 5000 ms.
            notifyItemChanged(pos)
            handler.postDelayed(this, 5000)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so every property
     * declared above is already set when initialize() runs. A property moved below this block
     * would still be unset during that call.
     */
    init {
        initialize()
    }

    /**
     * Builds the cash-on-delivery payment block, or null when it does not apply. Control passes
     * the guards first, then picks the notice and the text from the same two facts: whether a COD
     * photo URL already exists and whether the order is COMPLETED.
     */
    private fun buildCodPaymentItem(
        order: Order,
        actionManager: ActionManager?,
        wrapper: CourierWrapper?
    ): PaymentViewItem? {
        val orderIdentifier = order.id

        // The block only exists for started or finished orders that require a courier COD photo,
        // and only when a courier wrapper is present.
        if (!order.isStartedOrFinished || !order.isCourierCodPaymentPhotoRequired || wrapper == null) {
            return null
        }

        // Without the courier's COD login field the whole block is skipped.
        val courierId = wrapper.model.entity.sberbankCodLogin ?: return null

        val courierCodPaymentPhotoUrl = order.courierCodPaymentPhotoUrl
        val courierCodPhotoUrlExists = !courierCodPaymentPhotoUrl.isNullOrBlank()

        val isOrderCompleted = order.type == Order.Type.COMPLETED
        // The photo can be tapped only while no photo URL exists and the order is not completed.
        // The same value is passed into two slots of the item.
        val isPhotoPressable = !courierCodPhotoUrlExists && !isOrderCompleted

        // An uploaded photo or a completed order needs no notice. Otherwise the notice is shown as
        // body text once all addresses are finished, and as a caption before that.
        val notice = when {
            courierCodPhotoUrlExists || isOrderCompleted -> Notice.Empty
            order.areAddressesFinished() -> Notice.Text(currencyFormatUtils.noticeText)
            else -> Notice.Caption(currencyFormatUtils.noticeText)
        }

        val detailCurrencyCourierCodPayment = currencyFormatUtils.format(order.detailCurrencyCourierCodPayment)

        val text = when {
            courierCodPhotoUrlExists -> resources.format(
                R.string.order_details_cod_pay_to_client_done_cash,
                detailCurrencyCourierCodPayment
            )
            isOrderCompleted -> resources.format(
                R.string.order_details_cod_pay_to_client_done_link,
                detailCurrencyCourierCodPayment
            )
            else -> resources.getString(R.string.order_details_cod_pay_to_client_todo)
        }

        // If the formatted amount occurs in the text, only that part is bold; if not, the whole
        // text is bold. For example, an amount of length 6 found at index 12 bolds 12 to 18, while
        // a miss bolds 0 to text.length.
        val boldStartIndex = text.indexOf(detailCurrencyCourierCodPayment)
        val (start, end) = if (boldStartIndex == -1) {
            0 to text.length
        } else {
            boldStartIndex to (boldStartIndex + detailCurrencyCourierCodPayment.length)
        }

        val spannable = SpannableStringBuilder(text).apply {
            setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // On devices the COD payment provider does not support, the instruction URL becomes null.
        val paymentInstructionUrl = order.tapToGoPaymentInstructionUrl.takeIf {
            codPaymentProvider.isDeviceSupported()
        }

        return PaymentViewItem(
            notice,
            order.areAddressesFinished(),
            isPhotoPressable,
            courierId,
            wrapper.model.entity.sberbankCodPassword,
            actionManager!!.hasPendingCodPayment(order),
            isPhotoPressable,
            spannable,
            orderIdentifier,
            paymentInstructionUrl
        )
    }

    /**
     * Builds the commission block from order.commissionDetails, or null when the order has none.
     * Rows, notice, hint, action button and payment URL are chosen separately. Hint, button and
     * URL depend on the country and, for RU, on whether the courier has a linked bank card.
     */
    private fun buildCommissionItem(
        order: Order,
        previousOrder: Order?,
        config: LocalAppConfig,
        country: Country,
        wrapper: CourierWrapper,
        resourceStrings: StringResources,
        currencyFormatUtils: CurrencyFormatUtils
    ): CommissionViewItem? {
        val commissionDetails = order.commissionDetails ?: return null
        // A card counts as linked when the courier model has at least one masked card number.
        val hasBankCard = !wrapper.model.maskedBankCardNumbers.isNullOrEmpty()
        val managerAccount = config.orderDetailsCommissionTransferAccount

        // The total row is optional and, when present, comes first, styled as a total.
        val total = commissionDetails.total?.toCommissionRow(currencyFormatUtils, isTotal = true)

        // Rows go in this order: the total, then each detalization entry, then the payment row
        // with a top divider. For example, a total plus two detalization entries yields four rows.
        val list = listOfNotNull(total) +
            commissionDetails.detalization.map { it.toCommissionRow(currencyFormatUtils) } +
            commissionDetails.payment.toCommissionRow(currencyFormatUtils, showTopDivider = true)

        // Data count as complete only when every address is finished and both the back payment and
        // the COD photo are complete. This decides the notice style and is also passed to the
        // item.
        val areOrderAddressesFinished = order.addresses.all { it.isFinished }
        val isOrderBackpaymentComplete = order.isBackpaymentCompelete
        val isOrderCodPaymentPhotoComplete = order.isCourierCodPaymentPhotoComplete
        val areDataComplete = areOrderAddressesFinished &&
            isOrderBackpaymentComplete &&
            isOrderCodPaymentPhotoComplete

        val notice = when {
            areDataComplete -> Notice.Text(currencyFormatUtils.noticeText)
            else -> Notice.Caption(currencyFormatUtils.noticeText)
        }

        // This when has no else branch, so its branches must cover every Country value. Adding a
        // country needs a branch here and in the action button choice below.
        val hint = when (country) {
            // RU shows the automatic deduction hint only when no card is linked.
            Country.RU -> {
                if (hasBankCard) {
                    null
                } else {
                    resourceStrings.getString(R.string.order_details_commission_automatic_deduction_hint)
                }
            }
            Country.IN, Country.PH, Country.MY, Country.ID, Country.KR -> {
                resourceStrings.getString(R.string.order_details_commission_automatic_deduction_hint)
            }
            // These countries show a transfer hint with the configured account put in the account
            // placeholder. When the config has no account, there is no hint.
            Country.VN, Country.MX, Country.TR -> {
                if (managerAccount != null) {
                    resourceStrings.formatWithPairs(
                        R.string.order_details_commission_transfer_money_to_pay_hint,
                        "account" to managerAccount
                    )
                } else {
                    null
                }
            }
            Country.BR -> {
                resourceStrings.getString(R.string.order_details_commission_cashless_order_to_pay_hint)
            }
        }

        // Only RU without a linked card gets a card-linking button, and the IN, PH, MY, ID, KR
        // group gets a top-up button. VN, MX, TR and BR get no button.
        val actionButton = when (country) {
            Country.RU -> {
                if (hasBankCard) {
                    null
                } else {
                    CommissionViewItem.ActionButton(
                        resourceStrings.getString(R.string.order_details_commission_link_bank_card_btn),
                        CommissionViewItem.Target.PROFILE_BANK_CARD_LINKING
                    )
                }
            }
            Country.VN, Country.MX, Country.TR, Country.BR -> null
            Country.IN, Country.PH, Country.MY, Country.ID, Country.KR -> {
                CommissionViewItem.ActionButton(
                    resourceStrings.getString(R.string.order_details_commission_top_up_btn),
                    CommissionViewItem.Target.TOP_UP
                )
            }
        }

        // RU with a linked card gets no payment options URL. Every other case uses the configured
        // URL, which may itself be null.
        val commissionPaymentUrl = when (country) {
            Country.RU -> if (hasBankCard) null else config.orderDetailsCommissionPaymentOptionsUrl
            else -> config.orderDetailsCommissionPaymentOptionsUrl
        }

        // The details count as visited when a previous order exists and its commission details
        // differ from the current ones. Without a previous order this is false.
        val isDetailsVisited = previousOrder != null &&
            previousOrder.commissionDetails != commissionDetails

        return CommissionViewItem(
            notice,
            list,
            hint,
            actionButton,
            commissionPaymentUrl,
            country,
            isDetailsVisited,
            areDataComplete
        )
    }

    /**
     * Maps one payment entry to a display row holding the formatted amount and the title prefixed
     * with an em dash and a space, so the title Fee becomes "— Fee".
     */
    private fun CommissionDetails.PaymentDetails.toCommissionRow(
        currencyFormatUtils: CurrencyFormatUtils,
        isTotal: Boolean = false,
        showTopDivider: Boolean = false
    ) = CommissionViewItem.PaymentRow(
        currencyFormatUtils.format(amount),
        "— $title",
        isTotal,
        showTopDivider
    )

    /**
     * Returns the near-door contactless row for addresses marked contactless, otherwise null. The
     * "contactless" suffix keeps its id distinct from the address's other rows.
     */
    private fun buildContactlessItem(address: Address, showTopDivider: Boolean): AddressInfoItem? {
        if (address.isContactlessDelivery) {
            return AddressInfoItem(
                R.drawable.ic_near_door,
                resources.getString(R.string.order_details_address_contactless_delivery),
                showTopDivider,
                buildItemId(address, "contactless")
            )
        } else {
            return null
        }
    }

    /**
     * Builds a label followed by the hold amount, with the amount bold and dark gray. Returns null
     * when the hold amount is zero, or when the current courier is missing or has no masked card
     * numbers. The courier is read from the authorization manager, not from the constructor
     * wrapper.
     */
    private fun buildHoldingsText(order: Order): SpannableStringBuilder? {
        val wrapper = manager.currentCourier
        val orderHoldings = order.detailCurrencyToHold

        return if (orderHoldings.isNotZero() && wrapper != null
            && !wrapper.model.maskedBankCardNumbers.isNullOrEmpty()
        ) {
            with(SpannableStringBuilder()) {
                append(context.getString(R.string.credit_holdings)).append(" ")
                // The span start is taken after the label and its trailing space, so only the
                // amount is styled. For example, a 14-character label plus the space gives start
                // 15.
                val start = length
                append(currencyFormatUtils.format(order.detailCurrencyToHold))
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val textColor =
                    getColor(context, R.color.text_dark_gray)
                setSpan(
                    ForegroundColorSpan(textColor),
                    start,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                this
            }
        } else {
            null
        }
    }

    /**
     * Builds the courier date-time window row, or null when the window is hidden or the formatted
     * interval is empty.
     */
    private fun buildTimeItem(address: Address, showTopDivider: Boolean): AddressInfoItem? {
        // When the start is marked empty, the formatter is given null instead of a start time.
        val startDateTime = if (address.isEmptyTimeStart) null else address.courierStartDateTime
        val finishDateTime = address.courierFinishDateTime

        val text = if (address.isDateTimeWindowVisible) {
            dateFormatterContact.formatDateTimeInterval(
                DateFormatter.IntervalFormat.FULL,
                startDateTime,
                finishDateTime
            )
        } else {
            ""
        }

        return if (text.isNotEmpty()) {
            AddressInfoItem(
                R.drawable.ic_order_details_date_time,
                text,
                showTopDivider,
                buildItemId(address, "time")
            )
        } else {
            null
        }
    }

    /**
     * Formats the order start date with the smart date format. A null start date falls back to the
     * "today" string. For RU only, the result is lowercased with toLowerUs.
     */
    private fun formatStartDate(order: Order): String {
        val startDate = order.startDate
        val formatDateTimeFull = startDate?.let {
            dateFormatterContact.formatDateTimeWith(
                DateFormatter.Format.DATE_SMART,
                it
            )
        } ?: context.getString(R.string.today)
        if (country == Country.RU) {
            return formatDateTimeFull.toLowerUs()
        }
        return formatDateTimeFull
    }

    /**
     * Collects the fields for the old-style header. The contact information part is visible only
     * for ACTIVE orders with a non-zero buyout, and the cost diff compares against previousOrder.
     */
    private fun buildOldHeaderItem(order: Order): OldHeaderItem {
        val type = order.type
        val name = order.getDisplayName(strings)
        val date = formatStartDate(order)
        val isDenied = order.isDenied
        val denyReason = order.denyReason
        val privateNote = order.privateNote
        val mibetecNote = order.mibetecNote
        val builtHoldingsText = buildHoldingsText(order)
        val isBackPaymentVisible = order.isBackpaymentPhotoRequired
        val isBackPaymentComplete = order.isBackpaymentCompelete
        val buyoutSum = order.buyout
        val isContactInformationVisible =
            buyoutSum.isNotZero() && order.type == Order.Type.ACTIVE
        val diff = OrderCostDiff.compare(previousOrder, order)
        return OldHeaderItem(
            type,
            name,
            date,
            isDenied,
            denyReason,
            privateNote,
            mibetecNote,
            builtHoldingsText,
            isBackPaymentVisible,
            isBackPaymentComplete,
            isContactInformationVisible,
            order,
            diff
        )
    }

    /**
     * Builds the general details block. Its instructions text joins the order note with the
     * important instructions, and a diff exists only when a previous order exists, otherwise null.
     */
    private fun buildInstructionsItem(
        order: Order,
        previousOrder: Order?
    ): GeneralDetailsItem {
        val packageType = order.matter
        val packageNote = order.matterNote
        val generalInstructions = order.note
        val orderInstructions = order.instructions
        val instructionsText =
            joinInstructions(generalInstructions, orderInstructions)
        val carPermitted = order.isCarRequared
        val tenthFloorPermitted = order.isLiftingRequared
        val totalWeight = order.totalWeightLabel
        val diff = (
            previousOrder?.let {
                GeneralDetailsDiff(
                    order,
                    it
                )
            }
            )
        val orderIdentifier = order.id
        // As in the COD block, the instruction URL is kept only on devices the COD payment
        // provider supports.
        val paymentInstructionUrl = order.tapToGoPaymentInstructionUrl.takeIf {
            codPaymentProvider.isDeviceSupported()
        }
        return GeneralDetailsItem(
            packageType,
            packageNote,
            instructionsText,
            carPermitted,
            tenthFloorPermitted,
            totalWeight,
            diff,
            orderIdentifier,
            paymentInstructionUrl,
        )
    }

    /**
     * Maps the meeting type to an icon-and-label row. NOT_DEFINED yields no row and any other
     * unlisted type throws IllegalStateException, so a new meeting type needs its own branch here.
     */
    private fun buildMeetingTypeItem(address: Address, showTopDivider: Boolean): SpacingItem? {
        return when (address.meetingType) {
            Order.MeetingType.NOT_DEFINED -> {
                null
            }

            Order.MeetingType.DOOR_TO_DOOR -> {
                SpacingItem(R.drawable.ic_door_to_door, R.string.meeting_type_door_to_door, showTopDivider)
            }

            Order.MeetingType.HOUSE_TO_HOUSE -> {
                SpacingItem(R.drawable.ic_house_to_house, R.string.meeting_type_house_to_house, showTopDivider)
            }

            else -> {
                throw IllegalStateException("type ${address.meetingType} not handled")
            }
        }
    }

    /**
     * Fallback label used when a contact has neither a formatted phone nor a person name to show.
     */
    private fun getNoContactName(listener: StringResources): String {
        return listener.getString(R.string.order_details_contact_no_name)
    }

    /**
     * Picks at most one status row per address. Wait compensation text wins when compensation
     * applies and the text is non-empty, titled with the point-complete string. Otherwise the row
     * shows the check-in description from OrderAddressFormatter, or nothing when that description
     * is null or empty.
     */
    @SuppressLint("StringFormatInvalid")
    private fun buildStatusItem(order: Order, address: Address): StatusItem? {
        val textColor = getColor(context, R.color.text_primary)

        val waitCompensationText = buildWaitCompensationText(address)
        val waitCompensation =
            hasWaitCompensation(order, address, showWaitCompensation)

        return if (waitCompensation && waitCompensationText.isNotEmpty()) {
            val pointCompleteTitle = resources.getString(R.string.point_complete)
            StatusItem(
                waitCompensationText,
                textColor,
                pointCompleteTitle
            )
        } else {
            val statusText =
                OrderAddressFormatter.getAddressCheckInDescription(context, actionManager, address, order)
            if (statusText != null && statusText.isNotEmpty()) {
                StatusItem(statusText, textColor)
            } else {
                null
            }
        }
    }

    private fun buildPriceHeaderItem(
        order: Order,
        previousOrder: Order?
    ): PriceHeaderViewItem {
        // Visited is true only when a previous order exists and either its payment details or its
        // bonus details differ.
        val isDetailsVisited =
            previousOrder != null && (
                order.paymentDetails != previousOrder.paymentDetails ||
                    order.bonusDetails != previousOrder.bonusDetails
                )

        return PriceHeaderViewItem(
            order,
            apiTemplateFormatter,
            priceExpanded,
            isDetailsVisited
        )
    }

    private fun buildNotesItem(order: Order): OrderTypeViewItem? {
        // No notes block when both notes are null or blank, so it appears only if at least one
        // note has text.
        if (order.privateNote.isNullOrBlank() && order.mibetecNote.isNullOrBlank()) {
            return null
        }

        val type = order.type
        val privateNote = order.privateNote
        val mibetecNote = order.mibetecNote
        val diff = PrivateNoteDiff.diff(order, previousOrder)

        return OrderTypeViewItem(
            type,
            privateNote,
            mibetecNote,
            diff
        )
    }

    /**
     * Builds the taking amount row from OrderAddressFormatter, or null when that line is null or
     * blank.
     */
    private fun buildTakingItem(order: Order, address: Address, showTopDivider: Boolean): AddressInfoItem? {
        val takingText =
            OrderAddressFormatter.getTakingAmountLine(context, order, address, currencyFormatUtils)
        return if (takingText.isNullOrBlank()) {
            null
        } else {
            AddressInfoItem(
                R.drawable.ic_order_details_taking,
                takingText,
                showTopDivider,
                buildItemId(address, "taking")
            )
        }
    }

    /**
     * Builds a per-row id from the address sequence and a row kind. For example, sequence 2 with
     * "time" gives address2_time.
     */
    private fun buildItemId(address: Address, id: String): String {
        return "address" + address.sequence + "_" + id
    }

    /**
     * Wraps the formatted compensation in one of two description strings, using the auto-payment
     * wording when the order handles paid waiting automatically. No compensation gives an empty
     * string, which buildStatusItem treats as having no compensation text.
     */
    private fun buildWaitCompensationText(address: Address): String {
        val paidWaitingComp = address.waitCompensationAmountMoney
        val paidPointsComp = address.waitCompensationAmountPoints
        val compText = formatCompensation(paidWaitingComp, paidPointsComp)
        return when {
            compText.isEmpty() -> ""
            order.isPaidWaitingHandledAutomatically ->
                context.resources.getString(R.string.total_wait_paid_description_auto_payment_format, compText)
            else -> context.resources.getString(R.string.total_wait_paid_description_format, compText)
        }
    }

    /**
     * Asks the action manager whether an action is queued for this order and address pair.
     */
    private fun hasPendingActionFor(order: Order, address: Address): Boolean {
        return actionManager.hasPendingAction(order.id, address.id)
    }

    /**
     * False for a null order; otherwise whether the action manager holds a pending check-in for
     * it.
     */
    private fun hasCachedActions(order: Order?) = order?.let {
        actionManager.hasPendingCheckin(it)
    } ?: false

    /**
     * False for a null order; otherwise whether an unsynced check-in exists, which buildItems
     * treats as "sending".
     */
    private fun isOrderSending(order: Order?) = order?.let {
        actionManager.hasUnsyncedCheckin(it)
    } ?: false

    /**
     * True only for an ACTIVE order whose address has started execution, is not finished, has no
     * pending action and has no arrival time yet.
     */
    private fun isArrivalPending(order: Order, address: Address): Boolean = when {
        order.type != Order.Type.ACTIVE -> false
        address.isExecutionStarted && !address.isFinished && !hasPendingActionFor(order, address)
            && address.arrivalDateTime == null -> true
        else -> false
    }

    /**
     * True when paid waiting is active, or, failing that, when either the money or the points
     * compensation is non-zero. For example, a finished address with 0 money and 30 points still
     * returns true.
     */
    private fun hasWaitCompensation(
        order: Order,
        address: Address,
        showWaitCompensation: Boolean,
    ): Boolean {
        if (!isPaidWaitingActive(order, address, showWaitCompensation)) {
            if (address.waitCompensationAmountMoney.isNotZero() ||
                address.waitCompensationAmountPoints.isNotZero()
            ) {
                return true
            }
        } else {
            return true
        }
        return false
    }

    /**
     * Each condition short-circuits to false in turn. Only a started, unfinished address of an
     * ACTIVE order reaches true, and only when showWaitCompensation is set, no action is pending,
     * and both an arrival time and a paid waiting start are recorded.
     */
    private fun isPaidWaitingActive(order: Order, address: Address, showWaitCompensation: Boolean) =
        when {
            !showWaitCompensation -> false
            order.type != Order.Type.ACTIVE -> false
            address.isFinished -> false
            !address.isExecutionStarted -> false
            isArrivalPending(order, address) -> false
            hasPendingActionFor(order, address) -> false
            address.arrivalDateTime == null -> false
            address.startPaidWaitingDateTime == null -> false
            else -> true
        }

    /**
     * True while the address is in progress, meaning execution has started and it is not yet
     * finished.
     */
    private fun isExecutionActive(address: Address) = when {
        address.isExecutionStarted && !address.isFinished -> true
        else -> false
    }

    /**
     * The subway marker is shown only when the client config enables station colour highlighting
     * and the station type is SUBWAY.
     */
    private fun isSubwayVisible(trainStationType: Address.TrainStationType): Boolean {
        val isSubwayStationColorHighlightEnabled =
            appConfigProvider.clientConfig.isSubwayStationColorHighlightEnabled
        return when {
            !isSubwayStationColorHighlightEnabled -> false
            trainStationType == Address.TrainStationType.SUBWAY -> true
            else -> false
        }
    }

    /** The notice under the payment rows. */
    private val CurrencyFormatUtils.noticeText: String
        get() = resources.getString(R.string.order_details_transactions_notice)

    /**
     * Only stores the value. The header reads it on the next buildItems, and nothing is rebuilt
     * here.
     */
    private fun onPriceExpandedChanged(isExpanded: Boolean) {
        priceExpanded = isExpanded
    }

    /**
     * Checks for pending place photos through the currently logged-in courier's action manager.
     * With no current courier it reports none.
     */
    private fun hasPendingActions(order: Order): Boolean {
        val currentCourier = manager.currentCourier ?: return false
        return currentCourier.currentActionManager.hasPendingPlacePhoto(order)
    }

    /**
     * Joins the general note with the important order instructions.
     */
    private fun joinInstructions(
        generalInstructions: String?,
        orderInstructions: List<OrderInstruction>,
    ): String {
        // Skips non-important instructions and adds a newline only between parts. For example,
        // note Call with A (important), B (not) and C (important) gives "Call\nA\nC", while a
        // blank note with only A gives "A".
        val sb = StringBuilder()
        if (!generalInstructions.isNullOrBlank()) {
            sb.append(generalInstructions)
        }
        orderInstructions.forEach {
            if (it.isImportant) {
                if (sb.isNotEmpty()) {
                    sb.append("\n")
                }
                sb.append(it.contentHtml)
            }
        }
        return sb.toString()
    }

    /**
     * Builds the label, a space and the formatted sum. The bold span starts at the label length,
     * so it covers the space and the sum; a 7-character label bolds from index 7 to the end.
     */
    private fun buildGoodsPayText(moneyToSpend: BigDecimal, currencyFormatUtils: CurrencyFormatUtils): Spannable {
        val pay = context.getString(R.string.goods_instructions_pay_for_goods)
        val sumFormatted = currencyFormatUtils.format(moneyToSpend)
        val payText = "$pay $sumFormatted"
        val spannable = SpannableString(payText)
        spannable.setSpan(StyleSpan(android.graphics.Typeface.BOLD), pay.length, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * Same layout as buildGoodsPayText, but for a buyout amount. buildAddressItem passes the
     * order-wide buyout here.
     */
    private fun buildBuyGoodsText(buyout: BigDecimal, currencyFormatUtils: CurrencyFormatUtils): Spannable {
        val buy = context.getString(R.string.packages_buy_goods_for)
        val sumFormatted = currencyFormatUtils.format(buyout)
        val buyText = "$buy $sumFormatted"
        val spannable = SpannableString(buyText)
        spannable.setSpan(StyleSpan(Typeface.BOLD), buy.length, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    private fun formatCompensation(paidWaitingComp: BigDecimal, paidPointsComp: BigDecimal): String {
        return when {
            // Money compensation takes precedence: points are used only when money is zero, and
            // both zero give an empty string.
            paidWaitingComp.isNotZero() -> currencyFormatUtils.format(paidWaitingComp)
            paidPointsComp.isNotZero() -> PointFormatter.format(Points(paidPointsComp), resources)
            else -> ""
        }
    }

    /**
     * No row for an address with an empty name. The login state is passed into the row, and the id
     * suffix is "address".
     */
    private fun buildNameItem(address: Address, showTopDivider: Boolean): AddressContactItem? {
        if (address.name.isEmpty()) {
            return null
        }
        val isLoggedIn = manager.isLoggedIn
        return AddressContactItem(
            address.id,
            address.name,
            showTopDivider,
            isLoggedIn,
            buildItemId(address, "address"),
        )
    }

    /**
     * Joins up to four sections, each added only when non-empty: the address note, the floor,
     * apartment, entrance, intercom and navigation details, a tappable photo-instruction link, and
     * the weight. Details and weight are preceded by a blank line and the link by a single
     * newline, but only when text already precedes them. Returns null when nothing was added.
     */
    private fun buildNoteItem(address: Address, showTopDivider: Boolean): AddressNotesItem? {
        val sb = SpannableStringBuilder()
        // address note
        val noteText = address.noteOrEmpty
        if (noteText.isNotEmpty()) {
            sb.append(noteText)
        }
        // address details

        val detailsText =
            OrderAddressFormatter.buildAddressDetails(
                context,
                address.floorNumber,
                address.apartmentNumber,
                address.entranceNumber,
                address.intercomCode,
                address.invisibleMileNavigationInstructions,
            )
        if (detailsText.isNotEmpty()) {
            if (sb.isNotEmpty()) {
                sb.append("\n\n")
            }
            sb.append(detailsText)
        }
        // invisible mile hints
        if (address.hasInvisibleMileHints()) {
            if (sb.isNotEmpty()) {
                sb.append("\n")
            }
            // Tapping opens the invisible mile gallery for this address. It casts the adapter's
            // context directly to BaseOrderActivity, so the adapter must be created with such an
            // activity.
            val invisibleMileHints = object : ClickableSpan() {
                override fun onClick(view: View) {
                    (context as BaseOrderActivity).openInvisibleMileGallery(address.id)
                }
            }
            // The start is taken before appending, so the clickable span covers exactly the
            // appended instruction text.
            val start = sb.length
            sb.append(resources.getString(R.string.photo_instruction))
            sb.setSpan(invisibleMileHints, start, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // weight
        if (address.weight > 0) {
            if (sb.isNotEmpty()) {
                sb.append("\n\n")
            }
            // Formats the weight as an integer, a space and the short unit string in the default
            // locale.
            val weightText = String.format(
                Locale.getDefault(),
                "%d %s",
                address.weight,
                resources.getString(R.string.weight_short)
            )
            sb.append(weightText)
        }
        if (sb.isNotEmpty()) {
            return AddressNotesItem(
                sb,
                showTopDivider,
                buildItemId(address, "note")
            )
        } else {
            return null
        }
    }

    /**
     * The sequence is zero-based and the label one-based, so sequence 0 shows as 1.
     */
    private fun getSequenceLabel(address: Address) = (address.sequence + 1).toString()

    /**
     * Builds one address card. It works out the change state and the diff against the previous
     * version of the same address, then the list of detail rows, and finally a header taken either
     * from the server-provided point or from local subway and distance data.
     */
    private fun buildAddressItem(
        address: Address,
        order: Order,
        previousOrder: Order?,
        listWithAddedAddresses: List<Address>,
        isServerSideComponentsEnabled: Boolean
    ): AddressViewItem {
        // States are set only when address changes are shown and a previous order exists. An
        // address missing from the previous order is NEW, and one in listWithAddedAddresses
        // (filled by buildItems with addresses found only in the previous order) is DELETED. Every
        // other address is MODIFIED, whether or not anything changed.
        val addressState = when (showAddressChanges && previousOrder != null) {
            true -> {
                when {
                    previousOrder.getAddress(address.id) == null -> AddressState.NEW_ADDRESS
                    listWithAddedAddresses.contains(address) -> AddressState.DELETED_ADDRESS
                    else -> AddressState.MODIFIED_ADDRESS
                }
            }
            false -> null
        }

        // With no previous order, the address is diffed against itself. The diff still feeds the
        // row flags below but is attached to the item only when a previous order exists.
        val addressDiff = if (previousOrder != null) {
            AddressDiff(address, previousOrder.getAddress(address.id))
        } else {
            AddressDiff(address, address)
        }

        // Rows appear in this fixed order and null rows are dropped. Each row's showTopDivider
        // argument is a change flag from the diff: the name row receives isSubwayChanged, and the
        // note row receives isWeightOrNoteChanged.
        val detailItems = listOfNotNull(
            buildStatusItem(order, address),
            buildNameItem(address, addressDiff.isSubwayChanged),
            buildContactItem(
                address,
                order,
                addressDiff.isPersonOrPhoneChanged
            ),
            buildTimeItem(address, addressDiff.isTimeChanged),
            buildTakingItem(order, address, addressDiff.isTakingAmountValueChanged),
            buildBuyoutItem(address, addressDiff.isBuyoutChanged),
            buildContactlessItem(
                address,
                addressDiff.isContactlessChanged
            ),
            buildMeetingTypeItem(
                address,
                addressDiff.isMeetingTypeChanged
            ),
            buildNoteItem(address, addressDiff.isWeightOrNoteChanged)
        )
        val addressHeader: AddressViewItem.AddressHeader
        val pointColor: Int?
        val pointDescription: CharSequence?
        val point = address.point
        // The server point is used only when the config enables it and the address has a point. A
        // missing point colour falls back to a fixed colour, with the flag saying whether the
        // point supplied one, and a missing icon becomes 0.
        if (isServerSideComponentsEnabled && point != null) {
            pointDescription = point.description?.let { apiTemplateFormatter.format(it) }
            pointColor = point.color
            val icon = point.icon?.iconResId() ?: 0
            addressHeader = AddressViewItem.AddressHeader(
                point.text,
                pointDescription,
                pointColor ?: Color.parseColor("#2D2928"),
                pointColor != null,
                icon,
                true,
            )
        } else {
            // The local header shows the subway station name if present, otherwise the address
            // name, with the distance text as its subtitle.
            val subwayName = address.getSubwayStationName()
            val text = subwayName ?: address.name
            val addressDistanceText = address.buildDistanceText(order.isAutoOrder)
            val isSubwayVisible = isSubwayVisible(address.trainStationType)
            val trainStationIcon = address.trainStationType.getTrainStationIcon()
            val color = address.subwayStationColor
            val hasSubwayInformation = address.hasSubwayInformation()
            addressHeader = AddressViewItem.AddressHeader(
                text,
                addressDistanceText,
                color,
                isSubwayVisible,
                trainStationIcon,
                hasSubwayInformation,
            )
        }

        // The buy-goods text uses the order-wide buyout, while the goods-pay text uses this
        // address's buyout amount.
        val items = AddressViewItem(
            address.id,
            order.id,
            address.recipientIssueId,
            getSequenceLabel(address),
            addressHeader,
            address.name,
            address.noteOrEmpty,
            address.clientOrderId,
            address.loyaltyCardNumber,
            address.loyaltyCardImageUrl,
            isExecutionActive(address),
            address.isRecipientDocumentRequired,
            address.isWorksheetRequired,
            address.isFinished,
            address.isPackIdVerificationRequired,
            address.isCodCashVoucherRequired,
            address.lat,
            address.lon,
            address.getPackages(),
            buildBuyGoodsText(order.buyout, currencyFormatUtils),
            buildGoodsPayText(address.buyoutAmount, currencyFormatUtils),
            addressState,
            addressDiff.takeIf { previousOrder != null },
            order.type,
            detailItems
        )
        return items
    }

    private fun buildBackPaymentItem(
        order: Order,
        previousOrder: Order?
    ): BackPaymentViewItem? {
        if (!order.isStartedOrFinished || !order.isBackpaymentPhotoRequired) {
            return null
        }

        val resource = if (order.isBackpaymentCompelete) {
            R.string.order_details_back_payment_transfer_done
        } else {
            R.string.order_details_back_payment_transfer_todo
        }

        val backpayment = order.backpayment
        val detailCurrencyBackpayment = currencyFormatUtils.format(backpayment)
        val text = resources.format(resource, detailCurrencyBackpayment)

        val boldStartIndex = text.indexOf(detailCurrencyBackpayment)

        val spannable = SpannableStringBuilder(text).apply {
            setSpan(
                StyleSpan(Typeface.BOLD),
                boldStartIndex,
                boldStartIndex + detailCurrencyBackpayment.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Same notice rule as the COD block: none once completed, body text when all addresses are
        // finished, and a caption otherwise.
        val notice = when {
            order.isBackpaymentCompelete -> Notice.Empty
            order.areAddressesFinished() -> Notice.Text(currencyFormatUtils.noticeText)
            else -> Notice.Caption(currencyFormatUtils.noticeText)
        }

        val details = order.backPaymentDetails
        val isCompleted = order.isBackpaymentCompelete
        // Waiting reflects a pending place photo in the current courier's action manager.
        val isWaiting = hasPendingActions(order)
        val diff = OrderBackpaymentDiff.compare(previousOrder, order)
        // The arrow shows only after all addresses are finished and while the back payment is
        // still incomplete.
        val isArrowVisible = order.areAddressesFinished() && !order.isBackpaymentCompelete

        return BackPaymentViewItem(
            spannable,
            details,
            isCompleted,
            isWaiting,
            diff,
            isArrowVisible,
            notice,
        )
    }

    /**
     * Builds the buyout amount row, or null when the formatter returns a null or blank line.
     */
    private fun buildBuyoutItem(address: Address, showTopDivider: Boolean): AddressInfoItem? {
        val buyoutText =
            OrderAddressFormatter.getBuyoutAmountLine(context, address, currencyFormatUtils)
        return if (buyoutText.isNullOrBlank()) {
            null
        } else {
            AddressInfoItem(
                R.drawable.ic_order_details_buyout,
                buyoutText,
                showTopDivider,
                buildItemId(address, "buyout")
            )
        }
    }

    /**
     * A phone is required, otherwise no contact is built. When the phone formats, the formatted
     * number becomes the main line and the person the secondary line. When it does not, the
     * person, or else the no-name label, becomes the main line and there is no secondary line.
     */
    private fun buildContactInfo(address: Address, order: Order): ContactsViewItem? {
        val phone = address.phone ?: return null
        val phoneName = phoneFormatUtils.formatPhoneNumber(phone)
        val name = phoneName ?: address.person ?: getNoContactName(resources)
        val person = if (phoneName != null) address.person else null
        return ContactsViewItem(
            address.id,
            order.id,
            name,
            person,
            listOf(phone),
        )
    }

    private fun buildContactItem(
        address: Address,
        order: Order,
        showTopDivider: Boolean
    ): ContactItem? {
        val contact = buildContactInfo(address, order)
        // Contacts are hidden for AVAILABLE orders and for addresses without a phone.
        return if (contact == null || order.type == Order.Type.AVAILABLE) {
            null
        } else {
            ContactItem(contact, showTopDivider, buildItemId(address, "contact"))
        }
    }

    /**
     * Builds the customer contact block, or null when the order hides it or has neither phone. The
     * main line joins the formatted numbers with newlines, falling back to the contact person and
     * then the no-name label. The contact person becomes a separate note only when at least one
     * number was formatted.
     */
    private fun buildCustomerContactItem(order: Order): ContactsViewItem? {
        if (order.isCustomerBlockHidden) {
            return null
        }

        val generalContactPhone = order.contactPhone
        val alternativeContactPhone = order.contactPhoneAlt
        val nameList = listOfNotNull(
            phoneFormatUtils.formatPhoneNumber(generalContactPhone),
            phoneFormatUtils.formatPhoneNumber(alternativeContactPhone)
        )
        val phoneList = listOfNotNull(generalContactPhone, alternativeContactPhone)

        if (phoneList.isEmpty()) {
            return null
        }

        return ContactsViewItem(
            main = nameList.takeIf { it.isNotEmpty() }?.joinToString("\n")
                ?: order.contactPerson ?: getNoContactName(resources),
            note = order.contactPerson.takeIf { nameList.isNotEmpty() },
            numbers = phoneList,
            pointId = null,
            oid = order.id,
        )
    }

    /**
     * Passes the current models back through updateModels, which in this class restarts the
     * abandon row refresh against them.
     */
    fun refreshModels() {
        updateModels(this.models)
    }

    /**
     * Stops the repeating refresh. blinkRunnable re-posts itself, so without this call it keeps
     * running while an abandon item index is set.
     */
    fun stopBlinking() {
        handler.removeCallbacks(blinkRunnable)
    }

    /**
     * Builds the full item list for the order in display order, using previousOrder for change
     * markers. Every block that qualifies for highlighting sets highlightPosition to the index it
     * is about to take, so the last such block added wins.
     */
    override fun buildItems(order: Order): List<AdapterItem> {
        val items = ArrayList<AdapterItem>()
        val isConnected = InternetConnection.isConnected(context)
        val hasCachedActions = hasCachedActions(order)
        val isDenied = order.isDenied
        if (isDenied) {
            val denyReason = order.denyReason
            if (!denyReason.isNullOrBlank()) {
                items.add(DenyReasonItem(denyReason))
            }
        }
        // Cached actions replace the plain offline banner. The header reads "sending" when an
        // unsynced check-in exists, "sending failed" when online, and "no connection" otherwise.
        // The last flag is true only when online and not sending. The offline banner alone appears
        // only when there are no cached actions.
        if (hasCachedActions) {
            val isSending = isOrderSending(order)
            val header = if (isSending) {
                context.getString(R.string.order_cached_actions_sending)
            } else if (isConnected) {
                context.getString(R.string.order_cached_actions_sending_failed)
            } else {
                context.getString(R.string.order_no_internet_connection_title)
            }
            val text = context.getString(R.string.order_cached_checkin_description)
            items.add(PendingActionsItem(
                header,
                text,
                !isSending && isConnected
            ))
        } else if (!isConnected) {
            val header = context.getString(R.string.order_no_internet_connection_title)
            val body = context.getString(R.string.order_no_internet_description)
            items.add(NoInternetConnectionItem(header, body))
        }
        // The config switches the old and new headers on separately, so both, either or neither
        // may appear.
        if (appConfigProvider.clientConfig.orderDetailsHeader.isOldHeaderDisplayed) {
            val oldHeaderItem = buildOldHeaderItem(order)
            items.add(oldHeaderItem)
        }
        if (appConfigProvider.clientConfig.orderDetailsHeader.isNewHeaderDisplayed) {
            val priceHeader = buildPriceHeaderItem(order, previousOrder)
            items.add(priceHeader)
            val details = order.detailItems
            if (details.isNotEmpty()) {
                // All detail rows share one visited flag, which is true when a previous order
                // exists with a different detail list. A spacing item of 12 goes before them.
                val isDetailsVisited =
                    previousOrder?.let { it.detailItems != order.detailItems } ?: false
                items.add(SpaceViewItem(12))
                order.detailItems.forEach { detailItem ->
                    items.add(
                        OrderDetailViewItem(
                            detailItem,
                            apiTemplateFormatter,
                            isDetailsVisited
                        )
                    )
                }
            }
            val notesItem = buildNotesItem(order)
            if (notesItem != null) {
                items.add(notesItem)
            }
        }
        val instructionsItem = buildInstructionsItem(order, previousOrder)
        items.add(instructionsItem)
        // The customer contact block appears only for ACTIVE orders.
        if (order.type == Order.Type.ACTIVE) {
            val customerContactItem = buildCustomerContactItem(order)
            if (customerContactItem != null) {
                items.add(customerContactItem)
            }
        }
        // Holds the addresses found only in the previous order; buildAddressItem marks those as
        // DELETED.
        val listWithAddedAddresses = ArrayList<Address>()
        val orderAddresses = ArrayList(order.getAddresses())
        val previousOrderAddresses = previousOrder?.addresses
        // Removed addresses are put back near their old positions. Each goes in at its previous
        // index when the current list is longer than that index, and is appended otherwise. For
        // example, with previous A, B, C and current A, C, B is missing at index 1 and the list
        // has size 2, so the list becomes A, B, C.
        if (previousOrderAddresses != null && showAddressChanges) {
            // add deleted addresses
            for (i in previousOrderAddresses.indices) {
                val prevAddress = previousOrderAddresses[i]
                val currAddress = order.getAddress(prevAddress.id)
                if (currAddress == null) {
                    listWithAddedAddresses.add(prevAddress)
                    // setup order of addresses with deleted
                    if (orderAddresses.size > i) {
                        orderAddresses.add(i, prevAddress)
                    } else {
                        orderAddresses.add(prevAddress)
                    }
                }
            }
        }
        val isServerSideComponentsEnabled =
            appConfigProvider.clientConfig.isAddressesServerSideComponentsEnabled
        for (address in orderAddresses) {
            val addressItem = buildAddressItem(
                address = address,
                order = order,
                previousOrder = previousOrder,
                listWithAddedAddresses = listWithAddedAddresses,
                isServerSideComponentsEnabled = isServerSideComponentsEnabled
            )
            // A started, unfinished address moves the highlight to its index. With several such
            // addresses the last one wins, unless a later block overrides it.
            if (address.isExecutionStarted && !address.isFinished) {
                highlightPosition = items.size
            }
            items.add(addressItem)
        }
        if (manager.isLoggedIn && showFooter) {
            items.add(EmptyItem())
        }
        val paymentViewItem = buildBackPaymentItem(order, previousOrder)
        if (paymentViewItem != null) {
            // A pending back payment takes the highlight over any address, because it is added
            // after them.
            if (paymentViewItem.isPendingState()) {
                highlightPosition = items.size
            }
            items.add(paymentViewItem)
        }
        val commissionItem = buildCommissionItem(
            order,
            previousOrder,
            appConfigProvider.clientConfig,
            country,
            wrapper,
            resources,
            currencyFormatUtils
        )
        if (commissionItem != null) {
            items.add(commissionItem)
        }
        val codPaymentViewItem =
            buildCodPaymentItem(order, actionManager, wrapper)
        if (codPaymentViewItem != null) {
            // A paid COD state is checked last, so it overrides the address and back payment
            // highlights.
            if (codPaymentViewItem.isPaidState) {
                highlightPosition = items.size
            }
            items.add(codPaymentViewItem)
        }
        if (manager.isLoggedIn) {
            if (order.isEditable &&
                appConfigProvider.clientConfig.orderDetailsHeader.isNewHeaderDisplayed
            ) {
                val editButtonTitle = resources.getString(R.string.edit_order)
                items.add(TitleViewItem(editButtonTitle))
            }
            val abandonState = order.abandonState
            // The abandon block is shown only to a logged-in courier, for non-contract orders in
            // auto-abandon state, and only when there is no previous order.
            if (!order.isContractOrder &&
                abandonState.isAutoAbandon && previousOrder == null
            ) {
                val timeout = appConfigProvider.serverConfig.timeToShowOrderAbandonCriticalMinutes.toLong()
                // The rating change line puts the configured third text into the diff placeholder.
                // It is kept only when the courier's first vehicle has a registration plate, and
                // is null otherwise.
                val ratingChange =
                    appConfigProvider.serverConfig.getThirdTextOrNull()
                        ?.let { diff ->
                            resources.formatWithPairs(
                                R.string.order_taxi_rating_change_template,
                                "diff" to diff
                            )
                        }
                        ?.takeIf { wrapper.model.vehicles.firstOrNull()?.registrationPlate != null }
                items.add(
                    AbandonViewItem(
                        abandonState,
                        timeout,
                        ratingChange
                    )
                )
            }
        }
        return items
    }

    /**
     * Takes effect only on later builds, where buildItems and buildAddressItem read it for
     * reinserting deleted addresses and for address states.
     */
    fun setShowAddressChanges(show: Boolean) {
        showAddressChanges = show
    }

    /**
     * Cancels any queued refresh, finds the first AbandonViewItem, then posts the runnable at
     * once. With no abandon item the index is -1 and the runnable exits on its first run.
     */
    override fun updateModels(models: List<AdapterItem>) {
        handler.removeCallbacks(blinkRunnable)
        blinkPosition = models.indexOfFirst { it is AbandonViewItem }
        handler.post(blinkRunnable)
    }

    override fun getItemViewType(position: Int): Int {
        // Each delegate selects its items by type from models; the manager turns the match into a
        // view type that onCreateViewHolder receives back.
        return adapterDelegatesManager.getItemViewType(models, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterDelegatesManager.onBindViewHolder(models, position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterDelegatesManager.onCreateViewHolder(parent, viewType)
    }
}
