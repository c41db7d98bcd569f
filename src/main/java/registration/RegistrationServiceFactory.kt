/*
 * Creates the registration service: the verification API client is built with the NEW_2_x type and
 * the "RegistrationApi" tag, then passed with the clock, device id, phone formatting,
 * authorization and push token collaborators into a new repository on each call.
 */
package registration

import app.network.ApiBuilder
import clock.TimeProvider
import com.zenberel.delivery.model.AuthorizationManager
import push.token.di.PushTokenStore
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.model.device_id.DeviceIdProvider2
import ru.mibetec.base.model.network.ApiType
import verification2.VerificationApi

class RegistrationServiceFactory {
    fun create(
        builder: ApiBuilder,
        clock: TimeProvider,
        deviceIdProviderContract: DeviceIdProvider2,
        utils: PhoneFormat,
        manager: AuthorizationManager,
        pushTokenProvider: PushTokenStore,
    ): RegistrationService {
        return RegistrationRepository(
            builder.createApi(
                VerificationApi::class.java,
                ApiType.NEW_2_x,
                tag = "RegistrationApi",
            ),
            clock,
            deviceIdProviderContract,
            utils,
            manager,
            pushTokenProvider,
        )
    }
}
