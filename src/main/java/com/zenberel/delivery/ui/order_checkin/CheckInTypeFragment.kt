/*
 * Runs the check-in type screen for an order. It shows a list of check-in options, a paid-waiting
 * switch and a seek bar for choosing minutes. The fragment only displays things: item taps, switch
 * toggles, seek bar drags and dialog buttons go to the presenter, which calls back through the
 * CheckInTypeView methods to fill the list, set the bar's range, move the time label, toggle
 * controls and open dialogs. Inputs come from a Parameters bundle built by newInstance. Views are
 * looked up by id on every call, so each view method needs the fragment's view to exist.
 */
package com.zenberel.delivery.ui.order_checkin

import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.checkin.CheckInItem
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import decoration.DrawableDividerDecoration
import kotlinx.parcelize.Parcelize
import app.core2.ViewIds

import ru.mibetec.base.ui.alerts.AlertMessageBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.utils.dpToPx

import vn.mibetec.R

class CheckInTypeFragment : BasePresenterScreenFragment<CheckInTypeView, CheckInTypePresenter>(), CheckInTypeView {

    /**
     * Holds a dialog only between showEmptyState and showProgress, and showEmptyState refuses to
     * create a second one.
     */
    private var progressDialog: DProgressDialog? = null
    /**
     * Exists from onViewCreated until onDestroyView; showOptions dereferences it with !!, so the
     * presenter may call that only while the view exists.
     */
    private var adapter: CheckInTypeAdapter? = null
    /**
     * Read on first access; the !! throws if the fragment was built without the argument that
     * newInstance puts in.
     */
    val parameters: Parameters by lazy { requireArguments().getParcelable<Parameters>(ARGUMENT_PARAMETERS)!! }

