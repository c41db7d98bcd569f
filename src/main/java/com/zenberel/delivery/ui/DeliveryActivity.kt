package com.zenberel.delivery.ui

import android.app.Activity
import androidx.fragment.app.Fragment
import app.core.Schedulers
import app.review.ReviewFlowFactory
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.di.DaggerApplicationComponent
import com.zenberel.delivery.location.LocationPermissionHelper
import com.zenberel.delivery.model.AuthorizationManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ordercancel.CancelledOrder
import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.base.ui.base.BaseNavigationActivity
import ru.mibetec.base.utils.alert
import ru.mibetec.base.utils.hideKeyboard

/**
 * Base of the app's activities. It knows the activity on screen, and tells its listeners when one appears and
 * when it goes.
 */
open class DeliveryActivity : BaseNavigationActivity() {

    /** Fragments go to the content frame unless an activity names its own container. */
    protected open val rootViewId: Int get() = android.R.id.content

    override val containerId: Int get() = rootViewId

    private val stopDisposables = CompositeDisposable()

    /** Keeps a subscription until the activity stops. */
    fun Disposable.addStopDisposable() {
        stopDisposables.add(this)
    }

    /** While on screen, the activity shows each cancellation that the server pushes. */
    override fun onStart() {
        super.onStart()
        ((application as DApplication).component as DaggerApplicationComponent).cancellations.supplier
            .observeOn(Schedulers.getMainThreadScheduler()).subscribe(::showCancellation).addStopDisposable()
    }

    override fun onStop() {
        stopDisposables.clear()
        super.onStop()
    }

    /** Shows [fragment] as the screen's first fragment, in place of any before it. */
    fun showFragment(fragment: Fragment, animation: ScreenAnimation = ScreenAnimation.SLIDE) =
        setRootFragment(fragment, animation)

    interface ActivityListener {
        fun onActivityDidAppear(activity: Activity)
        fun onActivityDidDisappear()
    }

    /**
     * A signed-in courier who lacks a location permission is asked again as a screen comes to the front, once due, and
     * asked for a review once armed: once what the screen's start handed on has run, so that a screen that closes (e.g.
     * a home handing on to the waiting page or a required update) does not ask.
     */
    override fun onResume() {
        super.onResume()
        instance = this
        listeners.toList().forEach { it.onActivityDidAppear(this) }
        Schedulers.getMainThreadScheduler().scheduleDirect {
            if (!isFinishing && !AuthorizationManager.getInstance().isLoggedOut) {
                if (LocationPermissionHelper.shouldCheckPermissions(this)) LocationPermissionHelper.startPermissionCheck(this)
                askForReviewIfDue()
            }
        }.addStopDisposable()
    }

    /** A signed-in courier is asked, through the store, to review the app once it is due (after orders, a top rating). */
    private fun askForReviewIfDue() {
        val appReviewProvider = ((application as DApplication).component as DaggerApplicationComponent).appReviewProvider
        if (appReviewProvider.shouldAskForReview()) ReviewFlowFactory(appReviewProvider).createReviewPrompt(this).showReviewDialog()
    }

    /**
     * Called once the courier has seen that an order or batch was cancelled; screens that show it
     * close themselves.
     */
    protected open fun onCancellationConfirmed(cancellationMessage: CancelledOrder) {}

    /** Tells the courier that an order or batch was cancelled; closing the alert confirms it. */
    fun showCancellation(message: CancelledOrder) =
        alert(title = message.title, message = message.message, onDismissed = { onCancellationConfirmed(message) })

    /** Hides the soft keyboard from the focused view, or from the window when nothing has focus. */
    fun hideKeyboard() {
        (currentFocus ?: window.decorView).hideKeyboard()
    }

    override fun onPause() {
        super.onPause()
        if (instance === this) instance = null
        listeners.toList().forEach { it.onActivityDidDisappear() }
    }

    companion object {
        private val listeners = mutableListOf<ActivityListener>()
        private var instance: DeliveryActivity? = null

        /** The activity on screen, or null between activities. */
        @JvmStatic
        fun getInstance(): DeliveryActivity? = instance

        @JvmStatic
        val currentActivity: Activity? get() = instance

        @JvmStatic
        fun addListener(listener: ActivityListener) {
            listeners.add(listener)
        }

        @JvmStatic
        fun removeListener(listener: ActivityListener) {
            listeners.remove(listener)
        }
    }
}
