package ru.mibetec.base.ui.base

import io.reactivex.disposables.Disposable

/**
 * The view presenter of the screens that name it so; a disposable added here is disposed when the view
 * detaches.
 */
abstract class BasePresenter<V> : BaseViewPresenter<V>() {

    @JvmName("addViewDisposable")
    protected fun addDisposable(disposable: Disposable) {
        disposable.addDisposable()
    }
}
