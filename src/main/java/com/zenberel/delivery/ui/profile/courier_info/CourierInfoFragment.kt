/*
 * Shows a courier's profile page, with name, phone, avatar, a statistics row, a column of status
 * rows and several banners and buttons, and sends taps on them to other profile screens,
 * activities or dialogs. onCreateView inflates the layout and onViewCreated attaches the
 * listeners. The content is filled each time onCourierUpdated runs: it reads the inherited courier
 * and rebuilds the statistics and status rows from scratch. Navigation inside the profile goes
 * through the ProfileFlowView passed to the constructor, by calling its showScreen or close.
 * Injected providers decide which optional rows, buttons and banners appear, based on country,
 * config and self-employment state.
 */
package com.zenberel.delivery.ui.profile.courier_info

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.LogoutReason
import com.zenberel.delivery.ui.profile.BaseProfileFragment
import com.zenberel.delivery.ui.profile.ProfileFlowView
import com.zenberel.delivery.ui.profile.ProfileScreen
import com.zenberel.delivery.ui.profile.courier_info.items.statistics.StatisticsType
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity
import com.zenberel.delivery.ui.unauthorized.UnauthorizedActivity
import com.zenberel.utils.CircleTransformation
import com.zenberel.utils.PicassoFactory

import javax.inject.Inject

import kotlinx.android.synthetic.main.courier_info_fragment.*

import selfemployed.SelfEmployedProvider

import statistics.StatisticsItem

import logging.Logger

import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.utils.AlertStyle
import ru.mibetec.base.utils.SpaceItemDecorator
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.LogoutEvent
import ru.mibetec.model.analytics.events.ProfileCourierSelfEmployedButtonTapEvent
import ru.mibetec.model.analytics.screens.ProfileCourierScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.courier.local.models.Achievement
import ru.mibetec.model.courier.local.models.Photo
import ru.mibetec.model.courier.local.models.RussianSelfEmployedStatus
import ru.mibetec.model.courier.local.models.TurkishSelfEmployedStatus

import appconfig.AppConfigRepository

import autostart.AutostartProvider

/**
 * The parent flow comes in through the constructor and create, not through arguments, so the
 * fragment depends on being built with a live ProfileFlowView.
 */
