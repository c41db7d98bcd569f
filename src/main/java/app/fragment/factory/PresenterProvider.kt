package app.fragment.factory

import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.ui.base.ScreenFactoryContract

/**
 * Base of the modules that make a fragment's presenter; each adds its own createPresenter with the
 * dependencies that presenter takes.
 */
abstract class PresenterProvider<F : Fragment> {

    /** The router of the nearest flow around the fragment: its screen navigates the flow's child screens. */
    open fun provideRouter(fragment: F): Router {
        var parent = fragment.parentFragment
        while (parent !is ScreenFactoryContract) {
            parent = parent!!.parentFragment
        }
        return parent.getCicerone().router
    }
}
