/*
 * Builds the popup provider from the given dependencies, the shared ApprovalStatusTracker instance
 * and a private SharedPreferences file named info_popup. The shown-popup flags persist in that
 * file.
 */
package app.infopopup

import android.content.Context
import clock.TimeProvider
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.model.AuthorizationManager
import app.registration.di.AbTestingProvider
import ru.mibetec.base.model.country.Country
import app.auth.tracking.ApprovalStatusTracker

class InfoPopupManagerFactory {
    fun create(abTestingProvider: AbTestingProvider,
               country: Country,
               clock: TimeProvider,
               manager: AuthorizationManager): InfoPopupProvider {
        // The preferences come from the application singleton rather than from a passed Context.
        val preferences = DApplication.getInstance().getSharedPreferences("info_popup", Context.MODE_PRIVATE)
        return InfoPopupManager(
                abTestingProvider,
                manager,
                ApprovalStatusTracker.getInstance(),
                country,
                clock,
                preferences
        )
    }
}
