/*
 * Single counterpart of ProgressDialogCompletableTransformer. The value passes through unchanged
 * while the base class times a progress dialog from the moment of subscription. In doFinally, on
 * success, error or disposal, a pending timer is cancelled and an open dialog is dismissed. With
 * the defaults, the dialog appears only if the Single runs longer than 300 ms.
 */
package ru.mibetec.base.utils

import android.content.Context
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable
import app.resources.ids.AlertStrings
import java.util.concurrent.TimeUnit

class ProgressDialogSingleTransformer<T>(
    context: Context,
    title: String? = context.getString(AlertStrings.progressTitle),
    message: String? = context.getString(AlertStrings.progressMessage),
    delay: Long = 300,
    delayTimeUnit: TimeUnit = TimeUnit.MILLISECONDS
) : BaseProgressDialogTransformer(context, title, message, delay, delayTimeUnit),
    SingleTransformer<T, T> {

    private fun showOnSubscribe(disposable: Disposable) = showProgress()
    private fun hideOnFinally() = hideProgress()

    override fun apply(upstream: Single<T>): SingleSource<T> {
        return upstream
            .doOnSubscribe(this::showOnSubscribe)
            .doFinally(this::hideOnFinally)
    }
}
