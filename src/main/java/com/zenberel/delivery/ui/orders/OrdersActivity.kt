package com.zenberel.delivery.ui.orders

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.core.Schedulers
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.LogoutReason
import com.zenberel.delivery.model.announcements.AnnouncementsRepository
import com.zenberel.delivery.model.autoupdate.AutoUpdateController
import com.zenberel.delivery.model.autoupdate.local.PendingUpdate
import com.zenberel.delivery.ui.autoupdate.optional.OptionalUpdateDialogFragment
import com.zenberel.delivery.ui.autoupdate.required.RequiredUpdateActivity
import com.zenberel.delivery.ui.DeliveryActivity
import com.zenberel.delivery.ui.announcment.AnnouncementActivity
import com.zenberel.delivery.ui.root.RootFlowFragment
import com.zenberel.delivery.ui.unauthorized.UnauthorizedActivity
import dagger.android.AndroidInjection
import ordercancel.CancelledOrder
import permissionprompt.PermissionOverlayHelper
import ru.mibetec.base.ui.base.ScreenAnimation
import screennotification.ScreenNotificationManager

/**
 * The home and the app's launcher: a signed-in courier gets the root flow (the order tabs, opened on the page the
 * intent names); signed out, sign-in.
 */
class OrdersActivity : DeliveryActivity() {

    companion object {
        private const val EXTRA_PAGE = "extras.page"
        private const val UPDATE_PROMPT = "update_prompt"
        /** A screen notification's id, set on the intent of the system notification that stands for it. */
        private const val EXTRA_SCREEN_NOTIFICATION = "screen_notification_id"
        /** The server's cancellation of an order or batch, set on the intent of its system notification. */
        private const val EXTRA_CANCELLATION = "cancellation_message"

        /**
         * With clearTask the home starts a task of its own (from a notification or after a flow ends); else an
         * existing home is brought back and the screens above it are closed.
         */
        @JvmStatic
        fun getNewIntent(context: Context, page: OrderPage?, clearTask: Boolean): Intent {
            val flags = if (clearTask) {
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            } else {
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            return Intent(context, OrdersActivity::class.java).addFlags(flags).putExtra(EXTRA_PAGE, page)
        }

        @JvmStatic
        fun getNewIntent(context: Context, clearTask: Boolean): Intent = getNewIntent(context, null, clearTask)

        @JvmStatic
        fun createIntent(context: Context, clearTask: Boolean): Intent = getNewIntent(context, null, clearTask)

        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, page: OrderPage? = null, clearTask: Boolean = true) {
            context?.startActivity(getNewIntent(context, page, clearTask))
        }
    }

    lateinit var announcementsRepository: AnnouncementsRepository

    lateinit var autoUpdateController: AutoUpdateController

    lateinit var screenNotificationManager: ScreenNotificationManager

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        if (AuthorizationManager.getInstance().isLoggedOut) {
            // one whom the server signed out for signing in on another device is told so over the sign-in
            UnauthorizedActivity.launchWithDeviceFlag(this, AuthorizationManager.getInstance().logoutReason == LogoutReason.ERROR_ANOTHER_DEVICE)
            return
        }
        // After recreation the system restores the root flow itself.
        if (savedInstanceState == null) {
            showRootFlow(intent)
            intent.getParcelableExtra<CancelledOrder>(EXTRA_CANCELLATION)?.let(::showCancellation)
        }
    }

    /**
     * As the home comes to the front, the screen that a tapped system notification stands for (e.g. the contracts'
     * availability) opens over it; else the next one that a push kept for later (pushed while the courier was away).
     * A courier whose offers cannot show over other apps is asked, every two days, to let them: once what the home's
     * start handed on has run, so that a home that closes for the waiting page or a required update does not ask.
     */
    override fun onResume() {
        super.onResume()
        if (AuthorizationManager.getInstance().isLoggedOut) return
        Schedulers.getMainThreadScheduler().scheduleDirect {
            if (!isFinishing && PermissionOverlayHelper.shouldPromptOnOrders(this)) PermissionOverlayHelper.showPermissionDialog(this)
        }.addStopDisposable()
        val id = intent.getLongExtra(EXTRA_SCREEN_NOTIFICATION, 0).also { intent.removeExtra(EXTRA_SCREEN_NOTIFICATION) }
        (if (id == 0L) screenNotificationManager.showNextNotification(this) else screenNotificationManager.showNotificationById(this, id))
            .onErrorComplete().subscribe().addStopDisposable()
    }

    /**
     * The app's update check, read each time the signed-in home starts: a required update puts its blocking screen in
     * place of the home; an optional one is offered until the courier postpones it (the check's prompt interval).
     * The newest announcement the courier has not confirmed opens above the home, each time the home shows.
     */
    override fun onStart() {
        super.onStart()
        if (AuthorizationManager.getInstance().isLoggedOut) return
        val updates = autoUpdateController
        updates.pendingUpdate.observeOn(Schedulers.getMainThreadScheduler()).subscribe { (update) ->
            if (update?.necessity == PendingUpdate.Necessity.REQUIRED) {
                RequiredUpdateActivity.start(this)
                finish()
            } else if (update != null && updates.hasPendingUpdate() && supportFragmentManager.findFragmentByTag(UPDATE_PROMPT) == null) {
                OptionalUpdateDialogFragment.newInstance().show(supportFragmentManager, UPDATE_PROMPT)
            }
        }.addStopDisposable()
        announcementsRepository.getAnnouncements()
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe { announcements ->
                announcements.sorted().firstOrNull()?.let {
                    startActivity(Intent(this, AnnouncementActivity::class.java).putExtra("announcement_id", it.id))
                }
            }
            .addStopDisposable()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent.hasExtra(EXTRA_PAGE) && intent.getSerializableExtra(EXTRA_PAGE) != null) {
            showRootFlow(intent)
        }
    }

    private fun showRootFlow(intent: Intent) {
        val page = intent.getSerializableExtra(EXTRA_PAGE) as? OrderPage
        setRootFragment(RootFlowFragment.newInstance(page), animation = ScreenAnimation.NONE)
    }
}
