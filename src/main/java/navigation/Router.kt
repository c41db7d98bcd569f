package navigation

/**
 * The app's router: Cicerone's router with the names that the app's screens call it by.
 */
open class Router : com.github.terrakok.cicerone.Router() {

    /** Leaves the current screen for the one before it. */
    fun goBack() = exit()

    /** Opens a flow (a screen holding its own steps) over the current screen. */
    fun startFlow(screen: com.github.terrakok.cicerone.Screen) = navigateTo(screen)

    /** Leaves the flow this router navigates. */
    fun finish() = exit()
}
