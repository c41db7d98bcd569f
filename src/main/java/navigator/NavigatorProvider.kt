/*
 * Holds a list of app link targets, an optional default target that can be cleared with null, and
 * flags about proposing a default.
 */
package navigator

import app.link.AppLinkTarget

interface NavigatorProvider {
    val navigators: List<AppLinkTarget>

    fun isDefaultNavigatorPromptSuppressed(): Boolean

    fun getDefaultNavigator(): AppLinkTarget?

    fun setDefaultNavigator(navigator: AppLinkTarget?)

    fun setShouldProposeDefaultNavigator(shouldPropose: Boolean)
}
