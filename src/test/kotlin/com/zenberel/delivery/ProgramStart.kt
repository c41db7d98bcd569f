package com.zenberel.delivery

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.internal.CollapsingTextHelper
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows
import java.io.File
import java.time.OffsetDateTime
import app.network.RetrofitApiProvider
import backend.BackendRule
import com.zenberel.delivery.di.DaggerApplicationComponent
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.ResultCallback
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.ui.authorization.verify.VerifyCodeView
import com.zenberel.delivery.ui.waiting_page.WaitingPageActivity
import registration.RegistrationParamSpec
import registration.RegistrationRequestBuilder
import ru.mibetec.base.model.device_id.DeviceIdProvider
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.Consts
import ru.mibetec.model.courier.local.models.Notice
import verification2.SendVerificationSmsReq
import verification2.VerificationApi
import vn.mibetec.R

/** Starts the program as Android does: the manifest's Application (made by Robolectric), then the launcher activity. */
object ProgramStart {

    fun launcherIntent(): Intent? {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).firstOrNull() ?: return null
        return main.setClassName(app, info.activityInfo.name)
    }

    /** The launcher activity, resumed and drawn, or null while the manifest names none. */
    fun startLauncher(): Activity? {
        return start(launcherIntent() ?: return null)
    }

    /** The activity [intent] names, resumed; when it hands on to another activity (and finishes), that one, and so on. */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val next = Shadows.shadowOf(activity).nextStartedActivity
        return if (next != null && activity.isFinishing) start(next) else activity
    }

    /** The phone screen that the launcher shows once the country is confirmed (asked at the first start). */
    fun phoneScreen(): Activity {
        val activity = startLauncher()!!
        fun shown(id: Int) = activity.findViewById<View>(id)?.isShown == true
        until("the country or phone screen") { shown(R.id.confirmButton) || shown(R.id.phoneEditText) }
        if (shown(R.id.confirmButton)) {
            check(texts(activity.window.decorView).contains("Choose your country"))
            activity.findViewById<View>(R.id.confirmButton).performClick()
        }
        until("the phone screen") { shown(R.id.phoneEditText) }
        return activity
    }

    /** On the launcher's country screen (the first start's), [country] is chosen from the list and confirmed. */
    fun chooseCountry(country: Country): Activity {
        val activity = startLauncher()!!
        val root = activity.window.decorView
        until("the country screen") { activity.findViewById<View>(R.id.confirmButton)?.isShown == true }
        activity.findViewById<View>(R.id.countryLayout).performClick()
        until("the country list") { shown(root, country.countryNameLocal) != null || false.also { scrollDown(root) } }
        tap(root, country.countryNameLocal)
        until("the country screen again") { activity.findViewById<View>(R.id.confirmButton)?.isShown == true }
        activity.findViewById<View>(R.id.confirmButton).performClick()
        return activity
    }

    /**
     * From the launcher, through the country, signs in the phone [prefix][number] (India's 91 unless given) with the code the
     * server sent it, entered on the code screen by [enter]; [onPhoneScreen] runs while the phone screen shows.
     */
    fun signInFromLauncher(server: BackendRule, number: String, prefix: String = "91", enter: VerifyCodeView.(String) -> Unit = { code = it },
                           onPhoneScreen: () -> Unit = {}): Activity {
        val activity = phoneScreen()
        onPhoneScreen()
        fun shown(id: Int) = activity.findViewById<View>(id)?.isShown == true
        activity.findViewById<EditText>(R.id.phoneEditText).setText(number)
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.nextStepButton).performClick()

        until("the code screen") { shown(R.id.verifyCodeView) }
        activity.findViewById<VerifyCodeView>(R.id.verifyCodeView).enter(server.backend.smsCodeFor("$prefix$number")!!)
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.nextStepButton).performClick()
        return activity
    }

    /** The fragments that [activity] holds, each followed by those it holds. */
    fun fragments(activity: FragmentActivity): List<Fragment> = all(activity.supportFragmentManager.fragments)

    private fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    /** Signs the courier of [phone] in as the code screen does (AuthorizationManager.login), against [server]. */
    fun signIn(server: BackendRule, phone: String = "79990001122") {
        val app = RuntimeEnvironment.getApplication() as DApplication
        val apis = RetrofitApiProvider.getInstance()
        server.backend.enrol(phone)
        apis.createApi(VerificationApi::class.java)
            .sendVerificationSms(SendVerificationSmsReq(phone, DeviceIdProvider(app).deviceId, true)).blockingGet()
        var done = false
        app.authorizationManager.login(phone, server.backend.smsCodeFor(phone)!!, object : ResultCallback {
            override fun onResult(error: Consts.Errors?) = throw AssertionError("sign-in failed: $error")
            override fun onCancel() { done = true }
        })
        until("sign-in") { done }
    }

    /**
     * Signs the courier of [phone] in, registers them as the registration form does (AuthorizationManager.quickRegister
     * with [fields]), has the operator approve them, updates the courier until [ready] holds for it, and waits for the
     * courier's region.
     */
    fun registerApproved(server: BackendRule, phone: String, vararg fields: Pair<RegistrationParamSpec, Any?>,
                         ready: (CourierWrapper) -> Boolean = { true }): CourierWrapper {
        signIn(server, phone)
        val form = RegistrationRequestBuilder().addParam(RegistrationParam.PHONE, phone)
        fields.forEach { (param, value) -> form.addParam(param, value) }
        var registered = false
        AuthorizationManager.getInstance().quickRegister(form, object : AuthorizationManager.AuthCallback {
            override fun onSuccess() { registered = true }
            override fun onError(registrationResult: AuthorizationManager.RegistrationResult) =
                throw AssertionError("registration failed: ${registrationResult.error} ${registrationResult.message}")
        })
        until("registration") { registered }
        server.backend.setCourierStatus(phone, "approved")
        // an update that the sign-in started may have read the courier before both: update until it shows them
        val courier = AuthorizationManager.getInstance().currentCourierWrapper!!
        until("the approved courier") { courier.update(); courier.model.isApproved && ready(courier) }
        regions()
        return courier
    }

    /** The launcher's home (the map home) of the approved courier that [registerApproved] makes of [phone] and [fields]. */
    fun home(server: BackendRule, phone: String, vararg fields: Pair<RegistrationParam, Any?>,
             ready: (CourierWrapper) -> Boolean = { true }): FragmentActivity {
        registerApproved(server, phone, *fields, ready = ready)
        return startLauncher() as FragmentActivity
    }

    /**
     * The operator bans the approved [courier] of [phone] until a date: the launcher's home hands them on to the ban page,
     * whose Continue starts the activity returned.
     */
    fun continueFromABan(server: BackendRule, phone: String, courier: CourierWrapper): Activity {
        server.backend.banCourier(phone, "You are banned", "Too many late orders", "help@example.com", OffsetDateTime.now().plusDays(2))
        until("the ban") { courier.update(); courier.model.notice is Notice.LimitedNotice }
        val waiting = startLauncher() as WaitingPageActivity
        until("the ban's Continue") { shown(waiting.window.decorView, "Continue") != null }
        tap(waiting.window.decorView, "Continue")
        return start(Shadows.shadowOf(waiting).nextStartedActivity)
    }

    /** The profile that the [home]'s profile button opens in the home's flow, on its first page (the courier info). */
    fun profile(home: FragmentActivity): FragmentActivity {
        home.findViewById<View>(R.id.profile).performClick()
        until("the profile") { home.findViewById<View>(R.id.ll_settings)?.isShown == true }
        return home
    }

    /** The courier logs out from the [profile] shown, confirming it. */
    fun logOut(profile: FragmentActivity) {
        tap(profile.window.decorView, "Log out")
        tapInDialog(profile.getString(R.string.logout_button))
    }

    /** The help screen that the [home]'s help button opens. */
    fun help(home: FragmentActivity): FragmentActivity {
        home.findViewById<View>(R.id.help).performClick()
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        return start(Shadows.shadowOf(home).nextStartedActivity) as FragmentActivity
    }

    /** The activity that the help menu's item showing [item] opens; the menu is the one the [home]'s help button opens. */
    fun fromHelp(home: FragmentActivity, item: String): Activity = fromHelpMenu(help(home), item)

    /** The activity that the item showing [item] of the [help] menu opens. */
    fun fromHelpMenu(help: Activity, item: String): Activity {
        // the item shows at the menu's top, or once the menu is scrolled down
        until(item) { shown(help.window.decorView, item) != null || false.also { scrollDown(help.window.decorView) } }
        tap(help.window.decorView, item)
        return start(Shadows.shadowOf(help).nextStartedActivity)
    }

    /** Taps the view under [root] that shows [text]: the row or button that holds it (a title beside it takes no tap). */
    fun tap(root: View, text: String) {
        val holders = shownAll(root, text).map { generateSequence(it) { view -> view.parent as? View } }
        val holder = holders.firstNotNullOfOrNull { it.firstOrNull(View::hasOnClickListeners) }
            ?: holders.firstNotNullOfOrNull { it.firstOrNull(View::isClickable) }
        checkNotNull(holder) { "nothing to tap shows \"$text\" in ${texts(root)}" }.performClick()
    }

    /** [value] typed into [field] as its keyboard does: through the input connection that the field opens to it. */
    fun type(field: EditText, value: String) = field.onCreateInputConnection(EditorInfo())!!.commitText(value, 1)

    /** Asserts that the [edit]'s value is drawn below its input [layout]'s raised label, not across it. */
    fun assertValueBelowLabel(layout: TextInputLayout, edit: EditText) {
        val label = RectF()
        (TextInputLayout::class.java.getDeclaredField("collapsingTextHelper").apply { isAccessible = true }
            .get(layout) as CollapsingTextHelper).getCollapsedTextActualBounds(label, 0, Gravity.START)
        val at = IntArray(2).also(layout::getLocationInWindow)
        val textTop = IntArray(2).also(edit::getLocationInWindow)[1] - at[1] + edit.totalPaddingTop
        assertTrue("${layout.hint} $textTop under $label", textTop >= label.bottom)
    }

    /** Taps [button] on the dialog that the program shows next (once the server answered). */
    fun tapInDialog(button: String) {
        fun shown(): android.app.Dialog? = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf {
            it.isShowing && shown(it.window!!.decorView, button) != null
        }
        until(button) { shown() != null }
        tap(shown()!!.window!!.decorView, button)
    }

    /** The button that shows [text] in [dialog]'s window, drawn there whole: inside the window, on one line. */
    fun drawnWhole(dialog: android.app.Dialog, text: String): TextView {
        val window = dialog.window!!.decorView
        val button = checkNotNull(shown(window, text) as TextView?) { "\"$text\" not in ${texts(window)}" }
        val at = IntArray(2).also(button::getLocationInWindow)
        check(at[0] >= 0 && at[1] >= 0 && at[0] + button.width <= window.width && at[1] + button.height <= window.height &&
            button.layout.lineCount == 1) { "\"$text\" is not drawn whole in the ${window.width}x${window.height} window" }
        return button
    }

    /** Taps, as a finger does, the middle of the button that shows [text] in [dialog]'s window, drawn there whole. */
    fun tapWhereDrawn(dialog: android.app.Dialog, text: String) {
        tapMiddle(dialog.window!!.decorView, drawnWhole(dialog, text))
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Touches, as a finger does, the middle of [view] where it is drawn in [window] (its window's decor view). */
    fun tapMiddle(window: View, view: View) {
        val at = IntArray(2).also(view::getLocationInWindow)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
    }

    private fun shownAll(view: View, text: String): List<View> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView && view.text.toString() == text -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { shownAll(view.getChildAt(it), text) }
        else -> emptyList()
    }

    /** Scrolls each shown list under [view] to its last item, as the courier scrolls down to what a screen shows last. */
    fun scrollDown(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is RecyclerView) view.adapter?.let { view.scrollToPosition(it.itemCount - 1) }
        if (view is ViewGroup) (0 until view.childCount).forEach { scrollDown(view.getChildAt(it)) }
    }

    /** Waits for the courier's region, of the regions that the start loads (DApplication.resetComponent). */
    fun regions() {
        val regions = (DApplication.getInstance().component as DaggerApplicationComponent).regionProvider
        until("the courier's region") { runCatching { regions.currentRegion }.isSuccess }
    }

    /** The courier leaves the app showing [activity] and comes back to it: it is paused, stopped, restarted and resumed. */
    fun leaveAndComeBack(activity: Activity) {
        org.robolectric.util.ReflectionHelpers.getField<org.robolectric.android.controller.ActivityController<*>>(
            Shadows.shadowOf(activity), "controller").pause().stop().restart().resume()
    }

    /** Dexter allows one permission request a process: a test before this one in the JVM may have left its request open. */
    fun freshPermissionRequests() {
        com.karumi.dexter.Dexter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** The first shown view under [view] whose text is [text], or null. */
    fun shown(view: View, text: String): View? = shownAll(view, text).firstOrNull()

    /** Runs the main looper (background work answers on it) until [condition] holds, for up to twenty seconds. */
    fun until(what: String, condition: () -> Boolean) {
        backend.awaitMain(20_000, condition)
        check(condition()) { "timed out waiting for $what" }
    }

    /** What reached the default uncaught-exception handler while [steps] ran (the handler before is put back after them). */
    fun uncaughtDuring(steps: () -> Unit): List<Throwable> {
        val thrown = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, error -> synchronized(thrown) { thrown += error } }
        try {
            steps()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        return thrown
    }

    /** The texts that a view tree shows, in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun writePng(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
