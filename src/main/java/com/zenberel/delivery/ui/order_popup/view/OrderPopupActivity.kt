/*
 * A screen that shows an order popup for one order. It is started by an intent from createIntent
 * carrying the order, the popup data and a notification id. In onCreate it injects its
 * dependencies and builds an OrderPopupPresenter from them and from the extras. The presenter is
 * then handed to the OrderPopupView in the layout. As the PopupView, the activity closes by
 * finishing itself and sends back presses to the presenter.
 */
package com.zenberel.delivery.ui.order_popup.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.orderpopup2.OrderPopupProvider
import app.resources.ColorResources
import appconfig.AppConfigRepository
import clock.TimeProvider
import dagger.android.AndroidInjection
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.ui.DeliveryActivity
import currency.CurrencyFormatProvider
import javax.inject.Inject
import order.popup.OrderPopupHandler
import order.popup.OrderPopupManager
import order.popup.PopupView
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.order.local.Order
import templates.ApiTemplateFormatter2
import app.core2.ViewIds
import vn.mibetec.R

class OrderPopupActivity : DeliveryActivity(), PopupView {

    /**
     * The extras are read on first use and not at construction, because the intent is not yet set
     * when the activity object is created. The cast fails if the extra is missing, so the intent
     * must come from createIntent.
     */
    private val orderLazy = lazy { intent.getSerializableExtra(ORDER_EXTRA) as Order }
    private val orderPopupLazy = lazy { intent.getSerializableExtra(ORDER_POPUP_EXTRA) as OrderPopup }
    /**
     * A missing notification id reads as 0.
     */
    private val notificationIdLazy = lazy { intent.getIntExtra(NOTIFICATION_ID_EXTRA, 0) }

    private val notificationId: Int get() = notificationIdLazy.value

    private val order: Order get() = orderLazy.value
    private val orderPopup: OrderPopup get() = orderPopupLazy.value

    @Inject
    lateinit var navigator: OrderPopupHandler

    @Inject
    lateinit var appConfigProvider: AppConfigRepository

    @Inject
    lateinit var currencyFormatProvider: CurrencyFormatProvider

    @Inject
    lateinit var orderPopupProvider: OrderPopupProvider

    @Inject
    lateinit var systemNotificationsManager: OrderPopupManager

    @Inject
    lateinit var clock: TimeProvider

    @Inject
    lateinit var colors: ColorResources

    @Inject
    lateinit var strings: StringResources

    @Inject
    lateinit var apiTemplateFormatter: ApiTemplateFormatter2

    @Inject
    lateinit var manager: AuthorizationManager

    lateinit var presenter: OrderPopupPresenter


    /**
     * The passed view is ignored; closing the popup always ends the whole activity.
     */
    override fun closeView(view: View) {
        finish();
    }

    /**
     * Back presses go to the presenter instead of the default finish, so the presenter decides
     * what leaving the popup means.
     */
    override fun onBackPressed() {
        presenter.onBackClicked();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The injected fields must be filled before the presenter is built below, which reads
        // several of them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.urgent_order_activity)

        // The !! throws if no courier is current, so this screen assumes a logged-in courier.
        presenter = OrderPopupPresenter(
            manager.currentCourier!!,
            appConfigProvider.clientConfig,
            currencyFormatProvider.currencyFormatUtils,
            orderPopup,
            order,
            orderPopupProvider,
            this,
            systemNotificationsManager,
            notificationId,
            clock,
            appConfigProvider.serverConfig,
            strings,
            colors,
            apiTemplateFormatter
        )
        // The presenter reaches the view only through this assignment, so it has to run after
        // setContentView.
        findViewById<OrderPopupView>(ViewIds.orderPopupView).presenter = presenter
    }

    /**
     * The activity already shows its own layout, so a request to display a separate popup view is
     * rejected.
     */
    override fun showView(context: Context, view: View) {
        throw IllegalStateException("Operation not supported inside activity")
    }

    /**
     * Nothing to relayout, because the layout is fixed by setContentView.
     */
    override fun updateViewLayout(view: View) {
    }


    override fun onResume() {
        super.onResume()
        // The screen is tracked on every resume, not just on first creation.
        Analytics.trackScreen(AnalyticsScreens.ORDER_POPUP)
    }

    companion object {

        private const val NOTIFICATION_ID_EXTRA = "NOTIFICATION_ID_EXTRA"
        private const val ORDER_EXTRA = "ORDER_EXTRA"
        private const val ORDER_POPUP_EXTRA = "ORDER_POPUP_EXTRA"

        fun createIntent(
            context: Context,
            order: Order,
            notificationId: Int,
            popup: OrderPopup
        ): Intent {
            // The extra keys here must match the ones the lazy readers above use.
            return Intent(context, OrderPopupActivity::class.java).apply {
                putExtra(ORDER_EXTRA, order)
                putExtra(NOTIFICATION_ID_EXTRA, notificationId)
                putExtra(ORDER_POPUP_EXTRA, popup)
            }
        }
    }
}
