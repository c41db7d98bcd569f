/*
 * Fetches onboarding popups for a display location, uploads video watching statistics and marks
 * popups viewed, using two APIs built from one builder. fetchOnboarding and markViewed share
 * seenOnboardings: marking a location suppresses non-forced fetches for it until the mark request
 * completes. Each network call swallows its errors.
 */
package app.onboarding.data

import app.network.ApiBuilder
import app.onboarding.OnboardingApi
import app.onboarding.OnboardingPopupIdBody
import app.onboarding.OnboardingResponse
import app.onboarding.OnboardingStatistics
import app.onboarding.OnboardingVideoView
import app.onboarding.OnboardingViewApi
import onboardingmodel.Onboarding
import app.settings.AppSettings
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import org.joda.time.Duration
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.utils.RetryBackoffFunction
import ru.mibetec.base.utils.retryWithDelay

class OnboardingRepositoryImpl(apiBuilder: ApiBuilder,
                               private val authManager: AuthorizationManager,
                               private val settings: AppSettings) : OnboardingProvider {

    private val legacyApi = apiBuilder.createApi(
        OnboardingApi::class.java,
        ApiType.LEGACY_1_x,
        tag = "OnboardingApi"
    )

    private val api = apiBuilder.createApi(
        OnboardingViewApi::class.java,
        ApiType.NEW_2_x,
        tag = "OnboardingApi"
    )

    /**
     * Copy-on-write set, so the completion callback in markViewed can remove entries while fetches
     * read it.
     */
    private val seenOnboardings = CopyOnWriteArraySet<OnboardingDisplayLocation>()

    override fun fetchOnboarding(
        screen: OnboardingDisplayLocation,
        force: Boolean
    ): Maybe<Onboarding> {
        // Empty when there is no current courier or its model has onboarding disabled.
        return authManager.currentCourier?.takeIf { it.model.isOnboardingEnabled() }?.let {

            if (seenOnboardings.contains(screen) && !force) {
                return@let Maybe.empty<Onboarding>()
            }

            // Only AfterContract supplies an id and only TapToGoPaymentInstruction an order id;
            // other locations send nulls. The last argument is 1 when forced or when settings
            // ignore onboarding, else 0.
            val id = (screen as? OnboardingDisplayLocation.AfterContract)?.id?.value
            val orderId = (screen as? OnboardingDisplayLocation.TapToGoPaymentInstruction)?.orderId
            // A missing popup makes mapResponse throw inside map; that error, like any network
            // error, ends in onErrorComplete as an empty result.
            legacyApi.queryOnboarding(screen.value, id, orderId, (force || settings.isOnboardingIgnored).toInt())
                .map { it.mapResponse(screen) }
                .flatMapMaybe { onboarding -> onboarding.toMaybe() }
                .onErrorComplete()

        } ?: Maybe.empty()
    }

    private fun OnboardingResponse.mapResponse(screen: OnboardingDisplayLocation): Onboarding {
        return Onboarding(onboardingPopup!!, screen)
    }

    private fun Onboarding.toMaybe(): Maybe<Onboarding> {
        return if (screens.isEmpty()) {
            Maybe.empty()
        } else {
            Maybe.just(this)
        }
    }

    /**
     * An empty list makes no request and returns the disposable of an already completed
     * Completable.
     */
    override fun saveStatistics(statistics: List<OnboardingVideoView>): Disposable {
        return if (statistics.isEmpty()) {
            Completable.complete().subscribe({}, {})
        } else {
            val observable = api.saveWatchingStatistic(OnboardingStatistics(statistics))
            observable
                .retryWithDelay(12, Duration.millis(500))
                .subscribe({}, {})
        }
    }

    override fun markViewed(onboarding: Onboarding): Disposable {

        // Added before the request, so non-forced fetches skip this location while the mark is
        // pending or after it fails. Once the request completes, the entry is dropped and later
        // fetches ask the server again.
        seenOnboardings.add(onboarding.displayLocation)

        return api.markOnboardingViewed(OnboardingPopupIdBody(onboarding.popupId))
            .retryWhen(RetryBackoffFunction(2, 3, TimeUnit.SECONDS))
            .doOnComplete {
                seenOnboardings.remove(onboarding.displayLocation)
            }
            .subscribe({}, {})
    }

    private fun Boolean.toInt() = if (this) {
        1
    } else {
        0
    }
}
