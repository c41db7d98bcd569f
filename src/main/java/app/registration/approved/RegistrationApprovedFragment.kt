/*
 * Shows the approved-registration waiting page and reports the APPROVED state to the waiting-page
 * base class. Taps on the continue button go to the presenter, which calls back
 * openProfileAndFinish to leave this flow.
 */
package app.registration.approved

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.core2.ViewIds
import app.waitingpage2.WaitingPageBaseFragment
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import com.zenberel.delivery.ui.profile.ProfileActivity
import vn.mibetec.R

/**
 * Экран одобренной регистрации.
 */
class RegistrationApprovedFragment : WaitingPageBaseFragment<RegistrationApprovedView, RegistrationApprovedPresenter>(),
    RegistrationApprovedView {

    override fun getWaitingPageState(): WaitingPageState = WaitingPageState.APPROVED

    override fun openProfileAndFinish() {
        ProfileActivity.start(requireContext(), null)
        // finishAffinity closes this activity and those below it in the task with the same
        // affinity, so pressing back from the profile does not return here.
        requireActivity().finishAffinity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.registration_approved_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(ViewIds.continueButton).setOnClickListener { presenter.onContinue() }
    }

    companion object {
        fun newInstance() = RegistrationApprovedFragment()
    }
}
