/*
 * Sends analytics calls to every configured backend and drops events that their Behavior says were
 * already sent. init must run first, because it builds the backend list that track,
 * setUserProperty and trackScreen all go through. SINGLE events are remembered by name in the
 * "analytics" shared preferences, so this holds across launches. SINGLE_PER_LAUNCH events are
 * remembered only in memory.
 */
package ru.mibetec.model.analytics

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import app.attribution.AttributionProvider
import user.attributes.SessionProperty
import app.config.AppBuildConfig
import app.core.BaseApplication
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.systems.AdjustAnalytics
import ru.mibetec.model.analytics.systems.AnalyticsSystem
import ru.mibetec.model.analytics.systems.AppsFlyerAnalytics
import ru.mibetec.model.analytics.systems.DryRunAnalytics
import ru.mibetec.model.analytics.systems.FacebookAnalytics
import ru.mibetec.model.analytics.systems.FirebaseAnalyticsSystem

object Analytics {

	private val preferences by lazy {
		BaseApplication.context.getSharedPreferences("analytics", Context.MODE_PRIVATE)
	}

	/**
	 * Set only by init; reading it before init throws UninitializedPropertyAccessException.
	 */
	private lateinit var systems: List<AnalyticsSystem>

	private val sentPerLaunch = HashSet<String>()

	private val userProperties = mutableSetOf<SessionProperty>()

	private var currentScreen: Screen? = null

	/**
	 * Marks an event as sent. Flags are keyed by event name, so events that share a name also
	 * share one flag.
	 */
	private fun recordSingle(event: Event) {
		when (event.behavior) {
			Event.Behavior.SINGLE -> {
				preferences.edit {
					putBoolean(event.name, true)
				}
			}
			Event.Behavior.SINGLE_PER_LAUNCH -> {
				sentPerLaunch.add(event.name)
			}
			else -> {
				// do nothing
			}
		}
	}

	@JvmStatic
	fun init(application: Application, attributionProvider: AttributionProvider) {
		// DryRun, Firebase and Adjust are always added. Facebook is added only outside test
		// builds, and AppsFlyer only outside both test and global builds.
		systems = ArrayList<AnalyticsSystem>().apply {
			add(DryRunAnalytics())

			if (!AppBuildConfig.instance.isTestBuild) {
				if (!AppBuildConfig.instance.isGlobalBuild) {
					add(AppsFlyerAnalytics(application, attributionProvider))
				}
				add(FacebookAnalytics(application))
			}

			add(FirebaseAnalyticsSystem(application))
			add(AdjustAnalytics(application, attributionProvider))
		}.toList()
	}

	private fun shouldTrack(event: Event) = when (event.behavior) {
		Event.Behavior.REPEATABLE -> true
		Event.Behavior.SINGLE -> !preferences.getBoolean(event.name, false)
		Event.Behavior.SINGLE_PER_LAUNCH -> !sentPerLaunch.contains(event.name)
	}

	@JvmStatic
	fun track(event: Event) {
		if (shouldTrack(event)) {
			recordSingle(event)
			systems.forEach { it.trackEvent(event) }
		}
	}

	@JvmStatic
	fun setUserProperty(property: SessionProperty) {
		// Skips a key/value pair that is already stored, so backends hear only about changes; a
		// new value replaces the old one for that key.
		if (userProperties.firstOrNull { it.key == property.key }?.value == property.value) {
			return
		}

		userProperties.removeAll { it.key == property.key }
		userProperties.add(property)

		systems.forEach { it.identify(property) }
	}

	@JvmStatic
	fun trackScreen(screen: Screen) {
		// Repeated reports of an equal screen are sent only once.
		if (screen != currentScreen) {
			currentScreen = screen
			systems.forEach { it.trackScreen(screen) }
		}
	}
}
