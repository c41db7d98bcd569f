/*
 * Builds the rows of the help menu from HelpItem lists and routes taps on those rows to view
 * actions. helpElements is a delegated property: each assignment runs
 * HelpElementsObserver.afterChange, which rebuilds every row using expandedIds and pushes the
 * result to the view. When the view attaches, cached items are shown at once, then a one-shot
 * fetch and an items stream start, both delivered on the main-thread scheduler; the fetch result
 * replaces helpElements. A refresh calls updateItems and stops the spinner when it ends. Load
 * errors appear as inline text only while the list is empty, and refresh errors appear as an
 * alert.
 */
package com.zenberel.delivery.ui.help.menu

import android.net.Uri
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.LogoutReason
import com.zenberel.delivery.model.help.local.HelpInstruction
import com.zenberel.delivery.model.help.local.HelpItem
import com.zenberel.delivery.model.help.local.HelpSection
import com.zenberel.delivery.model.help.local.HelpType
import app.config.AppBuildConfig
import app.help.HelpInstructionsRepository
import jaltevex.HelpExtraViewItem
import helpinstruction.HelpInstructionViewItem
import helpsection.HelpSectionViewItem
import app.core.Schedulers
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.base.utils.LoadingCallbacks
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.HelpInstructionTapEvent
import ru.mibetec.model.analytics.events.HelpSectionTapEvent
import vn.mibetec.R
import app.waitingpage.WaitingPageProvider

