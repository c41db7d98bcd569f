/*
 * A bottom-sheet dialog fragment that acts as a passive view: it forwards clicks, key presses and
 * typed buyout amounts to the presenter, and exposes show, hide and set methods through which the
 * presenter drives the screen. Filter rows go into a RecyclerView adapter, and buyout options
 * become chips in a flexbox. The bottom panel is collapsed without animation in onViewCreated,
 * then expanded with animation shortly after onStart. Any later collapse is reported to the
 * presenter as a close request. Instances should come from newInstance, which supplies the
 * argument read by enableWorkingModeOnSuccess and shows the dialog.
 */
package com.zenberel.delivery.ui.order_filter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.utils.isTouchInside
import com.zenberel.utils.show
import currencyinput.CurrencyTextWatcher
import dagger.android.support.AndroidSupportInjection
import io.intercom.android.sdk.utilities.KeyboardUtils
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.android.synthetic.main.order_filters_selection_fragment.*
import orderfilter2.OrderFilterAdapter
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.base.BaseMoxyDialogFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.utils.dpToPx
import vn.mibetec.R

class OrderFiltersSelectionFragment :
    BaseMoxyDialogFragment<OrderFiltersSelectionView, OrderFiltersSelectionPresenter>(), OrderFiltersSelectionView {

    /**
     * Read lazily from the arguments bundle, so the first access throws if arguments were never
     * set; the key must match the one written in newInstance.
     */
    val enableWorkingModeOnSuccess: Boolean by lazy {
        requireArguments().getBoolean("argument_enable_working_mode_on_success")
    }

    /**
     * Set by injection in onAttach, before onViewCreated passes it to the CurrencyTextWatcher.
     */
    @Inject
    lateinit var currencyFormatter: CurrencyFormatUtils

    /**
     * Built with the fragment, but its lambdas reach the presenter only when a row or buyout input
     * is clicked, which happens after the view exists.
     */
    private val adapter = OrderFilterAdapter(
        onOrderFilterClicked = { presenter.onFilterClicked(it) },
        onBuyoutInputClicked = { presenter.selectBuyoutById(it) }
    )

    override fun onAttach(context: Context) {
        // Injection runs first so injected fields are ready for every later lifecycle callback.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.order_filters_selection_fragment, container, false)

    override fun onStart() {
        super.onStart()
        // Expand the panel shortly after start, if the view still exists.
        Handler(Looper.getMainLooper()).postDelayed({
            // The delayed block may run after the view is destroyed; returning early avoids
            // touching bottomPanel when no view is left.
            view ?: return@postDelayed
            bottomPanel.expand(true)
        }, 10)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        infoCloseButton.setOnClickListener { presenter.onInfoClosed() }
        cancelButton.setOnClickListener { presenter.onBuyoutCancelled() }
        saveButton.setOnClickListener { presenter.onSaveClicked() }

        // With the middle position off, the panel moves only between collapsed and expanded; it
        // starts collapsed with no animation so the delayed expand in onStart slides it in.
        bottomPanel.middlePositionEnabled = false
        bottomPanel.collapse(false)
        // A drag inside the list that can still scroll up (direction -1) goes to the list instead
        // of moving the panel.
        bottomPanel.canChildScrollUpCallback = { _, event ->
            event.isTouchInside(primaryFormRecyclerView) &&
                    primaryFormRecyclerView.canScrollVertically(-1)
        }
        // Reaching COLLAPSED, whether by a drag or by collapseBottomPanel, is reported as a close
        // request, so the presenter decides whether to dismiss.
        bottomPanel.onPositionChangeAnimationEndedCallback = {
            if (it == BottomPanel.Position.COLLAPSED) {
                presenter.onCloseRequested()
            }
        }
        retryButton.setOnClickListener { presenter.onRetryClicked() }
        primaryFormRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        primaryFormRecyclerView.adapter = adapter
        // With no item animator, setItems swaps rows without change animations.
        primaryFormRecyclerView.itemAnimator = null
        // A clickable card consumes touches, so they do not fall through to views behind it.
        cardTop.isClickable = true
        buyoutApplyButton.setOnClickListener { presenter.applyBuyoutAmount() }
        // Only a hardware Enter on key down applies the amount and is consumed; key-up and other
        // keys return false and pass through.
        buyoutAmountInput.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                presenter.applyBuyoutAmount()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        // IME search or done actions carry no key event, hence the null check; an Enter key event
        // also applies the amount.
        buyoutAmountInput.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.action == KeyEvent.ACTION_DOWN &&
                        event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                presenter.applyBuyoutAmount()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Every text change, including the one caused by setAmountText, is parsed by the watcher
        // and passed to the presenter.
        buyoutAmountInput.addTextChangedListener(
            CurrencyTextWatcher(currencyFormatter) { presenter.setBuyoutAmount(it) }
        )
        onboardingButton.setOnClickListener { presenter.dismissView() }
    }

    /**
     * Back is always consumed here; the presenter decides what happens next.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun showList(items: List<AdapterItem>) {
        primaryFormRecyclerView.visibility = View.VISIBLE
        adapter.setItems(items)
    }

    override fun setTitle(text: CharSequence) {
        titleView.text = text
    }

    override fun setDoneButtonTitle(text: CharSequence) {
        buyoutApplyButton.text = text
    }

    override fun setSubmitButtonTitle(text: CharSequence) {
        onboardingButton.text = text
    }

    /**
     * The cursor is moved to the end of the new text, e.g. length 5 puts it at 5; an empty text
     * skips setSelection.
     */
    override fun setAmountText(amountText: String) {
        buyoutAmountInput.setText(amountText, TextView.BufferType.EDITABLE)
        val length = buyoutAmountInput.text?.length ?: 0
        if (length > 0) {
            buyoutAmountInput.setSelection(length)
        }
    }

    /**
     * A chip is selected when its option amount equals the given amount; a null amount deselects
     * every option whose amount is not null.
     */
    override fun highlightBuyout(amount: BigDecimal?) {
        for (i in 0 until buyoutAmountsFlexbox.childCount) {
            // The cast assumes every child was added by showBuyoutOptions.
            val buyoutAmountView = buyoutAmountsFlexbox.getChildAt(i) as BuyoutAmountView
            buyoutAmountView.isSelected = buyoutAmountView.option.amount == amount
        }
    }

    override fun showInfoMessage(message: CharSequence) {
        infoMessageContainer.visibility = View.VISIBLE
        infoMessage.text = message
    }

    override fun hideInfoMessage() {
        infoMessageContainer.visibility = View.GONE
    }

    override fun showDoneButton() {
        buyoutApplyButton.visibility = View.VISIBLE
    }

    override fun hideDoneButton() {
        // INVISIBLE keeps the button's space, so the layout does not shift when it returns.
        buyoutApplyButton.visibility = View.INVISIBLE
    }

    override fun hidePrimaryButton() {
        saveButton.visibility = View.GONE
    }

    override fun showPrimaryButton() {
        saveButton.visibility = View.VISIBLE
    }

    override fun setPrimaryButtonTitle(text: CharSequence) {
        saveButton.text = text
    }

    override fun setSecondaryButtonTitle(text: CharSequence) {
        cancelButton.text = text
    }

    /**
     * Focus is requested first so the forced soft keyboard opens for this input; hideKeyboard is
     * the counterpart.
     */
    override fun focusInput() {
        buyoutAmountInput.requestFocus()
        val imm =
            buyoutAmountInput.context.getSystemService(Context.INPUT_METHOD_SERVICE)
        (imm as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    override fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(buyoutAmountInput)
    }

    override fun hideSecondaryButton() {
        cancelButton.visibility = View.INVISIBLE
    }

    override fun showSecondaryButton() {
        cancelButton.visibility = View.VISIBLE
    }

    override fun collapseBottomPanel() {
        bottomPanel.collapse(true)
    }

    /**
     * Chips are rebuilt from scratch and start unselected, so highlightBuyout has to run again
     * after this; each chip reports its own amount when clicked.
     */
    override fun showBuyoutOptions(options: List<BuyoutOption>) {
        val inflater = LayoutInflater.from(context)
        buyoutAmountsFlexbox.removeAllViews()
        for (item in options) {
            val buyoutAmountView = inflater.inflate(
                R.layout.buyout_amount_view, buyoutAmountsFlexbox, false
            ) as BuyoutAmountView
            buyoutAmountView.option = item
            buyoutAmountView.setOnClickListener { presenter.onBuyoutAmountChanged(item.amount) }
            buyoutAmountsFlexbox.addView(buyoutAmountView)
        }
    }

    override fun hideList() {
        primaryFormRecyclerView.visibility = View.GONE
    }

    override fun blockTouches() {
        cardTop.blockTouches = true
    }

    override fun unblockTouches() {
        cardTop.blockTouches = false
    }

    /**
     * Positive reports confirmed; negative and cancel both report declined, so the presenter hears
     * back however the dialog is closed by the user.
     */
    override fun showConfirmation(
        title: CharSequence,
        message: CharSequence,
        positiveText: CharSequence,
        negativeText: CharSequence
    ) {
        DAlertDialog(
            requireContext(),
            AlertDialogBuilder().apply {
                setTitle(title)
                setMessage(message)
                setPositiveButton(positiveText) { _, _ -> presenter.onThermoboxConfirmed() }
                setNegativeButton(negativeText) { _, _ -> presenter.onThermoboxDeclined() }
                setOnCancelListener { presenter.onThermoboxDeclined() }
            }.build()
        ).show()
    }

    override fun showError(text: String, retryButtonTitle: String) {
        errorView.visibility = View.VISIBLE
        errorMessageText.text = text
        retryButton.text = retryButtonTitle
    }

    override fun hideError() {
        errorView.visibility = View.GONE
    }

    /**
     * A single OK button whose null listener only closes the dialog.
     */
    override fun showErrorDialog(text: String) {
        DAlertDialog(
            requireContext(),
            AlertDialogBuilder().apply {
                setMessage(text)
                setPositiveButtonRes(R.string.ok, null)
            }.build()
        ).show()
    }

    /**
     * The progress indicator takes the save button's place; INVISIBLE keeps the button's space,
     * and onSavingFinished reverses both changes.
     */
    override fun showSavingProgress() {
        saveButtonProgress.visibility = View.VISIBLE
        saveButton.visibility = View.INVISIBLE
    }

    override fun onSavingFinished() {
        saveButtonProgress.visibility = View.GONE
        saveButton.visibility = View.VISIBLE
    }

    override fun showOnboarding() {
        // The overlay shows a still snapshot of the card rather than the live views.
        onboardingImage.setImageBitmap(captureLayoutBitmap())
        onboardingContainer.show()
    }

    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progressBar.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Makes a card-sized ARGB_8888 bitmap, fills a gray rounded rectangle with 16dp corners, and
     * then draws the card over it. createBitmap throws when the width or height is zero, so the
     * card must already be laid out.
     */
    private fun captureLayoutBitmap(): Bitmap {
        val bitmapPaint = Paint()
        bitmapPaint.color = resources.getColor(R.color.gray_10)
        val bitmap = Bitmap.createBitmap(
            cardTop.width, cardTop.height, Bitmap.Config.ARGB_8888
        )
        val c = Canvas(bitmap)
        c.drawRoundRect(
            RectF(0f, 0f, cardTop.width.toFloat(), cardTop.height.toFloat()),
            dpToPx(16f), dpToPx(16f), bitmapPaint
        )
        cardTop.draw(c)
        return bitmap
    }

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentManager: FragmentManager,
            enableWorkingModeOnSuccess: Boolean
        ): OrderFiltersSelectionFragment {
            // Creates the fragment, stores the flag under the key read by
            // enableWorkingModeOnSuccess, and shows it at once with the "filters_selection" tag,
            // so the caller receives an instance that is already shown.
            val instance = OrderFiltersSelectionFragment()

            val args = Bundle()
            args.putBoolean("argument_enable_working_mode_on_success", enableWorkingModeOnSuccess)

            instance.arguments = args
            instance.show(fragmentManager, "filters_selection")

            return instance
        }
    }
}
