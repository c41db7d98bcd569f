/*
 * Full-screen dialog base that attaches its injected BaseViewPresenter to the dialog in onStart
 * and detaches it in onStop. It sends a released back key to onBackPressed, and empties the views
 * map when the view is destroyed.
 */
package ru.mibetec.base.ui.base

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import app.resources.ids.AlertThemeRes
import moxy.MvpAppCompatDialogFragment
import javax.inject.Inject

abstract class BaseMoxyDialogFragment<V, P : BaseViewPresenter<V>> : MvpAppCompatDialogFragment(), BackPressHandler {

    @Inject lateinit var presenter: P

    val views: MutableMap<Int, View> = mutableMapOf()

    override fun getTheme() = AlertThemeRes.THEME

    override fun onStart() {
        super.onStart()

        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Only ACTION_UP is checked, so one press is handled once, and the key is consumed only
        // when onBackPressed returns true.
        dialog!!.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && onBackPressed()
        }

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
