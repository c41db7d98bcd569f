/*
 * Loads a legacy user through the session component and passes the outcome to the registration
 * coordinator. A loaded user is installed by switching the country, storing the session and
 * rebuilding the application components, and then onSkipped is called. No user, or an API error
 * carrying NOT_LOGGED_IN, leads to onRegisterClicked. Any other error shows the error state in the
 * found user's locale. Loading starts on the first view attach and again on each retry.
 */
package com.zenberel.delivery.ui.restore_session

import android.content.Context
import com.zenberel.delivery.DApplication
import com.zenberel.utils.CacheCleaner
import coordinators.RegistrationCoordinator
import app.core.AppSchedulers
import session3.LegacyUser
import logging.Logger
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryProviderFactory
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import session.SessionStoreFactory
import session2.SessionComponent

class RestoreSessionPresenter(
    private val coordinator: RegistrationCoordinator,
    private val context: Context,
    private val restoreSessionProvider: SessionComponent,
) : BaseMoxyPresenter<RestoreSessionView>() {

    /**
     * Set as soon as a session is found, before the result moves to the main thread. A failure
     * after that point uses this country's locale, and stays null until a session is found.
     */
    private var country: Country? = null

    private fun onLegacySessionFound(legacyUser: LegacyUser) {
        Logger.debug("Found legacy session: $legacyUser")

        country = legacyUser.country
    }

    private fun onLegacyUserLoaded(legacyUser: LegacyUser) {
        Logger.info("Found legacy user: $legacyUser")

        // If the new country is different then clear the data and switch the country
        val countryStore = CountryProviderFactory().createProvider(context)

        // App data is cleared before the stored country is replaced, and only when the two
        // countries differ.
        if (legacyUser.country != countryStore.country) {
            CacheCleaner.clearAppData()
            countryStore.country = legacyUser.country
        }

        // Store the legacy user's session
        val store = SessionStoreFactory.create(context, legacyUser.country)
        store.setSession(legacyUser.session)

        val dApplication = DApplication.getInstance()
        // The components are torn down and rebuilt, and the user is applied, before the
        // coordinator is told to move on.
        dApplication.destroyComponents()
        dApplication.resetComponent()
        dApplication.applySession(legacyUser)
        dApplication.stopServices()

        coordinator.onSkipped()
    }

    private fun onLegacyUserLoadFailed(error: Throwable) {
        Logger.error("Failed to load legacy user", error)
        // A non-ApiException error, or one without error codes, gives an empty list, which leads
        // to the error screen.
        if ((error as? ApiException)?.error?.errorCodes.orEmpty()
                .contains(ApiErrorCode.NOT_LOGGED_IN)
        ) {
            continueWithoutLegacyUser()
        } else {
            viewState.displayErrorInterface(country?.systemLocale)
        }
    }

    private fun continueWithoutLegacyUser() {
        Logger.info("Legacy user is unavailable")
        coordinator.onRegisterClicked()
    }

    private fun loadLegacyUser() {
        viewState.displayLoadingInterface(country?.systemLocale)
        // The three callbacks handle success, error and completion without a value; that last case
        // also leads to registration. The subscription is disposed when the presenter is
        // destroyed.
        restoreSessionProvider
            .getSessionProvider()
            .doOnSuccess {
                onLegacySessionFound(it)
            }
            .observeOn(AppSchedulers.mainThreadScheduler)
            .subscribe({
                onLegacyUserLoaded(it)
            }, {
                onLegacyUserLoadFailed(it)
            }, {
                continueWithoutLegacyUser()
            })
            .disposeOnDestroy()
    }

    fun retryLoad() {
        loadLegacyUser()
    }

    fun skipLegacyUser() {
        continueWithoutLegacyUser()
    }

    override fun onFirstViewAttach() {
        loadLegacyUser()
    }
}
