/*
 * Turns the contract that the interactor returns at construction into screen items. On attach it
 * builds a hint and divider header followed by an order item and a divider for each manual assign
 * order, or tells the view to show its empty state when there are none. Tapping an order looks up
 * that order's points in the same contract. Accepting calls the interactor, observes on the main
 * scheduler and maps the FailureKind it emits to a message, or to showLoading for a generic
 * failure.
 */
package com.zenberel.delivery.ui.contract.selvira

import app.selvira.ManualAssignDividerItem
import app.selvira.ManualAssignHintItem
import app.selvira.ManualAssignOrderItem
import app.selvira.ManualAssignPointItem
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import selvira.ManualAssignInteractor
import app.order.model.ManualAssignOrder
import failure.FailureKind
import io.reactivex.Scheduler
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BasePresenter
import ru.mibetec.base.utils.foldList
import vn.mibetec.R

class ManualAssignPresenter(
    private val mainThreadScheduler: Scheduler,
    private val provider: ManualAssignInteractor,
    private val strings: StringResources
) : BasePresenter<ManualAssignView>() {

    /**
     * Fetched once at construction and never reassigned here, so order items and point lookups
     * share one snapshot.
     */
    private var contract: DetailedContract = provider.getContract()
    /**
     * One divider instance is reused after the hint and after every order.
     */
    private val footerItem = ManualAssignDividerItem()

    override fun onViewAttached(view: ManualAssignView) {
        val orderItems = buildOrderItems(contract)
        if (orderItems.isNotEmpty()) {
            view.showItems(buildHeaderItems() + orderItems)
        } else {
            view.closeScreen()
        }
    }

    private fun buildHeaderItems(): List<AdapterItem> {
        return listOf(
            ManualAssignHintItem(strings.getString(R.string.manual_assign_hint)),
            footerItem
        )
    }

    private fun buildOrderItems(contract: DetailedContract): List<AdapterItem> {
        // Each order is represented by its first point, which supplies the label and address;
        // first() throws NoSuchElementException for an order with no points.
        val orders = contract.manualAssignOrders.map { it.id to it.points.first() }
        // For example, orders 5 and 9 give [order5, divider, order9, divider], and with the header
        // the view gets [hint, divider, order5, divider, order9, divider].
        return orders
            .map<Pair<Long, ManualAssignOrder.Point>, AdapterItem> { (orderId, fromPoint) ->
                ManualAssignOrderItem(
                    formatOrderId(fromPoint),
                    fromPoint.address,
                    orderId
                )
            }
            // every order item is followed by the divider item
            .foldList { list, item ->
                list + item + footerItem
            }
    }

    /**
     * Returns null when the point has no client order id, otherwise the id formatted with the
     * short order id string.
     */
    private fun formatOrderId(point: ManualAssignOrder.Point): String? {
        return if (point.clientOrderId != null) {
            strings.format(R.string.order_id_format_short, point.clientOrderId!!)
        } else {
            null
        }
    }

    private fun getPointsForOrder(orderId: Long): List<ManualAssignPointItem> {
        // first throws NoSuchElementException if no order has this id; the ids reach here from
        // items built from this same contract.
        return contract.manualAssignOrders.first { it.id == orderId }.points.map {
            ManualAssignPointItem(it.address, it.clientOrderId)
        }
    }

    private fun showAcceptError(error: FailureKind) {
        // GenericFailure is the only kind that maps to no message.
        val msgId = when (error) {
            is FailureKind.GenericFailure -> null
            is FailureKind.NetworkFailure -> R.string.generic_no_internet
            is FailureKind.NoActiveContractFailure -> R.string.error_modern_courier_has_no_active_contract
            is FailureKind.ManualAssignDisabledFailure -> R.string.error_modern_manual_assign_mode_disabled
            is FailureKind.ManualAssignFailedFailure -> R.string.error_modern_manual_order_assign_failed
            is FailureKind.UnknownFailure -> R.string.error_unknown
        }
        if (msgId == null) {
            // The result arrives asynchronously, and view!! requires the view to still be attached
            // when it does.
            view!!.showLoading()
        } else {
            view!!.showMessage(strings.getString(msgId))
        }
    }

    /**
     * An error in the assign stream is shown as an unknown failure and is also reported to
     * Crashlytics.
     */
    private fun onAcceptFailure(failure: Throwable) {
        showAcceptError(FailureKind.UnknownFailure)
        FirebaseCrashlytics.getInstance().recordException(failure)
    }

    fun acceptOrder(orderId: Long) {
        // The value emitted on success is a FailureKind handled by showAcceptError, while a stream
        // error goes to onAcceptFailure.
        val disposable = provider.assignOrder(orderId)
            .observeOn(mainThreadScheduler)
            .subscribe(
                ::showAcceptError,
                ::onAcceptFailure
            )
        // Hands the subscription to BasePresenter's disposable tracking.
        addDisposable(disposable)
    }

    fun loadOrderPoints(orderId: Long) {
        // Sends the order id along with its points, so the view can bind the assign button to that
        // order.
        view!!.showAssignedItems(orderId, getPointsForOrder(orderId))
    }

}
