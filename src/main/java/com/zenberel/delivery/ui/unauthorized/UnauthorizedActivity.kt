/*
 * Hosts the sign-in flow in a single container and shows a captcha dialog whenever the captcha
 * handler reports it is waiting. launchWithDeviceFlag replaces the caller's task and passes on
 * whether the logout came from another device. onCreate hands that flag to the root flow fragment.
 */
package com.zenberel.delivery.ui.unauthorized

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.core.AppSchedulers
import captcha.CaptchaFragment
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.di.DaggerApplicationComponent
import com.zenberel.delivery.ui.DeliveryActivity
import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.model.captcha.local.CaptchaExpectancy
import vn.mibetec.R

class UnauthorizedActivity : DeliveryActivity() {
    companion object {
        private const val EXTRA_FROM_ANOTHER_DEVICE = "extras.from_another_device"
        private const val CAPTCHA_TAG = "captcha"

        fun launch(activity: Activity) = launchWithDeviceFlag(activity, false)

        fun launchWithDeviceFlag(
            activity: Activity,
            fromAnotherDevice: Boolean
        ) {
            val intent = Intent(activity, UnauthorizedActivity::class.java)
                .putExtra(EXTRA_FROM_ANOTHER_DEVICE, fromAnotherDevice)
            activity.startActivity(intent)
            // finishAffinity closes the caller and the activities below it in the same task, so
            // Back cannot leave sign-in.
            activity.finishAffinity()
        }
    }

    override val containerId: Int = R.id.container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        // The root fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, so no duplicate is stacked.
        if (savedInstanceState == null) {
            val fromAnotherDevice = intent.getBooleanExtra(EXTRA_FROM_ANOTHER_DEVICE, false)
            setRootFragment(UnauthorizedFlowFragment.newInstance(fromAnotherDevice), animation = ScreenAnimation.NONE)
        }
    }

    /**
     * The subscription is made on each start and disposed at stop. The tag check stops a second
     * dialog when WAITING is emitted again while one is already showing.
     */
    override fun onStart() {
        super.onStart()
        // The server asks for a captcha before it sends another code: its page shows over the
        // sign-in until it is solved or closed.
        ((application as DApplication).component as DaggerApplicationComponent).captchaHandler.expectancy
            .observeOn(AppSchedulers.mainThread())
            .filter { it == CaptchaExpectancy.WAITING && supportFragmentManager.findFragmentByTag(CAPTCHA_TAG) == null }
            .subscribe { CaptchaFragment.newInstance().show(supportFragmentManager, CAPTCHA_TAG) }
            .addStopDisposable()
    }
}
