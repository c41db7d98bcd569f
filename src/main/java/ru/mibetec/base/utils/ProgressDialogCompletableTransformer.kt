/*
 * Attaches BaseProgressDialogTransformer's delayed dialog to a Completable. Subscribing starts the
 * dialog timer. Any end, whether completion, error or disposal, cancels the timer and dismisses
 * the dialog. By default the title and message come from AlertStrings and the wait is 300 ms, so
 * work that ends sooner shows no dialog.
 */
package ru.mibetec.base.utils

import android.content.Context
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.disposables.Disposable
import app.resources.ids.AlertStrings
import java.util.concurrent.TimeUnit

class ProgressDialogCompletableTransformer(
    context: Context,
    title: String? = context.getString(AlertStrings.progressTitle),
    message: String? = context.getString(AlertStrings.progressMessage),
    delay: Long = 300,
    delayTimeUnit: TimeUnit = TimeUnit.MILLISECONDS
) : BaseProgressDialogTransformer(context, title, message, delay, delayTimeUnit),
    CompletableTransformer {

    private fun showOnSubscribe(disposable: Disposable) = showProgress()
    private fun hideOnFinally() = hideProgress()

    override fun apply(upstream: Completable): CompletableSource {
        return upstream
            .doOnSubscribe(this::showOnSubscribe)
            .doFinally(this::hideOnFinally)
    }
}
