/*
 * Hosts the timeslot screens. On first creation it reads the launching intent and opens either one
 * day's timeslot list or the calendar, which can target a specific timeslot or contract. The
 * companion builds that intent with optional extras, and onCreate reads them back using
 * Long.MIN_VALUE as the marker for an absent id. On each start it fetches the before-contracts
 * onboarding and shows it as a dialog unless one is already attached. The calendar fragment gets
 * calendarListener, whose callback acts like a back press.
 */
package com.zenberel.delivery.ui.timeslots

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import appconfig.AppConfigRepository
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation
import com.zenberel.delivery.ui.DeliveryActivity
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment
import com.zenberel.delivery.ui.timeslots.calendar.TimeslotsCalendarCallback
import com.zenberel.delivery.ui.timeslots.calendar.TimeslotsCalendarFragment
import com.zenberel.delivery.ui.timeslots.list.TimeslotsListFragment
import com.zenberel.utils.getLinkPath
import com.zenberel.utils.isCourierAppLink
import dagger.android.AndroidInjection
import app.core.Schedulers
import javax.inject.Inject
import logging.Logger
import app.onboarding.data.OnboardingProvider
import onboardingmodel.Onboarding
import org.joda.time.LocalDate
import ru.mibetec.base.ui.base.ScreenAnimation
import vn.mibetec.R
import kotlin.reflect.KClass

class TimeslotsActivity : DeliveryActivity() {
    @Inject
    lateinit var appConfigRepository: AppConfigRepository
    @Inject
    lateinit var onboardingProvider: OnboardingProvider

    private val calendarListener = object : TimeslotsCalendarCallback {
        override fun run() {
            onBackPressed()
        }
    }

    override val containerId: Int = R.id.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are set before any restored
        // fragment can reach them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.timeslots_activity)

        // After recreation the fragment manager restores the existing fragment, so the root
        // fragment is set only on first launch.
        if (savedInstanceState == null) {
            val isCourierAppLink = intent.isCourierAppLink()
            // An app link carries the id in its path, and a path that does not parse as a Long
            // gives null.
            val openTimeslotWithId: Long? = if (isCourierAppLink) {
                val linkObjectId = intent.getLinkPath()
                linkObjectId?.toLongOrNull()
            } else {
                // A missing or null extra reads back as Long.MIN_VALUE and maps to null, so a real
                // id equal to Long.MIN_VALUE would also be dropped.
                val extra = intent.getLongExtra(OPEN_TIMESLOT_WITH_ID_EXTRA, Long.MIN_VALUE)
                if (extra != Long.MIN_VALUE) extra else null
            }
            val openTimeslotWithContractId = intent.getLongExtra(OPEN_TIMESLOT_WITH_CONTRACT_ID_EXTRA, Long.MIN_VALUE)
                .takeUnless { it == Long.MIN_VALUE }
            val localDay = intent.getSerializableExtra(LOCAL_DAY_EXTRA) as? LocalDate

            // A day takes priority: when LOCAL_DAY_EXTRA is set the list opens, and the timeslot
            // and contract ids are ignored.
            val fragment = if (localDay != null) {
                createListFragment(localDay)
            } else {
                createCalendarFragment(calendarListener, true, openTimeslotWithId, openTimeslotWithContractId)
            }
            setRootFragment(fragment, ScreenAnimation.NONE, fragment::class.simpleName)
        }
    }

    override fun onStart() {
        super.onStart()
        // The tag check stops a second onboarding dialog from stacking when the activity restarts
        // while one is still showing.
        if (supportFragmentManager.findFragmentByTag(ONBOARDING_FRAGMENT_TAG) == null) {
            onboardingProvider.fetchOnboarding(OnboardingDisplayLocation.BeforeContracts)
                .observeOn(Schedulers.getMainThreadScheduler())
                .subscribe(::showOnboardingDialog, ::logOnboardingError)
                .addStopDisposable()
        }
    }

    /**
     * Builds the calendar fragment with calendarListener when asked for the
     * TimeslotsCalendarFragment class; any other class yields null.
     */
    override fun createFragment(cls: KClass<out Fragment>): TimeslotsCalendarFragment? = when (cls) {
        TimeslotsCalendarFragment::class -> TimeslotsCalendarFragment(calendarListener)
        else -> null
    }

    private fun showOnboardingDialog(onboarding: Onboarding) {
        OnboardingDialogFragment.newInstance(onboarding).show(supportFragmentManager, ONBOARDING_FRAGMENT_TAG)
    }

    private fun logOnboardingError(e: Throwable) {
        Logger.error("Failed to display before contract onboarding", e)
    }

    companion object {
        private const val OPEN_TIMESLOT_WITH_ID_EXTRA = "OPEN_TIMESLOT_WITH_ID_EXTRA"
        private const val OPEN_TIMESLOT_WITH_CONTRACT_ID_EXTRA = "OPEN_TIMESLOT_WITH_CONTRACT_ID_EXTRA"
        private const val LOCAL_DAY_EXTRA = "LOCAL_DAY_EXTRA"
        private const val ONBOARDING_FRAGMENT_TAG = "ONBOARDING"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        /**
         * Passes only a date, so onCreate opens the list for that day.
         */
        fun startForDay(context: Context, day: LocalDate) {
            context.startActivity(createIntent(context, date = day))
        }

        fun createIntent(context: Context, id: Long? = null, contractId: Long? = null, date: LocalDate? = null): Intent {
            return Intent(context, TimeslotsActivity::class.java).apply {
                putExtra(OPEN_TIMESLOT_WITH_ID_EXTRA, id)
                putExtra(OPEN_TIMESLOT_WITH_CONTRACT_ID_EXTRA, contractId)
                putExtra(LOCAL_DAY_EXTRA, date)
            }
        }

        fun createCalendarFragment(parent: TimeslotsCalendarCallback, closable: Boolean, id: Long? = null, contractId: Long? = null): TimeslotsCalendarFragment {
            return TimeslotsCalendarFragment.newInstance(parent, closable, id, contractId)
        }

        fun createListFragment(day: LocalDate): TimeslotsListFragment {
            return TimeslotsListFragment.newInstance(day)
        }
    }
}
