/*
 * Declares one Boolean query and five notification calls returning nothing.
 */
package app.review

interface AppReviewProvider {
    fun onOrderCompleted(orderId: String)

    fun shouldAskForReview(): Boolean

    fun resetReviewState()

    fun onReviewShown()

    fun onRatedCountIncremented()

    fun onReviewAttempted()
}