class HelpMenuPresenter(
    private val helpProvider: HelpInstructionsRepository,
    private val waitingPageProvider: WaitingPageProvider,
    private val strings: StringResources,
    private val type: HelpType
) : BaseViewPresenter<HelpMenuView>() {
    /**
     * Each assignment rebuilds the rows through buildViewItems, which uses view!!, so helpElements
     * may be set only while a view is attached.
     */
    private var helpElements by HelpElementsObserver(emptyList(), this)

    // Ids of the sections whose instructions are shown
    private val expandedIds = hashSetOf<Long>()

    /**
     * One-shot fetch; on success the assignment in applyLoadedElements redraws the list, and
     * errors go to handleLoadError like errors from the stream.
     */
    private fun loadHelpRoot() {
        helpProvider.fetchItems(type)
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe({ newElements -> applyLoadedElements(newElements) }, { error -> handleLoadError(error) })
            .addDisposable()
    }

    private fun applyLoadedElements(elements: List<HelpItem>) {
        this.helpElements = elements
    }

    /**
     * The stream's loading state drives the spinner through view.close and view.hideLoading.
     */
    private fun updateDataIfNeeded() {
        helpProvider.observeItems(type)
            .compose(LoadingCallbacks({ view?.close() }, { view?.hideLoading() }))
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe(
                { newElements -> onDataUpdated(newElements) },
                { error -> handleLoadError(error) })
            .addDisposable()
    }

    private fun onDataUpdated(newElements: List<HelpItem>) {
    }

    /**
     * Stays silent if any items are already shown. On an empty list, an ApiException whose error
     * is a network error shows generic_network_error, and any other error shows
     * generic_unknown_error in the inline text.
     */
    private fun handleLoadError(error: Throwable) {
        if (helpElements.isEmpty()) {
            when (error) {
                is ApiException -> {
                    if (error.error.isNetworkError()) {
                        view?.showLink(strings.getString(R.string.generic_network_error))
                    } else {
                        view?.showLink(strings.getString(R.string.generic_unknown_error))
                    }
                }
                else -> {
                    view?.showLink(strings.getString(R.string.generic_unknown_error))
                }
            }
        }
    }

    /**
     * Called from doFinally, so the spinner stops after both success and failure.
     */
    private fun onRefreshComplete() {
        view!!.hideLoading()
    }

    /**
     * Picks the message in the same way as handleLoadError but always shows it as an alert, even
     * when items are on screen.
     */
    private fun handleRefreshError(error: Throwable) {
        when (error) {
            is ApiException -> {
                if (error.error.isNetworkError()) {
                    view!!.showPhone(strings.getString(R.string.generic_network_error))
                } else {
                    view!!.showPhone(strings.getString(R.string.generic_unknown_error))
                }
            }
            else -> {
                view!!.showPhone(strings.getString(R.string.generic_unknown_error))
            }
        }
    }

    private fun onRefreshed(helpElements: List<HelpItem>) {
    }

    /**
     * The id must belong to a HelpSection in the current helpElements, or the !! throws. Changing
     * the set does not trigger the delegate, so the rows are rebuilt explicitly.
     */
    fun toggleExpanded(id: Long) {
        val newElement = helpElements.filterIsInstance<HelpSection>().find { it.id == id }!!
        Analytics.track(HelpSectionTapEvent(newElement.name))

        if (expandedIds.contains(id)) {
            expandedIds.remove(id)
        } else {
            expandedIds.add(id)
        }

        buildViewItems(helpElements)
    }

    /**
     * Cached items are assigned first so the list appears before the network calls start; that
     * assignment already builds the rows.
     */
    override fun onViewAttached(view: HelpMenuView) {
        helpElements = helpProvider.getItems(type)
        showTitle()
        loadHelpRoot()
        updateDataIfNeeded()
    }

    private class HelpElementsObserver(
        initialValue: List<HelpItem>,
        private val presenter: HelpMenuPresenter
    ) : ObservableProperty<List<HelpItem>>(
        initialValue
    ) {
        /**
         * Called after every assignment, even one with an equal list, so each set redraws the
         * list.
         */
        override fun afterChange(property: KProperty<*>, oldValue: List<HelpItem>, newValue: List<HelpItem>) {
            presenter.buildViewItems(newValue)
        }
    }

    /**
     * Row order: notification settings, then each section followed by its instructions if it is
     * expanded, and top-level instructions in their given order, then reports and about, then
     * logout if shouldBlockApp is true, then the dev menu in test builds. Example: section 1 with
     * two instructions, expanded, plus one top-level instruction gives notifications, section, 2
     * instructions, instruction, reports, about, which is 6 rows before the optional ones. Any
     * other HelpItem subtype throws.
     */
    fun buildViewItems(helpElements: List<HelpItem>) {
        val sectionItems = mutableListOf<AdapterItem>()
        val notificationSettingsItem =
            HelpExtraViewItem(NOTIFICATIONS_ID, strings.getString(R.string.hidden_reason_on_demand_mode_settings))
        sectionItems.add(notificationSettingsItem)

        helpElements.forEach {
            when (it) {
                is HelpSection -> {
                    val isSectionExpanded = expandedIds.contains(it.id)
                    val sectionViewItem = HelpSectionViewItem(it, isSectionExpanded)
                    sectionItems.add(sectionViewItem)

                    if (isSectionExpanded) {
                        // Instructions nested in an expanded section are built with true as the
                        // second argument, and top-level ones use the default.
                        val instructionViewItems = it.instructions.map { instruction ->
                            HelpInstructionViewItem(instruction, true)
                        }
                        sectionItems.addAll(instructionViewItems)
                    }
                }
                is HelpInstruction -> {
                    val instructionViewItem = HelpInstructionViewItem(it)
                    sectionItems.add(instructionViewItem)
                }
                else -> throw IllegalStateException("Unknown element $it")
            }
        }
        val reportsItem = HelpExtraViewItem(APP_REPORTS_ID, strings.getString(R.string.report_title))
        val aboutItem = HelpExtraViewItem(ABOUT_ID, strings.getString(R.string.about_title))
        sectionItems.add(reportsItem)
        sectionItems.add(aboutItem)
        if (waitingPageProvider.shouldBlockApp()) {
            sectionItems.add(HelpExtraViewItem(LOGOUT_ID, strings.getString(R.string.logout_button)))
        }

        if (AppBuildConfig.isTestBuild) {
            sectionItems.add(HelpExtraViewItem(TEST_UTILS_ID, "Dev menu"))
        }

        // Hides any inline error text before the new rows are shown.
        view!!.showProgress()
        view!!.showItems(sectionItems.toList())
    }

    private fun showTitle() {
        view?.showTitle(strings.getString(R.string.topics))
    }

    /**
     * The ids come back from the extra rows added in buildViewItems; an id that is not listed
     * throws.
     */
    fun onExtraSelected(extraId: String) =
        when (extraId) {
            ABOUT_ID -> view?.showContent()
            APP_REPORTS_ID -> view?.showSupport()
            TEST_UTILS_ID -> view?.showEmpty()
            LOGOUT_ID -> view?.showRetry()
            NOTIFICATIONS_ID -> view?.showRefresh()
            else -> throw IllegalStateException("Unknown help extra: $extraId")
        }

    /**
     * Collects top-level instructions and those inside every section, collapsed or not, and finds
     * the one with this id; a missing id throws through the !!. Items of other types are skipped
     * by the fold.
     */
    fun openElementDocument(id: Long) {
        val allInstructions = helpElements.fold(mutableListOf<HelpInstruction>(), { acc, element ->
            when (element) {
                is HelpInstruction -> acc.add(element)
                is HelpSection -> acc.addAll(element.instructions)
            }
            acc
        })
        val instruction = allInstructions.find { it.id == id }!!
        Analytics.track(HelpInstructionTapEvent(instruction.name))

        try {
            // The ".pdf" check ignores case: a last segment such as Guide.PDF goes to showEmail,
            // which opens it as a PDF. A null segment, any other name or a parse exception opens
            // the instruction page instead.
            val path = Uri.parse(instruction.url).lastPathSegment
            if (path != null && path.endsWith(".pdf", true)) {
                view?.showEmail(instruction.url)
            } else {
                view?.showDialog(instruction.name, instruction.url)
            }
        } catch (ex: Exception) {
            view?.showDialog(instruction.name, instruction.url)
        }
    }

    /**
     * hideRefresh then opens the orders screen and clears the task.
     */
    fun logout() {
        AuthorizationManager.getInstance().logout(LogoutReason.USER)
        view?.hideRefresh()
    }

    /**
     * Result and errors are delivered on the main thread; doFinally stops the spinner whatever the
     * outcome.
     */
    fun refresh() {
        helpProvider.updateItems(type)
            .observeOn(Schedulers.getMainThreadScheduler())
            .doFinally { onRefreshComplete() }
            .subscribe(
                { helpElements -> onRefreshed(helpElements) },
                { error -> handleRefreshError(error) }
            )
            .addDisposable()
    }

    /**
     * String ids of the extra rows; they travel through the adapter and back to onExtraSelected.
     */
    companion object {
        const val LOGOUT_ID = "LOGOUT_ID"
        const val NOTIFICATIONS_ID = "NOTIFICATIONS_ID"
        const val APP_REPORTS_ID = "APP_REPORTS_ID"
        const val ABOUT_ID = "ABOUT_ID"
        const val TEST_UTILS_ID = "TEST_UTILS_ID"
    }
}
