package ru.mibetec.model.analytics.screens

/** Просмотры экранов без своих параметров */
object AnalyticsScreens {
    @JvmField
    val FULLSCREEN_IMAGE: Screen = object : Screen("image", "fullscreen_image") {}

    @JvmField
    val AUTHORIZATION_FLOW: Screen = object : Screen("authorization", "authorization_flow") {}

    @JvmField
    val selectCountry: Screen = object : Screen("country", "select_country") {}
}
