/*
 * Renders one standard onboarding screen from the OnboardingScreen held by the base fragment: a
 * title, an HTML description with tappable links, one of two buttons and optional images. Both
 * buttons call the presenter's handleAction, which picks the action itself. newInstance packs the
 * screen into the fragment arguments so the base class can read it back.
 */
package onboarding

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.zenberel.delivery.ui.onboarding.OnboardingScreenFragment
import com.zenberel.utils.PicassoFactory
import html.HtmlFormatter
import onboardingmodel.OnboardingScreen
import app.core2.ViewIds
import vn.mibetec.R

/**
 * Экран-онбординга стандартного образца
 */
class OnboardingRegularScreenFragment : OnboardingScreenFragment<Any?, OnboardingRegularPresenter>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.onboarding_regular_screen_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(ViewIds.title).text = onboardingScreen.title

        // Newlines become <br /> before HTML formatting, because HTML would otherwise collapse
        // plain line breaks; a null description gives empty text.
        val descriptionRaw = onboardingScreen.description?.replace("\n", "<br />")
        view.findViewById<TextView>(ViewIds.description).text = HtmlFormatter.format(descriptionRaw.orEmpty())
        // LinkMovementMethod makes links in the formatted description respond to taps.
        view.findViewById<TextView>(ViewIds.description).movementMethod = LinkMovementMethod.getInstance()

        // Exactly one button is shown: the default one when the screen has no button, otherwise
        // the action button with the button's text.
        if (onboardingScreen.button == null) {
            view.findViewById<Button>(ViewIds.defaultButton).visibility = View.VISIBLE
            view.findViewById<Button>(ViewIds.actionButton).visibility = View.GONE
        } else {
            view.findViewById<Button>(ViewIds.defaultButton).visibility = View.GONE
            view.findViewById<Button>(ViewIds.actionButton).visibility = View.VISIBLE
            view.findViewById<Button>(ViewIds.actionButton).text = onboardingScreen.button!!.text
        }
        // Both buttons get the same listener whether or not they are visible, since the presenter
        // decides the action.
        view.findViewById<Button>(ViewIds.defaultButton).setOnClickListener { presenter.handleAction() }
        view.findViewById<Button>(ViewIds.actionButton).setOnClickListener { presenter.handleAction() }

        // A null image URL leaves the image view untouched; while loading or on failure, the
        // empty-image drawable is shown.
        onboardingScreen.imageUrl?.let {
            PicassoFactory.createPicasso(requireContext()).load(it)
                .placeholder(R.drawable.bg_onboarding_empty_image)
                .error(R.drawable.bg_onboarding_empty_image)
                .into(view.findViewById<ImageView>(ViewIds.image))
        }

        // The background is scaled to fill its view and cropped, with no placeholder.
        onboardingScreen.backgroundImageUrl?.let {
            PicassoFactory.createPicasso(requireContext()).load(it).fit().centerCrop()
                .into(view.findViewById<ImageView>(ViewIds.backgroundImage))
        }
    }

    companion object {
        /**
         * Создает онбординг
         */
        fun newInstance(screen: OnboardingScreen): OnboardingRegularScreenFragment {
            return OnboardingRegularScreenFragment().apply {
                arguments = OnboardingScreenFragment.createArguments(screen)
            }
        }
    }
}
