package app.onboarding.video

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.network.UserAgent
import onboardingmodel.OnboardingScreen
import com.google.android.exoplayer2.a0_2
import com.google.android.exoplayer2.f0_2
import com.google.android.exoplayer2.source.k_2
import com.google.android.exoplayer2.upstream.d_2
import com.zenberel.delivery.ui.onboarding.OnboardingScreenFragment
import kotlinx.android.synthetic.main.onboarding_video_screen_fragment.*
import org.joda.time.Duration
import vn.mibetec.R

class OnboardingVideoFragment : OnboardingScreenFragment<OnboardingView, OnboardingVideoPresenter>(),
    OnboardingView {

    companion object {
        fun newInstance(screen: OnboardingScreen): OnboardingVideoFragment {
            // Screen data travels in arguments, so it survives fragment recreation.
            return OnboardingVideoFragment().apply {
                arguments = OnboardingScreenFragment.createArguments(screen)
            }
        }
    }

    /**
     * Must be assigned before onViewCreated, or UninitializedPropertyAccessException is thrown.
     */
    lateinit var agent: UserAgent

    /**
     * Throws if playerView has no player. Read it only after onViewCreated has set one.
     */
    private val currentPosition: Long
        get() = playerView.player!!.X()

    override fun hideErrorText() {
        errorText.visibility = View.GONE
    }

    override fun showErrorText() {
        errorText.visibility = View.VISIBLE
    }

    override fun play() {
        playerView.player!!.m(true)
    }

    override fun pause() {
        playerView.player!!.m(false)
    }

    override fun restart() {
        playerView.player!!.J(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.onboarding_video_screen_fragment, container, false)
    }

    override fun onDestroyView() {
        // Each view gets its own player from onViewCreated, so it is released with the view.
        playerView.player!!.release()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        presenter.onReady(currentPosition)
        playerView.B()
    }

    override fun onResume() {
        super.onResume()
        playerView.C()
        playerView.w()
        // Controls stay off from onViewCreated until the first resume.
        playerView.setUseController(true)
        presenter.onRetry()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mediaSource = d_2(context, agent.userAgent)
        // A video screen must have a videoUrl, or this throws.
        val uri = onboardingScreen.videoUrl!!
        val videoSource =
            k_2.a_2(mediaSource)
                .a(Uri.parse(uri))

        val player = f0_2.b_2(requireContext()).a()
        player.C0(videoSource)
        player.w0(object : a6.c_2 {

            override fun k(eventTime: a6.c_2.a_2, isLoading: Boolean) {
                super.k(eventTime, isLoading)
                presenter.onPlayingChanged(isPlaying = isLoading, position = eventTime.a)
            }

            override fun G(eventTime: a6.c_2.a_2) {
                super.G(eventTime)
                player.m(true)
            }

            override fun d(eventTime: a6.c_2.a_2) {
                super.d(eventTime)
                presenter.onPlayingChanged(isPlaying = false, position = eventTime.a)
                player.m(false)
            }
        })
        player.H(object : a0_2.a_2{
            // Player states: 1 idle, 2 buffering, 4 ended
            override fun K(playWhenReady: Boolean, playbackState: Int) {
                // Ignores state changes while not resumed, so the presenter hears none after
                // onPause.
                if (!isResumed) return
                // Other state values are ignored.
                when (playbackState) {
                    1 -> {
                        presenter.onIdle(position = currentPosition)
                    }
                    2 -> {
                        presenter.onBuffering(position = currentPosition)
                    }
                    4 -> {
                        presenter.onComplete(
                            duration = Duration.millis(player.b()),
                            position = currentPosition
                        )
                    }
                }
            }
        })

        playerView.setPlayer(player)
        playerView.setUseController(false)
    }

}
