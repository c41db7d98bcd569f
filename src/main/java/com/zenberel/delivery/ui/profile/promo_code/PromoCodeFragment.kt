/*
 * Screen where a courier sees their own promo code with a copy button, and types in another code
 * to submit. It only reads and writes views. PromoCodePresenter holds the state and decides what
 * each view method shows. The presenter is attached in onStart and detached in onStop. Text
 * changes and button clicks are forwarded to it, and it calls back into the view methods below,
 * each of which finds its views by id through requireView.
 */
package com.zenberel.delivery.ui.profile.promo_code

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.core2.ViewIds

import com.zenberel.delivery.ui.profile.BaseProfileFragment
import com.zenberel.delivery.ui.profile.ProfileScreen

import io.intercom.android.sdk.utilities.KeyboardUtils

import javax.inject.Inject

import ru.mibetec.base.utils.CallbackTextWatcher
import ru.mibetec.model.analytics.screens.ProfileReferralScreen
import ru.mibetec.model.analytics.screens.Screen

import vn.mibetec.R

/**
 * Promo code fragment
 */
class PromoCodeFragment : BaseProfileFragment(), PromoCodeView {

    /**
     * lateinit, so reading it before injection throws; onStart, onResume and the listeners set in
     * onViewCreated all use it.
     */
    @Inject
    lateinit var presenter: PromoCodePresenter

    override val profileScreen = ProfileScreen.PROMO_CODE

    val shouldTrackScreen = true

    override val screen: Screen = ProfileReferralScreen.INSTANCE


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.promo_code_fragment, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Closes the soft keyboard each time the screen leaves the foreground.
        io.intercom.android.sdk.utilities.KeyboardUtils.hideKeyboard(view)
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, so coming back from the background records the screen-opened
        // event again.
        presenter.onScreenOpened()
    }

    override fun onStart() {
        super.onStart()
        // Paired with detachView in onStop; the presenter reaches this view through !! calls, so
        // those must happen between the two.
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Copy and submit clicks only delegate; the presenter decides what the views show
        // afterwards.
        requireView().findViewById<Button>(ViewIds.copyButton).setOnClickListener { presenter.copyCode() }
        // Every text change hands the current text to setPromoCode, which stores it for submit and
        // resets any earlier submit result.
        requireView().findViewById<EditText>(ViewIds.promoCodeInput).addTextChangedListener(CallbackTextWatcher {
            presenter.setPromoCode(it)
        })
        requireView().findViewById<Button>(ViewIds.submitButton).setOnClickListener { presenter.submitPromoCode() }
    }

    override fun onLoadRequested() {
        super.onLoadRequested()
        // courier is read null-safely, so nothing is refreshed when it is absent.
        courier?.update()
    }

    override fun showError(message: String) {
        // Shows the accepted state: success background, the button relabelled as activated and
        // disabled so it can't be pressed again, and the message in the primary colour; the
        // presenter calls this when a submission succeeds.
        KeyboardUtils.hideKeyboard(view)
        requireView().findViewById<EditText>(ViewIds.promoCodeInput).setBackgroundResource(R.drawable.bg_text_box_success)
        requireView().findViewById<Button>(ViewIds.submitButton).text = getString(R.string.input_promo_code_activated)
        requireView().findViewById<Button>(ViewIds.submitButton).isEnabled = false
        requireView().findViewById<TextView>(ViewIds.promoCodeMessage).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.promoCodeMessage).text = message
        requireView().findViewById<TextView>(ViewIds.promoCodeMessage).setTextColor(ContextCompat.getColor(requireContext(), R.color.primary))
    }

    override fun showMessage(message: String) {
        // Shows a rejection: error background and the message in the error colour, with the submit
        // button left as it was.
        requireView().findViewById<EditText>(ViewIds.promoCodeInput).setBackgroundResource(R.drawable.bg_text_box_error)
        requireView().findViewById<TextView>(ViewIds.promoCodeMessage).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.promoCodeMessage).text = message
        requireView().findViewById<TextView>(ViewIds.promoCodeMessage).setTextColor(ContextCompat.getColor(requireContext(), R.color.error))
    }

    override fun showProgress() {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while
        // the spinner takes its place.
        requireView().findViewById<Button>(ViewIds.submitButton).visibility = View.INVISIBLE
        requireView().findViewById<ProgressBar>(ViewIds.submitProgress).visibility = View.VISIBLE
    }

    override fun hideProgress() {
        // Returns the input to neutral: plain background, submit label restored, button enabled
        // and message removed; used after a finished submission once the text changes or the view
        // detaches.
        requireView().findViewById<EditText>(ViewIds.promoCodeInput).setBackgroundResource(R.drawable.bg_text_box)
        requireView().findViewById<Button>(ViewIds.submitButton).text = getString(R.string.input_promo_code_submit)
        requireView().findViewById<Button>(ViewIds.submitButton).isEnabled = true
        requireView().findViewById<TextView>(ViewIds.promoCodeMessage).visibility = View.GONE
    }

    override fun openSettings() {
        // Swaps the spinner back for the submit button; the presenter calls this when a submission
        // ends, whether it succeeded or failed.
        requireView().findViewById<Button>(ViewIds.submitButton).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(ViewIds.submitProgress).visibility = View.GONE
    }

    override fun clearInput() {
        // Marks the copy button as copied and disables it until close re-enables it after the
        // presenter's timer.
        requireView().findViewById<Button>(ViewIds.copyButton).text = getString(R.string.my_promo_code_copied)
        requireView().findViewById<Button>(ViewIds.copyButton).isEnabled = false
    }

    override fun close() {
        // Puts the copy button back to its normal label and enabled state.
        requireView().findViewById<Button>(ViewIds.copyButton).text = getString(R.string.my_promo_code_copy)
        requireView().findViewById<Button>(ViewIds.copyButton).isEnabled = true
    }

    override fun showDialog(title: String, description: String, promoCode: String) {
            // Fills in the courier's own code card and reveals its layout and frame inline on this
            // screen.
            requireView().findViewById<TextView>(ViewIds.myPromoCodeTitle).text = title
            requireView().findViewById<TextView>(ViewIds.myPromoCodeDescription).text = description
            requireView().findViewById<TextView>(ViewIds.myPromoCodeText).text = promoCode
            requireView().findViewById<ConstraintLayout>(ViewIds.myPromoCodeLayout).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(ViewIds.myPromoCodeFrame).visibility = View.VISIBLE
    }

    override fun hideKeyboard() {
        // Hides the own-code card; the presenter uses this when the courier has no promo code.
        requireView().findViewById<ConstraintLayout>(ViewIds.myPromoCodeLayout).visibility = View.GONE
        requireView().findViewById<FrameLayout>(ViewIds.myPromoCodeFrame).visibility = View.GONE
    }

    companion object {
        /**
         * Takes no arguments; everything shown comes from the presenter.
         */
        fun newInstance(): PromoCodeFragment {
            return PromoCodeFragment()
        }
    }
}
