/*
 * Base for screen-view analytics records: subclasses pass a category and name, and their
 * AnalyticsParam-annotated fields are read by reflection into parameters on first access, which
 * parametersBundle then copies into an Android Bundle.
 */
package ru.mibetec.model.analytics.screens

import android.os.Bundle
import app.util.datetime.formatIsoDate
import app.util.datetime.formatIsoDateTime
import org.joda.time.DateTime
import org.joda.time.LocalDate
import ru.mibetec.base.utils.toLowerUs
import ru.mibetec.model.analytics.AnalyticsParam

/** Базовый класс для *просмотров* экранов */
abstract class Screen(
    /** Категория экрана */
    val category: String,
    /** Название экрана */
    val name: String,
) {
    /** Параметры события */
    val parameters: Map<String, Any> by lazy {
        // Only fields declared by the concrete subclass are scanned, so category and name never
        // appear; fields without the annotation yield null and are skipped.
        javaClass.declaredFields.mapNotNull { field ->
            var pair: Pair<String, Any?>? = null
            field.annotations.filterIsInstance(AnalyticsParam::class.java).firstOrNull()?.let { ann ->
                pair = ann.value to field.let { f ->
                    f.isAccessible = true
                    // Enums, LocalDate and DateTime become strings; other values pass through
                    // unchanged.
                    when (val value = f[this]) {
                        is Enum<*> -> value.name.toLowerUs()

                        is LocalDate -> value.formatIsoDate()

                        is DateTime -> value.formatIsoDateTime()

                        else -> value
                    }
                }
            }

            // Null values are dropped, which lets the result be cast to a map of non-null values.
            pair?.takeIf { it.second != null }
        }.toMap() as Map<String, Any>
    }

    /** Параметры события в формате Bundle */
    val parametersBundle: Bundle by lazy {
        val bundle = Bundle()
        // A value of any type other than the six below makes the first read of parametersBundle
        // throw.
        parameters.onEach { (key, value) ->
            when (value) {
                is String -> bundle.putString(key, value)

                is Int -> bundle.putInt(key, value)

                is Long -> bundle.putLong(key, value)

                is Float -> bundle.putFloat(key, value)

                is Double -> bundle.putDouble(key, value)

                is Boolean -> bundle.putBoolean(key, value)

                else -> error("Unknown value type: ${value::class}")
            }
        }

        bundle
    }
}
