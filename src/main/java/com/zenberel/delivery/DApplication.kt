package com.zenberel.delivery

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.work.Configuration
import app.config.AppBuildConfig
import app.core.BaseApplication
import app.attribution.AttributionModule
import app.network.ApiBuilder
import app.network.NetworkModule
import com.zenberel.delivery.di.ApplicationComponent
import com.zenberel.delivery.di.DaggerApplicationComponent
import com.zenberel.delivery.location.TrackingManager
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import com.zenberel.delivery.ui.DeliveryActivity
import com.zenberel.utils.CourierActivityTimes
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import clock.ServerClock
import country.CountryStoreFactory
import java.util.Properties
import javax.inject.Inject
import logging.Logger
import modules.ModuleProvider
import ru.mibetec.base.model.country.CountryProviderFactory
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.device_id.DeviceIdProvider
import ru.mibetec.base.model.device_id.DeviceIdProvider2
import ru.mibetec.base.model.device_id.DeviceIdProviderFactory
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandler
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract
import ru.mibetec.model.analytics.Analytics
import scheduledwork.ScheduledWorkNotifier
import session.SessionStoreFactory
import session3.LegacyUser

/**
 * The courier app's Application: sets the build values once, then starts what the app needs at start-up.
 */
class DApplication : BaseApplication(), HasAndroidInjector, Configuration.Provider {

    /** Set by the application component; reaches each screen's injector. */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    lateinit var component: ApplicationComponent

    lateinit var authorizationManager: AuthorizationManager

