/*
 * Resolves color resource ids through the wrapped Context, using a compatibility helper.
 */
package app.resources

import android.content.Context
import ru.mibetec.base.utils.getColorCompat

class ContextResourceProvider(private val context: Context) : ColorResources {
    override fun getColor(resId: Int): Int = context.getColorCompat(resId)
}
