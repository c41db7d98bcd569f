/*
 * Connects the app's analytics pipeline to the Adjust SDK. The constructor builds the Adjust
 * config from the build settings: sandbox with verbose logs for test builds, production with
 * suppressed logs otherwise. It then hooks attribution changes into the AttributionProvider,
 * starts the SDK, and only after that registers the activity callbacks that drive Adjust resume
 * and pause. trackEvent is the main path. App-link events are also passed to Adjust as opened
 * URLs, and an event is sent only if a token is found, chosen by build type and then by the stored
 * fallback country. Screens are ignored, and session properties become Adjust session callback
 * parameters.
 */
package ru.mibetec.model.analytics.systems

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle
import app.attribution.AttributionProvider
import app.config.AppBuildConfig
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import logging.Logger
import org.joda.time.DateTime
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.PrefsCountryProvider
import ru.mibetec.model.analytics.events.AppLinkOpenedEvent
import ru.mibetec.model.analytics.events.ApprovedEvent
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.events.FifthShiftCompletedEvent
import ru.mibetec.model.analytics.events.FirstOrderAcceptedEvent
import ru.mibetec.model.analytics.events.FirstOrderCompletedEvent
import ru.mibetec.model.analytics.events.FirstShiftCompletedEvent
import ru.mibetec.model.analytics.events.PromoCodeActivationEvent
import ru.mibetec.model.analytics.events.RegisteredEvent
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.attribution.local.Attribution
import ru.mibetec.model.attribution.local.AttributionSource
import user.attributes.SessionProperty
import kotlin.reflect.KClass

/**
 * A wrapper over the Adjust service.
 *
 * Tracks sessions through the activity lifecycle.
 *
 * Reports attribution changes
 * @see reportAttribution
 *
 * Passes opened app links to Adjust
 * @see openDeepLink
 */