class CourierInfoFragment(
    private val parent: ProfileFlowView
) : BaseProfileFragment() {

    /**
     * Decides whether the autostart warning row is added and supplies the intents that
     * openAutostartSettings tries in turn.
     */
    @Inject
    lateinit var autostartProvider: AutostartProvider

    /**
     * Its server config's referral flag decides whether the promo code button shows when the
     * learn-more button does not.
     */
    @Inject
    lateinit var appConfigProvider: AppConfigRepository

    /**
     * Formats the courier's raw phone number for tv_phone.
     */
    @Inject
    lateinit var phoneUtils: PhoneFormat

    /**
     * Supplies the registration step whose invitation title and message fill the Russian
     * self-employed banner.
     */
    @Inject
    lateinit var selfEmployedProvider: SelfEmployedProvider

    /**
     * Its fallback country, compared to Country.TR, gates the Turkish status rows and banner.
     */
    @Inject
    lateinit var countryProvider: CountryStore

    @Inject
    lateinit var strings: StringResources

    override val profileScreen = ProfileScreen.COURIER_INFO
    override val screen: Screen
        get() = ProfileCourierScreen.INSTANCE
    val requiresBottomNavigationBarVisible = true

    /**
     * Computed once, on first access. A blank string gives null, and so does a string that makes
     * Uri.parse throw, after logging the error. A null here keeps btn_learn_more hidden in
     * onCourierUpdated.
     */
    private val permanentWorkUri: Uri? by lazy {
        val url = strings.getString(vn.mibetec.R.string.permanent_work_url)
        if (url.isNotBlank()) {
            try {
                Uri.parse(url)
            } catch (e: Exception) {
                Logger.error("Invalid permanent work link", e)
                null
            }
        } else {
            null
        }
    }

    /**
     * Maps a tapped statistics tile to its destination: orders go to the STATS screen, contracts
     * start TimeslotsActivity and rating goes to the SELFIE screen. Any other type does nothing.
     */
    private val statisticsAdapter = StatisticsAdapter { type ->
        when (type) {
            StatisticsType.COMPLETED_ORDERS -> {
                parent.showScreen(ProfileScreen.STATS)
            }
            StatisticsType.COMPLETED_CONTRACTS -> {
                TimeslotsActivity.start(requireContext())
            }
            StatisticsType.COURIER_RATING -> {
                parent.showScreen(ProfileScreen.SELFIE)
            }
            else -> Unit
        }
    }

    /**
     * Rebuilds the status column in this order: the courier's achievements, the autostart warning,
     * the Russian self-employed row, then the Turkish row. Returns without touching the views when
     * there is no courier.
     */
    private fun addAchievementViews() {
        val courier = courier ?: return

        // Clearing first keeps repeated onCourierUpdated calls from stacking duplicate rows.
        ll_achievements.removeAllViews()

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Every row shares this params object, so each row gets the same 16dp top gap.
        layoutParams.setMargins(0, dpToPxInt(16), 0, 0)

        courier.model.achievements.forEach { achievement ->
            ProfileUnitStatusView(requireContext()).apply {
                setStatus(achievement.title, achievement.status)
                ll_achievements.addView(this, layoutParams)
                setOnClickListener { onAchievementClicked(achievement, it) }
            }
        }

        if (autostartProvider.shouldCheckAutostart()) {
            ProfileUnitStatusView(requireContext()).apply {
                setStatus(
                    strings.getString(vn.mibetec.R.string.autostart_check_settings_profile_warning),
                    Achievement.Status.PENDING
                )
                ll_achievements.addView(this, layoutParams)
                setOnClickListener { showAutostartDialog() }
            }
        }

        // The safe call makes a null Russian status count as not self-employed, so no row is
        // added.
        if (courier.model.russianSelfEmployedStatus?.isSelfEmployed() == true) {
            ProfileUnitStatusView(requireContext()).apply {
                setStatus(
                    strings.getString(vn.mibetec.R.string.self_employed_status_complete),
                    Achievement.Status.SUCCESS
                )
                ll_achievements.addView(this, layoutParams)
                setOnClickListener { onSelfEmployedCompleteClick(it) }
            }
        }

        // Only WAITING_FOR_CONFIRMATION and COMPLETED add a row here; AVAILABLE is shown as the
        // promo banner in onCourierUpdated instead.
        if (countryProvider.getFallbackCountry() == Country.TR) {
            when (courier.getTurkishSelfEmployedStatus()) {
                TurkishSelfEmployedStatus.WAITING_FOR_CONFIRMATION -> {
                    ProfileUnitStatusView(requireContext()).apply {
                        setStatus(
                            strings.getString(vn.mibetec.R.string.self_employed_turkey_status_waiting),
                            Achievement.Status.PENDING
                        )
                        setCustomIcon(vn.mibetec.R.drawable.ic_achievement_waiting)
                        setOnClickListener { onSelfEmployedWaitingClick(it) }
                        ll_achievements.addView(this, layoutParams)
                    }
                }
                TurkishSelfEmployedStatus.COMPLETED -> {
                    ProfileUnitStatusView(requireContext()).apply {
                        setStatus(
                            strings.getString(vn.mibetec.R.string.self_employed_turkey_status_completed),
                            Achievement.Status.SUCCESS
                        )
                        setOnClickListener { onSelfEmployedCompletedClick(it) }
                        ll_achievements.addView(this, layoutParams)
                    }
                }
                else -> Unit
            }
        }
    }

    private fun onAchievementClicked(achievement: Achievement, view: View) {
        // TextUtils.isEmpty treats both null and "" as no action, so the tap is ignored. Any
        // non-empty action opens SETTINGS whatever its value.
        if (TextUtils.isEmpty(achievement.action)) return
        parent.showScreen(ProfileScreen.SETTINGS)
    }

    /**
     * The positive button leads to openAutostartSettings, and the negative button just dismisses
     * the dialog.
     */
    private fun showAutostartDialog() {
        AlertDialogBuilder().apply {
            setTitleRes(vn.mibetec.R.string.autostart_check_settings_dialog_title)
            setMessageRes(vn.mibetec.R.string.autostart_check_settings_dialog_message)
            setNegativeButtonRes(vn.mibetec.R.string.cancel, null)
            setPositiveButtonRes(vn.mibetec.R.string.settings) { _, _ -> openAutostartSettings() }
        }.build().let { message: AlertMessage ->
            DAlertDialog(requireContext(), message).show()
        }
    }

    private fun openAutostartSettings() {
        // Tries each settings intent until one of them can be started
        val isSettingsOpened = autostartProvider
            .getAutostartSettingsIntents(requireContext())
            .any {
                try {
                    startActivity(it)
                    true
                } catch (e: Exception) {
                    false
                }
            }
        // False when the intent list is empty or every startActivity threw, so the courier gets an
        // error dialog instead of nothing.
        if (!isSettingsOpened) {
            AlertDialogBuilder().apply {
                setMessageRes(vn.mibetec.R.string.autostart_check_settings_error)
                setPositiveButtonRes(vn.mibetec.R.string.ok, null)
            }.build().let { message: AlertMessage ->
                DAlertDialog(requireContext(), message).show()
            }
        }
    }

    /**
     * Leaves the profile flow by closing the parent.
     */
    private fun onSelfEmployedCompleteClick(view: View) {
        parent.close()
    }

    private fun onSelfEmployedWaitingClick(view: View) {
        // Do nothing
    }

    private fun onSelfEmployedCompletedClick(view: View) {
        // Do nothing
    }

    /**
     * Chooses two or three tiles. With hasContracts and shouldShowCompletedContractsCount both
     * true it shows contracts, orders and rating with short labels; otherwise it shows orders and
     * rating with full labels.
     */
    private fun setupStatistics() {
        val courier = courier?.model ?: return

        val statisticsList = ArrayList<StatisticsItem>()

        val contractsNumber = courier.completedContractsCount.toString()
        val ordersNumber = courier.statistics.totalOrdersCount.toString()
        val rating = courier.rating.toString()

        if (!courier.hasContracts || !courier.shouldShowCompletedContractsCount) {
            statisticsList.add(StatisticsItem(
                    StatisticsType.COMPLETED_ORDERS,
                    strings.getString(vn.mibetec.R.string.statistics_orders_completed),
                    ordersNumber
            ))
            statisticsList.add(StatisticsItem(
                    StatisticsType.COURIER_RATING,
                    strings.getString(vn.mibetec.R.string.statistics_your_rating),
                    rating
            ))
        } else {
            statisticsList.add(StatisticsItem(
                    StatisticsType.COMPLETED_CONTRACTS,
                    strings.getString(vn.mibetec.R.string.statistics_contracts_completed_short),
                    contractsNumber
            ))
            statisticsList.add(StatisticsItem(
                    StatisticsType.COMPLETED_ORDERS,
                    strings.getString(vn.mibetec.R.string.statistics_orders_completed_short),
                    ordersNumber
            ))
            statisticsList.add(StatisticsItem(
                    StatisticsType.COURIER_RATING,
                    strings.getString(vn.mibetec.R.string.statistics_your_rating_short),
                    rating
            ))
        }

        statisticsAdapter.setItems(statisticsList)
        // The span count equals the item count, so all tiles sit in one row: 3 columns in the
        // contracts case, 2 otherwise.
        rv_statistics.layoutManager = GridLayoutManager(requireContext(), statisticsList.size)
    }

    /**
     * The danger option tracks the logout event first, while the session still exists, then logs
     * out with reason USER and moves to UnauthorizedActivity; the cancel option has no action.
     */
    private fun showLogoutDialog(view: View) {
        showAlert(
            AlertStyle.POPUP_DIALOG,
            AlertIcon.Info,
            strings.getString(vn.mibetec.R.string.logout_dialog_title),
            strings.getString(vn.mibetec.R.string.logout_dialog_message),
            AlertMessageOption(
                strings.getString(vn.mibetec.R.string.logout_button),
                AlertMessageOption.Style.DANGER
            ) {
                Analytics.track(LogoutEvent.instance)

                AuthorizationManager.getInstance().logout(LogoutReason.USER)

                requireActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                UnauthorizedActivity.launch(requireActivity())
            },
            AlertMessageOption(
                strings.getString(vn.mibetec.R.string.cancel),
                AlertMessageOption.Style.FLAT
            )
        )
    }

    private fun onPromoCodeClick(view: View) {
        parent.showScreen(ProfileScreen.PROMO_CODE)
    }

    private fun openPermanentWorkLink(view: View) {
        // Only reachable through btn_learn_more, which onCourierUpdated makes visible only when
        // permanentWorkUri is not null.
        startActivity(Intent(Intent.ACTION_VIEW, permanentWorkUri))
    }

    private fun onSettingsClick(view: View) {
        parent.showScreen(ProfileScreen.SETTINGS)
    }

    private fun onSettingsBannerClick(view: View) {
        parent.showScreen(ProfileScreen.SETTINGS)
    }

    /**
     * Asks the courier object to refresh after the base load step; nothing happens when there is
     * no courier.
     */
    override fun onLoadRequested() {
        super.onLoadRequested()
        courier?.update()
    }

    /**
     * Fills every dynamic view from the current courier model and returns early, leaving the views
     * untouched, when the courier is null.
     */
    override fun onCourierUpdated() {
        val courier = this.courier ?: return

        courier.model.reminder.let { reminder ->
            if (reminder != null) {
                fl_message.visibility = View.VISIBLE

                // The reminder text may contain links, which are colored blue.
                tv_message.setLinkableText(reminder.text)
                tv_message.setLinkTextColor(requireContext().getColorCompat(vn.mibetec.R.color.text_blue))
            } else {
                fl_message.visibility = View.GONE
            }
        }

        tv_full_name.text = courier.getFullName()
        tv_phone.text = phoneUtils.formatNumber(courier.model.phone)

        // The avatar is loaded only when a FACE photo URL exists, cropped to a circle by
        // CircleTransformation; otherwise iv_avatar keeps what it had.
        courier.model.findPhotoUrl(Photo.Type.FACE)?.let { face_photo ->
            val picasso = PicassoFactory.createPicasso(requireContext())
            picasso.load(Uri.parse(face_photo))
                .transform(CircleTransformation())
                .into(iv_avatar)
        }

        // The statistics go before the status rows, and both are rebuilt on every update.
        setupStatistics()
        addAchievementViews()

        // The learn-more button replaces the promo code button only when the link is configured
        // and the Russian status is COMPLETED. In every other case the promo button follows the
        // referral flag and learn-more stays hidden.
        if (permanentWorkUri != null && courier.model.russianSelfEmployedStatus == RussianSelfEmployedStatus.COMPLETED) {
            btn_promocode.visibility = View.GONE
            btn_learn_more.visibility = View.VISIBLE
        } else {
            if (appConfigProvider.getServerConfig().isReferralProgramEnabled) {
                btn_promocode.visibility = View.VISIBLE
            } else {
                btn_promocode.visibility = View.GONE
            }

            btn_learn_more.visibility = View.GONE
        }

        // The Russian banner takes precedence: status available and not yet self-employed.
        // Otherwise a Turkish courier with AVAILABLE status gets the Turkish banner, and everyone
        // else gets no banner.
        if (courier.model.russianSelfEmployedStatus?.isSelfEmployedStatusAvailable() == true && !courier.model.russianSelfEmployedStatus!!.isSelfEmployed()) {
            sepv_promo.visibility = View.VISIBLE
            // When there is no registration step, the banner is still shown but keeps its previous
            // or layout-default texts.
            selfEmployedProvider.getRegistrationStep().let { selfEmployedInfo ->
                if (selfEmployedInfo != null) {
                    sepv_promo.title = getString(selfEmployedInfo.invitationTitle)
                    sepv_promo.subtitle = getString(selfEmployedInfo.invitationMessage)
                }
            }
        } else if (countryProvider.getFallbackCountry() == Country.TR && courier.getTurkishSelfEmployedStatus() == TurkishSelfEmployedStatus.AVAILABLE) {
            sepv_promo.visibility = View.VISIBLE
            sepv_promo.title = strings.getString(vn.mibetec.R.string.self_employed_turkey_profile_banner_title)
            sepv_promo.subtitle = strings.getString(vn.mibetec.R.string.self_employed_turkey_profile_banner_message)
        } else {
            sepv_promo.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(vn.mibetec.R.layout.courier_info_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tv_logout.setOnClickListener { showLogoutDialog(it) }
        btn_promocode.setOnClickListener { onPromoCodeClick(it) }
        btn_learn_more.setOnClickListener { openPermanentWorkLink(it) }
        ll_settings.setOnClickListener { onSettingsClick(it) }

        // The decorator adds 8dp on the left of every tile except position 0, giving gaps between
        // tiles but none before the first.
        rv_statistics.adapter = statisticsAdapter
        rv_statistics.addItemDecoration(
                SpaceItemDecorator(
                        SpaceItemDecorator.Side.LEFT,
                        dpToPxInt(8)
                ).apply {
                    setExcludedPositions(setOf(0))
                }
        )

        // A tap on the container itself opens settings; rows with their own listeners handle their
        // own taps.
        ll_achievements.setOnClickListener { onSettingsBannerClick(it) }

        sepv_promo.setOnClickListener { onSelfEmployedPromoClick(it) }
    }

    /**
     * Tracks the tap before closing the parent flow.
     */
    private fun onSelfEmployedPromoClick(view: View) {
        Analytics.track(ProfileCourierSelfEmployedButtonTapEvent.instance)
        parent.close()
    }

    companion object {
        /**
         * The only construction path shown, binding the fragment to its parent flow.
         */
        fun create(parent: ProfileFlowView): CourierInfoFragment = CourierInfoFragment(parent)
    }
}
