/*
 * Moxy presenter base with two disposable groups. Subscriptions marked disposeOnDetach are cleared
 * on each view detach, and those marked disposeOnDestroy are cleared when the presenter is
 * destroyed.
 */
package ru.mibetec.base.ui.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter
import moxy.MvpView

abstract class BaseMoxyPresenter<P : MvpView> : MvpPresenter<P>() {
    private val viewDisposables = CompositeDisposable()
    private val destroyDisposables = CompositeDisposable()

    override fun attachView(view: P) {
        super.attachView(view)
    }

    override fun detachView(view: P) {
        // clear disposes the current subscriptions but keeps the container usable for the next
        // attach.
        viewDisposables.clear()
        super.detachView(view)
    }

    override fun onDestroy() {
        destroyDisposables.clear()
        super.onDestroy()
    }

    protected fun Disposable.disposeOnDestroy() {
        destroyDisposables.add(this)
    }

    protected fun Disposable.disposeOnDetach() {
        viewDisposables.add(this)
    }
}
