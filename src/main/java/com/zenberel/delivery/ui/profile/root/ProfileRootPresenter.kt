/*
 * Drives the profile tab pager: it builds the ordered tab list from app config, the current
 * courier's model and quarantine documents, tracks the active tab and pushes both to the view.
 * Assigning lastCourierWrapper moves the update listener, starts an update and rebuilds the tabs,
 * as does each completed update, and every rebuild keeps the selected tab where it survives. The
 * constructor argument picks the starting tab on first attach.
 */
package com.zenberel.delivery.ui.profile.root

import appconfig.AppConfigRepository
import com.github.terrakok.cicerone.Router
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.ui.profile.ProfileScreen
import kotlin.properties.Delegates
import app.quarantine.QuarantineDocumentRepository
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.indexOfOrNull
import vn.mibetec.R

class ProfileRootPresenter(
    private val appConfigProvider: AppConfigRepository,
    private val manager: AuthorizationManager,
    private val strings: StringResources,
    private val router: Router,
    private val screenFactoryContract: ProfileRootComponent,
    private val quarantineDocumentsProvider: QuarantineDocumentRepository,
    private val countryProvider: CountryStore,
    private val profileRootArg: ProfileRootArg
) : BaseMoxyPresenter<ProfileRootView>() {
    /**
     * Mirrors the courier refresh on the view's indicator; only a completed update rebuilds the
     * tabs, since the model flags they depend on may have changed.
     */
    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
            viewState.setRefreshIndicatorVisible(false)
        }

        override fun onUpdateComplete2(updatable: Updatable) {
            viewState.setRefreshIndicatorVisible(false)
            screens = buildScreens(lastCourierWrapper)
        }

        override fun onUpdateStarted(updatable: Updatable) {
            viewState.setRefreshIndicatorVisible(true)
        }
    }

    /**
     * The initial value registers no listener; every later assignment, even of the same wrapper,
     * moves the listener, starts an update and rebuilds the tabs. It must be declared before
     * screens, whose initializer reads it.
     */
    private var lastCourierWrapper: CourierWrapper? by Delegates.observable(manager.currentCourier) { _, oldWrapper, newWrapper ->
        oldWrapper?.removeOnUpdateListener(updateListener)
        newWrapper?.addOnUpdateListener(updateListener)
        newWrapper?.update()
        screens = buildScreens(newWrapper)
    }

    /**
     * Each rebuild keeps the selected tab by identity: position 2 in [COURIER_INFO, SETTINGS,
     * STATS] becomes 3 in [SELFIE, COURIER_INFO, SETTINGS, STATS]. A tab that vanished falls back
     * to COURIER_INFO, which buildScreens always adds. The view gets the new list but no
     * setActiveScreen call here.
     */
    private var screens: List<ProfileScreen> by Delegates.observable(buildScreens(lastCourierWrapper)) { _, oldValue, newValue ->
            currentPosition = newValue.indexOfOrNull(oldValue.getOrNull(currentPosition))
                ?: newValue.indexOfOrNull(ProfileScreen.COURIER_INFO) ?: 0
            viewState.setProfileScreens(newValue)
        }
    /**
     * Initialized after screens, so the first selection is COURIER_INFO's index.
     */
    private var currentPosition: Int = screens.indexOfOrNull(ProfileScreen.COURIER_INFO) ?: 0

    /**
     * Order is fixed and each optional tab is conditional: with no courier, no quarantine
     * documents and referrals off the result is [COURIER_INFO, SETTINGS, STATS]. SELFIE needs both
     * the client config flag and the courier model flag.
     */
    private fun buildScreens(courierWrapper: CourierWrapper?): List<ProfileScreen> {
        return buildList {
            if (appConfigProvider.getClientConfig().isSelfieEnabled) {
                if (courierWrapper?.model?.isSelfieEnabled == true) {
                    add(ProfileScreen.SELFIE)
                }
            }

            add(ProfileScreen.COURIER_INFO)

            if (!quarantineDocumentsProvider.documents.isEmpty()) {
                add(ProfileScreen.QUARANTINE_VIEW)
            }

            add(ProfileScreen.SETTINGS)

            if (courierWrapper?.model?.isTimetableAvailable == true) {
                add(ProfileScreen.FULL_TIME_WORK)
            }

            add(ProfileScreen.STATS)

            if (appConfigProvider.serverConfig.isReferralProgramEnabled) {
                add(ProfileScreen.PROMO_CODE)
            }
        }
    }

    // Maps a deep-link path segment to its profile tab.
    private fun parseScreen(screenName: String): ProfileScreen? {
        // self-employed maps to SETTINGS so that tab gets selected; navigateToSegments then checks
        // the raw segment to open the country screen. Unknown names give null.
        return when (screenName) {
            "info" -> ProfileScreen.COURIER_INFO
            "settings" -> ProfileScreen.SETTINGS
            "statistics" -> ProfileScreen.STATS
            "promocode", "promo" -> ProfileScreen.PROMO_CODE
            "self-employed" -> ProfileScreen.SETTINGS
            "id" -> ProfileScreen.QUARANTINE_VIEW
            "selfie" -> ProfileScreen.SELFIE
            else -> null
        }
    }

    /**
     * The first segment picks the tab and, for settings only, the second names a section to focus;
     * when no index is found the current position stays. For example [settings, notifications]
     * selects SETTINGS and focuses notifications.
     */
    fun navigateToSegments(segments: List<String>) {
        val root = segments.firstOrNull()
        val rootScreen = root?.let { parseScreen(it) }
        currentPosition = screens.indexOfOrNull(rootScreen) ?: currentPosition
        viewState.setActiveScreen(currentPosition)
        if (rootScreen == ProfileScreen.SETTINGS) {
            if (root == "self-employed") {
                openSelfEmployment()
            } else {
                val settingsSection = segments.getOrNull(1)
                if (settingsSection != null) {
                    viewState.focusSettingsSection(settingsSection)
                }
            }
        }
    }

    fun goBack() {
        router.exit()
    }

    fun openMainScreen() = router.navigateTo(screenFactoryContract.settingsRouter)

    /**
     * Records the index only; unlike selectScreen it does not call setActiveScreen.
     */
    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }

    /**
     * A screen not in the current list keeps the present position, which is still re-sent to the
     * view.
     */
    fun selectScreen(screen: ProfileScreen) {
        currentPosition = screens.indexOfOrNull(screen) ?: currentPosition
        viewState.setActiveScreen(currentPosition)
    }

    fun openSelfEmployment() {
        // Only RU and TR have a self-employment screen. Any other country opens nothing.
        when (countryProvider.getFallbackCountry()) {
            Country.RU -> router.navigateTo(screenFactoryContract.screenRouter)
            Country.TR -> router.navigateTo(screenFactoryContract.statusRouter)
            else -> Unit
        }
    }

    override fun attachView(view: ProfileRootView) {
        super.attachView(view)
        // Reassignment always fires the observer, re-adding the listener that detachView removed
        // and refreshing the courier.
        lastCourierWrapper = manager.currentCourier
        viewState.setProfileScreens(screens)
        viewState.setActiveScreen(currentPosition)
    }

    override fun onFirstViewAttach() {
        viewState.setScreenTitle(strings.getString(R.string.activity_title_profile))
        viewState.setProfileScreens(screens)
        viewState.setActiveScreen(currentPosition)
        // Applies the starting tab from the fragment's argument once.
        when(profileRootArg) {
            is ProfileRootArg.ScreenArg -> selectScreen(profileRootArg.screen)
            is ProfileRootArg.SegmentsArg -> navigateToSegments(profileRootArg.segments)
        }

    }

    override fun detachView(view: ProfileRootView) {
        super.detachView(view)
        // Stops rebuilds while detached; attachView registers the listener again.
        lastCourierWrapper?.removeOnUpdateListener(updateListener)
    }
}
