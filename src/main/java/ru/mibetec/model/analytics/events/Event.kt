package ru.mibetec.model.analytics.events

import android.os.Bundle
import app.util.datetime.formatIsoDate
import app.util.datetime.formatIsoDateTime
import org.joda.time.DateTime
import org.joda.time.LocalDate
import ru.mibetec.base.utils.toLowerUs
import ru.mibetec.model.analytics.AnalyticsParam

/**
 * This is a base class for all events: each Event has a name, and optionally a tracking behavior.
 *
 * Fields of a subclass of [Event] annotated with [AnalyticsParam] will be extracted to Bundle.
 *
 * @param name the name of event. Maximum is 40 chars, as required by Firebase Analytics.
 * @param behavior behavior of event - i.e. will every occurence be tracked or only
 *                 the first one (ever or per app launch)
 */
abstract class Event @JvmOverloads constructor(
		val name: String,
		val behavior: Behavior = Behavior.REPEATABLE
) {

	init {
		// Checked at construction: a longer name throws IllegalArgumentException before any
		// tracking.
		require(name.length <= 40) {
			"length of 40 symbols or less is required by Firebase Analytics ($name)"
		}
	}

	/**
	 * Behavior of event. Depending on that behavior, event will be sent
	 */
	enum class Behavior {
		/**
		 * Event will be sent every time [track] is called
		 */
		REPEATABLE,
		/**
		 * Event will be sent only for 1st occurence - no matter when or which app launch it was
		 */
		SINGLE,
		/**
		 * Event will be sent only once per app lunch (i.e. only 1st occurance in each app lunch)
		 */
		SINGLE_PER_LAUNCH
	}

	/**
	 * Extracts fields annotated with [AnalyticsParam] from current Event object and maps their values to `Map<String, Any>`.
	 */
	val parameters: Map<String, Any> by lazy {
		// declaredFields reads only the concrete class, so annotated fields inherited from an
		// intermediate superclass are not picked up.
		return@lazy this::class.java.declaredFields
				.mapNotNull { field ->
					val paramName = field.annotations
							.filterIsInstance<AnalyticsParam>()
							.firstOrNull()
							?.value

					paramName?.let { name ->
						field.isAccessible = true
						// Enums become lower-cased names, dates ISO strings; for example
						// Source.ERROR_POPUP becomes "error_popup".
						val value = when (val value = field.get(this)) {
							is Enum<*> -> value.name.toLowerUs()
							is LocalDate -> value.formatIsoDate()
							is DateTime -> value.formatIsoDateTime()
							else -> value
						}

						// Null values are left out, so an optional parameter is omitted rather
						// than sent empty.
						value?.let {
							name to it
						}
					}
				}
				.toMap()
	}

	/**
	 * [Bundle] of extracted params for current [Event]
	 */
	val parametersBundle: Bundle by lazy {
		// Any value type outside this list throws IllegalStateException when the bundle is first
		// read; it is built once per event.
		Bundle().apply {
			parameters.forEach { (key, value) ->
				when (value) {
					is String -> putString(key, value)
					is Int -> putInt(key, value)
					is Long -> putLong(key, value)
					is Float -> putFloat(key, value)
					is Double -> putDouble(key, value)
					is Boolean -> putBoolean(key, value)
					else -> error("Unknown value type: ${value::class}")
				}
			}
		}
	}
}
