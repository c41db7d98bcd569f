/*
 * Adapts SelectionActionCallbacks to the plain ActionMode.Callback, forwarding click, create,
 * prepare and destroy calls unchanged; no content rectangle is supplied, so the rect field goes
 * unused on this path.
 */
package actionmode

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class ActionModeCallbackAdapter(
    private val callback: SelectionActionCallbacks
) : ActionMode.Callback {

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean =
        callback.onItemClicked(mode, item)

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean =
        callback.populateMenu(mode, menu)

    override fun onDestroyActionMode(mode: ActionMode?) {
        callback.onDestroy()
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return callback.onPrepareMenu()
    }

}
