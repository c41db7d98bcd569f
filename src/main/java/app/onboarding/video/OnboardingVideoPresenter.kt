/*
 * Turns video player callbacks into PlayerState transitions, so the presenter can measure how much
 * of the onboarding video was actually played. Each callback replaces state and then drives the
 * view: it pauses, restarts, or shows or hides the error text. On completion it reports the played
 * duration and the total duration to the parent OnboardingPresenter. On error it unlocks the
 * screen through the same parent.
 */
package app.onboarding.video

import android.util.Log
import kotlin.properties.Delegates
import com.zenberel.delivery.ui.onboarding.OnboardingPresenter
import onboardingmodel.OnboardingScreen
import org.joda.time.Duration
import ru.mibetec.base.ui.base.BaseViewPresenter

class OnboardingVideoPresenter(
    private val screen: OnboardingScreen,
    private val presenter: OnboardingPresenter
) : BaseViewPresenter<OnboardingView>() {
    /**
     * Starts as Pending with no intervals; the observable delegate logs every new state after each
     * assignment.
     */
    private var state: PlayerState by Delegates.observable(PlayerState.Pending()) { _, _, newValue ->
        Log.v("PlayerState", newValue.toString())
    }

    fun onReady(durationMillis: Long) {
        // playing=false leaves a Pending state unchanged, while a Playing state is closed at
        // durationMillis.
        state = state.withPlaybackState(playing = false, at = durationMillis)
        view!!.pause()
    }

    fun onPlayingChanged(playing: Boolean, at: Long) {
        Log.v("PlayerState", "$playing $at")
        state = state.withPlaybackState(playing = playing, at = at)
        view!!.hideErrorText()
    }

    fun onComplete(totalVideoDuration: Duration, at: Long) {
        Log.v("PlayerState", "complete $at")
        // finish must run before playedDuration is read below, so the last played range is
        // counted; a Pending state keeps its intervals unchanged.
        state = state.finish(at = at)
        view!!.pause()
        view!!.restart()
        presenter.onVideoWatched(
            screen = screen,
            watchVideoDuration = state.playedDuration,
            totalVideoDuration = totalVideoDuration
        )
    }

    fun onError(at: Long) {
        Log.v("PlayerState", "error $at")
        // An error counts as a stop, so the time played up to that point is kept.
        state = state.withPlaybackState(playing = false, at = at)
        view!!.showErrorText()
        presenter.unlockScreen(screen)
    }

    fun onRetry() {
        view!!.play()
    }

    fun onBuffering(bufferedPosition: Long) {
        Log.v("PlayerState", "buffering $bufferedPosition")
        // Buffering counts as not playing, and the played range is closed at the buffered
        // position.
        state = state.withPlaybackState(playing = false, at = bufferedPosition)
    }
}
