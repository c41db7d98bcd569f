/*
 * Builds the malfunction flags store over the application's private test_utils preferences file.
 */
package app.locator.testing

import android.content.Context
import app.core.BaseApplication

class TestPrefsStoreFactory {
    fun createStore(): LocatorMalfunctionFlags {
        val context = BaseApplication.context
        val prefs = context.getSharedPreferences("test_utils", Context.MODE_PRIVATE)
        // Building the store also registers it for provide.
        return LocatorMalfunctionPrefs(prefs)
    }
}
