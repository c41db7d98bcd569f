/*
 * Shows an order's details in a RecyclerView through OrderInformationAdapter and handles taps on
 * contact phone numbers. The adapter is built lazily from the injected lateinit dependencies plus
 * the order and previous order held by the base fragment, so those must be assigned before it is
 * first touched. Both onStart and onOrderUpdated pass the current order pair to showOrders, which
 * decides whether address changes are shown. While the fragment is started, sync events from the
 * courier's action manager and connectivity changes refresh the adapter; the listeners are added
 * in onStart and removed in onStop.
 */
package com.zenberel.delivery.ui.orders.detail

import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appconfig.AppConfigRepository
import wellador.CallTracker
import com.zenberel.delivery.model.ActionManager
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.cod.CodPaymentProvider
import com.zenberel.delivery.ui.ViewDimmer
import com.zenberel.delivery.ui.orders.BaseOrderFragment
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.utils.startCallIntent
import app.contract.dao.ContractRepository
import app.core2.ViewIds
import app.link.DirectionsNavigator
import navigator.NavigatorProvider
import phoneformat.PhoneFormatProvider
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.SingleChoiceAlertDialog
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.StringValue
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.getColor
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderDetailsContactTapEvent
import ru.mibetec.model.analytics.screens.OrderDetailsInformation
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.order.local.Order
import templates.ApiTemplateFormatter2
import vn.mibetec.R

