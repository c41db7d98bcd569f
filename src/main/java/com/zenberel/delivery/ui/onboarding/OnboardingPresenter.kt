/*
 * Drives the onboarding dialog by tracking the current screen, keeping video screens locked until
 * their video is watched or unlocked, and recording watch durations. The view reports page changes
 * through onScreenSelected and user input through handleAction, onExitRequested, unlockScreen and
 * onVideoWatched. The presenter answers through OnboardingView2 calls. On finish it tracks
 * analytics, marks the onboarding viewed, saves the video statistics and closes the view. Most
 * methods use view!!, so they must only run while a view is attached.
 */
package com.zenberel.delivery.ui.onboarding

import com.zenberel.delivery.model.onboarding.local.OnboardingScreenType
import app.onboarding.data.OnboardingProvider
import onboardingmodel.Onboarding
import onboardingmodel.OnboardingAction
import onboardingmodel.OnboardingScreen
import org.joda.time.Duration
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OnboardingCompletedEvent
import ru.mibetec.model.analytics.events.OnboardingNextSlideTapEvent
import ru.mibetec.model.analytics.events.OnboardingPreviousSlideTapEvent
import ru.mibetec.model.analytics.events.OnboardingStartedEvent
import app.onboarding.OnboardingVideoView

class OnboardingPresenter(private val onboarding: Onboarding,
                          private val provider: OnboardingProvider) : BaseViewPresenter<OnboardingView2>() {
    /**
     * Holds at most one entry per screen id, because onVideoWatched drops any earlier entry for
     * that screen before appending.
     */
    private var watchedVideos: List<OnboardingVideoView> = ArrayList()
    /**
     * Stays unset when there are no screens; onViewAttached closes the view in that case before
     * reading it.
     */
    private lateinit var currentScreen: OnboardingScreen
    /**
     * Video screens not yet watched or unlocked. While the current screen is in this set, paging
     * on it is disabled and the last screen cannot be finished.
     */
    private var pendingVideoScreens = onboarding.screens.filter { it.type == OnboardingScreenType.VIDEO }.toHashSet()

    init {
        onboarding.screens.firstOrNull()?.let { currentScreen = it }
        // The started event is tracked once per presenter, at construction.
        Analytics.track(OnboardingStartedEvent(onboarding.displayLocation.value))
    }

    fun onScreenSelected(screen: OnboardingScreen) {
        // Both indexes are taken before currentScreen changes, so the direction can be decided.
        // For example, moving from index 1 to 2 tracks a next-slide event with 2, and moving from
        // 2 to 1 tracks a previous-slide event with 1.
        val previousSelectedIndex = onboarding.screens.indexOf(currentScreen)
        val selectedIndex = onboarding.screens.indexOf(screen)
        if (currentScreen == screen) {
            // we already sent an event, will not repeat
            return
        }
        currentScreen = screen
        updateNavigationState()
        // Entering a still-locked video screen freezes paging through showDoneButton.
        if (pendingVideoScreens.contains(screen)) {
            view!!.showDoneButton()
        }
        if (currentScreen.type == OnboardingScreenType.VIDEO) {
            view!!.showNextPage()
        } else {
            view!!.hideSkipButton()
        }

        if (previousSelectedIndex < selectedIndex) {
            Analytics.track(OnboardingNextSlideTapEvent(onboarding.displayLocation.value, selectedIndex))
        } else {
            Analytics.track(OnboardingPreviousSlideTapEvent(onboarding.displayLocation.value, selectedIndex))
        }
    }

    private fun updateNavigationState() {
        // With three screens, the dismiss container is hidden on index 0 or 1. On index 2 it is
        // shown, unless index 2 is a pending video; then it stays hidden until unlockScreen or
        // onVideoWatched call this again.
        if (currentScreen == onboarding.screens.last()) {
            if (pendingVideoScreens.contains(currentScreen)) {
                view!!.hideProgress()
            } else {
                view!!.showKeyboard()
            }
        } else {
            view!!.hideProgress()
        }
    }

    /**
     * With three screens, index 1 yields screens[2] and index 2 yields null.
     */
    private fun findNextScreen(): OnboardingScreen? {
        val index = onboarding.screens.indexOf(currentScreen)
        return if (index < onboarding.screens.count() - 1) {
            onboarding.screens[index + 1]
        } else {
            null
        }
    }

    fun onExitRequested() {
        // Back finishes only on the last screen without a pending video; on any other screen it
        // does nothing.
        if (currentScreen == onboarding.screens.last() &&
                !pendingVideoScreens.contains(currentScreen)) {
            finishOnboarding()
        }
    }

    /**
     * Analytics are tracked first, then the viewed flag and video stats are persisted, and only
     * then is the view closed.
     */
    fun finishOnboarding() {
        Analytics.track(OnboardingCompletedEvent(onboarding.displayLocation.value))
        provider.markViewed(onboarding)
        provider.saveStatistics(watchedVideos)
        view!!.close()
    }

    fun handleAction(action: OnboardingAction) {
        when (action) {
            // On the last screen, Next finishes instead of paging.
            OnboardingAction.Next -> findNextScreen()?.let { view!!.showPage(it) } ?: finishOnboarding()
            OnboardingAction.Skip -> {
                view!!.showSkipButton()
                finishOnboarding()
            }
            OnboardingAction.OpenTimeslots -> {
                view!!.showLoading()
                finishOnboarding()
            }
            is OnboardingAction.OpenLink -> {
                view!!.showError(action.url)

                // After the link opens, this advances exactly as Next does, so it finishes when
                // already on the last screen.
                handleAction(OnboardingAction.Next)
            }
        }
    }

    /**
     * Lifts the lock without recording any watch statistics.
     */
    fun unlockScreen(screen: OnboardingScreen) {
        pendingVideoScreens.remove(screen)
        view!!.showPreviousPage()

        updateNavigationState()
    }

    fun onVideoWatched(screen: OnboardingScreen, watchVideoDuration: Duration, totalVideoDuration: Duration) {
        // Replaces any earlier record for this screen, so only the latest durations are saved.
        watchedVideos = watchedVideos.filter { it.id != screen.id } +
                OnboardingVideoView(screen.id, watchVideoDuration, totalVideoDuration)
        pendingVideoScreens.remove(screen)

        view!!.showPreviousPage()
        updateNavigationState()

        // Auto-advances to the next screen. On the last screen it stays, and the updated state
        // shows the dismiss container.
        findNextScreen()?.let { view!!.showPage(it) }
    }

    /**
     * Runs on every attach, which happens in each onStart, and restores the pager position, the
     * video lock and the dismiss-container state for the new view.
     */
    override fun onViewAttached(view: OnboardingView2) {
        if (onboarding.screens.isEmpty()) {
            view.close()
        } else {
            view.showPages(onboarding.screens)
            view.showPage(currentScreen)
            if (pendingVideoScreens.contains(currentScreen)) {
                view.showDoneButton()
            }
            updateNavigationState()
        }
    }
}
