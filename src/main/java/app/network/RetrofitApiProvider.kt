/*
 * Builds Retrofit service interfaces for one country, picking the base URL and interceptor chain
 * by API generation. Every createApi call assembles a new OkHttp client and Retrofit instance, so
 * nothing is cached between calls. The companion holds the primary provider, set from the
 * constructor unless registration is skipped, and getInstance returns it.
 */
package app.network

import android.content.Context
import app.converter.GsonConverters
import app.core.ApiSchedulers
import session.SessionProvider
import com.google.gson.GsonBuilder
import country.BalancerProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.device_id.DeviceIdProvider2
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract
import ru.mibetec.base.model.network.interceptors.ApiErrorInterceptor
import ru.mibetec.base.model.network.interceptors.ApiResponseInterceptor
import ru.mibetec.base.model.network.interceptors.BalancerInterceptor
import ru.mibetec.base.model.network.interceptors.HeadersInterceptor
import ru.mibetec.base.model.network.interceptors.LegacyGenericParametersInterceptor
import ru.mibetec.base.model.network.interceptors.LoggingInterceptor

class RetrofitApiProvider(
    private val context: Context,
    private val sessionProvider: SessionProvider,
    private val balancerProvider: BalancerProvider,
    private val globalErrorHandler: GlobalErrorHandlerContract,
    private val country: Country,
    private val agent: UserAgent,
    private val deviceIdProviderContract: DeviceIdProvider2,
    private val skipInstanceRegistration: Boolean
) : ApiBuilder {

    init {
        // Only the primary provider becomes the globally accessible instance
        if (!skipInstanceRegistration) {
            instance = this
        }
    }

    /**
     * Because each call builds its own OkHttp client, creating the same interface twice yields two
     * independent clients, each with its own connection pool.
     */
    override fun <T> createApi(
        api: Class<T>,
        apiType: ApiType,
        gsonBuilder: GsonBuilder,
        tag: String,
    ): T {
        // For an API base B, LEGACY_1_x gives B/api/ and NEW_2_x gives B/api/courier/ followed by
        // Consts.API_URL and a slash. The trailing slash matters because Retrofit rejects base
        // URLs that don't end in one.
        val apiUrl = when (apiType) {
            ApiType.LEGACY_1_x -> "${Consts.getApiUrl(context, country)}/api/"
            ApiType.NEW_2_x -> "${Consts.getApiUrl(context, country)}/api/courier/${Consts.API_URL}/"
        }

        val okHttpClientBuilder = OkHttpClient.Builder()
        // The balancer interceptor is added first for both types. It therefore sees each request
        // before any parameters or headers are attached, and sees the response last.
        okHttpClientBuilder.addInterceptor(BalancerInterceptor(balancerProvider))
        // The two generations differ only in how request data is attached and how responses are
        // checked. Logging is added last in both chains, so it logs the request after the earlier
        // interceptors have changed it and sees the response before they do.
        when (apiType) {
            ApiType.LEGACY_1_x -> {
                okHttpClientBuilder.addInterceptor(
                    LegacyGenericParametersInterceptor(
                        agent = agent,
                        deviceIdProvider = deviceIdProviderContract,
                        sessionProvider = sessionProvider,
                    )
                )
                okHttpClientBuilder.addInterceptor(
                    ApiErrorInterceptor(
                        sessionProvider = sessionProvider,
                        globalErrorHandler = globalErrorHandler,
                    )
                )
                okHttpClientBuilder.addInterceptor(LoggingInterceptor(tag))
            }

            ApiType.NEW_2_x -> {
                okHttpClientBuilder.addInterceptor(
                    HeadersInterceptor(
                        agent = agent,
                        deviceIdProvider = deviceIdProviderContract,
                        sessionProvider = sessionProvider,
                    )
                )
                okHttpClientBuilder.addInterceptor(
                    ApiResponseInterceptor(
                        sessionProvider = sessionProvider,
                        globalErrorHandler = globalErrorHandler
                    )
                )
                okHttpClientBuilder.addInterceptor(LoggingInterceptor(tag))
            }
        }

        // Retrofit consults call adapter factories in registration order, so Rx return types are
        // adapted by the first factory, which subscribes calls on ApiSchedulers.networkScheduler.
        return Retrofit.Builder()
            .baseUrl(apiUrl)
            .client(okHttpClientBuilder.build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(ApiSchedulers.networkScheduler))
            .addConverterFactory(GsonConverters.create(gsonBuilder.create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(api)
    }

    companion object InstanceHolder {
        private var instance: ApiBuilder? = null

        /**
         * Throws IllegalStateException until a provider with skipInstanceRegistration = false has
         * been constructed. After that it returns the most recently constructed such provider.
         */
        @JvmStatic
        fun getInstance(): ApiBuilder = checkNotNull(instance) {
            "Inject ${InstanceHolder::class.java.simpleName} at Application.onCreate()"
        }
    }
}
