/*
 * Builds a developer menu screen: a vertical RecyclerView of clickable titled rows, each tied to
 * an action. The actions reset stored state, toggle test flags, restart the process, or open
 * sample dialogs, snackbars and popups. onViewCreated declares the rows through buildTestOptions,
 * whose builder appends ClickableTitleItem entries in declaration order, then hands the finished
 * list to SimpleTestUtilAdapter. Dynamic rows pass their title as a lambda instead of a fixed
 * string, so a toggle only has to make the adapter rebind to show a new label. The AB test reload
 * is registered through addToStopDisposables rather than left running unowned.
 */
package com.zenberel.delivery.ui.test_utils.list

import app.registration.di.AbTestingProvider
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clipboard.ClipboardHelper
import com.zenberel.delivery.location.LocationPermissionHelper
import com.zenberel.delivery.model.on_demand_popup.local.OnDemandPopup
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.delivery.ui.test_utils.api_url.ApiUrlFragment
import com.zenberel.delivery.ui.test_utils.currency_input.TestCountrySelectionFragment
import com.zenberel.delivery.ui.test_utils.test_notification.TestNotificationFragment
import com.zenberel.delivery.ui.util.ProcessPhoenix
import com.zenberel.utils.CacheCleaner
import config.BuildConfiguration
import debug.ClickableTitleItem
import app.core2.ViewIds
import javax.inject.Inject
import prirono.RawResourceReader
import app.locator.testing.LocatorMalfunctionFlags
import logging.CrashReporter
import logging.Logger
import app.onboarding.data.OnboardingProvider
import order.popup.OrderPopupHandler
import io.reactivex.Completable
import app.review.AppReviewProvider
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.AlertMessageBuilder
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.alerts.SingleChoiceAlertDialog
import ru.mibetec.base.ui.base.BaseScreenFragment
import ru.mibetec.base.ui.bottom_panel.SingleChoiceBottomDialog
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.showSnackbar
import ru.mibetec.base.utils.ProgressTransformer
import ru.mibetec.base.utils.StringValue
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.order.local.Order
import app.core.AppSchedulers
import app.settings.OnboardingSettingsPrefs
import vn.mibetec.R
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Hours
import org.joda.time.Minutes
import org.json.JSONObject
import com.google.firebase.installations.FirebaseInstallations

/**
 * Suppresses lint warnings about calling members marked as visible only for tests, which this
 * developer screen uses directly.
 */
@SuppressLint("VisibleForTests")
class TestUtilsListFragment : BaseScreenFragment() {
    @Inject lateinit var navigator: OnboardingProvider
    @Inject lateinit var abTestingProvider: AbTestingProvider
    @Inject lateinit var registrationForm: RegistrationFormRepository
    /**
     * Holds the two locator malfunction flags; the dynamic locator title reads them and
     * showLocatorMenu writes them.
     */
    @Inject lateinit var testUtilsProvider: LocatorMalfunctionFlags
    @Inject lateinit var countryProvider: CountryStore
    @Inject lateinit var appReviewProvider: AppReviewProvider
    @Inject lateinit var orderPopupHandler: OrderPopupHandler
    @Inject lateinit var rawResourceReader: RawResourceReader

    /**
     * Lazy so that requireContext is not called before the fragment is attached; first use happens
     * in the onboarding title lambda or its toggle.
     */
    private val settings by lazy { OnboardingSettingsPrefs(requireContext()) }

