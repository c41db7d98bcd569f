/*
 * Sends the app's analytics to the AppsFlyer SDK and records install attribution from it. Building
 * the object starts the SDK with the dev key and the conversion listener, then starts tracking.
 * After that, identify passes on only the user id, trackEvent forwards only an allow-listed set of
 * event classes, and screens are ignored. The nested listener turns successful conversion data
 * into an Attribution, stamped with server time, and hands it to the AttributionProvider.
 */
package ru.mibetec.model.analytics.systems

import android.app.Application
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import app.config.AppBuildConfig
import clock.ServerClock
import org.joda.time.DateTime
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
import ru.mibetec.model.attribution.local.Attribution
import ru.mibetec.model.attribution.local.AttributionSource
import user.attributes.SessionProperty
import user.attributes.UserIdAttribute
import app.attribution.AttributionProvider

class AppsFlyerAnalytics(
    private val application: Application,
    attributionProvider: AttributionProvider
) : AnalyticsSystem() {
    /**
     * Declared above the init block on purpose: properties and init blocks run in source order, so
     * the listener already exists when it is given to the SDK.
     */
    private val attributionListener = AttributionListener(attributionProvider)

    init {
        AppsFlyerLib.getInstance().init(
            AppBuildConfig.appsflyerDevKey,
            attributionListener,
            application
        )
        AppsFlyerLib.getInstance().startTracking(application)
    }

    override fun identify(property: SessionProperty) {
        if (property is UserIdAttribute) AppsFlyerLib.getInstance()
            .setCustomerUserId(property.getValue())
    }

    private val trackedEventTypes = listOf(
        AppLinkOpenedEvent::class,
        RegistrationStartEvent::class,
        RegistrationStepCompletedEvent::class,
        RegisteredEvent::class,
        ApprovedEvent::class,
        FirstOrderAcceptedEvent::class,
        OrderAcceptedEvent::class,
        FirstOrderCompletedEvent::class,
        OrderCompletedEvent::class
    )

    private fun isTrackedEvent(event: Event): Boolean {
        // Matches the exact runtime class, so a subclass of a listed event is not forwarded.
        return trackedEventTypes.contains(event::class)
    }

    override fun trackEvent(event: Event) {
        if (isTrackedEvent(event)) {
            AppsFlyerLib.getInstance().trackEvent(application, event.name, event.parameters)
        }
    }

    override fun trackScreen(screen: Screen) {
        // noop
    }

    class AttributionListener(private val attributionCallback: AttributionProvider) :
        AppsFlyerConversionListener {
        /**
         * Returns the campaign only if the key is present and holds a String; any other type gives
         * null.
         */
        private fun extractCampaign(conversionData: MutableMap<String, Any>): String? {
            if (conversionData.containsKey("campaign")) {
                val campaign = conversionData["campaign"]
                if (campaign is String) {
                    return campaign
                }
            }
            return null
        }

        /**
         * Ignores the conversion data and stamps the attribution with the server clock time at
         * which the callback arrives.
         */
        private fun currentDate(conversionData: MutableMap<String, Any>): DateTime {
            return ServerClock.now()
        }

        /**
         * Checks in this order: a String media_source; else af_status "organic" in any case; else
         * a String agency; else a String af_prt, which is checked only when there is no agency
         * key; else "organic". For example, af_status "Non-organic" with af_prt "p" gives "p",
         * while agency 5 gives "organic".
         */
        private fun extractMediaSource(conversionData: MutableMap<String, Any>): String {
            if (conversionData.containsKey("media_source")) {
                val mediaSource = conversionData["media_source"]
                if (mediaSource is String) {
                    return mediaSource
                }
            } else {
                if (conversionData.containsKey("af_status")) {
                    val afStatus = conversionData["af_status"] as String
                    if (afStatus.equals("organic", ignoreCase = true)) {
                        return "organic"
                    }
                }
                if (conversionData.containsKey("agency")) {
                    val agency = conversionData["agency"]
                    if (agency is String) {
                        return agency
                    }
                } else if (conversionData.containsKey("af_prt")) {
                    val partner = conversionData["af_prt"]
                    if (partner is String) {
                        return partner
                    }
                } else {
                    return "organic"
                }
            }
            return "organic"
        }

        /**
         * Records one Attribution for each successful conversion callback. The failure and
         * app-open callbacks below record nothing.
         */
        override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>) {
            attributionCallback.recordAttribution(
                Attribution(
                    AttributionSource.APPSFLYER,
                    extractMediaSource(conversionData),
                    extractCampaign(conversionData),
                    currentDate(conversionData)
                )
            )
        }

        override fun onConversionDataFail(errorMessage: String?) {
            // Do nothing
        }

        override fun onAppOpenAttribution(conversionData: MutableMap<String, String>) {
            // Do nothing
        }

        override fun onAttributionFailure(errorMessage: String?) {
            // Do nothing
        }
    }
}
