/*
 * Wires the review feature. The provider is backed by a private `"review"` preferences file, and
 * building it also makes it the shared instance in the provider's companion.
 */
package app.review

import android.app.Application
import android.content.Context
import clock.TimeProvider

class ReviewModule {
	fun provideReviewFlowFactory(appReviewProvider: AppReviewProvider): ReviewFlowFactory = ReviewFlowFactory(
		appReviewProvider = appReviewProvider
	)

	fun provideAppReviewProvider(application: Application, clock: TimeProvider): AppReviewProvider = PreferencesAppReviewProvider(
		preferences = application.getSharedPreferences("review", Context.MODE_PRIVATE),
		clock = clock
	)
}