    /**
     * Reports this screen to analytics under the test utils entry.
     */
    override val screen: Screen get() {
        return AnalyticsScreens.testUtils
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.test_utils_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ActivityBar>(ViewIds.activityBar).setTitle("Dev menu")
        val testOptions = buildTestOptions {
            // The country option exists only when the build configuration allows a country change;
            // otherwise the row is never added.
            if (BuildConfiguration.isCountryChangeAllowed()) {
                addOption("Change country") {
                    // Clears the country first, then wipes app data, and restarts last, since the
                    // restart replaces the running process and nothing after it can be relied on.
                    countryProvider.country = null
                    CacheCleaner.clearAppData()
                    ProcessPhoenix.restart(requireActivity())
                }
            }

            // replaceFragment swaps this menu for the target screen through the base fragment's
            // router.
            addOption("API base url") {
                getRouter().replaceFragment(ApiUrlFragment.create())
            }
            addOption("Reset location permission timer") {
                resetLocationTimer()
            }
            // Title is recomputed from the current preference, e.g. "Onboarding / Ignore Viewed
            // (enabled)" after one toggle from disabled.
            addDynamicOption({
                "Onboarding / Ignore Viewed " +
                        "(${if (settings.isOnboardingIgnored) "enabled" else "disabled"})"
            }) {
                settings.toggleOnboardingIgnored()
                // Rebinds every row so the title lambda above is read again; the !! holds because
                // the adapter is set at the end of onViewCreated, before any row can be clicked.
                view.findViewById<RecyclerView>(ViewIds.testUtilsList).adapter!!.notifyDataSetChanged()
            }
            addOption("Currency input test") {
                getRouter().replaceFragment(TestCountrySelectionFragment.newInstance())
            }
            addOption("Reload AB Tests") {
                reloadAbTests()
            }
            addOption("Show test notification") {
                getRouter().replaceFragment(TestNotificationFragment.createInstance())
            }
            addOption("Show test snackbar") {
                showRandomSnackbar()
            }
            addOption("Show test alert") {
                showTestAlertSelection()
            }
            // Title branches: both flags true gives "both locators are forced to malfunction",
            // only the google flag gives the google text, and every other combination falls to
            // "functioning normally".
            addDynamicOption({
                "Forced locator malfunction (" +
                    (if (testUtilsProvider.isGoogleLocatorForcedToMalfunction() && testUtilsProvider.isDefaultLocatorForcedToMalfunction()) {
                        "both locators are forced to malfunction"
                    } else if (testUtilsProvider.isGoogleLocatorForcedToMalfunction()) {
                        "google locator is forced to malfunction"
                    } else {
                        "both locators are functioning normally"
                    }) +
                        ")"
            }) { showLocatorMenu() }
            addOption("Set app rate flags") { showAppReviewDialog() }
            // The exception is thrown inside the click handler on the main thread and is not
            // caught here, so it ends the app as a real crash.
            addOption("Simulate crash") { throw RuntimeException("Test exception") }
            // Sends an exception to the crash reporter without throwing, so the app keeps running.
            addOption("Simulate non-fatal error") { CrashReporter.report(Exception("Test non-fatal exception")) }
            addOption("Copy Firebase Installation ID") {
                // The id arrives asynchronously as a Task; on success it is copied and shown in
                // the snackbar text, and on failure only an error snackbar appears.
                FirebaseInstallations.getInstance()
                    .id
                    .addOnSuccessListener {
                        ClipboardHelper(requireContext()).copy(it)
                        // The label makes the fragment, not the builder receiver of the
                        // surrounding lambda, the target of showSnackbar.
                        this@TestUtilsListFragment.showSnackbar(
                            "Firebase Installation ID ($it) was copied to clipboard",
                            SnackbarPlus.Style.SUCCESS,
                        )
                    }
                    .addOnFailureListener {
                        this@TestUtilsListFragment.showSnackbar(
                            "Unable to copy Firebase Installation ID",
                            SnackbarPlus.Style.ERROR,
                        )
                    }
            }
            addOption("Show example OrderPopup") { showOrderPopupExample() }
        }
        val adapter = SimpleTestUtilAdapter(testOptions)
        view.findViewById<RecyclerView>(ViewIds.testUtilsList).apply {
            // Draws a divider between rows, matching the vertical LinearLayoutManager below.
            addItemDecoration(
                DividerItemDecoration(
                    this@TestUtilsListFragment.context,
                    DividerItemDecoration.VERTICAL
                )
            )
            layoutManager = LinearLayoutManager(this@TestUtilsListFragment.context)
            this.adapter = adapter
        }
    }

    /**
     * Runs the block against an anonymous builder that appends to a local list. addOption wraps
     * its fixed title in a constant lambda, so both kinds become the same ClickableTitleItem.
     * toList returns a copy, so the adapter gets a list that this builder no longer changes.
     */
    private fun buildTestOptions(block: TestOptionsBuilder.() -> Unit): List<AdapterItem> {
        val testOptions = mutableListOf<AdapterItem>()
        block(object : TestOptionsBuilder {
            override fun addOption(title: String, action: () -> Unit) {
                testOptions.add(ClickableTitleItem({ title }, action))
            }

            override fun addDynamicOption(title: () -> String, action: () -> Unit) {
                testOptions.add(ClickableTitleItem(title, action))
            }
        })
        return testOptions.toList()
    }

    /**
     * The reload result is moved to the main thread before the alerts are built, and
     * ProgressTransformer is applied with the fragment's context around the stream. Success shows
     * the reloaded values and failure shows the error.
     */
    private fun reloadAbTests() {
        val context = requireContext()
        val disposable = abTestingProvider.reload()
            .observeOn(AppSchedulers.mainThread())
            .compose(ProgressTransformer<Unit>(context))
            .subscribe(
                { showResetCompleteAlert() },
                { showResetFailedAlert(it) }
            )
        // Registers the subscription with the base fragment's stop disposables instead of leaving
        // it unowned.
        addToStopDisposables(disposable)
    }

