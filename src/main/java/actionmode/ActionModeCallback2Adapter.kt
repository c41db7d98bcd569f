/*
 * Adapts SelectionActionCallbacks to the floating ActionMode.Callback2 from API 23, forwarding
 * each lifecycle call and reporting the selection rectangle so the system can place the toolbar
 * over it.
 */
package actionmode

import android.graphics.Rect
import android.os.Build
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.M)
class ActionModeCallback2Adapter(
    private val callback: SelectionActionCallbacks
) : ActionMode.Callback2() {

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean =
        callback.onItemClicked(mode, item)

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean =
        callback.populateMenu(mode, menu)

    override fun onDestroyActionMode(mode: ActionMode?) {
        callback.onDestroy()
    }

    override fun onGetContentRect(mode: ActionMode?, view: View?, outRect: Rect?) {
        val rect = callback.rect
        // Edges are truncated toward zero by toInt, so a left of 10.7 becomes 10; a null outRect
        // is skipped.
        outRect?.set(
            rect.left.toInt(),
            rect.top.toInt(),
            rect.right.toInt(),
            rect.bottom.toInt()
        )
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return callback.onPrepareMenu()
    }
}