class AdjustAnalytics(
    private val application: Application,
    attributionProvider: AttributionProvider,
) : AnalyticsSystem() {
    /**
     * Created together with the instance and registered as the last step of init. Registering it
     * earlier would let a resume reach Adjust before Adjust.onCreate.
     */
    private val lifecycleCallbacks = AdjustLifecycleCallbacks()

    init {
        // Both values are chosen once, from the build type, when the object is constructed.
        val environment: String
        val logLevel: LogLevel
        if (AppBuildConfig.instance.isTestBuild) {
            environment = AdjustConfig.ENVIRONMENT_SANDBOX
            logLevel = LogLevel.VERBOSE
        } else {
            environment = AdjustConfig.ENVIRONMENT_PRODUCTION
            logLevel = LogLevel.SUPRESS
        }
        val adjustConfig = AdjustConfig(
            /* context = */ application,
            /* appToken = */ AppBuildConfig.instance.adjustAppToken,
            /* environment = */ environment
        )
        // The secret setting is read as integers separated by ", ", and any parentheses are
        // removed first. For example, "(1, 2, 3, 4, 5)" becomes [1, 2, 3, 4, 5]. A part that is
        // not a number throws NumberFormatException, which makes the constructor fail.
        val adjustSecret = AppBuildConfig.instance.adjustAppSecret.replace("(", "").replace(")", "").split(", ").map {
            it.toLong()
        }
        // Only the first five parsed values are used and any extra ones are ignored. Fewer than
        // five throws IndexOutOfBoundsException.
        adjustConfig.setAppSecret(adjustSecret[0], adjustSecret[1], adjustSecret[2], adjustSecret[3], adjustSecret[4])
        adjustConfig.setLogLevel(logLevel)

        // Indian users go through Adjust's India URL strategy
        if (PrefsCountryProvider.getProvider().fallbackCountry == Country.IN) {
            adjustConfig.setUrlStrategy(AdjustConfig.URL_STRATEGY_INDIA)
        }

        // This may run at any later time when Adjust reports new attribution. It captures
        // attributionProvider, because that constructor parameter is not kept as a field.
        adjustConfig.setOnAttributionChangedListener { attribution ->
            reportAttribution(attributionProvider, attribution)
        }
        adjustConfig.setPreinstallTrackingEnabled(true)
        // All config setters above run before this call, which hands the finished config to the
        // SDK.
        Adjust.onCreate(adjustConfig)
        // The ad id arrives asynchronously through the callback and is only written to the debug
        // log.
        Adjust.getGoogleAdId(application) { id -> logGoogleAdId(id) }
        // Activities that are already resumed when this object is built get no onResume call until
        // their next resume.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    private fun logGoogleAdId(id: String) {
        Logger.debug("AD", "Google Ad Id: $id")
    }


    // region Events tracking

    override fun identify(property: SessionProperty) {
        // The key and value come straight from the property. Setting the same key again passes the
        // new value to Adjust under that key.
        Adjust.addSessionCallbackParameter(property.key, property.value)
    }

    // Screens are not tracked in Adjust
    override fun trackScreen(screen: Screen) {}

    // Only events that have an Adjust token are tracked

    override fun trackEvent(event: Event) {
        // Forwarding the link does not end processing: the token lookup below still runs for this
        // event.
        if (event is AppLinkOpenedEvent) {
            val uri = Uri.parse(event.link)
            openDeepLink(uri)
        }
        // None of the shown token maps has an entry for AppLinkOpenedEvent, so for it, and for any
        // other unmapped event, tracking stops here.
        val token = getEventToken(event) ?: return

        val adjustEvent = AdjustEvent(token)
        // Every parameter value is turned into a string, because Adjust callback parameters are
        // key/value strings.
        event.parameters.forEach {
            adjustEvent.addCallbackParameter(it.key, it.value.toString())
        }
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Returns the Adjust token of the event: from the default tokens in the global build,
     * otherwise from the tokens of the current country.
     */
    private fun getEventToken(event: Event): String? =
        if (AppBuildConfig.instance.isGlobalBuild) {
            // The global build looks up tokens by exact event class in the default map only, so a
            // subclass of a mapped event finds nothing.
            defaultEventTokens[event::class]
        } else {
            // For example, a non-global build with fallback country TR sends RegisteredEvent with
            // the TR map's token. A country that is not a key of countryEventTokens gives null,
            // and the event is dropped.
            val country = PrefsCountryProvider.getProvider().fallbackCountry
            countryEventTokens[country]?.get(event::class)
        }

    /**
     * Each listed country has its own token for the same seven event classes. This property is
     * initialized after the init block has run, so init must not call getEventToken.
     */
    private val countryEventTokens = mapOf(
        Country.RU to mapOf(
            ApprovedEvent::class to "3fbe0l",
            FirstOrderCompletedEvent::class to "d6hmcy",
            FirstOrderAcceptedEvent::class to "gm9uep",
            RegisteredEvent::class to "6hcpos",
            PromoCodeActivationEvent::class to "cjlxlu",
            FirstShiftCompletedEvent::class to "los32c",
            FifthShiftCompletedEvent::class to "v6bwio",
        ),
        Country.IN to mapOf(
            ApprovedEvent::class to "b2qzsu",
            FirstOrderCompletedEvent::class to "2sj4sp",
            FirstOrderAcceptedEvent::class to "9bee9g",
            RegisteredEvent::class to "ckrrxp",
            PromoCodeActivationEvent::class to "o7fbi6",
            FirstShiftCompletedEvent::class to "4k31j6",
            FifthShiftCompletedEvent::class to "jo9kn9",
        ),
        Country.TR to mapOf(
            ApprovedEvent::class to "m20g36",
            FirstOrderCompletedEvent::class to "3717f3",
            FirstOrderAcceptedEvent::class to "dzpx4r",
            RegisteredEvent::class to "uejfjv",
            PromoCodeActivationEvent::class to "5uls5v",
            FirstShiftCompletedEvent::class to "lxomij",
            FifthShiftCompletedEvent::class to "5g6mx4",
        ),
        Country.KR to mapOf(
            ApprovedEvent::class to "4albti",
            FirstOrderCompletedEvent::class to "taqu90",
            FirstOrderAcceptedEvent::class to "727c6v",
            RegisteredEvent::class to "o2y3gi",
            PromoCodeActivationEvent::class to "aelpnl",
            FirstShiftCompletedEvent::class to "jmu1ms",
            FifthShiftCompletedEvent::class to "1v6u5w",
        ),
        Country.BR to mapOf(
            ApprovedEvent::class to "uc2c6g",
            FirstOrderCompletedEvent::class to "rkgsax",
            FirstOrderAcceptedEvent::class to "5wjw1c",
            RegisteredEvent::class to "rkoo5u",
            PromoCodeActivationEvent::class to "bh4e1b",
            FirstShiftCompletedEvent::class to "kvnxk7",
            FifthShiftCompletedEvent::class to "ej39dg",
        ),
        Country.ID to mapOf(
            ApprovedEvent::class to "14m0lj",
            FirstOrderCompletedEvent::class to "tzdcps",
            FirstOrderAcceptedEvent::class to "t45tiq",
            RegisteredEvent::class to "lz3kv3",
            PromoCodeActivationEvent::class to "bcsu7d",
            FirstShiftCompletedEvent::class to "eqg8lq",
            FifthShiftCompletedEvent::class to "z0qrvw",
        ),
        Country.MX to mapOf(
            ApprovedEvent::class to "rvx8xt",
            FirstOrderCompletedEvent::class to "g2bxzo",
            FirstOrderAcceptedEvent::class to "7cmetu",
            RegisteredEvent::class to "wvljuu",
            PromoCodeActivationEvent::class to "vau03y",
            FirstShiftCompletedEvent::class to "89ehkl",
            FifthShiftCompletedEvent::class to "35rd7t",
        ),
        Country.VN to mapOf(
            ApprovedEvent::class to "2t0l00",
            FirstOrderCompletedEvent::class to "oaiipp",
            FirstOrderAcceptedEvent::class to "mkwndz",
            RegisteredEvent::class to "y3rxa4",
            PromoCodeActivationEvent::class to "bt95oe",
            FirstShiftCompletedEvent::class to "scxtch",
            FifthShiftCompletedEvent::class to "ksckdf",
        ),
        Country.PH to mapOf(
            ApprovedEvent::class to "2x3w9a",
            FirstOrderCompletedEvent::class to "2dm6kp",
            FirstOrderAcceptedEvent::class to "kw4wcp",
            RegisteredEvent::class to "4j1nyt",
            PromoCodeActivationEvent::class to "65w642",
            FirstShiftCompletedEvent::class to "87plxt",
            FifthShiftCompletedEvent::class to "p4sbvf",
        ),
        Country.MY to mapOf(
            ApprovedEvent::class to "a3xi9h",
            FirstOrderCompletedEvent::class to "k6asz7",
            FirstOrderAcceptedEvent::class to "ap0g5q",
            RegisteredEvent::class to "1v44ro",
            PromoCodeActivationEvent::class to "7j9uns",
            FirstShiftCompletedEvent::class to "15vpkq",
            FifthShiftCompletedEvent::class to "driha9",
        ),
    )

    /**
     * Used only when isGlobalBuild is true. It covers the same seven event classes as each country
     * map.
     */
    private val defaultEventTokens: Map<KClass<out Event>, String> = mapOf(
        ApprovedEvent::class to "sfu7z3",
        FirstOrderCompletedEvent::class to "yfbwdc",
        FirstOrderAcceptedEvent::class to "accj33",
        RegisteredEvent::class to "fy3kor",
        PromoCodeActivationEvent::class to "z1dea3",
        FirstShiftCompletedEvent::class to "uqweh0",
        FifthShiftCompletedEvent::class to "iaqrcx"
    )

    // endregion

    // region Deep links handling

    private fun openDeepLink(uri: Uri) {
        // Passes the opened link to Adjust together with the application context.
        Adjust.appWillOpenUrl(uri, application)
    }

    // endregion

    // region Attribution tracking

    private fun reportAttribution(attributionProvider: AttributionProvider, attribution: AdjustAttribution) {
        // Only the tracker name is logged; the recorded attribution below uses network and
        // campaign instead.
        Logger.debug("Attribution", "Adjust attribution received: ${attribution.trackerName}")

        // A null network is recorded as "organic", and the campaign is passed through even when it
        // is null. The timestamp is the moment the callback ran, not the moment of install.
        attributionProvider.recordAttribution(
            Attribution(
                AttributionSource.ADJUST,
                attribution.network ?: "organic",
                attribution.campaign,
                DateTime.now()
            )
        )
    }

    // endregion

    // region Lifecycle callbacks for sessions

    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

        /**
         * Called for every activity that resumes, so switching between activities pauses and then
         * resumes the Adjust session.
         */
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        /**
         * Pairs with onActivityResumed.
         */
        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, savedInstanceState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    // endregion
}
