/*
 * Looks for a signed-in legacy user by trying each country available in the global app, with the
 * default country placed first. For each country it reads a stored session through
 * SessionContentProvider, then calls that country's legacy user API with the session and the
 * device id. The first user that loads is emitted. Failures reading a stored session are ignored,
 * and not-logged-in API errors move on to the next country.
 */
package session2

import android.content.Context
import api.LegacyUserApi
import com.google.gson.GsonBuilder
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import app.network.ApiBuilderFactory
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.base.model.device_id.DeviceIdProvider2
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.session.SessionContentProvider
import ru.mibetec.model.courier.local.models.CourierWithRelations
import ru.mibetec.model.courier.remote.CourierWithRelationsAdapter
import session.LegacySession
import session3.LegacyUser

class SessionRepository(
    private val deviceIdProvider: DeviceIdProvider2,
    private val countryProvider: CountryStore,
    private val apiBuilderFactory: ApiBuilderFactory,
    private val adapter: CourierWithRelationsAdapter,
    private val context: Context
) : SessionComponent {

    /**
     * Every call builds a fresh Maybe and re-reads the default country.
     */
    override fun getSessionProvider(): Maybe<LegacyUser>
        {
            val defaultCountry = countryProvider.getDefaultCountry()

            // The suggested country is tried first, the others keep their order
            val sortedCountries = Country.values().filter { it.isGlobalAppAvailable }.sortedWith(Comparator { a, b ->
                when {
                    // Returning 0 for two non-default countries relies on sortedWith being a
                    // stable sort.
                    a == defaultCountry -> -1
                    b == defaultCountry -> 1
                    else -> 0
                }
            })

            // firstElement takes the first user emitted and disposes the rest; if every country
            // ends empty, the Maybe completes without a value.
            return Observable.fromIterable(sortedCountries)
                .subscribeOn(Schedulers.io())
                .flatMapMaybe { loadCountrySession(it) }
                .subscribeOn(Schedulers.io())
                .flatMapMaybe { loadSessionFromLegacy(it).onErrorComplete(::isNotLoggedIn) }
                .firstElement()
        }

    /**
     * Each call builds a new API for the session's country, with the NEW_2_x type and a Gson that
     * decodes CourierWithRelations through the injected adapter. The loaded courier is wrapped
     * with that country and session, then turned into a Maybe for the flatMapMaybe chain.
     */
    private fun loadLegacySession(legacySession: LegacySession) = apiBuilderFactory.createApiProvider(legacySession.country)
        .let { builder ->
            builder.createApi(
                LegacyUserApi::class.java, ApiType.NEW_2_x, GsonBuilder()
                    .registerTypeAdapter(CourierWithRelations::class.java, adapter)
            )
        }.loadLegacyUser(
            legacySession.session, deviceIdProvider.getDeviceId()
        )
        .map { toLegacySession(legacySession, it) }
        .toMaybe()

    private fun toLegacySession(legacySession: LegacySession, user: CourierWithRelations): LegacyUser {
        return LegacyUser(country = legacySession.country, user = user, session = legacySession.session)
    }

    /**
     * onErrorComplete turns any failure into an empty result, so a country whose stored session
     * can't be read is simply skipped.
     */
    private fun loadCountrySession(it: Country) = SessionContentProvider.fetchSession(context, it).onErrorComplete()

    private fun loadSessionFromLegacy(it: LegacySession) = loadLegacySession(it)

    /** A country whose session is no longer signed in is skipped; other failures still end the search. */
    private fun isNotLoggedIn(error: Throwable) =
        (error as? ApiException)?.error?.errorCodes.orEmpty().contains(ApiErrorCode.NOT_LOGGED_IN)
}
