/*
 * Builds a RegistrationFormPresenter from the collaborators the caller passes in, plus the
 * verification spec read from the fragment being created. The fragment is used only as the source
 * of that spec and is not handed to the presenter.
 */
package com.zenberel.delivery.ui.authorization.registration

import app.fragment.factory.PresenterProvider
import app.region.RegionProvider
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import navigation.Router
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.resource.strings.StringResources

class RegistrationFormPresenterFactory : PresenterProvider<RegistrationFormFragment>() {
  fun createPresenter(
    regionProviderContract: RegionProvider,
    registrationFormProvider: RegistrationFormRepository,
    phoneFormatUtils: PhoneFormat,
    strings: StringResources,
    router: Router,
    fragment: RegistrationFormFragment,
    screenFactoryContract: VerificationFlowFactory,
    manager: AuthorizationManager
  ): RegistrationFormPresenter {
    // The constructor takes strings before phoneFormatUtils, the reverse of this method's
    // parameter order, so keep the two in step when either signature changes.
    return RegistrationFormPresenter(
      regionProviderContract,
      registrationFormProvider,
      strings,
      phoneFormatUtils,
      router,
      fragment.verificationSpec,
      screenFactoryContract,
      manager
    )
  }
}
