/*
 * Screen fragment that attaches its injected BaseViewPresenter in onStart and detaches it in
 * onStop.
 */
package ru.mibetec.base.ui.base

import javax.inject.Inject

abstract class BasePresenterScreenFragment<V, P : BaseViewPresenter<V>> : BaseScreenFragment() {

    @Inject lateinit var presenter: P

    override fun onStart() {
        super.onStart()
        presenter.attachView(this as V)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }
}