    /**
     * Reads the provider's values after the reload has completed, so the alert shows what the
     * reload produced.
     */
    private fun showResetCompleteAlert() {
        val builder = AlertMessageBuilder().apply {
            this.message = "Reset complete" +
                "\n\nregistration package value: ${abTestingProvider.registrationPackage}" +
                "\n\ncontract booking test value: ${abTestingProvider.contractBooking}" +
                "\n\nreferral program  popup enabled: ${abTestingProvider.isReferralProgramPopupEnabled}"
        }
        val alert = builder.create()
        DAlertDialog(requireContext(), alert).show()
    }

    private fun showResetFailedAlert(e: Throwable) {
        val builder = AlertMessageBuilder().apply {
            // Example: an IOException with message "timeout" gives "Reset failed: IOException
            // timeout"; a null message prints as "null".
            this.message = "Reset failed: ${e.javaClass.simpleName} ${e.message}"
        }
        val alert = builder.create()
        DAlertDialog(requireContext(), alert).show()
    }

    private fun resetLocationTimer() {
        // Clearing the stored last check time means the next permission check treats the prompt as
        // due.
        LocationPermissionHelper.clearLastCheckTime(requireContext())
        showSnackbar("Timer reset, you will be prompted when next screen opens", SnackbarPlus.Style.NEUTRAL)
    }

    private fun showAppReviewDialog() {
        // Resets the stored review state first, so the instructions shown next can lead to the
        // review dialog appearing again.
        appReviewProvider.resetReviewState()
        showAlert(
            title = "Waiting for chance to show app review dialog",
            message = "Make sure that the app is installed from Google Play. " +
                "Make sure that you haven't rated the app in Google Play. " +
                "Close the app (press home) for at least 3 seconds and then re-open it. " +
                "You should see rate dialog."
        )
    }

    /**
     * Each button writes one combination of the two flags and then restarts the process, so the
     * flags are read by a fresh process rather than by already running locators.
     */
    private fun showLocatorMenu() {
        val builder = AlertMessageBuilder().apply {
            this.title = "Force google or default locator to malfunction"
            setPositiveButton("Disable google, keep default") { _, _ ->
                testUtilsProvider.setGoogleLocatorForcedToMalfunction(true)
                testUtilsProvider.setDefaultLocatorForcedToMalfunction(false)
                ProcessPhoenix.restart(requireContext())
            }
            setNeutralButton("Disable both") { _, _ ->
                testUtilsProvider.setGoogleLocatorForcedToMalfunction(true)
                testUtilsProvider.setDefaultLocatorForcedToMalfunction(true)
                ProcessPhoenix.restart(requireContext())
            }
            setNegativeButton("Enable both (default mode)") { _, _ ->
                testUtilsProvider.setGoogleLocatorForcedToMalfunction(false)
                testUtilsProvider.setDefaultLocatorForcedToMalfunction(false)
                ProcessPhoenix.restart(requireContext())
            }
        }
        val alert = builder.create()
        DAlertDialog(requireContext(), alert).show()
    }

    @Suppress("MagicNumber")
    private fun showOrderPopupExample() {
        // Parses the bundled raw order JSON into an Order, so the popup below refers to a real
        // order id.
        val order = Order.getOrder(JSONObject(rawResourceReader.readRawText(R.raw.order)))
        // Built from the order id, a random UUID string, timestamps at now, one a DateTime one
        // hour ahead, a 15-minute Duration, title and body texts naming the order, a null
        // argument, three minutes as 180 standard seconds, and false.
        val popup = OnDemandPopup(
            order.id,
            UUID.randomUUID().toString(),
            DateTime.now(),
            DateTime.now(),
            DateTime.now().plus(Hours.ONE),
            Duration.standardMinutes(15),
            "Order PopUp #${order.id}",
            "Body for Order PopUp #${order.id}",
            null,
            Minutes.THREE.toStandardSeconds(),
            false,
        )
        // Hands the popup and its order to the handler, which receives the context to display it.
        orderPopupHandler.showPopup(requireContext(), popup, order)
    }

