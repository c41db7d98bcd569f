package ru.mibetec.base.utils

import android.content.Context
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.disposables.Disposable
import app.resources.ids.AlertStrings
import java.util.concurrent.TimeUnit

/**
 * Shows a progress dialog while a Completable runs, as ProgressDialogSingleTransformer does for a
 * Single: only past the delay, and hidden on completion, error or disposal.
 */
class ProgressOptions(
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
