/*
 * Shows tariff detail sections as a list inside a bottom panel dialog. The presenter hands
 * finished items to showTariffs, which feeds a delegation adapter that has header and dotted-row
 * delegates. Tapping the overlay, pressing the close button or pressing back all collapse the
 * panel. The dialog dismisses itself only when the panel reports COLLAPSED at the end of its
 * animation.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import dagger.android.support.AndroidSupportInjection
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.viewholders.dottedAdapterDelegate
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.viewholders.headerDelegateAdapter
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.DelegationAdapter
import ru.mibetec.base.ui.base.BaseMoxyDialogFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import vn.mibetec.R

class FullTariffDetailsDialogFragment : BaseMoxyDialogFragment<FullTariffDetailsView, FullTariffDetailsPresenter>(), FullTariffDetailsView {

    /**
     * Read from the fragment arguments on every access, and a missing entry throws. The presenter
     * factory reads it, so the arguments must already be set, as show does.
     */
    val details: TariffDetailsArgs
        get() = requireArguments().getParcelable<TariffDetailsArgs>(ARG_DETAILS)
                ?: throw IllegalStateException("argument 'args.details' should not be null")

    private val adapter: DelegationAdapter<AdapterItem> = DelegationAdapter(
            headerDelegateAdapter(),
            dottedAdapterDelegate()
    )

    private fun onOverlayClick(view: View) {
        requireView().findViewById<BottomPanel>(core.R.id.bottomPanel).collapse(true)
    }

    private fun onCloseClick(view: View) {
        requireView().findViewById<BottomPanel>(core.R.id.bottomPanel).collapse(true)
    }

    override fun showTariffs(items: List<AdapterItem>) {
        adapter.setItems(items)
    }

    /**
     * Returning true consumes the back press; the dialog is actually dismissed later, by the
     * collapse callback set in onViewCreated.
     */
    override fun onBackPressed(): Boolean {
        requireView().findViewById<BottomPanel>(core.R.id.bottomPanel).collapse(true)
        return true
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected members are set before the base
        // class's attach logic runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.full_tariff_details_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(core.R.id.recyclerView).adapter = adapter
        requireView().findViewById<BottomPanel>(core.R.id.bottomPanel).middlePositionEnabled = false
        // Every close path calls collapse rather than dismiss and relies on this callback to end
        // the dialog.
        requireView().findViewById<BottomPanel>(core.R.id.bottomPanel).onPositionChangeAnimationEndedCallback = {
            if (it == BottomPanel.Position.COLLAPSED) dismiss()
        }
        requireView().findViewById<FrameLayout>(core.R.id.flOverlay).setOnClickListener(::onOverlayClick)
        requireView().findViewById<Button>(core.R.id.btnClose).setOnClickListener(::onCloseClick)

        // This runs only on first creation and is skipped after state restoration: the panel is
        // collapsed without animation, then expanded with animation after a 10 ms post.
        if (savedInstanceState == null) {
            requireView().findViewById<BottomPanel>(core.R.id.bottomPanel).collapse(false)
            view.postDelayed({
                expandPanelIfResumed()
            }, 10)
        }
    }

    private fun expandPanelIfResumed() {
        // The posted call can run after the fragment has stopped being resumed, and this check
        // skips the expand in that case.
        if (!isResumed) return
        requireView().findViewById<BottomPanel>(core.R.id.bottomPanel).expand(true)
    }

    companion object {
        private const val ARG_DETAILS = "args.details"
        fun show(manager: FragmentManager, details: TariffDetailsArgs) {
            FullTariffDetailsDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_DETAILS, details)
                }
            }.show(manager, "FullTariffDetails")
        }
    }
}
