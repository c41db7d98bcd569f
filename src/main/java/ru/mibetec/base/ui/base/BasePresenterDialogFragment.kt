/*
 * Dialog base with an injected BaseViewPresenter and a views map emptied in onDestroyView. Theme,
 * layout and back-key handling are left to the dialog defaults.
 */
package ru.mibetec.base.ui.base

import android.view.View
import moxy.MvpAppCompatDialogFragment
import javax.inject.Inject

/**
 * Dialog fragment whose presenter is attached between onStart and onStop
 */
abstract class BasePresenterDialogFragment<V, P : BaseViewPresenter<V>> : MvpAppCompatDialogFragment() {

    @Inject lateinit var presenter: P

    val views: MutableMap<Int, View> = mutableMapOf()

    override fun onStart() {
        super.onStart()

        // The cast is unchecked, so the subclass must implement V itself.
        presenter.attachView(this as V)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    open fun clearViews() {
        views.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