    /** WorkManager starts with its default settings at its first use (tracking schedules its workers). */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // An error that came after its stream was disposed (a save cut off by another's failure) is logged; any other
        // still goes to the thread's uncaught-exception handler, as RxJava's default does.
        RxJavaPlugins.setErrorHandler { error ->
            if (error is UndeliverableException) Logger.error("Undeliverable error", error)
            else Thread.currentThread().let { it.uncaughtExceptionHandler.uncaughtException(it, error) }
        }
        applyBuildConfig()
        startBase()
        // Android shows a notification only on a channel that the app has registered: each of its channels is, at start
        AppNotificationChannel.values().forEach { it.createChannel() }
        buildComponent()
        registerActivityLifecycleCallbacks(ForegroundTracker())
    }

    /** A new application component, with its own AuthorizationManager (reading the stored courier), takes the place of the one before. */
    fun resetComponent() {
        // The old component's captcha lets go of the requests' errors (its screen is gone): the new one's takes them.
        // So does its device info sender of the sign-ins, screens and push tokens: the new one's sends them.
        (component as DaggerApplicationComponent).captchaHandler.onDestroy()
        (component as DaggerApplicationComponent).deviceInfo.onDestroy()
        // The stored country (the country screen's choice) is the new component's, as the start's is the first one's:
        // its country store, session store and network layer.
        startCountry(storedCountry(), DeviceIdProvider.getProvider(), GlobalErrorHandler.getInstance())
        buildComponent()
    }

    /** The country stored on the device (the country screen's choice), else the default one. */
    private fun storedCountry(): Country = CountryProviderFactory().let { it.resolveCountry(it.createProvider(this)) }

    /** The application component over the country store that the start or [resetComponent] made. */
    private fun buildComponent() {
        val factory = DaggerApplicationComponent.factory()
        authorizationManager = AuthorizationManager(factory as ApplicationComponent.ApplicationInjectorBuilder)
        component = factory.application(this).authorizationManager(authorizationManager)
            .networkModule(NetworkModule).moduleProvider(object : ModuleProvider {}).build()
        component.inject(this)
        authorizationManager.init(ScheduledWorkNotifier(this))
        // Tracking runs for a signed-in courier who allowed location, from the start, and follows the signed-in courier.
        TrackingManager.init()
        // The regions load at start (RegionRepository is made at Application.onCreate, as its getInstance says): every
        // date a screen shows is in the courier's region's time zone.
        component.regionProvider.refresh()
        // So do the server's translations of the app's strings, as the about screen refreshes them.
        (component as DaggerApplicationComponent).translations.refresh()
        // So do the server's and the client's configuration, as the about screen refreshes them, each once its refresh
        // period is over: a new courier's sign-in, registration and vehicle page read the server's from the first screen.
        with(component.appConfigRepository) {
            listOf(serverConfigResource, clientConfigResource).forEach { it.contracts.ignoreElement().onErrorComplete().subscribe() }
        }
    }

    /** What the component keeps of the session before: the signed-in courier's cached files. */
    fun destroyComponents() {
        component.cacheManager.reset()
    }

    /** The restored courier becomes the signed-in one: stored, then read by the AuthorizationManager. */
    fun applySession(legacyUser: LegacyUser) {
        component.courierStorage.saveCourier(legacyUser.user)
        authorizationManager.restoreCourier()
    }

    /** Background location tracking stops. */
    fun stopServices() {
        TrackingManager.stopService(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /** Redraws the screen on view (it is made again), so that it shows what changed, such as a review request. */
    fun refreshActivityUi() {
        DeliveryActivity.getInstance()?.let { activity -> activity.runOnUiThread { activity.recreate() } }
    }

    /** Started activities, counted by [ForegroundTracker]. */
    private var startedActivities = 0

    /** Whether one of the app's screens is started, that is, visible to the courier. */
    fun isInForeground(): Boolean = startedActivities > 0

    private inner class ForegroundTracker : ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            startedActivities++
        }

        /** The app leaves the courier's sight: tracking goes on for two hours after (LocationTrackingService.shouldRunTracking). */
        override fun onActivityStopped(activity: Activity) {
            if (--startedActivities == 0) CourierActivityTimes.saveForegroundTime(activity)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /** What the app's base needs before any screen: the country, the device id, the error handler, the session store, the network layer. */
    private fun startBase() {
        val deviceId = DeviceIdProviderFactory().createDeviceIdSource(this)
        val apiBuilder = startCountry(storedCountry(), deviceId, GlobalErrorHandler())
        Analytics.init(this, AttributionModule().createAttributionManager(apiBuilder, ServerClock))
    }

    /** What the app's base makes per country: its country store, its session store and the network layer for it. */
    private fun startCountry(country: Country, deviceId: DeviceIdProvider2, errorHandler: GlobalErrorHandlerContract): ApiBuilder {
        val session = SessionStoreFactory.create(this, country)
        // The network layer: every API the app builds goes through this provider (RetrofitApiProvider.getInstance()).
        return NetworkModule.createApiBuilder(
            session, CountryStoreFactory().create(country), errorHandler, country,
            NetworkModule.createUserAgent(country), this, deviceId,
        )
    }

    companion object {

        private var buildConfigApplied = false

        @JvmStatic
        fun getInstance(): DApplication = application as DApplication

        @JvmStatic
        fun getInstance2(): DApplication = getInstance()

        @JvmStatic
        fun getAppContext(): Context = context

        /** AppBuildConfig takes each value once a process: from the build's app-build.properties. */
        private fun applyBuildConfig() {
            if (buildConfigApplied) return
            buildConfigApplied = true
            val values = Properties()
            DApplication::class.java.getResourceAsStream("/app-build.properties")!!.use { values.load(it) }
            fun flag(name: String) = values.getProperty(name).toBoolean()
            with(AppBuildConfig) {
                isDebugBuild = flag("debug")
                isTestBuild = flag("test")
                isGlobalBuild = flag("global")
                verionCode = values.getProperty("versionCode").toInt()
                versionName = values.getProperty("versionName")
                productFlavor = values.getProperty("productFlavor")
                locale = values.getProperty("locale")
                apiPrefix = values.getProperty("apiPrefix")
                domainPrefix = values.getProperty("domainPrefix")
                isProdServer = flag("prodServer")
                isLogcatEnabled = flag("logcat")
                adjustAppSecret = values.getProperty("adjustAppSecret")
                adjustAppToken = values.getProperty("adjustAppToken")
                appsflyerDevKey = values.getProperty("appsflyerDevKey")
                domain = values.getProperty("domain")
                legacyApiVersion = values.getProperty("legacyApiVersion")
                newApiVersion = values.getProperty("newApiVersion")
            }
        }
    }
}
