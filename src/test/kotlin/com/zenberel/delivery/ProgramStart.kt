package com.zenberel.delivery

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows
import java.io.File
import app.network.RetrofitApiProvider
import backend.BackendRule
import com.zenberel.delivery.di.DaggerApplicationComponent
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.ResultCallback
import com.zenberel.delivery.model.registration.RegistrationParam
import registration.RegistrationRequestBuilder
import ru.mibetec.base.model.device_id.DeviceIdProvider
import ru.mibetec.base.model.network.Consts
import verification2.SendVerificationSmsReq
import verification2.VerificationApi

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
     * with [fields]), has the operator approve them, updates the courier until [ready] holds for it, and loads the
     * courier's regions as the start does.
     */
    fun registerApproved(server: BackendRule, phone: String, vararg fields: Pair<RegistrationParam, Any?>,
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
        val regions = (DApplication.getInstance().component as DaggerApplicationComponent).regionProvider.also { it.refresh() }
        until("regions") { runCatching { regions.currentRegion }.isSuccess }
        return courier
    }

    /** The first shown view under [view] whose text is [text], or null. */
    fun shown(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), text) }
        else -> null
    }

    /** Runs the main looper (background work answers on it) until [condition] holds, for up to twenty seconds. */
    fun until(what: String, condition: () -> Boolean) {
        backend.awaitMain(20_000, condition)
        check(condition()) { "timed out waiting for $what" }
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
