/*
 * Builds an InviteDialogTrigger backed by the private SharedPreferences file named "preferences",
 * so its keys share that file with any other code that opens the same name.
 */
package app.invite

import android.content.Context
import appconfig.AppConfigRepository
import com.zenberel.delivery.model.AuthorizationManager

class InviteDialogTriggerFactory {
    fun create(
        appConfigProvider: AppConfigRepository,
        context: Context,
        manager: AuthorizationManager
    ): InviteDialogTrigger {
        return InviteDialogTrigger(
            appConfigProvider,
            manager,
            context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        )
    }
}
