/*
 * Shows a two-tab pager of notifications and a chat pane, and can open a single notification on
 * top of it when started with one. onCreate pulls dependencies from the application component,
 * builds the tabs with setupTabs, then selects the page from the intent. displayedPage is the
 * shared state: the page listener updates it, onSaveInstanceState stores it, and it is reapplied
 * whenever the tabs are rebuilt. While resumed, the activity listens to the authorization manager,
 * and each courier change rebuilds both tabs.
 */
package com.zenberel.delivery.ui.messages

import com.zenberel.delivery.DApplication
import com.zenberel.delivery.di.DaggerApplicationComponent
import com.zenberel.delivery.di.NotificationsListFactory
import app.network.RetrofitApiProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.viewpager.widget.PagerAdapter
import appconfig.AppConfigRepository
import chat.ChatLauncher
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.messages.notifications.Notification
import com.zenberel.delivery.model.messages.notifications.NotificationsApi
import com.zenberel.delivery.model.messages.notifications.NotificationsList
import com.zenberel.delivery.model.messages.notifications.SetLastReadNotificationRequest
import com.zenberel.delivery.ui.DeliveryActivity
import com.zenberel.delivery.ui.messages.chat.ChatView
import app.ui.binding.MessagesActivityBinding
import java.util.LinkedList
import logging.Logger
import app.network.ApiBuilder
import notifications.NotificationsView
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.base.utils.observeOnMain
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.appconfig.client.local.ChatType
import vn.mibetec.R
import app.web.WebPageView

class MessagesActivity : DeliveryActivity(), AuthorizationManager.CourierListener {
    companion object {
        private const val KEY_NOTIFICATION = "NOTIFICATION"
        private const val KEY_DISPLAYED_PAGE = "DISPLAYED_PAGE"

        /**
         * Builds an intent that opens the notifications tab (page 0) and passes the notification
         * on, so onCreate forwards it to SingleMessageActivity.
         */
        fun createIntent(context: Context, notification: Notification): Intent {
            return Intent(context, MessagesActivity::class.java).apply {
                putExtra(KEY_DISPLAYED_PAGE, 0)
                putExtra(KEY_NOTIFICATION, notification)
            }
        }
    }

    // Зависимости
    lateinit var manager: AuthorizationManager
    lateinit var appConfigProvider: AppConfigRepository
    lateinit var apiBuilderContract: ApiBuilder
    lateinit var chatLauncher: ChatLauncher
    lateinit var dateFormatterContact: DateFormatter2
    lateinit var list: NotificationsList

    /**
     * Created on first access, which happens on the first notification tap, so apiBuilderContract
     * has been set in onCreate by then.
     */
    private val notificationsApi by lazy {
        apiBuilderContract.createApi(
            NotificationsApi::class.java,
            ApiType.NEW_2_x,
            tag = "NotificationsApi"
        )
    }
    private val binding by lazy { MessagesActivityBinding.inflate(layoutInflater) }

    /**
     * Index of the shown tab: 0 is notifications and 1 is chat, following the addTab order in
     * setupTabs.
     */
    private var displayedPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activities are not injected here: the dependencies come from the application's component.
        val component = (application as DApplication).component as DaggerApplicationComponent
        // These calls run before setupTabs, which reads the lateinit dependency fields.
        MessagesActivityInjector.injectAuthManager(this, component.authorizationManager)
        MessagesActivityInjector.injectPresenter(this, component.appConfigRepository)
        MessagesActivityInjector.injectInteractor(this, RetrofitApiProvider.getInstance())
        MessagesActivityInjector.injectAnalytics(this, component.chatLauncher)
        MessagesActivityInjector.injectDateFormatter(this, component.dateFormatter)
        MessagesActivityInjector.injectNotifications(this, NotificationsListFactory.provideNotificationsList())

        setContentView(binding.root)
        binding.activityBar.setTitle(R.string.activity_title_messages)

        binding.pageIndicator.setSelectedTabIndicatorColor(this.getColorCompat(R.color.primary))
        binding.pageIndicator.setTabTextColors(
            this.getColorCompat(R.color.text_primary),
            this.getColorCompat(R.color.text_primary)
        )

