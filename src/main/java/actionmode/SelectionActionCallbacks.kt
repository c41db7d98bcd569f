/*
 * Holds the selection rectangle and optional copy, paste, cut and select-all handlers that both
 * action-mode adapters delegate to. populateMenu adds a menu item only for each handler that is
 * set, and onItemClicked runs the matching handler and then finishes the mode.
 */
package actionmode

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import geometry.ContentRect

class SelectionActionCallbacks(
    var rect: ContentRect = ContentRect.empty(),
    var copyAction: (() -> Unit)? = null,
    var pasteAction: (() -> Unit)? = null,
    var cutAction: (() -> Unit)? = null,
    var selectAllAction: (() -> Unit)? = null
) {

    fun onItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // A null item throws here; an unknown id returns false without finishing the mode,
        // reporting the click as unhandled.
        when (item!!.itemId) {
            ID_COPY -> copyAction?.invoke()
            ID_PASTE -> pasteAction?.invoke()
            ID_CUT -> cutAction?.invoke()
            ID_SELECT_ALL -> selectAllAction?.invoke()
            else -> return false
        }
        // Reached for every known id even when its handler is null, for example a paste item whose
        // pasteAction was cleared after the menu was built.
        mode?.finish()

        return true
    }

    fun populateMenu(mode: ActionMode?, menu: Menu?): Boolean {
        // requireNotNull throws IllegalArgumentException if either argument is null.
        requireNotNull(menu)
        requireNotNull(mode)
        // Menu order matches the item id
        if (copyAction != null) {
            menu.add(Menu.NONE, ID_COPY, ID_COPY, android.R.string.copy)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        if (pasteAction != null) {
            menu.add(Menu.NONE, ID_PASTE, ID_PASTE, android.R.string.paste)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        if (cutAction != null) {
            menu.add(Menu.NONE, ID_CUT, ID_CUT, android.R.string.cut)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        if (selectAllAction != null) {
            menu.add(Menu.NONE, ID_SELECT_ALL, ID_SELECT_ALL, android.R.string.selectAll)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        // Returning true starts the mode even when no handler is set and the menu is empty.
        return true
    }

    /**
     * False tells the framework the menu was not changed.
     */
    fun onPrepareMenu(): Boolean = false

    fun onDestroy() {}

    companion object {
        private const val ID_COPY = 0
        private const val ID_PASTE = 1
        private const val ID_CUT = 2
        private const val ID_SELECT_ALL = 3
    }

}