    companion object {
        private const val ARGUMENT_PARAMETERS = "parameters"

        @JvmStatic
        fun newInstance(orderId: String,
                        addressId: String,
                        courierLocation: Location?): CheckInTypeFragment {
            return CheckInTypeFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGUMENT_PARAMETERS, Parameters(orderId, addressId, courierLocation))
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.checkin_type_dialog_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared together with the view; the next onViewCreated builds a new one.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The time controls stay hidden until showChoices makes them visible.
        requireView().findViewById<LinearLayout>(ViewIds.paidWaitingTimeLayout).visibility = View.GONE

        // This listener also fires when hideContent or hideProgress set isChecked from code and
        // the state really changes, so those calls report back to the presenter too.
        requireView().findViewById<Switch>(ViewIds.paidWaitingSwitch).setOnCheckedChangeListener { _, isChecked ->
            presenter.setPaidWaitingEnabled(isChecked)
        }

        adapter = CheckInTypeAdapter { checkInType ->
            presenter.onCheckInTypeClicked(checkInType)
        }
        requireView().findViewById<RecyclerView>(ViewIds.checkInTypesList).layoutManager =
                LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(ViewIds.checkInTypesList).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.checkInTypesList).addItemDecoration(
                DrawableDividerDecoration(ContextCompat.getDrawable(requireContext(), R.drawable.divider_checkin_types)!!)
        )
    }

    override fun hideContent() {
        requireView().findViewById<Switch>(ViewIds.paidWaitingSwitch).isChecked = false
        requireView().findViewById<AppCompatSeekBar>(ViewIds.paidWaitingSeekBar).isEnabled = false
    }

    /**
     * Shows the message in a dialog titled with the error string, with one OK button that is given
     * no listener.
     */
    override fun showTitle(message: String) {
        val builder = AlertMessageBuilder()
                .setTitleRes(R.string.error)
                .setMessage(message)
                .setPositiveButtonRes(R.string.ok, null)

        DAlertDialog(requireContext(), builder.create()).show()
    }

    override fun showMessage(methodDescription: String) {
        // Makes the description visible; showConfirm hides it again.
        with(requireView().findViewById<TextView>(ViewIds.methodDescriptionText)) {
            visibility = View.VISIBLE
            this.text = methodDescription
        }
    }

    /**
     * Asks for confirmation of paid waiting: confirming calls enablePaidWaiting, while Cancel or
     * dismissing the dialog both call refreshView.
     */
    override fun showError() {
        val message = AlertMessageBuilder().apply {
            setTitleRes(R.string.paid_waiting_confirmation_title)
            setMessageRes(R.string.paid_waiting_confirmation_message)
            setPositiveButtonRes(R.string.paid_waiting_confirmation_confirm) { _, _ ->
                presenter.enablePaidWaiting()
            }
            setNegativeButtonRes(R.string.cancel) { _, _ ->
                presenter.refreshView()
            }
            setOnCancelListener {
                presenter.refreshView()
            }
        }.create()

        DAlertDialog(requireContext(), message).show()
    }

    override fun showOptions(types: List<CheckInItem>) {
        adapter!!.setItems(types)
    }

    override fun showConfirm() {
        requireView().findViewById<TextView>(ViewIds.methodDescriptionText).visibility = View.GONE
    }

    override fun showChoices(timesMinutes: List<Int>, minFormattedTime: String, maxFormattedTime: String, selectedMinutes: Int) {
        requireView().findViewById<TextView>(ViewIds.minTimeText).text = minFormattedTime
        requireView().findViewById<TextView>(ViewIds.maxTimeText).text = maxFormattedTime
        requireView().findViewById<LinearLayout>(ViewIds.paidWaitingTimeLayout).visibility = View.VISIBLE

        requireView().findViewById<AppCompatSeekBar>(ViewIds.paidWaitingSeekBar).apply {
            // Progress is an index into timesMinutes, not a count of minutes: with [5, 10, 15] the
            // bar runs 0..2 and selectedMinutes 10 sets progress 1.
            max = timesMinutes.size - 1
            progress = timesMinutes.indexOf(selectedMinutes)
            setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only drags by the user are reported, so setting progress from code does not
                    // echo back to the presenter.
                    if(fromUser){
                        presenter.onMinutesChanged(timesMinutes[progress])
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })
        }
    }

    override fun showAmount(thumb: Float, formattedTime: String) {
        requireView().findViewById<TextView>(ViewIds.paidWaitingTimeText).text = formattedTime
        val thumbWidth = dpToPx(10f)
        // thumb is read as a position from 0 to 1; thumbWidthPercent is the thumb width as a
        // fraction of half the bar's width, e.g. 20 px on a 400 px bar gives 0.1.
        val thumbWidthPercent = thumbWidth / (requireView().findViewById<AppCompatSeekBar>(ViewIds.paidWaitingSeekBar).width / 2.0f)

        // Horizontal bias that keeps the time label over the thumb, taking the thumb width into account
        val gravity = when {
            // The left half maps thumb from thumbWidthPercent..0.5 straight onto bias 0..0.5: with
            // 0.1, thumb 0.3 gives (0.2/0.4)*0.5 = 0.25 and thumb 0.5 gives 0.5, while thumb 0.05
            // pins the bias to 0.
            thumb <= 0.5f -> {
                when {
                    thumb < thumbWidthPercent -> {
                        0.0f
                    }
                    else -> {
                        ((thumb - thumbWidthPercent) / (0.5f - thumbWidthPercent)) * 0.5f
                    }
                }
            }
            else -> {
                // The right half mirrors this: thumb 0.7 gives 0.5 + (1 - 0.2/0.4)/2 = 0.75, and
                // any thumb within thumbWidthPercent of 1 pins the bias to 1.
                when {
                    (1f - thumb) < thumbWidthPercent -> {
                        1f
                    }
                    else -> {
                        0.5f + (1f - (1f - thumbWidthPercent - thumb) / (0.5f - thumbWidthPercent)) / 2f
                    }
                }
            }
        }

        // Copies the container's current constraints, changes only the label's horizontal bias and
        // writes them back, since applyTo replaces the container's constraints with those of the
        // set.
        val set = ConstraintSet()
        set.clone(this.requireView().findViewById<ConstraintLayout>(ViewIds.paidWaitingTimeContainer))
        set.setHorizontalBias(requireView().findViewById<TextView>(ViewIds.paidWaitingTimeText).id, gravity)
        set.applyTo(this.requireView().findViewById<ConstraintLayout>(ViewIds.paidWaitingTimeContainer))
    }

    override fun showEmptyState() {
        // check throws IllegalStateException while a dialog is held, so calls must alternate with
        // showProgress.
        check(progressDialog == null) { "trying to show already shown dialog" }
        progressDialog = DProgressDialog.create(requireContext())
    }

    override fun showProgress() {
        // With no dialog held this does nothing; clearing the field lets showEmptyState run again.
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun hideProgress() {
        // Turns paid waiting on and unlocks the seek bar, the reverse of hideContent.
        requireView().findViewById<Switch>(ViewIds.paidWaitingSwitch).isChecked = true
        requireView().findViewById<AppCompatSeekBar>(ViewIds.paidWaitingSeekBar).isEnabled = true
    }

    /**
     * The host activity must be an OrderDetailsActivity, or the cast throws ClassCastException.
     */
    override fun close() {
        (activity as OrderDetailsActivity).hideCheckInType()
    }

    /**
     * The courier location may be null; Location is itself Parcelable, so it travels inside the
     * bundle.
     */
    @Parcelize
    data class Parameters(
        val orderId: String,
        val addressId: String,
        val courierLocation: Location?,
    ): Parcelable
}
