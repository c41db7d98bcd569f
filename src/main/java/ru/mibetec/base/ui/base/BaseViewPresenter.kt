/*
 * Plain presenter holding at most one view, with subscriptions tied to that binding. attachView
 * and detachView must strictly alternate. Each detach disposes everything added since the last
 * one.
 */
package ru.mibetec.base.ui.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseViewPresenter<T> {
    private val disposables = CompositeDisposable()

    protected fun Disposable.addDisposable() {
        disposables.add(this)
    }

    protected fun Disposable.keepDisposable(): Disposable {
        disposables.add(this)
        return this
    }

    protected fun disposeOnUnbind(disposable: Disposable) {
        disposables.add(disposable)
    }

    protected var view: T? = null
        private set

    open fun attachView(v: T) {
        // Attaching twice without a detach throws, as does detaching when no view is attached.
        if (view != null) throw IllegalStateException("you've already attached view")

        view = v

        onViewAttached(v)
    }

    fun detachView() {
        if (view == null) throw IllegalStateException("you've already detached view")

        // Subscriptions are cleared before onViewDetached, and the view is nulled last, so
        // subclasses still see the view in onViewDetached.
        disposables.clear()
        onViewDetached()

        view = null
    }

    protected open fun onViewAttached(view: T) {}

    protected open fun onViewDetached() {}
}
