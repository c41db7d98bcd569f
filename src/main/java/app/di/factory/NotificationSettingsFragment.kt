/*
 * Settings screen with up to three rows, each opening a system settings page: overlay permission,
 * the app's notification settings, or one notification channel's settings. A click goes to
 * NotificationSettingsPresenter, which calls back into this fragment through
 * NotificationChannelCallbacks. That callback then builds and starts the matching Settings intent.
 * onViewCreated decides once which rows are visible, from the API level and, for the app row,
 * MiUiDetector. So each callback can only be reached on versions where its intent action exists.
 */
package app.di.factory

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.core2.ViewIds
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import com.zenberel.delivery.ui.ActivityBar
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.utils.MiUiDetector
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.analytics.screens.Screen
import vn.mibetec.R

class NotificationSettingsFragment : BasePresenterScreenFragment<NotificationChannelCallbacks, NotificationSettingsPresenter>(),
    NotificationChannelCallbacks {
    companion object {
        /**
         * Builds a new fragment with no arguments bundle.
         */
        fun create() = NotificationSettingsFragment()
    }

    override val screen: Screen = AnalyticsScreens.NOTIFICATION_SETTINGS

    /**
     * Opens the system screen for granting the overlay permission;
     * shows an error alert if it can't be opened.
     */
    override fun refreshChannels() {
        // Catches every Exception, so an activity that cannot resolve the intent leads to the
        // alert below instead of a crash.
        try {
            val context = requireContext()
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.packageName)
            )
            // Started through the activity rather than the fragment, so the result goes to the
            // activity's onActivityResult under this request code.
            requireActivity().startActivityForResult(intent, 34323)
        } catch (e: Exception) {
            val alert = AlertDialogBuilder()
                .setMessageRes(R.string.error_unknown)
                .setPositiveButtonRes(R.string.ok, null).build()

            DAlertDialog(requireContext(), alert).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.notification_settings_fragment, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Base-class handling runs before any row is wired up.
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ActivityBar>(ViewIds.activity_bar).setTitle(R.string.hidden_reason_on_demand_mode_settings)

        // region Overlay permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // The overlay settings action needs API 23, so the row and its listener only exist
            // from that level on.
            requireView().findViewById<LinearLayout>(ViewIds.group_overlay_permission).visibility = View.VISIBLE

            requireView()
                .findViewById<LinearLayout>(ViewIds.button_overlay_permission)
                .setOnClickListener {
                    // The presenter routes this back to refreshChannels on this fragment.
                    presenter.requestOverlayPermission()
                }

        }else {
            requireView().findViewById<LinearLayout>(ViewIds.group_overlay_permission).visibility = View.GONE
        }
        // endregion

        // region MIUI specific
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && MiUiDetector.isMiUi()) {
            // Shown only on API 26 and above, and only when MiUiDetector reports MIUI; otherwise
            // the row stays GONE.
            requireView().findViewById<LinearLayout>(ViewIds.group_app_notifications).visibility = View.VISIBLE

            requireView().findViewById<LinearLayout>(ViewIds.button_app_notifications).setOnClickListener {
                // Ends in hideChannels, which opens the app-level notification page.
                presenter.openAppNotificationSettings()
            }
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.group_app_notifications).visibility = View.GONE
        }
        // endregion

        // region Channel notification settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Unlike the app row, this row depends on the API level alone.
            requireView().findViewById<LinearLayout>(ViewIds.group_channel_notifications).visibility = View.VISIBLE

            requireView().findViewById<LinearLayout>(ViewIds.button_channel_notifications).setOnClickListener {
                // Ends in showChannel, with a channel the presenter builds from app config.
                presenter.openChannelSettings()
            }
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.group_channel_notifications).visibility = View.GONE
        }
        // endregion
    }

    override fun showChannel(channel: AppNotificationChannel) {
        // This action and both extras need API 26, which matches the gate on the button that leads
        // here. EXTRA_CHANNEL_ID selects which channel's page opens.
        val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            .putExtra(Settings.EXTRA_CHANNEL_ID, channel.id)
        // There is no try here, unlike refreshChannels, so an ActivityNotFoundException from
        // startActivity reaches the caller.
        startActivity(intent)
    }

    override fun hideChannels() {
        // Opens this package's whole app notification page, not a single channel.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        startActivity(intent)

    }

}
