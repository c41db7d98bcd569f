/*
 * Hosts a delayed check-in flow for a CodPayment in one activity. start packs the payment and an
 * optional phone number into the intent, and the activity reads them back through property
 * delegates. It then shows the check-in fragment, which calls back through the Coordinator
 * interface. showPhoneScreen layers the phone-editing fragment above it, linking the two by tag,
 * and onCheckInDone ends the activity with RESULT_OK. The custom fragment factory must be in place
 * before fragments are restored, so the check-in fragment can be rebuilt with its coordinator.
 */
package com.zenberel.delivery.ui.checkin.delayed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.zenberel.delivery.model.cod.CodPayment
import com.zenberel.delivery.ui.DeliveryActivity
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.ui.base.ScreenAnimation
import vn.mibetec.R

class DelayedCheckInFlowActivity : DeliveryActivity(), DelayedCheckInFragment.Coordinator {
    /**
     * Builds the flow's fragments by class, because DelayedCheckInFragment needs the coordinator
     * in its constructor and the default factory cannot supply it; any other class name throws
     * IllegalArgumentException.
     */
    private class CheckInFragmentFactory(
        private val coordinator: DelayedCheckInFragment.Coordinator,
    ) : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
            return when (FragmentFactory.loadFragmentClass(classLoader, className)) {
                DelayedCheckInFragment::class.java -> DelayedCheckInFragment(coordinator)
                DelayedEditPhoneFragment::class.java -> DelayedEditPhoneFragment()
                else -> throw IllegalArgumentException()
            }
        }
    }

    /**
     * Read from the launching intent's "args.payment" extra on every access; start stores a
     * CodPayment.Link there.
     */
    internal val payment: CodPayment by PaymentExtraDelegate("args.payment")

    /**
     * Backed by the intent's "args.number" extra, so an assignment rewrites the intent and later
     * reads return the new value.
     */
    internal var number: PhoneNumber? by NumberExtraDelegate("args.number")

    override val containerId: Int
        get() = R.id.container

    /**
     * Reached from the OK button of the check-in fragment's alerts; the caller's onActivityResult
     * gets RESULT_OK with the requestCode passed to start.
     */
    override fun onCheckInDone() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory has to be set before super.onCreate, because that call restores saved
        // fragments and could not otherwise rebuild DelayedCheckInFragment with its coordinator.
        supportFragmentManager.fragmentFactory = CheckInFragmentFactory(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_routing)

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragments, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            // The "tags.check" tag is how showPhoneScreen later finds this fragment.
            replaceFragment(
                DelayedCheckInFragment.newInstance(
                    this,
                    payment,
                    number,
                ),
                tag = "tags.check",
            )
        }
    }

    override fun showPhoneScreen(number: PhoneNumber?) {
        addFragment(
            DelayedEditPhoneFragment.newInstance(number)
                .apply {
                    // Makes the check-in fragment the target, with request code 1, so the phone
                    // screen can reach it; if no fragment has the tag, null is passed and no
                    // target is set.
                    setTargetFragment(
                        supportFragmentManager.findFragmentByTag("tags.check"),
                        1,
                    )
                },
            ScreenAnimation.SLIDE,
            "tags.phone",
        )
    }

    companion object {
        @JvmStatic
        fun start(
            activity: Activity,
            requestCode: Int,
            payment: CodPayment.Link,
            number: PhoneNumber?,
        ) {
            val intent = Intent(
                activity,
                DelayedCheckInFlowActivity::class.java,
            ).apply {
                // These keys must match the ones the payment and number delegates read.
                putExtra("args.payment", payment)
                putExtra("args.number", number)
            }
            // The result arrives in the calling activity's onActivityResult under requestCode.
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
