package ru.mibetec.model.captcha.local

/**
 * Whether the app waits for the courier to solve a captcha.
 */
enum class CaptchaExpectancy {
    IDLE,
    WAITING,
}
