package app.review

interface AppReviewProvider {
    fun onOrderCompleted()

    fun shouldAskForReview(): Boolean

    fun resetReviewState()

    fun onReviewShown()

    fun onRatedCountIncremented()

    fun onReviewAttempted()
}
