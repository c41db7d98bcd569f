/*
 * Hands out the Context-backed color resources behind the ColorResources type.
 */
package app.resources

import android.content.Context

object ResourceProviderFactory {
    fun createResourceProvider(context: Context): ColorResources = ContextResourceProvider(context)
}
