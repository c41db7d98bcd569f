/*
 * Hosts the batch details fragment. The batch id comes from a courier app link path or an intent
 * extra, and the optional refresh id comes from another extra. Both are handed to the fragment on
 * first creation, and the screen closes when a cancellation of that same batch is confirmed.
 */
package com.zenberel.delivery.ui.order_batch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenberel.delivery.ui.DeliveryActivity
import com.zenberel.utils.isCourierAppLink
import com.zenberel.utils.getLinkPath
import ordercancel.CancelledOrder
import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.model.order_list.local.RefreshId
import vn.mibetec.R

class OrderBatchDetailsActivity : DeliveryActivity() {
    companion object {
        /**
         * The extra keys written here must match the ones the lazy properties below read back.
         */
        fun createIntent(context: Context, orderBatchId: Long, refreshId: RefreshId?): Intent =
            Intent(context, OrderBatchDetailsActivity::class.java).apply {
                putExtra("order_batch_id", orderBatchId)
                putExtra("order_batch_list_refresh_id", refreshId)
            }

        fun start(context: Context, orderBatchId: Long, refreshId: RefreshId?) {
            context.startActivity(createIntent(context, orderBatchId, refreshId))
        }
    }

    private val orderBatchId: Long by lazy {
        when {
            // The link path must be the numeric batch id; a missing path or non-numeric text
            // throws instead of falling back to the extra.
            intent.isCourierAppLink() -> intent.getLinkPath()!!.toLong()
            else -> intent?.extras?.getLong("order_batch_id")!!
        }
    }

    private val orderBatchListRefreshId: RefreshId? by lazy {
        intent?.extras?.getSerializable("order_batch_list_refresh_id") as? RefreshId
    }

    override val containerId: Int = R.id.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_batch_details_activity)

        // On recreation the system restores the fragment itself, so adding a new one here would
        // stack a duplicate.
        when (savedInstanceState) {
            null -> {
                // Show the batch details fragment on first creation
                val fragment = OrderBatchDetailsFragment.newInstance(orderBatchId, orderBatchListRefreshId)
                showFragment(fragment, ScreenAnimation.NONE)
            }
            else -> Unit // The fragment has already been restored
        }
    }

    override fun onCancellationConfirmed(cancellationMessage: CancelledOrder) {
        super.onCancellationConfirmed(cancellationMessage)

        // Close the screen when the batch it shows gets cancelled
        if (cancellationMessage is CancelledOrder.CancelledOrderBatchMessage && cancellationMessage.orderBatchId == orderBatchId) {
            finish()
        }
    }
}
