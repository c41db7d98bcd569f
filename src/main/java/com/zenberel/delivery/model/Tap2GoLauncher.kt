package com.zenberel.delivery.model

import android.app.Activity
import android.content.Intent
import ru.mibetec.base.utils.TextProvider
import ru.mibetec.model.order.local.TapToGoSpec

/**
 * Exposes the payment app's package name through getText and starts its registration screen.
 */
object Tap2GoLauncher : TextProvider {

    private val packageName = "com.tap2go.softpos"

    fun startRegistration(
        activity: Activity,
        spec: TapToGoSpec,
        requestCode: Int
    ) {
        // The intent action is built from the package name, so both must change together; the login and secret key
        // go to that package's app alone.
        val intent = Intent("$packageName.registration").apply {
            setPackage(packageName)
            putExtra("Login", spec.login)
            putExtra("SecretKey", spec.key)
        }

        // The result comes back to the activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode)
    }

    override fun getText(): String = packageName
}
