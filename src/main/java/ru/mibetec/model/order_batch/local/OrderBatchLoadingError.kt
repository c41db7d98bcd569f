/*
 * Separates server, network and other thrown failures while loading a batch, and only the thrown
 * case keeps its cause.
 */
package ru.mibetec.model.order_batch.local

sealed class OrderBatchLoadingError {

    object ServerError : OrderBatchLoadingError()

    object NetworkError : OrderBatchLoadingError()

    class ThrowableError(val cause: Throwable): OrderBatchLoadingError()

}
