/*
 * Builds the onboarding provider from the given API builder and settings plus the shared
 * AuthorizationManager instance.
 */
package app.onboarding.data

import app.network.ApiBuilder
import app.settings.AppSettings
import com.zenberel.delivery.model.AuthorizationManager

class OnboardingRepositoryFactory {

    fun createRepository(apiBuilder: ApiBuilder,
                         appSettings: AppSettings): OnboardingProvider {
        return OnboardingRepositoryImpl(
            apiBuilder, AuthorizationManager.getInstance(), appSettings
        )
    }
}
