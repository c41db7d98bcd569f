/*
 * Infers autoclicker use from touch input: each ACTION_DOWN/ACTION_UP pair becomes a gesture, the
 * newest 20 gestures are kept, and the detector reports a hit when one gesture closely matches
 * more than two others. All state lives in this singleton: the gesture list, the pending down
 * touch and the detected flag. Callers feed every touch event to onTouchEvent and read isDetected.
 * The flag is recomputed after each completed gesture, so it can switch back off once repeats
 * leave the window. isAccessibilityServiceEnabled is a separate check that uses none of this
 * state.
 */
package ru.mibetec.base.utils

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.MotionEvent
import android.view.accessibility.AccessibilityManager
import logging.Logger
import kotlin.math.abs

/**
 * Tries to guess whether an autoclicker is active by the presence of patterns we know:
 * several taps that repeat almost exactly in place and duration.
 * */
object AutoclickerDetector {

    /**
     * One end of a gesture in raw screen coordinates, with a wall-clock timestamp taken on receipt
     * rather than the event's own time.
     */
    private data class Touch(
        private val x: Float,
        private val y: Float,
        val time: Long
    ) {
        /**
         * Both axes must differ by less than 1 px: (100.0, 200.0) and (100.5, 200.9) are near, but
         * (100.0, 200.0) and (101.0, 200.0) are not.
         */
        fun isNear(other: Touch): Boolean {
            val deltaThreshold = 1f
            return abs(x - other.x) < deltaThreshold && abs(y - other.y) < deltaThreshold
        }
    }

    private data class Gesture(
        private val start: Touch,
        private val end: Touch
    ) {
        /**
         * Computed once, when the gesture is built, from the two timestamps.
         */
        private val durationMillis = end.time - start.time

        /**
         * Start and end points must both be near, and durations must differ by under 50 ms: 120 ms
         * and 160 ms match, 120 ms and 170 ms do not.
         */
        fun isSimilarTo(other: Gesture): Boolean {
            val timeError = 50L
            return this.start.isNear(other.start) &&
                    this.end.isNear(other.end) &&
                    abs(this.durationMillis - other.durationMillis) < timeError
        }
    }

    private const val MAX_GESTURES_TO_STORE = 20
    private val gestures = ArrayList<Gesture>()
    private var detected: Boolean = false
    private var pendingTouch: Touch? = null

    /**
     * Compares every stored gesture with every other, skipping itself by index. This costs at most
     * 20×20 checks and stops at the first gesture with enough matches.
     */
    private fun checkForAutoclicker() {
        for ((i, gesture) in gestures.withIndex()) {
            val similarCount = gestures.withIndex().count { (j, other) ->
                i != j && gesture.isSimilarTo(other)
            }
            // More than two other matches means at least four nearly identical taps within the
            // stored window.
            val guessForAutoclickerPresence = similarCount > 2
            if (guessForAutoclickerPresence) {
                setDetecting(true)
                return
            }
        }
        setDetecting(false)
    }

    /**
     * Logs only on a change, so repeated checks with the same result stay silent.
     */
    private fun setDetecting(detecting: Boolean) {
        val oldValue = detected
        if (oldValue != detecting) {
            detected = detecting
            if (detecting) {
                Logger.warn("Autoclicker", "Detecting autoclicker presence")
            } else {
                Logger.warn("Autoclicker", "No longer detecting autoclicker presence")
            }
        }
    }

    /**
     * Drops the oldest gestures from the front. Because one gesture is added per call, this
     * removes at most one.
     */
    private fun trimGestures() {
        while (gestures.size > MAX_GESTURES_TO_STORE) {
            gestures.removeAt(0)
        }
    }

    /**
     * True when any accessibility service of any feedback type is enabled, whatever it does.
     */
    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        val accessibilityEnabled =
            (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
        val activeServices =
            accessibilityEnabled.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
        return activeServices.isNotEmpty()
    }

    fun isDetected() = detected

    /**
     * Actions other than DOWN and UP, such as MOVE, CANCEL and pointer actions, are ignored. After
     * a CANCEL the old down touch stays pending until the next DOWN replaces it.
     */
    fun onTouchEvent(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pendingTouch = Touch(event.rawX, event.rawY, System.currentTimeMillis())
            }
            MotionEvent.ACTION_UP -> {
                val start = pendingTouch
                // An UP with no recorded DOWN adds no gesture.
                if (start != null) {
                    val end = Touch(event.rawX, event.rawY, System.currentTimeMillis())
                    val gesture = Gesture(start, end)
                    gestures.add(gesture)
                    trimGestures()
                    checkForAutoclicker()
                }
                // Cleared so that a second UP cannot reuse the same start touch.
                pendingTouch = null
            }
        }
    }

}
