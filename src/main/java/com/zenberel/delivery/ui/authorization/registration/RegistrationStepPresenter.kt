package com.zenberel.delivery.ui.authorization.registration

import app.registration.di.AbTestingProvider
import app.registration.fields.FormPage
import appconfig.AppConfigRepository
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import injection.LazyInstance
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import vn.mibetec.R

/**
 * One page of the V1 registration form: shows its blocks and the page's button, which hands on to the form's
 * presenter (it validates the page, then goes on or registers on the last page).
 */
class RegistrationStepPresenter(
    private val registrationForm: RegistrationForm,
    private val registrationStep: FormPage,
    private val registrationFormPresenter: LazyInstance<RegistrationFormPresenter>,
    private val abTestingProvider: AbTestingProvider,
    private val appConfigProvider: AppConfigRepository,
    private val strings: StringResources,
) : BaseMoxyPresenter<ActionButtonView>() {

    fun getFormState(): FormPage = registrationStep

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setActionButtonTitle(
            strings.getString(if (registrationStep.isLast()) R.string.registration_register else R.string.registration_auth_number_next)
        )
        viewState.showActionButton()
    }

    fun onCompleteClick() {
        registrationFormPresenter.get().onNextClicked()
    }

    fun onRulesClicked() {
        viewState.openRulesScreen(strings.getString(R.string.registration_rules_url))
    }
}
