/*
 * Loads the subsidy list, tracks which subsidies are checked and whether "no subsidies" is chosen,
 * and rebuilds the complete item list after every change. On continue it checks the selection, may
 * first ask for a warning confirmation, submits the checked subsidies, marks them confirmed and
 * moves the registration coordinator forward. All state is held in three fields that the toggle
 * handlers change and showSubsidiesList reads.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies

import com.zenberel.delivery.model.subsidies.local.GovernmentSubsidy

import app.core.AppSchedulers

import governmentsubsidy.GovernmentSubsidyProvider

import coordinator.RegistrationCoordinator2

import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BaseMoxyPresenter

import subsidy.GovernmentSubsidyItem
import subsidy.NoSubsidiesItem

import vn.mibetec.R

class GovernmentSubsidiesPresenter(
    private val coordinator: RegistrationCoordinator2,
    private val showRegistrationSteps: Boolean,
    private val displaySubsidiesWarning: Boolean,

    private val subsidiesProvider: GovernmentSubsidyProvider,
    private val strings: StringResources
) : BaseMoxyPresenter<GovernmentSubsidiesView>() {

    private var subsidies: List<GovernmentSubsidy> = listOf()
    /**
     * Choices keyed by subsidy id. They outlive reloads, so a retry or refresh keeps what the user
     * has already ticked.
     */
    private val selectionState: HashMap<Long, Boolean> = hashMapOf()
    /**
     * Kept exclusive with checked subsidies by setNoSubsidiesSelected and
     * onSubsidySelectionChanged.
     */
    private var noSubsidiesSelected = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        loadSubsidies()

        if (!showRegistrationSteps) {
            viewState.hideRegistrationSteps()
        }
    }

    private fun loadSubsidies() {
        subsidiesProvider.governmentSubsidies.retrieveCurrentData()
            .observeOn(AppSchedulers.mainThread())
            .doOnSubscribe { viewState.showSubsidiesLoading() }
            .subscribe({ data ->
                subsidies = data

                showSubsidiesList()
            }, { error ->
                viewState.showSubsidiesError(error)
            })
            .disposeOnDestroy()
    }

    private fun showSubsidiesList() {
        val items = subsidies
            .map {
                GovernmentSubsidyItem(
                    subsidyId = it.id,
                    title = it.title,
                    isActive = selectionState.getOrPut(it.id) { it.isActive }
                )
            }
            .toMutableList<AdapterItem>()
            .apply {
                // The "no subsidies" row always comes last, after the subsidy rows.
                add(
                    NoSubsidiesItem(
                        title = strings.getString(R.string.government_subsidies_no_subsidies),
                        isActive = noSubsidiesSelected
                    )
                )
            }

        viewState.showSubsidies(items)
    }

    private fun submitSelection() {
        // Only subsidies in the current list are sent. When only "no subsidies" is chosen, an
        // empty list is submitted.
        val selectedSubsidies = subsidies.filter { selectionState[it.id] == true }

        subsidiesProvider.submitSubsidies(selectedSubsidies)
            .observeOn(AppSchedulers.mainThread())
            .doFinally { viewState.hideNextStepProgress() }
            .doOnSubscribe { viewState.showNextStepProgress() }
            .subscribe({
                // Confirmation is recorded only after the server accepts the submission, and
                // before the coordinator advances.
                subsidiesProvider.setGovernmentSubsidyConfirmed(true)

                coordinator.proceed()
            }, {
                // The throwable is ignored and a generic server error text is shown instead.
                viewState.displayNextStepError(
                    strings.getString(R.string.self_employed_registration_server_error)
                )
            })
            .disposeOnDestroy()
    }

    fun onContinueClicked() {
        // Entries seeded from isActive count as selected even if the user never touched them.
        val selectedIds = selectionState.filterValues { it }.keys
        val selectedSubsidies = selectedIds.mapNotNull { id -> subsidies.firstOrNull { it.id == id } }

        if (selectedSubsidies.isNotEmpty()) {
            // The warning defers submission until the dialog calls confirmSubmit.
            if (displaySubsidiesWarning) {
                viewState.displaySubsidiesDangerWarning(selectedSubsidies.map { it.title })
            } else {
                submitSelection()
            }
        } else if (noSubsidiesSelected) {
            submitSelection()
        } else {
            viewState.displayMustSelectSubsidiesError()
        }
    }

    fun confirmSubmit() {
        submitSelection()
    }

    fun setNoSubsidiesSelected(selected: Boolean) {
        noSubsidiesSelected = selected
        // Choosing "no subsidies" unticks every subsidy; clearing it leaves all subsidies
        // unticked.
        if (selected) subsidies.forEach { selectionState[it.id] = false }
        showSubsidiesList()
    }

    fun onSubsidySelectionChanged(subsidyId: Long, checked: Boolean) {
        selectionState[subsidyId] = checked
        // Ticking any subsidy clears "no subsidies", but unticking one never sets it again.
        if (checked && noSubsidiesSelected) {
            noSubsidiesSelected = false
        }
        showSubsidiesList()
    }

    fun retryLoading() {
        loadSubsidies()
    }
}
