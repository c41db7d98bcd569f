package navigation

/**
 * The app's router: Cicerone's router with the names that the app's screens call it by.
 */
open class Router : com.github.terrakok.cicerone.Router() {

    /** Leaves the current screen for the one before it. */
    fun goBack() = exit()
}