    @Suppress("MagicNumber")
    private fun showRandomSnackbar() {
        // Every call picks each part at random, so repeated taps cover different combinations of
        // style, title length, subtitle and action.
        val style = SnackbarPlus.Style.values().random()
        val title = listOf(
            "Короткий заголовок",
            "Очень длинный заголовок, который точно не поместиться в одну строку",
        ).random()
        // Two of the four entries are null, so about half of the snackbars have no subtitle.
        val subtitle = listOf(
            "Короткая подпись к Snackbar",
            "Очень очень длинная подпись. Если она совпадён с очень длинным заголовком, то высоат всего snackbar вполне может изменится, потому что контент просто не будет помещаться",
            null,
            null,
        ).random()
        // Three of the five entries are null, so about three in five snackbars have no action
        // button.
        val action = listOf<SnackbarPlus.Action?>(
            SnackbarPlus.Action(title = "Нажать") {
                Logger.debug("Snackbar test", "Pressed snackbar button")
            },
            SnackbarPlus.Action(title = "Кнопка") {
                Logger.debug("Snackbar test", "Pressed snackbar button")
            },
            null,
            null,
            null,
        ).random()
        // All properties and callbacks are set inside also, before show is called on the same
        // instance; in onDismissed, it is the callback's own argument, not the snackbar.
        SnackbarPlus.makeOnView(requireView(), style, title).also {
            it.subtitle = subtitle
            it.action = action
            it.onShown = { Logger.debug("Snackbar test", "Shown") }
            it.onDismissed = { Logger.debug("Snackbar test", "Dismissed $it") }
        }.show()
    }

    private fun showTestAlertSelection() {
        // Each label is paired with its action, so the index chosen in the bottom dialog maps
        // straight back to the matching action.
        val items = listOf<Pair<SingleChoiceLayout.SingleChoiceItem, () -> Unit>>(
            SingleChoiceLayout.SingleChoiceItem(StringValue.Raw("Simple alert")) to {
                showAlert(
                    message = "Simple alert"
                )
            },
            SingleChoiceLayout.SingleChoiceItem(StringValue.Raw("Simple error")) to {
                showAlert(
                    icon = AlertIcon.Error,
                    message = "Simple error"
                )
            },
            SingleChoiceLayout.SingleChoiceItem(StringValue.Raw("Long alert")) to {
                showAlert(
                    icon = AlertIcon.Info,
                    title = "Long alert",
                    message = "Lorem ipsum dolore sit amen ".repeat(35),
                    positiveOption = AlertMessageOption(
                        "Ok",
                        AlertMessageOption.Style.PRIMARY
                    ),
                    negativeOption = AlertMessageOption(
                        "Not ok",
                        AlertMessageOption.Style.DANGER
                    )
                )
            },
            SingleChoiceLayout.SingleChoiceItem(StringValue.Raw("Progress dialog")) to {
                // The dialog stays up for five seconds; the timer result is moved to the main
                // thread before dismiss is called.
                val progressDialog = DProgressDialog.create(requireContext())
                Completable.timer(5, TimeUnit.SECONDS)
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe {
                        progressDialog.dismiss()
                    }
            },
            SingleChoiceLayout.SingleChoiceItem(StringValue.Raw("Warning")) to {
                showAlert(
                    icon = AlertIcon.Warning,
                    title = "Warning",
                    message = "Something bad is about to happen",
                    positiveOption = AlertMessageOption(
                        "Ok",
                        AlertMessageOption.Style.NEUTRAL
                    ),
                    negativeOption = AlertMessageOption("Not ok", AlertMessageOption.Style.FLAT)
                )
            },
            SingleChoiceLayout.SingleChoiceItem(StringValue.Raw("Options")) to {
                val options = listOf("option 1", "option 2")
                SingleChoiceAlertDialog(
                    requireContext(),
                    "Select option:",
                    options.map { SingleChoiceLayout.SingleChoiceItem(StringValue.Raw(it)) },
                    -1,
                ) { selectedIndex ->
                    SnackbarPlus.make(
                        requireActivity(),
                        SnackbarPlus.Style.NEUTRAL,
                        "Selected ${options[selectedIndex]}"
                    ).show()
                }.show()
            },
            SingleChoiceLayout.SingleChoiceItem(StringValue.Raw("Alert with links")) to {
                // The message carries an HTML anchor tag, to test how alerts render links.
                showAlert(
                    message = "This message contains link to <a href=\"https://yandex.ru/\">yandex.ru</a>",
                )
            },
        )
        // Only the labels go to the dialog; onItemSelected uses the returned index to run the
        // action at the same position in items.
        SingleChoiceBottomDialog(
            context = requireContext(),
            title = "Select alert type",
            items = items.map { it.first },
            selectedIndex = -1,
            onItemSelected = { selectedIndex ->
                items[selectedIndex].second()
            },
        ).show()
    }

    /**
     * Receiver type for the buildTestOptions block; it is private, so options can only be declared
     * from inside this fragment.
     */
    private interface TestOptionsBuilder {
        fun addOption(title: String, action: () -> Unit)
        fun addDynamicOption(title: () -> String, action: () -> Unit)
    }

    /**
     * Factory for creating the screen; it takes no arguments and puts nothing in a Bundle.
     */
    companion object {
        fun newInstance(): TestUtilsListFragment {
            return TestUtilsListFragment()
        }
    }
}