class OrderInformationFragment : BaseOrderFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): OrderInformationFragment = OrderInformationFragment()
    }

    /**
     * Reading any of these lateinit fields before assignment throws; most of them are read once,
     * when the lazy adapter is built.
     */
    lateinit var manager: AuthorizationManager

    lateinit var strings: StringResources

    lateinit var country: Country

    lateinit var apiTemplateFormatter: ApiTemplateFormatter2

    lateinit var appConfigProvider: AppConfigRepository

    lateinit var contractProvider: ContractRepository

    lateinit var navigatorProvider: NavigatorProvider

    lateinit var phoneFormatProviderContract: PhoneFormatProvider

    lateinit var codPaymentProvider: CodPaymentProvider

    lateinit var phoneCallsTrackingProvider: CallTracker

    lateinit var currencyFormatUtils: CurrencyFormatUtils

    lateinit var dateFormatterContract: DateFormatter2

    private val tab: OrderDetailsActivity.Tab = OrderDetailsActivity.Tab.INFORMATION

    /**
     * Built anew on each read, so the analytics screen carries the id of the order currently held.
     */
    override val screen: Screen
        get() = OrderDetailsInformation(order.id)

    /**
     * Receives phone taps from the adapter. A single number goes straight to the action dialog,
     * while several numbers first open a chooser.
     */
    private val phoneNumberClickListener =
        object : PhoneNumberClickListener {
            override fun showContactPhones(
                oid: String,
                pid: String?,
                numbers: List<PhoneNumber>
            ) {
                if (numbers.size == 1) {
                    showPhoneNumberActionsDialog(oid, pid, numbers.single())
                } else {
                    // Rows keep the order of numbers, so selectedIndex in the chooser callback
                    // indexes that list directly.
                    val items = numbers.map { phoneNumber ->
                        SingleChoiceLayout.SingleChoiceItem(
                            text = StringValue.Raw(phoneFormatProviderContract.getPhoneFormat().formatNumber(phoneNumber.raw)!!)
                        )
                    }
                    SingleChoiceAlertDialog(
                        requireContext(),
                        getString(R.string.select_phone_number),
                        items,
                        -1
                    ) { selectedIndex ->
                        showPhoneNumberActionsDialog(oid, pid, numbers[selectedIndex])
                    }.show()
                }
            }

            /**
             * Совершает звонок по номеру.
             *  @param pid - если он указан, то срабатывает трекинг звонков
             */
            private fun trackCall(oid: String, pid: String?, number: PhoneNumber) {
                // The analytics event is recorded before dialing, and call tracking runs only
                // after the dial intent has been started.
                Analytics.track(OrderDetailsContactTapEvent(oid))
                dialNumber(number)
                if (pid != null) {
                    phoneCallsTrackingProvider.trackCall(number.raw, pid)
                }
            }

            private fun showPhoneNumberActionsDialog(
                oid: String,
                pid: String?,
                number: PhoneNumber
            ) {
                // The dialog itself has only a title and a Cancel button; the actions are plain
                // rows added to a vertical LinearLayout that serves as its content.
                val builder = AlertDialogBuilder()
                    .setTitleRes(R.string.select_action)
                    .setNegativeButtonRes(R.string.cancel, null)

                val layout = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                }

                val alert = DAlertDialog(requireContext(), builder.build(), layout)

                // Copies the number with a leading plus and closes the dialog, so raw 15551234567
                // becomes +15551234567; the call row leaves the dialog open.
                val copy = createActionView(R.string.copy) {
                    val clipboard =
                        context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setText("+${number.raw}")
                    alert.dismiss()
                }

                val call = createActionView(R.string.call) {
                    trackCall(oid, pid, number)
                }

                // Direct numbers also get an SMS row, while masked numbers get only copy and call.
                // The when needs no else because these two cases cover every PhoneNumber.
                val actions = when (number) {
                    is PhoneNumber.Direct -> listOf(
                        copy,
                        call,
                        createActionView(R.string.order_details_client_action_send_sms) {
                            launchSmsApp(number)
                        }
                    )
                    is PhoneNumber.Masked -> listOf(copy, call)
                }

                actions.forEach {
                    layout.addView(it)
                }

                alert.show()
            }

            // Each row is at least 48dp tall, with 8dp side padding, vertically centred text and a
            // selector background for press feedback.
            private fun createActionView(textResId: Int, listener: () -> Unit): View =
                TextView(context).apply {
                    setText(textResId)
                    minHeight = dpToPxInt(48)
                    setPadding(dpToPxInt(8), 0, dpToPxInt(8), 0)
                    gravity = Gravity.CENTER_VERTICAL
                    setTextColor(getColor(context, R.color.text_dark_gray))
                    setBackgroundResource(R.drawable.list_selector)
                    setOnClickListener {
                        listener.invoke()
                    }
                }

            private fun dialNumber(number: PhoneNumber) {
                requireActivity().startCallIntent(number)
            }

            // Opens an sms: URI with the plus-prefixed number. If no app handles the view intent,
            // the ActivityNotFoundException is caught and an error snackbar is shown instead.
            private fun launchSmsApp(number: PhoneNumber) {
                try {
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", "+${number.raw}", null))
                    )
                } catch (e: ActivityNotFoundException) {
                    SnackbarPlus.make(
                        requireActivity(),
                        SnackbarPlus.Style.ERROR,
                        getString(R.string.order_details_client_action_send_sms_error)
                    ).show()
                }
            }
        }

    /**
     * Each sync callback refreshes the list only when the event concerns the displayed order;
     * actions on other orders are ignored.
     */
    private val actionListener = object : ActionManager.ActionManagerListener {
        override fun onSyncStarted(orderId: String, action: String) {
            if (order.id == orderId) {
                adapter.refresh()
            }
        }

        override fun onSyncFinished(orderId: String, action: String) {
            if (order.id == orderId) {
                adapter.refresh()
            }
        }

        override fun onSyncSucceeded(orderId: String, actionId: String, error: Order?, alternatives: Boolean) {
            if (order.id == orderId) {
                adapter.refresh()
            }
        }
    }

    /**
     * Any connectivity change refreshes the list, whatever the new state is.
     */
    private val internetConnectionListener = InternetConnection.ConnectionListener {
        adapter.refresh()
    }

    /**
     * Address changes are hidden when there is no previous order to compare, when the order is
     * completed, or when a contract exists. For example, an active order with a previous version
     * and no contract shows them. ViewDimmer is called only in the hidden case.
     */
    private fun showOrders(order: Order, previousOrder: Order?) {
        val isAddressHidden = previousOrder == null
               || order.type == Order.Type.COMPLETED
               || contractProvider.hasContract()

        adapter.setShowAddressChanges(!isAddressHidden)

        if (isAddressHidden) {
            ViewDimmer.applyDimming(view, false)
        }

        // The new pair is set before the refresh, so the refresh renders it.
        adapter.setOrders(order, previousOrder)
        adapter.refresh()
    }

    override fun isMapAvailable(): Boolean {
        // canScrollVertically(-1) is true once the list has scrolled away from its top, so the map
        // counts as available only then.
        return requireView().findViewById<RecyclerView>(ViewIds.recyclerView).canScrollVertically(-1)
    }

    private val courierWrapper by lazy { AuthorizationManager.getInstance().currentCourier!! }

    /**
     * Created on first access, so the waiting-button flag and whether any DirectionsNavigator
     * exists are read once and never re-read. The host must be an OrderDetailsActivity for the
     * check-in callback reference.
     */
    private val adapter by lazy {
        OrderInformationAdapter(
            requireContext(),
            manager,
            strings,
            order,
            previousOrder,
            country,
            courierWrapper,
            apiTemplateFormatter,
            currencyFormatUtils,
            appConfigProvider.clientConfig.isWaitingButtonEnabled,
            navigatorProvider.navigators.filterIsInstance<DirectionsNavigator>().isNotEmpty(),
            phoneNumberClickListener,
            phoneFormatProviderContract.getPhoneFormat(),
            appConfigProvider,
            dateFormatterContract,
            codPaymentProvider,
            (activity as OrderDetailsActivity)::trackCardCheckIn
        )
    }

    override fun getTab(): OrderDetailsActivity.Tab {
        return tab
    }

    override fun onOrderUpdated(order: Order, previousOrder: Order?) {
        showOrders(order, previousOrder)
    }

    /**
     * A data refresh reloads the adapter, whereas the sync and connectivity listeners only call
     * refresh.
     */
    override fun onDataRefresh() {
        adapter.reload()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.order_information_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()

        // The order pair is re-applied before the listeners attach, so the list is current when
        // events start arriving; refreshModels runs last.
        showOrders(order, previousOrder)
        courierWrapper.currentActionManager.listeners.addListener(actionListener)
        InternetConnection.addListener(internetConnectionListener)
        adapter.refreshModels()
    }

    override fun onStop() {
        super.onStop()
        // Mirrors onStart: removing both listeners stops refreshes while the fragment is stopped,
        // and adapter blinking is stopped as well.
        courierWrapper.currentActionManager.listeners.removeListener(actionListener)
        InternetConnection.removeListener(internetConnectionListener)
        adapter.stopBlinking()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached here, after inflation and before onStart, so this is where the
        // lazy adapter is normally created.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }
}
