package ru.mibetec.model.analytics

/**
 * Marks a field of an Event or a Screen as one of its analytics parameters, sent under [value].
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticsParam(val value: String)
