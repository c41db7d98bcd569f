/*
 * Builds the registration form repository by handing the app config, vehicle, region and A/B
 * testing providers, the country and the Android context to a new RegistrationFormProvider.
 */
package com.zenberel.delivery.model.registration.form

import android.content.Context
import app.registration.di.AbTestingProvider
import appconfig.AppConfigRepository
import app.region.RegionProvider
import ru.mibetec.base.model.country.Country
import app.vehicle.VehicleProvider

class RegistrationFormProviderFactory {

    fun createProvider(
        appConfigProviderContract: AppConfigRepository,
        vehicleProviderContract: VehicleProvider,
        regionProviderContract: RegionProvider,
        abTestingProvider: AbTestingProvider,
        country: Country,
        context: Context,
    ): RegistrationFormRepository {
        // Each call returns a new instance; nothing is cached between calls.
        return RegistrationFormProvider(
            appConfigProviderContract,
            vehicleProviderContract,
            regionProviderContract,
            abTestingProvider,
            context,
            country,
        )
    }
}
