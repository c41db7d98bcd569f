package courier.api

import android.content.SharedPreferences
import androidx.core.content.edit
import appconfig.AppConfigRepository
import migration.MigrationPopup
import org.joda.time.Hours
import org.joda.time.LocalDateTime
import ru.mibetec.model.appconfig.client.local.MigrationPopupPhase

/**
 * Хранилище api для попапа миграции, где api решает показывать ли попап или нет на основе текущей фазы миграции.
 */
class MigrationPopupStorage(
        private val preferences: SharedPreferences,
        private val appConfigProvider: AppConfigRepository
): MigrationPopupProvider {

    companion object {
        private const val SHOWN_TIME = "time"
        private const val SHOWN_PHASE = "phase"
    }

    /**
     * The time is stored as LocalDateTime.toString() text and parsed back; a missing key reads as
     * null.
     */
    private fun readShownTime() = preferences.getString(SHOWN_TIME, null)?.let { LocalDateTime.parse(it) }

    /**
     * A stored name that matches no current enum constant reads as null, so the popup is shown
     * again.
     */
    private fun readShownPhase() = preferences.getString(SHOWN_PHASE, null)?.let { phase ->
            MigrationPopupPhase.values().firstOrNull { it.name == phase }
    }

    /**
     * commit = false means the write is applied asynchronously rather than committed
     * synchronously.
     */
    private fun writeShownTime(time: LocalDateTime?) = preferences.edit(commit = false) {
        if (time == null) {
            remove(SHOWN_TIME)
        } else {
            putString(SHOWN_TIME, time.toString())
        }
    }

    private fun writeShownPhase(phase: MigrationPopupPhase?) = preferences.edit(commit = false) {
        if (phase == null) {
            remove(SHOWN_PHASE)
        } else {
            putString(SHOWN_PHASE, phase.name)
        }
    }

    /**
     * Решаем показывать ли попап в фазах миграции [MigrationPopupPhase.ANNOUNCED],
     * [MigrationPopupPhase.AVAILABLE] на основе частоты показов и
     * времени последних показов.
     */
    override fun getPopup(): MigrationPopup? {
        val clientConfig = appConfigProvider.getClientConfig()
        val phase = clientConfig.migrationPopupPhase
        val migrationPopupModel = MigrationPopup(phase, clientConfig.migrationPopupTitleOverride, clientConfig.migrationPopupDescriptionOverride)
        // HIDDEN and REQUIRED ignore stored phase and time entirely.
        return when (phase) {
            // Попап не показывается
            MigrationPopupPhase.HIDDEN -> null
            // Попап показывается всегда
            MigrationPopupPhase.REQUIRED -> migrationPopupModel
            MigrationPopupPhase.ANNOUNCED,
            MigrationPopupPhase.AVAILABLE -> {
                val shownPhase = readShownPhase()
                // Relies on the declaration order of the phases: moving to a later phase, e.g.
                // ANNOUNCED to AVAILABLE, shows the popup at once, regardless of frequency.
                if (shownPhase == null || shownPhase.ordinal < phase.ordinal) {
                    migrationPopupModel
                } else {
                    // Counts whole hours only: shown at 10:00 and now 15:59 gives 5, so a 6-hour
                    // frequency still hides the popup.
                    val showFrequencyPassedHours = Hours.hoursBetween(readShownTime(), LocalDateTime.now()).hours
                    val showFrequencyConfiguredHours = when (phase) {
                        MigrationPopupPhase.ANNOUNCED -> clientConfig.migrationPopupAnnounceFrequency
                        MigrationPopupPhase.AVAILABLE -> clientConfig.migrationPopupAvailableFrequency
                        else -> throw IllegalStateException()
                    }.hours
                    if (showFrequencyPassedHours >= showFrequencyConfiguredHours) {
                        migrationPopupModel
                    } else {
                        null
                    }
                }
            }
        }
    }

    /**
     * Запоминает фазу и дату для которых последний раз был показан попап.
     * Значение фазы и даты имеет смысл только для фаз [MigrationPopupPhase.ANNOUNCED] и [MigrationPopupPhase.AVAILABLE],
     * т.к. в остальных фазах они не учитываются.
     */
    override fun markShown(popup: MigrationPopup) {
        // Phase and time are written in separate edits, so one can be present without the other.
        writeShownPhase(popup.phase)
        writeShownTime(LocalDateTime.now())
    }
}
