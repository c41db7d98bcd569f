/*
 * Keeps review-prompt state in `SharedPreferences` and decides when a review may be asked for. A
 * waiting flag is set at the 1st, 3rd, 7th and 10th distinct completed order, on each rated-count
 * increment, and on reset. `shouldAskForReview` needs that flag, at least 60 minutes since the
 * last attempt and at least 3 days since the last display. `onReviewAttempted` and `onReviewShown`
 * stamp those times, and showing clears the flag. Each new instance publishes itself as the
 * companion's shared instance.
 */
package app.review

import android.content.SharedPreferences
import app.util.datetime.formatIsoDateTime
import clock.TimeProvider
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Minutes
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.AppRateDialogDisplayedEvent

class PreferencesAppReviewProvider(
	private val preferences: SharedPreferences,
	private val clock: TimeProvider
) : AppReviewProvider {
	companion object {
		private const val KEY_COMPLETED_ORDERS = "completed_orders"
		private const val KEY_MAX_RATED_COUNT = "max_rated_count"
		private const val KEY_PREVIOUS_DISPLAY = "previous_display"
		private const val KEY_PREVIOUS_DISPLAY_ATTEMPT = "previous_display_attempt"
		private const val KEY_IS_WAITING_TO_ASK_FOR_REVIEW = "is_waiting_to_ask_for_review"

		/**
		 * Set by each constructor call, so the most recently built provider is the one `instance`
		 * returns.
		 */
		private var sharedInstance: AppReviewProvider? = null

		/**
		 * Throws `IllegalStateException` through `error` if no provider has been constructed yet.
		 */
		val instance: AppReviewProvider
			get() = sharedInstance
				?: error("Inject ${Companion::class.java.simpleName} at Application.onCreate()")
	}

	init {
		sharedInstance = this
	}

	/**
	 * Each read goes to preferences, and `apply` makes the new value visible to the next read at
	 * once while writing to disk in the background.
	 */
	private var completedOrders: Int
		get() = preferences.getInt(KEY_COMPLETED_ORDERS, 0)
		set(value) {
			preferences.edit()
				.putInt(KEY_COMPLETED_ORDERS, value)
				.apply()
		}

	private var maxRatedCount: Int
		get() = preferences.getInt(KEY_MAX_RATED_COUNT, 0)
		set(value) {
			preferences.edit()
				.putInt(KEY_MAX_RATED_COUNT, value)
				.apply()
		}

	/**
	 * Stored as an ISO string and parsed back with the `DateTime` constructor. The value is null
	 * when never set or after a reset.
	 */
	private var previousDisplay: DateTime?
		get() {
			val string =
				preferences.getString(KEY_PREVIOUS_DISPLAY, null)
			return string?.let { DateTime(it) }
		}
		set(value) {
			preferences.edit()
				.putString(KEY_PREVIOUS_DISPLAY, value?.formatIsoDateTime())
				.apply()
		}

	private var previousDisplayAttempt: DateTime?
		get() {
			val string = preferences.getString(KEY_PREVIOUS_DISPLAY_ATTEMPT, null)
			return string?.let { DateTime(it) }
		}
		set(value) {
			preferences.edit()
				.putString(KEY_PREVIOUS_DISPLAY_ATTEMPT, value?.formatIsoDateTime())
				.apply()
		}

	private var isWaitingToAskForReview: Boolean
		get() = preferences.getBoolean(KEY_IS_WAITING_TO_ASK_FOR_REVIEW, false)
		set(value) {
			preferences.edit()
				.putBoolean(KEY_IS_WAITING_TO_ASK_FOR_REVIEW, value)
				.apply()
		}

	// The orders counted: the check-in's answer and the order's page may both tell of one order completed
	private val countedOrderIds = HashSet<String>()

	/**
	 * `add` returns false for an id already seen, so a second report of the same order is dropped.
	 * The set lives only as long as this object.
	 */
	override fun onOrderCompleted(orderId: String) {
		if (!countedOrderIds.add(orderId)) return
		completedOrders++
		if (completedOrders in intArrayOf(1, 3, 7, 10)) {
			isWaitingToAskForReview = true
		}
	}

	override fun shouldAskForReview(): Boolean {
		if (!isWaitingToAskForReview) {
			return false
		}

		// Read into a local once, because the getter parses preferences on each access and a
		// custom getter cannot be smart-cast to non-null.
		val previousDisplayAttemptProp = previousDisplayAttempt
		if (previousDisplayAttemptProp != null &&
			Minutes.minutesBetween(previousDisplayAttemptProp, clock.now()).minutes < 60
		) {
			return false
		}

		val previousDisplayProp = previousDisplay
		if (previousDisplayProp != null &&
			Days.daysBetween(previousDisplayProp, clock.now()).days < 3
		) {
			return false
		}
		return true
	}

	/**
	 * After this, the next `shouldAskForReview` returns true, because the flag is set and both
	 * time checks are skipped.
	 */
	override fun resetReviewState() {
		isWaitingToAskForReview = true
		previousDisplayAttempt = null
		previousDisplay = null
	}

	override fun onReviewShown() {
		Analytics.track(AppRateDialogDisplayedEvent.instance)
		previousDisplay = clock.now()
		isWaitingToAskForReview = false
	}

	/**
	 * Sets the flag, but the time checks in `shouldAskForReview` still throttle the prompt.
	 */
	override fun onRatedCountIncremented() {
		maxRatedCount++
		isWaitingToAskForReview = true
	}

	override fun onReviewAttempted() {
		previousDisplayAttempt = clock.now()
	}
}
