/*
 * Fragment with one switch that turns a courier's scheduled (timetable) work on or off. On each
 * courier update, onCourierUpdated takes the current courier from the authorization manager and
 * sets the switch's enabled and checked state from the courier model. The switch's listener passes
 * every change to updateTimeTable, which sends a request only when the new state differs from the
 * model. While the request runs a progress dialog is shown, and a TimeTableCallback dismisses it
 * and then shows a success or error alert.
 */
package app.auth.di

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.ui.profile.BaseProfileFragment
import com.zenberel.delivery.ui.profile.ProfileScreen
import javax.inject.Inject
import kotlinx.android.synthetic.main.scheduled_work_fragment.*
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.model.analytics.screens.ProfileAutoassignScreen
import ru.mibetec.model.analytics.screens.Screen
import vn.mibetec.R

class ScheduledWorkFragment : BaseProfileFragment() {

    @Inject
    lateinit var manager: AuthorizationManager

    /**
     * Setting isChecked here fires the change listener, which calls updateTimeTable; that call
     * sends nothing, because the courier is null or the new value equals the model's value.
     */
    override fun onCourierUpdated() {
        courier = manager.currentCourier
        if (courier == null) {
            scheduledWorkMessage!!.isChecked = false
            scheduledWorkMessage!!.isEnabled = false
        } else {
            if (courier!!.model.isTimetableAvailable) {
                scheduledWorkMessage!!.isEnabled = true
                scheduledWorkMessage!!.isChecked = courier!!.model.isTimetableEnabled
            } else {
                // When the timetable is not available the switch keeps whatever checked state it
                // had.
                scheduledWorkMessage!!.isEnabled = false
            }
        }
    }

    companion object {
        fun getInstance(): ScheduledWorkFragment {
            return ScheduledWorkFragment()
        }
    }

    private var enabled = false

    private fun updateTimeTable(enabled: Boolean) {
        // Copied to a local so the null check holds for the rest of the method even though the
        // property is a var.
        val courier = this.courier ?: return
        // Equal values mean the model already matches, as when onCourierUpdated set the switch
        // from the model, so no dialog or request is made.
        if (courier.model.isTimetableEnabled != enabled) {
            // The dialog is handed to the callback, which dismisses it on both success and error.
            val progressDialog = DProgressDialog.showDialog(context, null, this.requireContext().getString(R.string.please_wait))
            courier.setTimeTableEnabled(enabled, TimeTableCallback(progressDialog, this, enabled))
        }
    }

    override val screen: Screen
        get() = ProfileAutoassignScreen.INSTANCE
    override val profileScreen: ProfileScreen = ProfileScreen.FULL_TIME_WORK

    override val isLoaded: Boolean get() = enabled

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.scheduled_work_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The string is parsed as HTML so its markup shows as formatting; flag 0 is the legacy
        // parsing mode.
        timetableMessage3.text = HtmlCompat.fromHtml(resources.getString(R.string.scheduled_message_3), 0)
        // Fires for user taps and also for the programmatic isChecked changes made in
        // onCourierUpdated.
        scheduledWorkMessage.setOnCheckedChangeListener { buttonView, isChecked ->
            updateTimeTable(isChecked)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Keeps the progress dialog, the fragment used to show alerts and the requested state, so the
     * success message can match what was asked for.
     */
    class TimeTableCallback(private val dg: Dialog,
        private val parent: ScheduledWorkFragment,
        private val enabled: Boolean) : CourierWrapper.ChangeProfileListener {

        override fun onSuccess() {
            dg.dismiss()

            // The message follows the requested state: true gives the enabled text, false the
            // disabled text.
            parent.showAlert(
                icon = AlertIcon.Warning,
                message = parent.getString(
                    when (enabled) {
                        true -> R.string.scheduledwork_save_enabled
                        false -> R.string.scheduledwork_save_disabled
                    }
                ),
                positiveOption = AlertMessageOption(parent.getString(R.string.ok), AlertMessageOption.Style.PRIMARY)
            )
        }

        /**
         * The same error alert is shown whatever the errors list holds.
         */
        override fun onError(errors: List<Consts.Errors>) {
            dg.dismiss()
            parent.showAlert(
                title = parent.getString(R.string.error),
                icon = AlertIcon.Error,
                message = parent.getString(R.string.profile_cannot_change),
            )
        }
    }

}
