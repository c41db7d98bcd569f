/*
 * Shows the Google Play in-app review dialog and reports the result to the review provider.
 * `showReviewDialog` first records an attempt, then asks the Play review manager for review info.
 * If that succeeds, it launches the review flow and waits up to 300 ms for the held activity to
 * pause. A pause counts as the dialog having appeared, and `onReviewShown` is called on the main
 * thread. Failures to request or launch the flow go to `CrashReporter` and the log, while a missed
 * pause is only logged.
 */
package app.review

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.core.Schedulers
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.TimeUnit
import logging.CrashReporter
import logging.Logger
import org.joda.time.Duration
import ru.mibetec.base.utils.keepAlive
import com.google.android.play.core.tasks.Task

class GooglePlayReviewPrompt(
	private val appReviewProvider: AppReviewProvider,
	private val activity: Activity
) {

	companion object {
		private const val LOG_TAG = "AppReviewPromptGooglePlay"
	}

	private val reviewManager = ReviewManagerFactory.create(activity)

	/**
	 * Awaits the current activity to became inactive.
	 */
	private fun awaitActivityPaused(
		duration: Duration = Duration.millis(300)
	): Completable {
		// Completes at most once, on the first matching pause, and any later pauses are ignored.
		val subject = CompletableSubject.create()
		val lifecycleObserver = object : Application.ActivityLifecycleCallbacks {
			override fun onActivityPaused(pausedActivity: Activity) {
				// Only a pause of the activity this prompt was built with counts; pauses of other
				// activities in the app are ignored.
				if (pausedActivity == activity) {
					subject.onComplete()
				}
			}

			override fun onActivityCreated(activity: Activity, bundle: Bundle?) = Unit
			override fun onActivityDestroyed(activity: Activity) = Unit
			override fun onActivityResumed(activity: Activity) = Unit
			override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
			override fun onActivityStarted(activity: Activity) = Unit
			override fun onActivityStopped(activity: Activity) = Unit
		}
		// The callback is registered only when someone subscribes. `doFinally` removes it on
		// completion, on timeout error or on dispose, so it never outlives the wait. If no pause
		// comes within `duration`, the stream fails with a timeout error.
		return subject
			.doOnSubscribe { registerLifecycleObserver(lifecycleObserver) }
			.doFinally { unregisterLifecycleObserver(lifecycleObserver) }
			.timeout(duration.millis, TimeUnit.MILLISECONDS)
	}

	private fun registerLifecycleObserver(callback: Application.ActivityLifecycleCallbacks) =
		activity.application.registerActivityLifecycleCallbacks(callback)

	private fun unregisterLifecycleObserver(callback: Application.ActivityLifecycleCallbacks) =
		activity.application.unregisterActivityLifecycleCallbacks(callback)


	/**
	 * Receives the completed `requestReviewFlow` task, whether it succeeded or failed.
	 */
	private fun onReviewInfoRequested(task: Task<ReviewInfo>) {
		if (task.isSuccessful) {
			val reviewInfo = task.result
			val launchReviewTask = reviewManager.launchReviewFlow(activity, reviewInfo)

			Logger.debug(LOG_TAG, "Waiting for current activity to pause")
			// The wait starts right after `launchReviewFlow` is called, so a pause caused by the
			// flow's overlay is caught. The subscription's success path is the only place
			// `onReviewShown` is reached.
			awaitActivityPaused()
				.observeOn(Schedulers.getMainThreadScheduler())
				.subscribe({ onReviewDialogDisplayed() }, { error -> logReviewDialogError(error) })
				.keepAlive()

			// A launch failure is reported on its own path. The pause wait has already started and
			// still runs until it completes or times out.
			launchReviewTask.addOnFailureListener { error -> logReviewLaunchError(error) }
		} else {
			val exception = task.exception
			CrashReporter.report(Exception("Failed to request Review Flow", exception))
			Logger.error(LOG_TAG, "App review dialog wasn't displayed", exception)
		}
	}

	private fun onReviewDialogDisplayed() {
		Logger.debug(LOG_TAG, "App review dialog displayed")
		appReviewProvider.onReviewShown()
	}

	private fun logReviewDialogError(error: Throwable) {
		Logger.error(LOG_TAG, "App review dialog wasn't displayed", error)
	}

	private fun logReviewLaunchError(error: Exception) {
		CrashReporter.report(Exception("Failed to launch Review Flow", error))
		Logger.error(LOG_TAG, "App review dialog wasn't displayed", error)
	}

	fun showReviewDialog() {
		Logger.debug(LOG_TAG, "Attempting to show app review dialog")
		// The attempt is stamped before the request, so the provider's 60-minute gap between
		// attempts applies even when the request or launch fails.
		appReviewProvider.onReviewAttempted()

		reviewManager.requestReviewFlow()
			.addOnCompleteListener { task -> onReviewInfoRequested(task) }
	}
}
