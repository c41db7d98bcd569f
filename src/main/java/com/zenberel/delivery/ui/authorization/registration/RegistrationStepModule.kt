/*
 * Supplies the objects for one page fragment of the registration form. These are the cached V1
 * form, the form presenter owned by the parent RegistrationFormFragment, the page chosen by the
 * fragment's stepIndex, and a RegistrationStepPresenter built from them.
 */
package com.zenberel.delivery.ui.authorization.registration

import app.fragment.factory.PresenterProvider
import app.registration.di.AbTestingProvider
import app.registration.fields.FormPage
import appconfig.AppConfigRepository
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import dagger.Provides
import injection.LazyInstance
import ru.mibetec.base.resource.strings.StringResources

class RegistrationStepModule : PresenterProvider<RegistrationStepFragment>() {

    @Provides
    fun provideRegistrationForm(
        registrationFormProvider: RegistrationFormRepository
    ): RegistrationForm {
        // Unlike RegistrationFormPresenter, this has no blocking fallback, so the form must
        // already be available or the non-null assertion throws.
        return registrationFormProvider.getRegistrationForm(RegistrationForm.Version.V1)!!
    }

    @Provides
    fun providePresenter(registrationStepFragment: RegistrationStepFragment): RegistrationFormPresenter {
        // The cast requires the step fragment to be a child of RegistrationFormFragment, so that
        // every page shares that parent's single form presenter.
        val registrationFormFragment =
            registrationStepFragment.parentFragment as RegistrationFormFragment

        return registrationFormFragment.presenter
    }

    @Provides
    fun provideRegistrationStep(
        registrationStepFragment: RegistrationStepFragment,
        registrationForm: RegistrationForm
    ): FormPage {
        // stepIndex must be a valid index into the form's pages; otherwise the lookup throws.
        return registrationForm.blocks[registrationStepFragment.stepIndex]
    }

    @Provides
    fun provideRegistrationStepPresenter(
        registrationForm: RegistrationForm,
        registrationStep: FormPage,
        registrationFormPresenterLazy: LazyInstance<RegistrationFormPresenter>,
        abTestingProvider: AbTestingProvider,
        appConfigProvider: AppConfigRepository,
        strings: StringResources,
    ): RegistrationStepPresenter {
        return RegistrationStepPresenter(
            registrationForm,
            registrationStep,
            registrationFormPresenterLazy,
            abTestingProvider,
            appConfigProvider,
            strings,
        )
    }
}
