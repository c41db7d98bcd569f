/*
 * Drives a screen where the user picks one of several offered times on a wheel picker, with the
 * presenter controlling it through the view-interface methods. Those methods switch the screen
 * between three states: a progress spinner, a failure message and the picker with accept enabled.
 * Tapping accept sends the picker's selected index back to the presenter, which answers by calling
 * showNewConversation to open a chat composer. Every method looks up its widgets by id through
 * requireView(), so it must only run while the fragment's view exists.
 */
package com.zenberel.delivery.ui.orders.available.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import chat.ChatLauncher
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.views.NumberPickerView
import ru.mibetec.base.utils.setVisibleOrInvisible
import vn.mibetec.R

class SingleTapBookingFragment : BaseMoxyFragment<SingleTapBookingPresenter>(), SingleTapBookingView {

    /**
     * The presenter comes from presenterProvider and is registered with the mvp delegate under the
     * class name plus ".presenter" as its tag.
     */
    override val presenter: SingleTapBookingPresenter by MoxyKtxDelegate(
        mvpDelegate,
        SingleTapBookingPresenter::class.java.name + ".presenter"
    ) { presenterProvider.get() }

    private fun onConfirmClick(view: View) {
        // The picker value is an index, not a time, because showAvailableVariants sets its range
        // to 0..size-1. The presenter maps the index back to its own list.
        presenter.onVariantSelected(requireView().findViewById<NumberPickerView>(R.id.picker).value)
    }

    /**
     * Hides the background, picker and spinner, shows the text and disables accept, so no index
     * can be submitted while the message is shown.
     */
    override fun showFailureMessage(text: String) {
        requireView().findViewById<View>(R.id.background).setVisibleOrInvisible(false)
        requireView().findViewById<TextView>(R.id.message).setVisibleOrInvisible(true)
        requireView().findViewById<NumberPickerView>(R.id.picker).setVisibleOrInvisible(false)
        requireView().findViewById<ProgressBar>(R.id.progress).setVisibleOrInvisible(false)
        requireView().findViewById<TextView>(R.id.message).text = text
        requireView().findViewById<Button>(R.id.acceptButton).isEnabled = false
    }

    override fun showPrimaryTitle(text: String) {
        requireView().findViewById<TextView>(R.id.title).text = text
    }

    override fun showAcceptButtonText(text: String) {
        requireView().findViewById<Button>(R.id.acceptButton).text = text
    }

    /**
     * For three variants the range is 0..2, and the formatter shows variants[0..2] as each row's
     * label. The presenter only calls this with a non-empty list, so maxValue is at least 0.
     */
    override fun showAvailableVariants(variants: List<String>) {
        requireView().findViewById<View>(R.id.background).setVisibleOrInvisible(true)
        requireView().findViewById<TextView>(R.id.message).setVisibleOrInvisible(false)
        requireView().findViewById<NumberPickerView>(R.id.picker).setVisibleOrInvisible(true)
        requireView().findViewById<ProgressBar>(R.id.progress).setVisibleOrInvisible(false)
        requireView().findViewById<Button>(R.id.acceptButton).isEnabled = true
        requireView().findViewById<NumberPickerView>(R.id.picker).minValue = 0
        requireView().findViewById<NumberPickerView>(R.id.picker).maxValue = variants.size - 1
        requireView().findViewById<NumberPickerView>(R.id.picker).setFormatter(
            object : NumberPickerView.Formatter {
                // Indexes stay within the list because the range set above matches its size.
                override fun format(value: Int) = variants[value]
            })
    }

    override fun showNewConversation(chat: ChatLauncher, initialMessage: String) {
        chat.openMessageComposer(requireContext(), initialMessage)
    }

    /**
     * Accept is disabled during loading so a stale picker value cannot be sent.
     */
    override fun showProgressState() {
        requireView().findViewById<View>(R.id.background).setVisibleOrInvisible(false)
        requireView().findViewById<TextView>(R.id.message).setVisibleOrInvisible(false)
        requireView().findViewById<NumberPickerView>(R.id.picker).setVisibleOrInvisible(false)
        requireView().findViewById<ProgressBar>(R.id.progress).setVisibleOrInvisible(true)
        requireView().findViewById<Button>(R.id.acceptButton).isEnabled = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.single_tap_booking_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.acceptButton).setOnClickListener { onConfirmClick(it) }
        // Without wrapping, scrolling stops at the first and last variant instead of cycling from
        // the last back to the first.
        requireView().findViewById<NumberPickerView>(R.id.picker).wrapSelectorWheel = false
    }
}
