/*
 * Shows one onboarding screen as a full-screen image with an optional action button and an
 * optional background image, all taken from the screen the base class provides. onViewCreated sets
 * up the button from the screen's button. It then either starts loading the main image or shows
 * the error text at once when there is no image URL. The main image load drives the progress bar
 * and error text through a Picasso callback, and after a failure a tap on the image container
 * restarts the load. Tapping the button hands control to the presenter.
 */
package di.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.ui.onboarding.OnboardingScreenFragment
import com.squareup.picasso.Callback
import com.zenberel.utils.PicassoFactory
import kotlinx.android.synthetic.main.onboarding_fullscreen_image_fragment.*
import onboardingmodel.OnboardingScreen
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.base.utils.getDrawableCompat
import vn.mibetec.R

class OnboardingFullscreenImageFragment : OnboardingScreenFragment<Any, OnboardingFullscreenImagePresenter>() {

    companion object {
        /**
         * Builds the fragment with the screen packed into its arguments by the base class's
         * createArguments.
         */
        fun newInstance(screen: OnboardingScreen): OnboardingFullscreenImageFragment {
            val fragment = OnboardingFullscreenImageFragment()
            fragment.arguments = OnboardingScreenFragment.createArguments(screen)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.onboarding_fullscreen_image_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no button the action button is hidden, yet the click listener below is still set.
        // Otherwise its text comes from the screen and its look is fixed to white text on the
        // green curved background.
        if (onboardingScreen.button == null) {
            actionButton.visibility = View.GONE
        } else {
            actionButton.visibility = View.VISIBLE
            actionButtonText.text = onboardingScreen.button!!.text
            actionButtonText.setTextColor(requireContext().getColorCompat(R.color.white))
            actionButton.background =
                requireContext().getDrawableCompat(R.drawable.curved_background_green)
        }
        actionButton.setOnClickListener { onCloseClick() }

        // Without an image URL no load is started, so the progress bar is hidden and the error
        // text shown straight away, and the container gets no tap listener.
        if (onboardingScreen.imageUrl != null) {
            loadImage(onboardingScreen.imageUrl!!)
        } else {
            imageErrorText.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }
        // The background image is optional and is loaded with no placeholder or callback; fit and
        // centerCrop scale it to fill backgroundImageView, cropping whatever overflows.
        onboardingScreen.backgroundImageUrl?.let { imageUrl ->
            PicassoFactory.createPicasso(requireContext())
                .load(imageUrl)
                .fit()
                .centerCrop()
                .into(backgroundImageView)
        }
    }

    /**
     * Resets the image area to its loading state before asking Picasso for the image. Setting the
     * container tap to the no-op placeholder handler also replaces any retry listener left by an
     * earlier failure. The same drawable serves as both placeholder and error image.
     */
    private fun loadImage(url: String) {
        progressBar.visibility = View.VISIBLE
        imageErrorText.visibility = View.INVISIBLE
        imageContainer.setOnClickListener {
            onPlaceholderClick()
        }

        PicassoFactory.createPicasso(requireContext())
            .load(url)
            .placeholder(R.drawable.bg_onboarding_empty_image)
            .error(R.drawable.bg_onboarding_empty_image)
            .into(imageView, object : Callback {
                override fun onSuccess() {
                    // The callback can arrive after the fragment's view is gone, when the
                    // synthetic view references could not be used, so it returns early.
                    if (view == null) return
                    progressBar.visibility = View.INVISIBLE
                }

                override fun onError() {
                    if (view == null) return
                    progressBar.visibility = View.INVISIBLE
                    imageErrorText.visibility = View.VISIBLE
                    // Only after a failure does a tap on the container retry. The retry calls
                    // loadImage again, which puts the no-op listener back while the new load runs.
                    imageContainer.setOnClickListener {
                        retryLoadImage(url)
                    }
                }
            })
    }

    private fun onCloseClick() {
        // Hands the button's action to the shared onboarding presenter through this screen's
        // presenter.
        presenter.submitScreenStatus()
    }

    private fun onPlaceholderClick() {
        // Do nothing
    }

    private fun retryLoadImage(url: String) {
        loadImage(url)
    }

}
