/*
 * Shows a DProgressDialog only when work outlasts a delay. showProgress starts a timer that opens
 * the dialog on the main thread when it fires. hideProgress cancels a pending timer and dismisses
 * any dialog already open. Subclasses call showProgress on subscribe and hideProgress when the
 * stream ends.
 */
package ru.mibetec.base.utils

import android.content.Context
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ru.mibetec.base.ui.alerts.DProgressDialog
import java.util.concurrent.TimeUnit

abstract class BaseProgressDialogTransformer(
    private val context: Context,
    private val title: String?,
    private val message: String?,
    private val delay: Long,
    private val delayTimeUnit: TimeUnit
) {

    private var disposable: Disposable? = null
    private var progressDialog: DProgressDialog? = null

    protected fun showProgress() {
        disposable =
        Completable.timer(delay, delayTimeUnit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::showDialog)
    }

    private fun showDialog() {
        progressDialog = DProgressDialog.showDialog(context, title, message)
    }

    protected fun hideProgress() {
        // Disposing before dismissing stops a timer that has not fired yet from opening the dialog
        // after the work is done.
        disposable?.dispose()
        progressDialog?.dismiss()
    }
}
