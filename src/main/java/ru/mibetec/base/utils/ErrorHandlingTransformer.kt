package ru.mibetec.base.utils

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import ru.mibetec.base.model.network.error.ApiException

/**
 * Reports a failure before passing it on: an error the server answered with goes to
 * errorConsumer, any other (network, parsing...) to unknownErrorConsumer.
 */
class ErrorHandlingTransformer(
    private val errorConsumer: (ApiException) -> Unit,
    private val unknownErrorConsumer: (Throwable) -> Unit
) : CompletableTransformer {
    override fun apply(upstream: Completable): CompletableSource =
        upstream.doOnError { e -> if (e is ApiException) errorConsumer(e) else unknownErrorConsumer(e) }
}
