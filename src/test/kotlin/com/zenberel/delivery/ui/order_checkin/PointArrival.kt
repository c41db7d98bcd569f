package com.zenberel.delivery.ui.order_checkin

import android.Manifest
import android.app.Activity
import android.hardware.Camera
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.core2.ViewIds
import app.ui.binding.ManualCodeCheckinBinding
import backend.BackendRule
import backend.awaitMain
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.ui.camera.CameraActivity
import com.zenberel.delivery.ui.code_checkin.manual.ManualCodeCheckInActivity
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.openTakenOrder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import vn.mibetec.R

/**
 * Opens a taken order's page (openTakenOrder) and, with the page's action button, departs to its first point
 * (Tverskaya 1, picked among the points to go to; with [takingAmount], its last, where the recipient pays) and arrives
 * there: the button then closes the point, and the page's other button reports a failed delivery. [placed] sees the
 * order's id.
 */
fun BackendRule.arriveAtFirstPoint(takingAmount: String? = null, placed: (Long) -> Unit = {}): OrderDetailsActivity =
    openTakenOrder(takingAmount, placed = placed).arriveAtTverskaya()

/** The page's action button departs to Tverskaya 1, picked among the order's points to go to, and arrives there. */
fun OrderDetailsActivity.arriveAtTverskaya(): OrderDetailsActivity {
    ProgramStart.tap(window.decorView, getString(R.string.depart_order_any_point))
    shadowOf(Looper.getMainLooper()).idle()
    val picker = supportFragmentManager.findFragmentByTag("address_selection") as DialogFragment
    ProgramStart.tap(picker.requireDialog().window!!.decorView, "Tverskaya 1")
    ProgramStart.tapInDialog(getString(R.string.ok))
    return arrive()
}

/**
 * Once the first point is closed, the page's action button departs to the order's last point, and arrives there; with
 * the first point's [departure], to a one-point order's only point.
 */
fun OrderDetailsActivity.arriveAtLastPoint(departure: Int = R.string.depart_order_last_point): OrderDetailsActivity {
    ProgramStart.until("the departure") { ProgramStart.shown(window.decorView, getString(departure)) != null }
    ProgramStart.tap(window.decorView, getString(departure))
    ProgramStart.tapInDialog(getString(R.string.ok))
    return arrive()
}

/** Arrives, with the page's action button, at the point departed to: the button then closes the point. */
fun OrderDetailsActivity.arrive(): OrderDetailsActivity {
    val root = window.decorView
    // the page reloads the order after the departure, and the home's active list after that: an answer that left the
    // server before the arrival and came after it would show the order as it was before
    ProgramStart.until("the arrival button") {
        ProgramStart.shown(root, getString(R.string.arrive_button)) != null && findViewById<View>(R.id.refreshIcon).visibility == View.VISIBLE
    }
    awaitMain(1000) { false }
    ProgramStart.tap(root, getString(R.string.arrive_button))
    ProgramStart.tapInDialog(getString(R.string.ok))
    ProgramStart.until("the point's closing") { ProgramStart.shown(root, closeButton()) != null }
    return this
}

/** The caption of the button that closes the point arrived at: the first, or the last, which closes the order. */
private fun OrderDetailsActivity.closeButton() = ProgramStart.shown(window.decorView, getString(R.string.order_close_order))
    ?.let { getString(R.string.order_close_order) } ?: getString(R.string.order_close_n_point_format, "1")

/** The check-in sheet that the page's close-point button opens: its list of the point's methods, laid out. */
fun OrderDetailsActivity.checkInTypes(): RecyclerView {
    ProgramStart.tap(window.decorView, closeButton())
    fun list() = (getCheckInTypeFragment() as CheckInTypeFragment?)?.view?.findViewById<RecyclerView>(ViewIds.checkInTypesList)
    ProgramStart.until("the check-in methods") { (list()?.adapter?.itemCount ?: 0) > 0 }
    return list()!!.apply { measure(0, 0); layout(0, 0, 1000, 2000) }
}

/** The code screen that the sheet's code method opens for the recipient's code (digits), once the code was sent. */
fun OrderDetailsActivity.openCodeScreen(types: RecyclerView = checkInTypes()): Pair<ManualCodeCheckInActivity, ManualCodeCheckinBinding> {
    ProgramStart.tap(types, getString(R.string.other_checkin))
    shadowOf(Looper.getMainLooper()).idle()
    ShadowDialog.getLatestDialog().findViewById<Button>(R.id.radioButtonCode).performClick()
    val screen = ProgramStart.start(shadowOf(this).nextStartedActivity) as ManualCodeCheckInActivity
    val binding = ManualCodeCheckinBinding.bind(screen.supportFragmentManager.fragments.single().requireView())
    // the code went to the recipient as the screen opened: another may be asked for only after a while
    ProgramStart.until("the code sent") { binding.timeoutView.visibility == View.VISIBLE }
    return screen to binding
}

/** The check-in issues screen that the page's failed-delivery button opens, with the server's issues shown. */
fun OrderDetailsActivity.openIssues(): Activity {
    ProgramStart.tap(window.decorView, getString(R.string.fail_to_deliver_button))
    ProgramStart.until("the issues screen") { shadowOf(this).peekNextStartedActivity() != null }
    val screen = ProgramStart.start(shadowOf(this).nextStartedActivity)
    ProgramStart.until("the issues") { screen.findViewById<RadioGroup>(R.id.issues_group)?.childCount == 3 }
    return screen
}

/** The courier has let the app use the device's camera that faces [facing] (Camera.CameraInfo), its photos stored on mounted storage. */
fun grantCamera(facing: Int) {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    ProgramStart.freshPermissionRequests()
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { this.facing = facing })
}

/** The camera screen that [page] started takes a photo, accepted, then [send]; its result goes back to the page. */
fun photo(page: Activity, send: CameraActivity.() -> Unit = {}) {
    shadowOf(Looper.getMainLooper()).idle()
    val request = shadowOf(page).nextStartedActivityForResult
    val camera = Robolectric.buildActivity(CameraActivity::class.java, request.intent).setup().get()
    camera.findViewById<View>(R.id.take_picture).performClick()
    ProgramStart.until("the photo to review") { camera.findViewById<View>(R.id.photoAccept).isShown }
    camera.findViewById<View>(R.id.photoAccept).performClick()
    camera.send()
    ProgramStart.until("the photo saved") { camera.isFinishing }
    shadowOf(page).receiveResult(request.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
}
