/*
 * Starts the authorization flow. It waits at most three seconds for an A/B reload, then loads the
 * registration form and opens the new-account screen, possibly with verification on top, or
 * cancels through the coordinator if anything fails. Later phone callbacks from child screens
 * choose the next screen and submit the form in the background. The one-time password handler is
 * registered with the global push handler only while a view is attached.
 */
package com.zenberel.delivery.ui.authorization

import app.registration.di.AbTestingProvider
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import coordinator.Coordinator
import coordinators.RegistrationCoordinator
import flow.RegistrationFlowActions
import app.core.Schedulers
import io.reactivex.Single
import io.reactivex.SingleSource
import java.util.concurrent.TimeUnit
import app.push.otp.OneTimePasswordPushHandler
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.utils.ProgressCallbacks
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.RegistrationStepCompletedEvent
import ru.mibetec.model.shared.registration.VerificationSpec

class AuthorizationFlowPresenter(
    innerRouter: Router,
    private val coordinator: RegistrationCoordinator,
    private val registrationFormProvider: RegistrationFormRepository,
    private val abTestingProvider: AbTestingProvider,
    private val globalPushHandlerContract: GlobalPushHandlerContract,
    private val oneTimePasswordProvider: OneTimePasswordPushHandler,
    private val screenFactoryContract: AuthorizationRequests
) : BaseMoxyFlowPresenter<AuthorizationFlowView>(innerRouter), RegistrationFlowActions, Coordinator {

    /**
     * Set in onFormLoaded, so a phone callback that arrives before the load finishes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var registrationForm: RegistrationForm
    /**
     * Fixed when the form request starts, and used afterwards to pick the verification and
     * registration screens.
     */
    private lateinit var registrationFormVersion: RegistrationForm.Version

    /**
     * Runs once per presenter. Single.defer delays reading the version and requesting the form
     * until the reload wait ends, and the subscription is disposed when the presenter is
     * destroyed.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Waits until the reload completes or 3 seconds pass, whichever comes first, and drops
        // its values. An error from the reload still reaches onFormLoadError.
        abTestingProvider
            .reload().toObservable<Any>()
            .take(3, TimeUnit.SECONDS)
            .ignoreElements()
            .andThen(Single.defer(this::loadRegistrationForm))
            .observeOn(Schedulers.getMainThreadScheduler())
            .compose(
                ProgressCallbacks(
                    { viewState.showInitialLoadingProgress() },
                    { viewState.hideInitialLoadingProgress() }
                )
            )
            .subscribe(this::onFormLoaded, this::onFormLoadError)
            .disposeOnDestroy()
    }

    override fun attachView(view: AuthorizationFlowView) {
        super.attachView(view)
        // Paired with detachView, so OTP pushes reach the handler only while a view is attached.
        globalPushHandlerContract.registerListener(oneTimePasswordProvider)
    }

    override fun detachView(view: AuthorizationFlowView) {
        globalPushHandlerContract.unregisterListener(oneTimePasswordProvider)
        super.detachView(view)
    }

    override fun onBack() {
        // Back at the flow level is handed to the coordinator.
        coordinator.onCancelled()
    }

    /** The courier is known and now signed in: registration is skipped. */
    override fun onPhoneVerified() {
        coordinator.onSkipped()
    }

    override fun onPhoneSubmitted(phoneNumber: String, spec: VerificationSpec) {
        // Example: a form header A, input A and a non-blank footer go to verification; input B, or
        // a blank footer, opens registration for B.
        val samePhone = registrationForm.header == phoneNumber

        if (samePhone && !registrationForm.footer.isNullOrBlank()) {
            innerRouter.navigateTo(screenForVerification(spec))
        } else {
            innerRouter.navigateTo(
                screenFactoryContract.registerUser(
                    registrationFormVersion,
                    phoneNumber,
                    true,
                    spec
                )
            )
        }

        // Sent after navigation with empty handlers, so a failed submit leaves the chosen screen
        // as it is.
        registrationFormProvider
            .submitRegistrationForm(registrationForm)
            .subscribe({ }, { })
    }

    override fun onRegistrationRequired(spec: VerificationSpec) {
        Analytics.track(RegistrationStepCompletedEvent(1))
        // exit removes the current screen first, so verification replaces it instead of stacking
        // above it.
        innerRouter.exit()
        innerRouter.navigateTo(screenForVerification(spec))

        registrationFormProvider
            .submitRegistrationForm(registrationForm)
            .subscribe({ }, { })
    }

    private fun screenForVerification(spec: VerificationSpec): Screen {
        // The when covers every Version: V1 confirms a code and V2 resends one, so a new version
        // needs its own branch here.
        return when (registrationFormVersion) {
            RegistrationForm.Version.V1 -> {
                screenFactoryContract.confirmVerificationCode(spec)
            }

            RegistrationForm.Version.V2 -> {
                screenFactoryContract.resendVerificationCode(spec)
            }
        }
    }

    private fun loadRegistrationForm(): SingleSource<RegistrationForm> {
        registrationFormVersion = registrationFormProvider.version
        return registrationFormProvider.getRegistrationFormSingle(registrationFormVersion)
    }

    private fun onFormLoaded(form: RegistrationForm) {
        registrationForm = form
        routeByForm(registrationForm)
    }

    private fun onFormLoadError(e: Throwable) {
        // Any failure, including one from the A/B reload, cancels the whole flow without showing
        // the error.
        coordinator.onCancelled()
    }

    private fun routeByForm(form: RegistrationForm) {
        val newAccountScreen = screenFactoryContract.loadRegistrationForm(registrationFormVersion)
        // A form with a header, a footer and a verification spec resumes at verification, chained
        // above the new-account screen so that back returns there; otherwise only the new-account
        // screen is opened.
        if (!form.header.isNullOrBlank() && !form.footer.isNullOrBlank() && form.verification != null) {
            innerRouter.newRootChain(
                newAccountScreen,
                screenForVerification(form.verification!!)
            )
        } else {
            innerRouter.newRootScreen(newAccountScreen)
        }
    }
}
