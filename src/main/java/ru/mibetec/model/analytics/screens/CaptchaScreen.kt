package ru.mibetec.model.analytics.screens

/** View of the captcha page. */
object CaptchaScreen : Screen("authorization", "captcha")
