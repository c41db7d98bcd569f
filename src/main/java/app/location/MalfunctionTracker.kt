/*
 * Reports locator health as analytics events and keeps a per-locator failure streak in
 * SharedPreferences. Each onMalfunction raises the counter, and once it reaches the limit the
 * streak event fires just once. The next onOk zeroes the counter and, if that streak was reported,
 * emits the recovery event.
 */
package app.location

import android.content.SharedPreferences
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.Event

/**
 * Класс для аналитического учёта сбоев локатора
 */
class MalfunctionTracker(private val config: Config, private val preferences: SharedPreferences) {

    data class Config(
        val locatorName: String,
        val okEvent: Event,
        val malfunctioningEvent: Event,
        val malfunctioningStreakEvent: Event,
        val recoveredFromMalfunctioningEvent: Event
    )

    private val maxStreak = 3
    /**
     * Both keys carry the locator name, so trackers with different names can share one preferences
     * file.
     */
    private val streakKey = config.locatorName + "_malfunction_streak"
    private val reportedKey = config.locatorName + "_malfunction_streak_reported"

    private val streak get() = preferences.getInt(streakKey, 0)
    private val reported get() = preferences.getBoolean(reportedKey, false)

    private fun writeStreak(value: Int) = preferences.edit().putInt(streakKey, value).apply()
    private fun writeReported(value: Boolean) = preferences.edit().putBoolean(reportedKey, value).apply()

    fun onOk() {
        Analytics.track(config.okEvent)
        // An ok result ends the streak; a reported one is also marked recovered.
        writeStreak(0)
        if (reported) {
            writeReported(false)
            Analytics.track(config.recoveredFromMalfunctioningEvent)
        }
    }

    fun onMalfunction() {
        Analytics.track(config.malfunctioningEvent)
        writeStreak(streak + 1)
        // Reading streak right after the write relies on apply() updating the in-memory value at
        // once. For example, the third failure in a row gives 3 and fires the streak event, while
        // later failures skip it until onOk clears reported.
        if (streak >= maxStreak && !reported) {
            writeReported(true)
            Analytics.track(config.malfunctioningStreakEvent)
        }
    }

}
