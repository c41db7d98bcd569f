/*
 * Shows the government subsidy checklist as one step of self-employed registration, with a
 * trailing "no subsidies" option, and sends each toggle and the continue tap to the presenter. The
 * presenter drives the screen back through the view methods, which switch between a loading, list
 * and error state and show submit progress and alert dialogs. The adapter exists only between
 * onViewCreated and onDestroyView, so the list can be shown only while the view is alive.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationBaseFragment

import kotlinx.android.synthetic.main.government_subsidies_fragment.*

import moxy.ktx.moxyPresenter

import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.AlertMessageBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.showAlert

import vn.mibetec.R

class GovernmentSubsidiesFragment : SelfEmployedRegistrationBaseFragment<GovernmentSubsidiesPresenter>(),
    GovernmentSubsidiesView {

    companion object Factory {
        private const val EXTRA_SHOW_REGISTRATION_STEPS = "show_registration_steps"
        private const val EXTRA_DISPLAY_SUBSIDIES_WARNING = "display_subsidies_warning"

        /**
         * Stores both flags in the arguments bundle, where they are kept when the fragment is
         * recreated.
         */
        fun newInstance(
            showRegistrationSteps: Boolean,
            displaySubsidiesWarning: Boolean
        ) = GovernmentSubsidiesFragment().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_SHOW_REGISTRATION_STEPS, showRegistrationSteps)
                putBoolean(EXTRA_DISPLAY_SUBSIDIES_WARNING, displaySubsidiesWarning)
            }
        }
    }

    override val presenter: GovernmentSubsidiesPresenter by moxyPresenter {
        presenterProvider.get()
    }

    /**
     * Read lazily, on first access; requireArguments throws if the fragment was built without a
     * bundle, and a missing key reads as false.
     */
    val shouldShowRegistrationSteps: Boolean by lazy {
        requireArguments().getBoolean(EXTRA_SHOW_REGISTRATION_STEPS)
    }

    val shouldDisplaySubsidiesWarning: Boolean by lazy {
        requireArguments().getBoolean(EXTRA_DISPLAY_SUBSIDIES_WARNING)
    }

    override fun getStep() = SelfEmployedRegistrationStep.GOVERNMENT_SUBSIDIES

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.government_subsidies_fragment, container, false)

    /**
     * Kept nullable so the reference is dropped with the view; showSubsidies asserts it is
     * non-null.
     */
    private var adapter: GovernmentSubsidiesAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Highlights the current registration step in the step indicator.
        registration_steps.setActiveStep(step)

        // Each row callback goes straight to the presenter, which updates its selection state and
        // pushes a rebuilt list.
        adapter = GovernmentSubsidiesAdapter(
            onSubsidyCheckedChanged = { subsidyId, checked ->
                presenter.onSubsidySelectionChanged(subsidyId, checked)
            },
            onNoSubsidiesCheckedChanged = { presenter.setNoSubsidiesSelected(it) }
        )

        subsidies_list.layoutManager = LinearLayoutManager(requireContext())
        subsidies_list.adapter = adapter
        // With no item animator, rows do not animate each time the presenter resends the whole
        // list after a toggle.
        subsidies_list.itemAnimator = null

        // Draws dividers between rows, but SkipLastDividerDecoration reserves no divider space
        // under the last row, which is the "no subsidies" option.
        subsidies_list.addItemDecoration(
            SkipLastDividerDecoration(requireContext()).apply {
                setDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.divider_government_subsidies
                    )!!
                )
            }
        )

        submit_button.setOnClickListener { presenter.onContinueClicked() }
    }

    /**
     * Each show method sets all four views, so exactly one of the list, error or progress state is
     * visible.
     */
    override fun showSubsidies(items: List<AdapterItem>) {
        subsidies_list_layout.visibility = View.VISIBLE
        subsidies_list.visibility = View.VISIBLE
        error_view.visibility = View.GONE
        progress_view.visibility = View.GONE
        adapter!!.setItems(items)
    }

    override fun showSubsidiesLoading() {
        subsidies_list_layout.visibility = View.GONE
        subsidies_list.visibility = View.GONE
        error_view.visibility = View.GONE
        progress_view.visibility = View.VISIBLE
    }

    override fun showSubsidiesError(error: Throwable) {
        subsidies_list_layout.visibility = View.GONE
        subsidies_list.visibility = View.GONE
        error_view.visibility = View.VISIBLE
        progress_view.visibility = View.GONE
        error_view.showError(error)
        // The retry handler is reassigned on every error; retrying reloads the data, and the
        // loading state replaces this error view.
        error_view.onRetryAction = { presenter.retryLoading() }
    }

    override fun showNextStepProgress() {
        submit_button_progress.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the button's space in the layout while the progress
        // indicator is shown.
        submit_button.visibility = View.INVISIBLE
    }

    override fun hideRegistrationSteps() {
        registration_steps.visibility = View.GONE
    }

    override fun hideNextStepProgress() {
        submit_button_progress.visibility = View.GONE
        submit_button.visibility = View.VISIBLE
    }

    override fun displayNextStepError(error: String) {
        showAlert(
            message = error,
            icon = AlertIcon.Info
        )
    }

    /**
     * The "no subsidies" label is formatted into the message, so the text names the option the
     * user can choose instead.
     */
    override fun displayMustSelectSubsidiesError() {
        showAlert(
            message = getString(
                R.string.government_subsidies_not_selected,
                getString(R.string.government_subsidies_no_subsidies)
            ),
            icon = AlertIcon.Info
        )
    }

    /**
     * For the names ["A", "B"] the list text is "— A\n— B". Continue calls confirmSubmit, which
     * submits without checking the selection again; Cancel only closes the dialog.
     */
    override fun displaySubsidiesDangerWarning(endangeredSubsidiesNames: List<String>) {
        val itemsAsString = endangeredSubsidiesNames.joinToString("\n") { "— $it" }
        val description = getString(R.string.government_subsidies_danger_warning_description, itemsAsString)
        val dialog = AlertMessageBuilder().apply {
            setTitleRes(R.string.government_subsidies_danger_warning_title)
            setMessage(description)
            setPositiveButtonRes(R.string.government_subsidies_danger_warning_continue) { _, _ ->
                presenter.confirmSubmit()
            }
            setNegativeButtonRes(R.string.cancel, null)
        }.create()
        DAlertDialog(requireContext(), dialog).show()
    }
}
