/*
 * Creates the network layer's ApiBuilder objects. createApiBuilder wires the caller's session,
 * balancer, error handler and device id into a RetrofitApiProvider, which registers itself as the
 * global instance when it is constructed. The factory path builds one provider per country
 * instead. Each of those gets a fresh session store, an empty balancer list and an error handler
 * that does nothing, and none of them takes the global slot.
 */
package app.network

import android.content.Context
import app.config.AppBuildConfig
import app.core.BaseApplication
import session.SessionProvider
import session.SessionStoreFactory
import country.BalancerEntry
import country.BalancerProvider
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.device_id.DeviceIdProvider
import ru.mibetec.base.model.device_id.DeviceIdProvider2
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract

/**
 * Network dependencies start
 */

object NetworkModule {

    /**
     * Call this before RetrofitApiProvider.getInstance(), because constructing with
     * skipInstanceRegistration = false is what fills the global slot. Each later call replaces the
     * previously registered instance.
     */
    fun createApiBuilder(
        sessionProvider: SessionProvider,
        balancerProvider: BalancerProvider,
        globalErrorHandler: GlobalErrorHandlerContract,
        currentCountry: Country,
        agent: UserAgent,
        context: Context,
        deviceIdProviderContract: DeviceIdProvider2,
    ): ApiBuilder {
        return RetrofitApiProvider(
            context = context,
            sessionProvider = sessionProvider,
            balancerProvider = balancerProvider,
            globalErrorHandler = globalErrorHandler,
            country = currentCountry,
            agent = agent,
            deviceIdProviderContract = deviceIdProviderContract,
            skipInstanceRegistration = false
        )
    }

    fun createApiBuilderFactory(agent: UserAgent, context: Context): ApiBuilderFactory {
        return DefaultApiProviderFactory(context, agent)
    }

    /**
     * Builds standalone providers for any country, so it creates every collaborator locally rather
     * than sharing those of the primary provider.
     */
    private class DefaultApiProviderFactory(
        private val context: Context,
        private val agent: UserAgent,
    ) : ApiBuilderFactory {
        /**
         * Each call returns a new provider with its own session store, and
         * skipInstanceRegistration = true keeps it from overwriting the global instance. The
         * provider's own context is BaseApplication.context, while the session store and device id
         * use the factory's context.
         */
        override fun createApiProvider(country: Country): ApiBuilder {
            return RetrofitApiProvider(
                context = BaseApplication.context,
                sessionProvider = SessionStoreFactory.create(context, country),
                balancerProvider = CountryBalancers(country),
                globalErrorHandler = NoOpErrorHandler(),
                country = country,
                agent = agent,
                deviceIdProviderContract = DeviceIdProvider(context),
                skipInstanceRegistration = true
            )
        }

        /**
         * Balancer for a single country. Its entry list starts empty and can be reassigned.
         */
        private class CountryBalancers(override val country: Country) : BalancerProvider {
            override var items: List<BalancerEntry> = ArrayList()
        }

        /**
         * Answers NO_ACTION for every error list or code set and ignores handler registration, so
         * errors from factory-made providers cause no global reaction.
         */
        private class NoOpErrorHandler : GlobalErrorHandlerContract {
            override fun handleErrors(errors: List<Consts.Errors>) = GlobalErrorHandlerContract.Action.NO_ACTION
            override fun handleErrorCodes(errors: Set<ApiErrorCode>) = GlobalErrorHandlerContract.Action.NO_ACTION
            override fun addErrorsHandler(callback: GlobalErrorHandlerContract.ErrorsHandler) {}
            override fun removeErrorsHandler(callback: GlobalErrorHandlerContract.ErrorsHandler) {}
            override fun addApiErrorHandler(callback:  GlobalErrorHandlerContract.ApiErrorHandler) {}
            override fun removeApiErrorHandler(callback: GlobalErrorHandlerContract.ApiErrorHandler) {}
        }
    }

    fun createUserAgent(country: Country): UserAgent {
        return UserAgent(country, AppBuildConfig.instance)
    }
}

/**
 * Network dependencies end
 */
