/*
 * Builds the self-employed provider on the app-wide private "self_employed" SharedPreferences
 * file, so every instance created here reads and writes the same stored flags.
 */
package selfemployed

import android.content.Context
import app.network.ApiBuilder
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.model.AuthorizationManager
import governmentsubsidy.GovernmentSubsidyProvider

class SelfEmployedFactory {

  fun create(
    apiBuilder: ApiBuilder,
    governmentSubsidyProvider: GovernmentSubsidyProvider,
    manager: AuthorizationManager
  ): SelfEmployedProvider {
    val preferences = DApplication.getInstance().getSharedPreferences(SelfEmployedRepositoryImpl.PREFERENCES_NAME, Context.MODE_PRIVATE)
    return SelfEmployedRepositoryImpl(apiBuilder, manager, governmentSubsidyProvider, preferences)
  }
}
