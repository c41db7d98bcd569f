// Stand-in for Cicerone (com.github.terrakok:cicerone, not served by the registry): a router that turns calls into
// commands, and a holder that hands them to the navigator set on it, or keeps them until one is set.
package com.github.terrakok.cicerone

/** A screen that a navigator can show; the key names it in the back stack. */
interface Screen {
    val screenKey: String get() = this::class.java.name
}

/** One navigation step. */
interface Command

/** Opens the screen on top. */
class Forward(val screen: Screen) : Command

/** Puts the screen in place of the top one. */
class Replace(val screen: Screen) : Command

/** Goes back to the screen, or to the root when it is null. */
class BackTo(val screen: Screen?) : Command

/** Closes the top screen. */
class Back : Command

/** Carries out the commands. */
interface Navigator {
    fun applyCommands(commands: Array<out Command>)
}

/** Holds the navigator of the moment; commands sent while none is set wait for it. */
interface NavigatorHolder {
    fun setNavigator(navigator: Navigator)
    fun removeNavigator()
}

internal class CommandBuffer : NavigatorHolder {
    private var navigator: Navigator? = null
    private val pending = mutableListOf<Array<out Command>>()

    override fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
        pending.forEach(navigator::applyCommands)
        pending.clear()
    }

    override fun removeNavigator() {
        navigator = null
    }

    fun executeCommands(commands: Array<out Command>) {
        navigator?.applyCommands(commands) ?: pending.add(commands)
    }
}

open class BaseRouter {
    internal val commandBuffer = CommandBuffer()

    protected fun executeCommands(vararg commands: Command) {
        commandBuffer.executeCommands(commands)
    }
}

open class Router : BaseRouter() {
    fun navigateTo(screen: Screen) = executeCommands(Forward(screen))

    fun newRootScreen(screen: Screen) = executeCommands(BackTo(null), Replace(screen))

    fun replaceScreen(screen: Screen) = executeCommands(Replace(screen))

    fun backTo(screen: Screen?) = executeCommands(BackTo(screen))

    fun newRootChain(vararg screens: Screen) =
        executeCommands(BackTo(null), *screens.mapIndexed { i, s -> if (i == 0) Replace(s) else Forward(s) }.toTypedArray())

    fun finishChain() = executeCommands(BackTo(null), Back())

    fun exit() = executeCommands(Back())
}

class Cicerone<T : BaseRouter> private constructor(val router: T) {
    val navigatorHolder: NavigatorHolder get() = router.commandBuffer

    companion object {
        @JvmStatic
        fun <T : BaseRouter> create(customRouter: T): Cicerone<T> = Cicerone(customRouter)

        @JvmStatic
        fun create(): Cicerone<Router> = Cicerone(Router())
    }
}
