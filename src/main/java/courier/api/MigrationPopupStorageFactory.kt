package courier.api

import android.content.Context
import app.core.BaseApplication
import appconfig.AppConfigRepository

class MigrationPopupStorageFactory{
    fun create(appConfigProvider: AppConfigRepository): MigrationPopupProvider {
        // Popup state is kept in its own private preferences file, apart from other settings;
        // callers only see it as a MigrationPopupProvider.
        val sp = BaseApplication.context.getSharedPreferences("migration_popup", Context.MODE_PRIVATE)
        return MigrationPopupStorage(sp, appConfigProvider)
    }
}
