/*
 * Plays one onboarding screen's video with ExoPlayer and forwards playback events to the
 * presenter. onViewCreated builds the player from the screen's video URL and attaches it to
 * playerView. Every control method and currentPosition then read it through a non-null assertion,
 * so they are valid only between view creation and onDestroyView. Lifecycle callbacks report the
 * position on pause and ask for a retry on resume, while player listeners turn seeks and state
 * changes into presenter calls.
 */
package app.onboarding.video

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.network.UserAgent
import onboardingmodel.OnboardingScreen
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.zenberel.delivery.ui.onboarding.OnboardingScreenFragment
import kotlinx.android.synthetic.main.onboarding_video_screen_fragment.*
import org.joda.time.Duration
import vn.mibetec.R

class OnboardingVideoFragment : OnboardingScreenFragment<OnboardingView, OnboardingVideoPresenter>(),
    OnboardingView {

    companion object {
        fun newInstance(screen: OnboardingScreen): OnboardingVideoFragment {
            return OnboardingVideoFragment().apply {
                arguments = OnboardingScreenFragment.createArguments(screen)
            }
        }
    }

    /**
     * Must be assigned before onViewCreated, which reads its user agent for the data source.
     */
    lateinit var agent: UserAgent

    private val currentPosition: Long
        get() = playerView.player!!.currentPosition

    override fun hideErrorText() {
        errorText.visibility = View.GONE
    }

    override fun showErrorText() {
        errorText.visibility = View.VISIBLE
    }

    override fun play() {
        playerView.player!!.setPlayWhenReady(true)
    }

    override fun pause() {
        playerView.player!!.setPlayWhenReady(false)
    }

    /**
     * Only seeks; the seek listeners in onViewCreated pause and then resume playback.
     */
    override fun restart() {
        playerView.player!!.seekTo(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.onboarding_video_screen_fragment, container, false)
    }

    override fun onDestroyView() {
        // Released before super, while playerView still holds the player.
        playerView.player!!.release()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The position is read and handed to the presenter before playerView is paused.
        presenter.onReady(currentPosition)
        playerView.onPause()
    }

    override fun onResume() {
        super.onResume()
        playerView.onResume()
        playerView.hideController()
        // The controller stays off from onViewCreated until here, so it is first enabled on
        // resume, starting hidden.
        playerView.setUseController(true)
        presenter.onRetry()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mediaSource = DefaultDataSourceFactory(context, agent.userAgent)
        // The screen must carry a video URL; a null one throws here.
        val uri = onboardingScreen.videoUrl!!
        val videoSource =
            ProgressiveMediaSource.Factory(mediaSource)
                .createMediaSource(Uri.parse(uri))

        val player = SimpleExoPlayer.Builder(requireContext()).build()
        player.prepare(videoSource)
        player.addAnalyticsListener(object : AnalyticsListener {

            override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
                super.onIsPlayingChanged(eventTime, isPlaying)
                presenter.onPlayingChanged(playing = isPlaying, at = eventTime.currentPlaybackPositionMs)
            }

            override fun onSeekProcessed(eventTime: AnalyticsListener.EventTime) {
                super.onSeekProcessed(eventTime)
                player.setPlayWhenReady(true)
            }

            // Reports a stop and holds playback during the seek; onSeekProcessed then sets
            // play-when-ready again.
            override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
                super.onSeekStarted(eventTime)
                presenter.onPlayingChanged(playing = false, at = eventTime.currentPlaybackPositionMs)
                player.setPlayWhenReady(false)
            }
        })
        player.addListener(object : Player.EventListener {
            // Player states: 1 idle, 2 buffering, 4 ended
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // State changes while the fragment is not resumed are ignored, so nothing reaches
                // the presenter after onPause. States not listed below, such as ready, fall
                // through.
                if (!isResumed) return
                when (playbackState) {
                    1 -> {
                        presenter.onError(at = currentPosition)
                    }
                    2 -> {
                        presenter.onBuffering(bufferedPosition = currentPosition)
                    }
                    4 -> {
                        // The duration comes from the player in milliseconds and is wrapped as a
                        // Joda Duration.
                        presenter.onComplete(
                            totalVideoDuration = Duration.millis(player.duration),
                            at = currentPosition
                        )
                    }
                }
            }
        })

        playerView.setPlayer(player)
        playerView.setUseController(false)
    }

}
