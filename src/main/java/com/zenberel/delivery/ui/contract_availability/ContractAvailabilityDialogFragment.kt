/*
 * Shows a one-button alert whose title and message are passed to newInstance and kept in the
 * fragment's argument Bundle. Callers create it with newInstance and then call showIn. When the
 * dialog is built, onCreateDialog reads the texts back and wraps them in a DAlertDialog. The
 * dialog's primary button starts TimeslotsActivity.
 */
package com.zenberel.delivery.ui.contract_availability

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity
import dialogs.BaseDialogFragment
import javax.inject.Inject
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.DAlertDialog
import vn.mibetec.R

class ContractAvailabilityDialogFragment : BaseDialogFragment() {

    @Inject
    lateinit var strings: StringResources

    /**
     * The text is read from the arguments on each access. The !! throws if the fragment was not
     * created through newInstance, so a missing title fails in onCreateDialog.
     */
    private val title get() = requireArguments().getString(ARG_TITLE, null)!!

    private val message get() = requireArguments().getString(ARG_MESSAGE, null)!!

    fun showIn(manager: FragmentManager) {
        // The fixed tag lets the FragmentManager find this dialog again with findFragmentByTag.
        show(manager, "ContractAvailability")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val title = title
        val message = message
        // The button callback calls requireContext() when it is clicked, not when the dialog is
        // built, so it throws if the fragment is no longer attached by then.
        return DAlertDialog(
            context,
            AlertMessage(
                title = title,
                message = message,
                positiveOption = AlertMessageOption(
                    text = strings.getString(R.string.contract_availability_dialog_button_positive),
                    style = AlertMessageOption.Style.PRIMARY,
                    onClick = { TimeslotsActivity.start(requireContext()) }
                )
            )
        )
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"

        /**
         * The texts go into the arguments rather than constructor parameters because Android
         * recreates fragments through the no-argument constructor and only restores the Bundle.
         */
        fun newInstance(title: String, message: String): ContractAvailabilityDialogFragment {
            val fragment = ContractAvailabilityDialogFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_MESSAGE, message)
            fragment.arguments = args
            return fragment
        }
    }
}
