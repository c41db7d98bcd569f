/*
 * Shows the check-in issues for the order and address passed in its arguments as radio buttons,
 * and forwards the user's actions to CheckInIssuesPresenter. The presenter drives the screen
 * through the view methods: showIssues or showMain picks which part is visible, selectCheckInIssue
 * syncs the checked button, and the submit, progress and alert methods reflect the continue flow.
 * Each button carries its CheckinIssue as its tag, which is how a tap is mapped back to an issue.
 * Every view method looks its widgets up through requireView(), so the presenter may only call
 * them while the fragment's view exists.
 */
package ru.mibetec.ui.checkin_issues

import android.location.Location
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseLinearLayout
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.analytics.screens.Screen
import returnaddress.CheckinIssue
import returnaddress.FailDeliveryError

class CheckInIssuesFragment : BaseMoxyFragment<CheckInIssuesPresenter>(), CheckInIssuesView {

    /**
     * A hand-written Parcelable, so the constructor that reads a Parcel must take the fields in
     * exactly the order writeToParcel writes them.
     */
    data class Parameters(
        val orderId: String,
        val addressId: String,
        val location: Location?,
    ) : Parcelable {
        /**
         * Reads orderId, addressId, then location, matching writeToParcel; the !! throws if either
         * string was null, and location may come back null.
         */
        constructor(
            parcel: Parcel
        ) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable(Parameters::class.java.classLoader),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(orderId)
            parcel.writeString(addressId)
            parcel.writeParcelable(location, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "Parameters(orderId=$orderId, addressId=$addressId, location=$location)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Parameters> =
                object : Parcelable.Creator<Parameters> {
                    override fun createFromParcel(parcel: Parcel): Parameters {
                        return Parameters(parcel)
                    }

                    override fun newArray(size: Int): Array<Parameters?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    companion object {
        private const val ARGUMENT_PARAMETERS = "parameters"

        /**
         * All three values go into one Parameters object under ARGUMENT_PARAMETERS, which the
         * parameters property reads back.
         */
        fun newInstance(orderId: String, addressId: String, location: Location?): CheckInIssuesFragment {
            val fragment = CheckInIssuesFragment()
            val args = Bundle()
            args.putParcelable(ARGUMENT_PARAMETERS, Parameters(orderId, addressId, location))
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * moxyPresenter calls this lambda only when Moxy needs a new presenter instance, taking it
     * from presenterProvider.
     */
    override val presenter: CheckInIssuesPresenter by moxyPresenter {
        presenterProvider.get()
    }

    /**
     * Read once on first access; requireArguments throws IllegalStateException when the fragment
     * has no arguments, and the !! throws when the bundle lacks the key, for example if the
     * fragment was not built through newInstance.
     */
    val parameters by lazy {
        requireArguments().getParcelable<Parameters>(ARGUMENT_PARAMETERS)!!
    }

    override val screen: Screen
        get() = AnalyticsScreens.CHECK_IN_ISSUES

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_check_in_issues, container, false)

        return view
    }

    /**
     * The generated id gives each button its own id for the RadioGroup to report on a check
     * change, and the tag keeps the issue for that lookup; padding is 8dp left, 6dp top and bottom
     * and none on the right, with a 48dp minimum height.
     */
    private fun createIssueButton(issue: CheckinIssue): RadioButton {
        return AppCompatRadioButton(requireContext()).apply {
            id = ViewCompat.generateViewId()
            tag = issue
            text = issue.name
            setTextColor(ContextCompat.getColor(requireContext(), R.color.issue_text))
            textSize = 16f
            setPadding(
                dpToPxInt(8), dpToPxInt(6),
                0, dpToPxInt(6)
            )

            minimumHeight = dpToPxInt(48)
        }
    }

    // Set while the selection is changed programmatically so the change listener ignores it
    private var isUpdatingSelection: Boolean = false

    private fun handleNavigationClick(v: View) {
        presenter.goBack()
    }

    /**
     * checkedId is the generated id of the tapped button, and its tag gives the issue; the early
     * return keeps changes made by selectCheckInIssue from reaching onIssueSelected, so only user
     * taps do.
     */
    private fun handleIssueChecked(group: RadioGroup, checkedId: Int) {
        if (isUpdatingSelection) return
        val selectedButton = group.findViewById<AppCompatRadioButton>(checkedId)
        val issue = selectedButton.tag as CheckinIssue
        presenter.onIssueSelected(issue)
    }

    private fun handleRefresh() {
        presenter.reload()
    }

    private fun handleSubmitClick(v: View) {
        presenter.onContinueClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { handleNavigationClick(it) }

        requireView().findViewById<RadioGroup>(R.id.issues_group).setOnCheckedChangeListener { group, checkedId ->
            handleIssueChecked(
                group,
                checkedId
            )
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
            .setOnRefreshListener { handleRefresh() }

        // Content and empty text both start hidden and stay so until the presenter calls
        // showIssues or showMain.
        requireView().findViewById<BaseLinearLayout>(R.id.content).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.empty_text).visibility = View.GONE

        requireView().findViewById<Button>(R.id.submit_button)
            .setOnClickListener { handleSubmitClick(it) }
    }

    /**
     * Does the opposite of showIssues: hides the issue content and shows only the empty text.
     */
    override fun showMain() {
        requireView().findViewById<BaseLinearLayout>(R.id.content).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.empty_text).visibility = View.VISIBLE
    }

    override fun setTitle(title: String) {
        requireView().findViewById<Toolbar>(R.id.toolbar).setTitle(title)
    }

    override fun showSubmitProgress() {
        requireView().findViewById<ProgressBar>(R.id.submit_progress).visibility = View.VISIBLE
    }

    /**
     * A null issue clears every check; otherwise each button is checked only when its tagged issue
     * has the same id, so an issue object from another load still selects the right button, and an
     * unknown id leaves none checked.
     */
    override fun selectCheckInIssue(issue: CheckinIssue?) {
        isUpdatingSelection = true

        if (issue == null) {
            requireView().findViewById<RadioGroup>(R.id.issues_group).clearCheck()
        } else {
            val count = requireView().findViewById<RadioGroup>(R.id.issues_group).childCount

            repeat(count) { i ->
                val button = requireView().findViewById<RadioGroup>(R.id.issues_group).getChildAt(i) as RadioButton
                val buttonIssue = button.tag as CheckinIssue
                button.isChecked = buttonIssue.id == issue.id
            }
        }

        isUpdatingSelection = false
    }

    override fun setSubmitButtonTitle(title: CharSequence) {
        requireView().findViewById<Button>(R.id.submit_button).text = title
    }

    override fun setWarning(message: CharSequence, subtitle: CharSequence) {
        requireView().findViewById<TextView>(R.id.warning_message).text = message
        requireView().findViewById<TextView>(R.id.warning_subtitle).text = subtitle
    }

    /**
     * Rebuilds the whole group on each call, dropping the old buttons and their check state; an
     * empty list still shows the content, with no buttons in it. Each button fills the width with
     * the dimen margin on its left and right only.
     */
    override fun showIssues(issues: List<CheckinIssue>) {
        requireView().findViewById<BaseLinearLayout>(R.id.content).visibility = View.VISIBLE

        requireView().findViewById<TextView>(R.id.empty_text).visibility = View.GONE
        requireView().findViewById<RadioGroup>(R.id.issues_group)
            .removeAllViews()

        for (issue in issues) {
            requireView().findViewById<RadioGroup>(R.id.issues_group).addView(
                createIssueButton(issue),
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    val margin =
                        resources.getDimensionPixelSize(R.dimen.issue_horizontal_margin)
                    setMargins(margin, 0, margin, 0)
                }
            )
        }
    }

    override fun lockInput() {
        requireView().findViewById<BaseLinearLayout>(R.id.content).setBlockTouches(true)
    }

    override fun unlockInput() {
        requireView().findViewById<BaseLinearLayout>(R.id.content).setBlockTouches(false)
    }

    /**
     * The presenter only gets the error through handleError after the user dismisses the alert.
     */
    override fun showSubmitError(error: FailDeliveryError, title: CharSequence, message: CharSequence) {
        showAlert(
            title = title,
            message = message,
            onDismiss = {
                presenter.handleError(error)
            }
        )
    }

    override fun showNothingSelectedError() {
        showAlert(
            message = resources.getString(R.string.nothing_selected_error),
        )
    }

    override fun hideSubmitProgress() {
        requireView().findViewById<ProgressBar>(R.id.submit_progress).visibility = View.GONE
    }

    /**
     * INVISIBLE keeps the button's layout space, unlike the GONE used to hide the submit progress.
     */
    override fun hideSubmitButton() {
        requireView().findViewById<Button>(R.id.submit_button).visibility = View.INVISIBLE
    }

    override fun showSubmitButton() {
        requireView().findViewById<Button>(R.id.submit_button).visibility = View.VISIBLE
    }

    /**
     * Drives the same spinner that the pull gesture starts, so the presenter is what turns it off
     * after reload.
     */
    override fun setLoadingVisible(visible: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = visible
    }

    /**
     * Always returns true after handing the back press to presenter.goBack, the same call the
     * toolbar's navigation click makes.
     */
    override fun onBackPressed(): Boolean {
        presenter.goBack()
        return true
    }
}
