/*
 * Keeps the region chosen on one registration page and shows it in the view. The selection starts
 * from the region already stored in the form's RegionField, or from the provider's current region
 * if there is none. The list comes from regionProvider's observable, and every item is rebuilt
 * whenever the selection changes. On next, the choice is written back into the form, the "promo"
 * group is switched from the server config, and control passes to the coordinator with this page's
 * order. goNext and goBack only toggle the button's progress state.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.region

import com.zenberel.delivery.model.registration.form.items.fields.RegionField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.ui.authorization.registration_v2.steps.RegistrationV2StepCallbacks
import com.zenberel.delivery.ui.authorization.registration_v2.steps.region.items.region.RegionViewItem
import app.region.RegionProvider
import app.registration.fields.FormPage
import appconfig.AppConfigRepository
import registrationflow.RegistrationStepListener
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.observableIo
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.RegistrationFormOpenedEvent
import ru.mibetec.model.region.local.Region
import vn.mibetec.R

class RegistrationV2RegionStepPresenter(
    private val registrationForm: RegistrationForm,
    private val registrationStep: FormPage,
    private val regionProvider: RegionProvider,
    private val appConfigProvider: AppConfigRepository,
    private val coordinator: RegistrationStepListener,
    private val strings: StringResources,
) : BaseMoxyPresenter<RegionStepView>(), RegistrationV2StepCallbacks {

    private var selectedRegion: Region
    private var regions: List<Region> = emptyList()
    /**
     * Limits the scroll to the first list emission, so later updates to the list don't move the
     * user's scroll position.
     */
    private var initialScrollDone = false

    init {
        selectedRegion = registrationForm.findField(RegionField::class.java)?.region ?: regionProvider.currentRegion
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setScreenTitle(strings.getString(R.string.select_region_title))
        // order is zero-based, so one is added for display; for example, order 0 in a form of 3
        // blocks shows step 1 of 3.
        viewState.setStepTitle(strings.formatWithPairs(R.string.registration_step_title, "current_step" to (registrationStep.order + 1).toString(), "total_steps" to registrationForm.blocks.size.toString()))
        if (registrationStep.isLast()) {
            viewState.setActionButtonTitle(strings.getString(R.string.registration_register))
        } else {
            viewState.setActionButtonTitle(strings.getString(R.string.registration_continue))
        }

        // Each emission replaces the whole list, and the subscription is disposed along with the
        // presenter.
        regionProvider.regionsObservable
            .observableIo()
            .subscribe(::onRegionsLoaded)
            .disposeOnDestroy()

        Analytics.track(RegistrationFormOpenedEvent(registrationStep.order))
    }

    private fun onRegionsLoaded(regions: List<Region>) {
        this.regions = regions
        updateRegionItems()
        if (!initialScrollDone) {
            scrollToSelectedRegion()
            initialScrollDone = true
        }
    }

    private fun scrollToSelectedRegion() {
        val index = regions.indexOfFirst { it.id == selectedRegion.id }
        viewState.scrollToPosition(index)
    }

    private fun updateRegionItems() {
        viewState.showRegions(regions.map { region ->
            RegionViewItem(region.name, selected = region.id == selectedRegion.id, region = region)
        })
    }

    override fun goNext() {
        viewState.showActionButtonProgress()
    }

    override fun goBack() {
        viewState.hideActionButtonProgress()
    }

    fun onNextClicked() {
        // If the form has no RegionField, the safe call skips the write and the choice is not
        // kept, but navigation still goes ahead.
        registrationForm.findField(RegionField::class.java)?.region = selectedRegion
        // The "promo" group is enabled only while the server config turns the referral program on,
        // and it is set again on every press of Next.
        registrationForm.setGroupEnabled("promo", appConfigProvider.getServerConfig().isReferralProgramEnabled)
        coordinator.onNextClicked(registrationStep.order)
    }

    fun onBackClicked() {
        coordinator.onBackClicked(registrationStep.order)
    }

    /**
     * The whole list is rebuilt so that the previously selected item is drawn as unselected.
     */
    fun onRegionSelected(regionViewItem: RegionViewItem) {
        selectedRegion = regionViewItem.region
        updateRegionItems()
    }
}
