package ru.mibetec.base.ui.base

import com.github.terrakok.cicerone.Router
import moxy.MvpView

/**
 * Base presenter that holds an inner router, so that a flow switches its own child screens
 * instead of the root ones.
 */
abstract class BaseMoxyFlowPresenter<P : MvpView>(val innerRouter: Router) : BaseMoxyPresenter<P>()
