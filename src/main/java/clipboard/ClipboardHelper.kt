/*
 * Copies text to the Android system clipboard as a plain-text clip, replacing the current primary
 * clip.
 */
package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** [ClipboardProvider] over the system clipboard service. */
class ClipboardHelper(private val context: Context) : ClipboardProvider {
    override fun copy(text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is also the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}
