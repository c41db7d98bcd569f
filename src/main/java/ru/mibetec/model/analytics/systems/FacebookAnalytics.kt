/*
 * Sends a fixed list of app events to Facebook App Events and marks the app as activated or
 * deactivated as activities start and stop. The constructor initializes the Facebook SDK and
 * registers the lifecycle callbacks. The event logger is created lazily on the first tracked
 * event, after that initialization. Session properties and screens are ignored.
 */
package ru.mibetec.model.analytics.systems

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import com.facebook.FacebookSdk
import ru.mibetec.model.analytics.events.AppLinkOpenedEvent
import ru.mibetec.model.analytics.events.ApprovedEvent
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.events.FirstOrderAcceptedEvent
import ru.mibetec.model.analytics.events.FirstOrderCompletedEvent
import ru.mibetec.model.analytics.events.OrderAcceptedEvent
import ru.mibetec.model.analytics.events.OrderCompletedEvent
import ru.mibetec.model.analytics.events.RegisteredEvent
import ru.mibetec.model.analytics.events.RegistrationStartEvent
import ru.mibetec.model.analytics.events.RegistrationStepCompletedEvent
import ru.mibetec.model.analytics.screens.Screen
import user.attributes.SessionProperty
import kotlin.reflect.KClass

/**
 * A wrapper over the Facebook.
 */
class FacebookAnalytics(private val application: Application) : AnalyticsSystem() {

    /**
     * Created on first use, after the init block has already called sdkInitialize.
     */
    private val logger: AppEventsLogger by lazy {
        AppEventsLogger.newLogger(application)
    }
    // Events that are sent to Facebook
    private val eventTypes: List<KClass<out Event>> = listOf(
        AppLinkOpenedEvent::class,
        RegistrationStartEvent::class,
        RegistrationStepCompletedEvent::class,
        RegisteredEvent::class,
        ApprovedEvent::class,
        FirstOrderAcceptedEvent::class,
        OrderAcceptedEvent::class,
        FirstOrderCompletedEvent::class,
        OrderCompletedEvent::class,
    )

    init {
        // Runs during construction, before any event can be logged.
        FacebookSdk.sdkInitialize(application)
        application.registerActivityLifecycleCallbacks(FacebookLifecycleCallbacks())
    }

    // region Events tracking

    override fun identify(property: SessionProperty) {}

    override fun trackScreen(screen: Screen) {}

    override fun trackEvent(event: Event) {
        if (isTrackedEvent(event)) {
            // The event's own name and parameter bundle are sent unchanged; an event that is not
            // listed in eventTypes is dropped without notice.
            logger.logEvent(event.name, event.parametersBundle)
        }
    }

    /**
     * This compares exact classes, so a subclass of a listed event is not tracked unless it is
     * listed itself.
     */
    private fun isTrackedEvent(event: Event) = eventTypes.contains(event::class)

    // endregion

    // region Lifecycle callbacks for sessions

    private class FacebookLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {
            // Called for each started activity, so moving between activities reactivates the app
            // every time.
            AppEventsLogger.activateApp(activity)
        }

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {
            // Pairs with the activateApp call in onActivityStarted.
            AppEventsLogger.deactivateApp(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    // endregion
}