        binding.contentPager.addOnPageChangeListener(object :
            androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            // Called on every scroll frame, so the soft keyboard is dismissed as soon as the user
            // starts swiping between tabs, whatever the page.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(binding.contentPager.windowToken, 0)
            }

            override fun onPageSelected(position: Int) {
                displayedPage = position
            }
        })

        setupTabs()

        // The intent chooses the first page, but after a recreation the saved page replaces it:
        // with intent page 0 and saved page 1, the user ends on chat.
        displayedPage = intent.getIntExtra(KEY_DISPLAYED_PAGE, 0)
        binding.contentPager.currentItem = displayedPage

        // Открытие сообщения.
        if (savedInstanceState == null && intent.hasExtra(KEY_NOTIFICATION)) {
            val intent = Intent(this, SingleMessageActivity::class.java).apply {
                putExtra(
                    SingleMessageActivity.KEY_NOTIFICATION,
                    this@MessagesActivity.intent.getSerializableExtra(KEY_NOTIFICATION)
                )
            }
            startActivity(intent)
        }
    }

    /**
     * Настройка
     */
    private fun setupTabs() {
        // Each call builds fresh views and a fresh adapter, dropping the previous pages' state.
        val viewPagerItems = TabAdapter()

        // Уведомления
        val notificationsView = NotificationsView(
            this,
            dateFormatterContact,
            list
        ) { notification ->
            // Отправка информации о прочтении уведомления.
            val messageId = notification.messageId.toLong()
            val request = SetLastReadNotificationRequest(messageId)
            notificationsApi.setLastReadNotification(request).observeOnMain()
                .subscribe({}, {
                    Logger.verbose("MessagesActivity", "failed to set last read notification id")
                })
        }

        // Чат
        val type = appConfigProvider.clientConfig.chatTypeCommon
        // The chat tab is either a native view whose button opens the messenger through
        // chatLauncher, or a web page showing the configured form URL.
        val chatPane: View = when (type) {
            ChatType.JIVOSITE, ChatType.INTERCOM -> {
                val chatView = ChatView(this)
                chatView.onStartChatClicked = {
                    chatLauncher.openMessenger(chatView.context)
                }
                chatView
            }
            ChatType.WEB_FORM -> {
                val url = appConfigProvider.clientConfig.chatCommonFormUrl
                WebPageView(this, url!!)
            }
        }

        // The order of adding fixes the tab positions: notifications at 0, chat at 1.
        viewPagerItems.addTab(notificationsView, getString(R.string.tab_notifications))
        viewPagerItems.addTab(chatPane, getString(R.string.tab_chat))

        binding.contentPager.adapter = viewPagerItems
        // Tab titles come from the adapter's getPageTitle.
        binding.pageIndicator.setupWithViewPager(binding.contentPager)
    }

    /**
     * Runs after onCreate, so the saved page wins over the page from the intent.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        displayedPage = savedInstanceState.getInt("displayedPage")
        binding.contentPager.currentItem = displayedPage
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt("displayedPage", displayedPage)
    }

    /**
     * The listener is held only while resumed, so courier changes during a pause trigger no
     * rebuild.
     */
    override fun onResume() {
        super.onResume()

        Analytics.trackScreen(AnalyticsScreens.MESSAGES)
        manager.addListener(this)
    }

    override fun onPause() {
        super.onPause()

        manager.removeListener(this)
    }

    /**
     * setupTabs installs a new adapter, so the remembered page is reapplied to keep the user on
     * the same tab.
     */
    override fun onCourierChanged(courier: CourierWrapper?) {
        setupTabs()
        binding.contentPager.currentItem = displayedPage
    }

    /**
     * Pages are prebuilt views held for the adapter's lifetime, and each page's key object is the
     * view itself.
     */
    private class TabAdapter : PagerAdapter() {
        private val views: LinkedList<View> = LinkedList()
        private val titles: LinkedList<String> = LinkedList()

        fun addTab(view: View, title: String) {
            views.add(view)
            titles.add(title)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getPageTitle(position: Int) = titles[position]

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(views[position])
            return views[position]
        }

        override fun getCount() = views.size

        /**
         * The view is only detached and stays in views, so instantiateItem later re-adds the same
         * instance with its state.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val view = `object` as View
            container.removeView(view)
        }
    }
}
