/*
 * Shows one boolean requisite as a switch whose checked state follows the filled flag reported by
 * the waiting-page provider, and saves each user toggle back through that provider. newInstance
 * supplies the requisite through arguments. onViewCreated wires the listener and title, and
 * onStart starts observing the requisite list. The applyingRequisites flag is shared by
 * applyRequisites and onCheckedChanged, so a state pushed from the provider is not saved again as
 * if the user had toggled it.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.core.AppSchedulers
import app.ui.binding.WaitingPageBooleanRequisiteBinding
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import requisite.WaitingPageBooleanRequisite
import requisite.RequisiteStatus
import ru.mibetec.base.utils.setTextResOrHide
import ru.mibetec.base.utils.viewBinding

class WaitingPageBooleanRequisiteFragment : WaitingPageRequisiteFragment<BooleanRequisite>() {

    private val binding by viewBinding(WaitingPageBooleanRequisiteBinding::inflate)

    private var applyingRequisites = false

    companion object {
        fun newInstance(containerId: Int, requisite: Requisite): WaitingPageBooleanRequisiteFragment {
            val fragment = WaitingPageBooleanRequisiteFragment()
            fragment.arguments = createArguments(containerId, requisite)
            return fragment
        }

        private fun applyRequisites(
            fragment: WaitingPageBooleanRequisiteFragment,
            requisites: List<RequisiteStatus<*>>
        ) {
            // This is set before the assignment and reset after it. The listener, which
            // CompoundButton calls synchronously during setChecked, sees true only for this write.
            fragment.applyingRequisites = true
            // This looks for the status whose requisite key equals this fragment's key. If no
            // entry matches, the switch is unchecked; an empty list, for example, sets isChecked
            // to false.
            fragment.binding.switcher.isChecked = requisites.firstOrNull {
                it.requisite.key == fragment.requisite.key
            }?.isFilled ?: false
            fragment.applyingRequisites = false
        }

        private fun onCheckedChanged(
            fragment: WaitingPageBooleanRequisiteFragment,
            compoundButton: CompoundButton,
            isChecked: Boolean
        ) {
            // Every toggle submits at once. CompoundButton also notifies on programmatic changes,
            // so a state change made in applyRequisites is skipped here.
            if (fragment.applyingRequisites) return
            fragment.waitingPageProvider.saveRequisite(WaitingPageBooleanRequisite(fragment.requisite, isChecked))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Statuses are delivered on the main thread because applyRequisites writes to the switch.
        // Each onStart subscribes again, and the subscription is passed to disposeOnStop.
        waitingPageProvider.observeRequisites()
            .observeOn(AppSchedulers.mainThread())
            .subscribe { applyRequisites(this, it) }
            .disposeOnStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turning this off keeps the parent from saving or restoring this view's state, so the
        // switch gets its state only from observed statuses.
        view.isSaveFromParentEnabled = false
        binding.switcher.apply {
            tag = requisite.key
            setOnCheckedChangeListener { compoundButton, isChecked ->
                onCheckedChanged(this@WaitingPageBooleanRequisiteFragment, compoundButton, isChecked)
            }
            setTextResOrHide(requisite.title)
        }
    }

    override fun clearViews() {
        viewCache.clear()
    }
}
