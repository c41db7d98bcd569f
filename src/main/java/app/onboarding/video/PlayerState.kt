package app.onboarding.video

import org.joda.time.Duration
import org.joda.time.Interval

sealed class PlayerState {
    abstract val intervals: List<Interval>

    /**
     * Sum of interval lengths; intervals that overlap are counted twice.
     */
    val playedDuration: Duration
        get() = Duration.millis(
            intervals.fold(0L) { acc, interval -> acc + interval.toDurationMillis() }
        )

    abstract fun withPlaybackState(playing: Boolean, at: Long): PlayerState

    abstract fun finish(at: Long): PlayerState

    data class Pending(
        override val intervals: List<Interval> = mutableListOf()
    ) : PlayerState() {
        override fun withPlaybackState(playing: Boolean, at: Long): PlayerState {
            return if (playing) {
                // Opens a range at the current position; intervals stay as they are until it
                // closes.
                Playing(intervals = intervals, from = at)
            } else {
                this
            }
        }

        /**
         * Nothing is playing, so the recorded intervals are kept unchanged.
         */
        override fun finish(at: Long): Finished {
            return Finished(intervals)
        }
    }

    data class Playing(
        override val intervals: List<Interval>,
        val from: Long
    ) : PlayerState() {
        override fun withPlaybackState(playing: Boolean, at: Long): PlayerState {
            return if (playing) {
                this
            } else {
                // Closing a range always returns to Pending with the merged intervals.
                Pending(subtractRange(at))
            }
        }

        // Merges the range played from [from] to [at] with the intervals it touches, sorted by start
        private fun subtractRange(at: Long): List<Interval> {
            // Joda contains() is half-open: start inclusive, end exclusive, so a range ending
            // exactly at from is not matched.
            val startInterval = intervals.firstOrNull { from in it }
            val stopInterval = intervals.firstOrNull { at in it }
            // Example: intervals [0,10), [20,30), from=5, at=25 gives union [0,30). The union
            // spans both positions and both matched intervals, whichever of from and at is first.
            // A matched interval starts at or before its position and ends after it, so these
            // bounds already take in from and at.
            val unionInterval = Interval(
                minOf(startInterval?.startMillis ?: from, stopInterval?.startMillis ?: at),
                maxOf(startInterval?.endMillis ?: from, stopInterval?.endMillis ?: at)
            )
            return intervals
                .filter {
                    // Drops the matched intervals, any holding the union's ends and any lying inside
                    // the union, so the example leaves just [0,30) and playedDuration is 30 ms.
                    it != startInterval &&
                            it != stopInterval &&
                            !unionInterval.contains(it) &&
                            unionInterval.startMillis !in it &&
                            unionInterval.endMillis !in it
                }
                .plus(unionInterval)
                .sortedWith(IntervalStartComparator())
        }

        override fun finish(at: Long): Finished {
            return Finished(subtractRange(at))
        }

        class IntervalStartComparator : Comparator<Interval> {
            override fun compare(o1: Interval?, o2: Interval?): Int {
                // Throws on null entries.
                return compareValues(o1!!.startMillis, o2!!.startMillis)
            }
        }
    }

    /**
     * Terminal state: later events are ignored and playedDuration stays fixed.
     */
    data class Finished(override val intervals: List<Interval>) : PlayerState() {
        override fun withPlaybackState(playing: Boolean, at: Long): Finished {
            return this
        }

        override fun finish(at: Long): Finished {
            return this
        }
    }
}
