package ru.mibetec.base.utils

import android.content.Context
import app.resources.ids.AlertStrings
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import ru.mibetec.base.ui.alerts.DProgressDialog

/**
 * Shows progress while a Single or Completable runs: show on subscribe, hide when it ends or is
 * disposed. Given a context, the progress is a dialog with the message.
 */
class ProgressTransformer<T>(
    private val show: () -> Unit,
    private val hide: () -> Unit
) : SingleTransformer<T, T>, CompletableTransformer {

    constructor(context: Context, message: String? = context.getString(AlertStrings.progressMessage)) :
        this(Dialog(context, message))

    private constructor(dialog: Dialog) : this(dialog::show, dialog::hide)

    private class Dialog(private val context: Context, private val message: String?) {
        private var dialog: DProgressDialog? = null

        fun show() {
            dialog = DProgressDialog.showDialog(context, context.getString(AlertStrings.progressTitle), message)
        }

        fun hide() {
            dialog?.dismiss()
        }
    }

    override fun apply(upstream: Single<T>): SingleSource<T> =
        upstream.doOnSubscribe { show() }.doFinally { hide() }

    override fun apply(upstream: Completable): CompletableSource =
        upstream.doOnSubscribe { show() }.doFinally { hide() }
}
