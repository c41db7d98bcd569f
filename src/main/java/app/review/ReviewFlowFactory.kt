package app.review

import android.app.Activity

/**
 * Builds a review prompt for a given activity, and every prompt it builds shares one provider.
 */
class ReviewFlowFactory(private val appReviewProvider: AppReviewProvider) {
	fun createReviewPrompt(activity: Activity): GooglePlayReviewPrompt = GooglePlayReviewPrompt(
		appReviewProvider = appReviewProvider,
		activity = activity
	)
}
