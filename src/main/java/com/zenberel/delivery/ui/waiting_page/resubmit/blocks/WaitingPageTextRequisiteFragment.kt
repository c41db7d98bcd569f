/*
 * Shows one text requisite of a waiting page as an editable field and keeps it in step with the
 * provider in both directions. While started, it listens to the provider's requisite list, copies
 * the matching entry's value into the field and remembers it as the last known value. The user's
 * text goes back to the provider when they press Done or when the soft keyboard closes, and only
 * if it differs from that remembered value. The keyboard is detected by a layout listener that is
 * added in onViewCreated and removed in onDestroyView.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit.blocks

import android.graphics.Rect
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import app.core.Schedulers
import kotlinx.android.synthetic.main.waiting_page_text_requisite_fragment.*
import requisite.TextWaitingRequisite
import ru.mibetec.base.utils.MaskTextWatcher
import ru.mibetec.base.utils.dpToPxInt
import vn.mibetec.R

class WaitingPageTextRequisiteFragment : WaitingPageRequisiteFragment<TextRequisite>() {

    /**
     * Last keyboard state seen by onKeyboardVisibilityChanged, so only a change of state is acted
     * on.
     */
    private var keyboardVisible = false
    /**
     * Last value received from the provider (null if none matched), which submitValue compares
     * against to skip unchanged saves.
     */
    private var value: String? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.waiting_page_text_requisite_fragment, container, false)
    }


    override fun onStart() {
        super.onStart()

        // Subscribes on every start and disposes on stop, so updates reach the field only while
        // the fragment is started, on the main thread.
        waitingPageProvider.observeRequisites()
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe { onRequisitesUpdated(it) }
            .disposeOnStop()
    }


    private fun onRequisitesUpdated(waitingRequisites: List<*>) {
        // Picks the first text entry whose key equals this block's requisite key and ignores
        // entries of other kinds.
        val waitingRequisite = waitingRequisites.filterIsInstance<TextWaitingRequisite>().firstOrNull { it.requisite.key == requisite.key }
        val value = waitingRequisite?.value
        this.value = value
        // A missing or null value is still remembered but leaves the field as typed; the field is
        // written only when the text actually differs.
        if (value != null) {
            if (value != requisiteTextField.text) {
                requisiteTextField.text = value
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps the parent's saved state from restoring this field, so its text comes from the
        // provider rather than from saved view state.
        view.isSaveFromParentEnabled = false

        // A blank mask or digits string is treated like none, so no watcher or key listener is
        // installed.
        requisite.mask
            ?.takeIf { it.isNotBlank() }
            ?.also {
                requisiteTextField.addTextWatcher(MaskTextWatcher(it))
            }
        requisiteTextField.hint = getString(requisite.hint)
        requisiteTextField.inputType = requisite.inputType
        requisiteTextField.tag = requisite.key

        requisite.digits
            ?.takeIf { it.isNotBlank() }
            ?.also {
                requisiteTextField.keyListener = DigitsKeyListener.getInstance(it)
            }

        requisiteTextField.imeOptions = EditorInfo.IME_ACTION_DONE
        requisiteTextField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitValue()
            }
            // Returning false leaves the event unconsumed, so the editor's default Done handling
            // still runs after the save.
            false
        }

        val listener = ViewTreeObserver.OnGlobalLayoutListener { onKeyboardVisibilityChanged(view) }
        layoutListener = listener
        requisiteTextField.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }


    override fun onDestroyView() {
        // Removed before super while the field still exists, so the view tree observer holds no
        // callback into a destroyed view.
        layoutListener?.let { requisiteTextField.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        layoutListener = null
        super.onDestroyView()
    }


    /**
     * Treats the keyboard as open when the root view is more than 200dp taller than the visible
     * window frame. For example, with a root of 2000px, a frame of 1200px and a density of 3, the
     * 800px gap exceeds 600px, so it counts as open. Only the change from open to closed submits.
     */
    private fun onKeyboardVisibilityChanged(view: View) {
        val r = Rect()
        view.getWindowVisibleDisplayFrame(r)

        val scrollHeight = r.bottom - r.top

        val viewHeight = view.rootView.height
        val keypadHeight = viewHeight - scrollHeight

        val keyboardOpen = keypadHeight > view.dpToPxInt(200)
        if (keyboardVisible != keyboardOpen) {
            keyboardVisible = keyboardOpen
            if (!keyboardVisible) {
                // keyboard was closed
                submitValue()
            }
        }
    }


    private fun submitValue() {
        if (value != requisiteTextField.text) {
            waitingPageProvider.saveRequisite(TextWaitingRequisite(requisite, requisiteTextField.text))
        }
    }


    companion object {
        /**
         * Packs the page id and requisite into the fragment arguments, where the base class reads
         * `requisite`.
         */
        fun newInstance(waitingPageId: Int, requisite: Requisite): WaitingPageTextRequisiteFragment {
            return WaitingPageTextRequisiteFragment().apply {
                this.arguments = createArguments(waitingPageId, requisite)
            }
        }
    }
}
