/*
 * Hosts order editing in its own activity. start packs an Order into the intent, and onCreate
 * reads it back and, on first creation only, sets a TrivialFlowFragment root that wraps
 * OrderScreen. OrderScreen carries only the order id through a Parcel and builds an
 * EditOrderFragment when asked for its FragmentScreen.
 */
package ru.mibetec.ui.edit_order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import ru.mibetec.base.ui.base.BaseNavigationActivity
import ru.mibetec.base.ui.base.ScreenNotificationManager
import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.base.ui.trivial.TrivialFlowFragment
import ru.mibetec.model.order.local.Order
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * Screen for editing an order, hosted in its own activity with a
 * TrivialFlowFragment as the root of the navigation chain.
 */
class EditOrderActivity : BaseNavigationActivity() {
    override val containerId = R.id.container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra must be present under EXTRA_ORDER; a missing value or one that is not an Order
        // makes the cast throw before the layout is set.
        val order = intent?.extras?.getSerializable(EXTRA_ORDER) as Order

        setContentView(R.layout.activity_edit_order)
        // After recreation the root is not set again, so the fragments already in place are not
        // replaced or duplicated.
        if (savedInstanceState == null) {
            setRootFragment(TrivialFlowFragment.newInstance(OrderScreen(order.id)), ScreenAnimation.NONE)
        }
    }

    companion object {
        private const val EXTRA_ORDER = "order"

        @JvmStatic fun start(context: Context, order: Order) {
            val intent = Intent(context, EditOrderActivity::class.java).apply {
                // onCreate reads this back with getSerializable under the same key.
                putExtra(EXTRA_ORDER, order)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Screen handed to TrivialFlowFragment; it creates the EditOrderFragment for the order.
     */
    private class OrderScreen(private val orderId: String) : ScreenNotificationManager {
        override fun createScreen(): FragmentScreen = FragmentScreen {
            createFragment(it)
        }

        /**
         * The fragment factory argument is not used; the fragment is built from the order id
         * alone.
         */
        private fun createFragment(fragmentFactory: FragmentFactory): Fragment {
            return EditOrderFragment.newInstance(orderId)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The id is the only field written, so createFromParcel must read exactly one string
            // in the same order.
            out.writeString(orderId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OrderScreen> {
                // The non-null assertion relies on writeToParcel having written a non-null id,
                // which the non-null orderId guarantees.
                override fun createFromParcel(parcel: Parcel) =
                    OrderScreen(parcel.readString()!!)

                override fun newArray(size: Int) =
                    arrayOfNulls<OrderScreen>(size)
            }
        }
    }
}
