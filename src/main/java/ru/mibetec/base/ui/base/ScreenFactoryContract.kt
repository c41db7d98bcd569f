package ru.mibetec.base.ui.base

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router

/**
 * A flow that navigates its child screens with its own Cicerone.
 */
interface ScreenFactoryContract {
    fun getCicerone(): Cicerone<Router>
}
