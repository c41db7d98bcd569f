package com.zenberel.delivery.ui.profile

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import api.orders.TakeOrderApi
import api.orders.TakeOrderRequest
import app.core2.ViewIds
import app.delivery.requests.CommitCheckInCodeReq
import app.network.RetrofitApiProvider
import backend.BackendRule
import country.CountryStore
import ru.mibetec.base.model.country.PrefsCountryProvider
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.RecommenderTypesList
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.ui.profile.settings.views.TextRequisiteField
import com.zenberel.delivery.ui.statistics.StatisticsFragment
import ru.mibetec.base.ui.views.PlainTextInputLayout
import com.zenberel.delivery.ui.unauthorized.UnauthorizedActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import ru.mibetec.base.model.country.Country
import java.io.File
import java.net.URL
import java.time.Duration
import app.requisites.CommonRequisites
import app.requisites.ThirdPartyBankRequisites
import appconfig.AppConfigProvider
import registration.BooleanRegistrationParam
import registration.RegistrationParamSpec
import requests.Api
import vn.mibetec.R

/** The profile of a registered and approved courier, from the home's profile button. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    /**
     * The server, as the app starts: it asks for no driving licence before a vehicle is added (the stand-in keeps no
     * courier's photos), it takes a vehicle of no listed model, and the operator has opened the referral program.
     */
    @get:Rule
    val server = BackendRule {
        setClientConfig("is_vehicle_drivers_license_required", "false")
        setClientConfig("is_vehicle_unknown_model_enabled", "true")
        setReferralProgramEnabled(true)
    }

    private val phone = "79990001122"

    /** Signs in, registers (the registration form's request: name, surname, [more]) and is approved by the operator. */
    private fun registeredCourier(vararg more: Pair<RegistrationParamSpec, Any>): AuthorizationManager {
        ProgramStart.registerApproved(server, phone, RegistrationParam.NAME to "Ravi", RegistrationParam.SURNAME to "Kumar", *more) {
            it.getRequisiteValue(CommonRequisites.surname) != null
        }
        return AuthorizationManager.getInstance()
    }

    /** The profile that the launcher's home (its profile button) opens for the courier: its courier info, then its settings. */
    private fun profileSettings(): FragmentActivity {
        val home = ProgramStart.profile(ProgramStart.startLauncher() as FragmentActivity)
        ProgramStart.until("courier info") { "Ravi Kumar" in ProgramStart.texts(home.window.decorView) }
        home.findViewById<View>(R.id.ll_settings).performClick()
        return home
    }

    private fun Activity.click(text: String) = ProgramStart.tap(window.decorView, text)

    /** The dialog showing, if it says [text]. */
    private fun dialogSaying(text: String) =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && text in ProgramStart.texts(it.window!!.decorView) }

    /** Taps [screen]'s [field] where it is drawn, scrolled to, as the courier scrolls to the field. */
    private fun touch(screen: Activity, field: Int) = screen.findViewById<View>(field).run {
        requestRectangleOnScreen(Rect(0, 0, width, height), true)
        ProgramStart.tapMiddle(screen.window.decorView, this)
    }

    /** The screen that the settings' section [title] opens, scrolled to. */
    private fun section(profile: Activity, title: String): Activity {
        ProgramStart.until(title) { ProgramStart.scrollDown(profile.window.decorView); ProgramStart.shown(profile.window.decorView, title) != null }
        profile.click(title)
        return ProgramStart.start(shadowOf(profile).nextStartedActivity)
    }

    private fun View.fields(): List<TextRequisiteField> = when (this) {
        is TextRequisiteField -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).fields() }
        else -> emptyList()
    }

    private fun View.inputs(): List<TextInputLayout> = when (this) {
        is TextInputLayout -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).inputs() }
        else -> emptyList()
    }

    /**
     * A vehicle added from the transport section's add button: on the vehicle screens, [choose] picks or describes its
     * model, then its plate is typed (on its field's keyboard) and its registration certificate taken from the gallery,
     * and it is saved.
     */
    private fun addVehicle(transport: Activity, plate: String, choose: Activity.() -> Unit) {
        val courier = AuthorizationManager.getInstance().currentCourierWrapper!!
        val count = courier.model.vehicles.size
        transport.findViewById<View>(R.id.add_vehicle).performClick()
        val adding = ProgramStart.start(shadowOf(transport).nextStartedActivity)
        ProgramStart.until("the vehicle types") { ProgramStart.shown(adding.window.decorView, "Passenger cars") != null }
        adding.choose()
        ProgramStart.until("the plate field") { adding.findViewById<View>(R.id.inputNumber)?.isShown == true }
        ProgramStart.type(adding.findViewById<View>(R.id.inputNumber).inputs().single().editText!!, plate)
        assertEquals(plate, adding.findViewById<PlainTextInputLayout>(R.id.inputNumber).getText().toString())
        adding.findViewById<View>(R.id.getCertificateButton).performClick()
        ProgramStart.tapInDialog(adding.getString(R.string.photo_source_gallery))
        val picker = shadowOf(adding).nextStartedActivityForResult
        val certificate = File(adding.cacheDir, "certificate.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(adding).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(certificate)))
        adding.findViewById<View>(R.id.action).performClick()
        ProgramStart.tapInDialog(adding.getString(R.string.ok))
        ProgramStart.until("the vehicle added") { courier.update(); courier.model.vehicles.size == count + 1 }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the raised labels' text has its real height only when drawn natively
    fun courierInfoShowsASettingEditedReachesTheServerAndLogoutReturnsToSignIn() {
        registeredCourier(RegistrationParam.TRANSPORT_TYPE to "2", RegistrationParam.EMAIL to "ravi@example.com")
        val pass = "%PDF-1.4 pass".toByteArray()
        server.backend.issueDocument(phone, "pass", "Travel pass", pass)
        val profile = profileSettings()
        val app = RuntimeEnvironment.getApplication()
        // the settings: the personal section opens its editor, whose surname is changed and saved
        val personal = app.getString(R.string.profile_section_personal)
        ProgramStart.until("settings") { ProgramStart.shown(profile.window.decorView, personal) != null }
        profile.click(personal)
        val editor = ProgramStart.start(shadowOf(profile).nextStartedActivity)
        ProgramStart.until("the surname field") { editor.window.decorView.fields().any { it.value == "Kumar" } }
        editor.window.decorView.fields().forEach { ProgramStart.assertValueBelowLabel(it.parent.parent as TextInputLayout, it) }
        editor.window.decorView.fields().single { it.value == "Kumar" }.value = "Sharma"
        editor.click(app.getString(R.string.section_edit_save))
        ProgramStart.until("the change saved") { server.backend.courierField(phone, "user_surname") == "Sharma" }
        assertEquals("Ravi", server.backend.courierField(phone, "user_name"))
        // the email section's field: its value lies below its raised label
        val email = section(profile, app.getString(R.string.profile_email)).window.decorView.inputs().single()
        ProgramStart.assertValueBelowLabel(email, email.editText!!)

        // the transport section shows the vehicle type the courier registered with, which a tap offers to change
        val transport = section(profile, app.getString(R.string.profile_transport))
        ProgramStart.until("the vehicle type") { ProgramStart.shown(transport.window.decorView, "Bicycle") != null }
        transport.click("Bicycle")
        ProgramStart.tap(ShadowDialog.getLatestDialog().window!!.decorView, "Car")
        ProgramStart.until("the type changed") { server.backend.courierField(phone, "vehicle_type_id") == "3" }

        // the document the operator issued, on the ID card tab, is downloaded and offered to be saved
        profile.click(app.getString(R.string.tab_quarantine))
        ProgramStart.until("the document") { ProgramStart.shown(profile.window.decorView, "Travel pass") != null }
        profile.click("Travel pass")
        ProgramStart.tapInDialog(app.getString(R.string.quarantine_document_action_download))
        val saved = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "downloaded_pdfs/pass.pdf")
        ProgramStart.until("the document downloaded") { saved.exists() }
        assertArrayEquals(pass, saved.readBytes())
        ProgramStart.until("the save picker") { shadowOf(profile).peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, shadowOf(profile).nextStartedActivity.action)
        // its Show opens it in a viewer, which reads it through the app's file provider
        profile.click("Travel pass")
        ProgramStart.tapInDialog(app.getString(R.string.quarantine_document_action_show))
        ProgramStart.until("the viewer") { shadowOf(profile).peekNextStartedActivity() != null }
        val viewer = shadowOf(profile).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "application/pdf", viewer.action to viewer.type)
        assertArrayEquals(pass, app.contentResolver.openInputStream(viewer.data!!)!!.readBytes())

        // logout, confirmed in its dialog, leaves the courier signed out on the sign-in screens
        profile.click("Log out")
        ProgramStart.until("logout dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ProgramStart.tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.logout_button))
        assertNull(AuthorizationManager.getInstance().currentCourier)
        assertEquals(UnauthorizedActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
    }

    /**
     * The fiscal section's editor, with its CIF file's upload button, of a Mexican courier (Mexico chosen on the
     * launcher's country screen) registered with [more], from the settings of the home's profile.
     */
    private fun fiscalEditor(vararg more: Pair<RegistrationParam, Any>): Activity {
        ProgramStart.chooseCountry(Country.MX)
        registeredCourier(*more)
        val profile = profileSettings()
        val section = profile.getString(R.string.fiscale_data)
        ProgramStart.until("settings") { ProgramStart.scrollDown(profile.window.decorView); ProgramStart.shown(profile.window.decorView, section) != null }
        profile.click(section)
        val editor = ProgramStart.start(shadowOf(profile).nextStartedActivityForResult.intent)
        ProgramStart.until("the upload button") { editor.findViewById<View>(R.id.uploadButton)?.isEnabled == true }
        shadowOf(editor).clearNextStartedActivities()
        return editor
    }

    /** The requisite upload in that editor: the document picked is uploaded to the server as the requisite's file. */
    @Test
    fun aDocumentPickedForAFileRequisiteReachesTheServer() {
        val app = RuntimeEnvironment.getApplication()
        val registered = File(app.filesDir, "cif.pdf").apply { writeBytes(ByteArray(512) { 1 }) }
        val editor = fiscalEditor(RegistrationParam.CIF_FILE to registered)

        editor.findViewById<View>(R.id.uploadButton).performClick()
        val picker = shadowOf(editor).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        val picked = File(app.cacheDir, "new cif.pdf").apply { writeBytes(ByteArray(2048) { 7 }) }
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        ProgramStart.until("the upload") { server.backend.courierField(phone, "cif_pdf")!!.startsWith("http") }
        assertArrayEquals(picked.readBytes(), URL(server.backend.courierField(phone, "cif_pdf")).readBytes())
    }

    /** A requisite that the server does not let the courier edit (not in the registration) opens no picker: it says so. */
    @Test
    fun aFileRequisiteTheCourierMayNotEditOpensNoPicker() {
        val editor = fiscalEditor()
        editor.findViewById<View>(R.id.uploadButton).performClick()
        assertNull(shadowOf(editor).nextStartedActivityForResult)
        val alert = ShadowDialog.getLatestDialog()
        assertTrue(alert.isShowing)
        assertTrue(ProgramStart.texts(alert.window!!.decorView).contains(editor.getString(R.string.profile_cannot_change)))
        assertNull(server.backend.courierField(phone, "cif_pdf"))
    }

    /**
     * A Malaysian courier who agreed, registering, to be paid to a third party's bank account: the bank account section
     * shows the agreement ticked, and saving the section keeps it.
     */
    @Test
    fun theThirdPartyAccountAgreedAtRegistrationStaysAgreed() {
        ProgramStart.chooseCountry(Country.MY)
        val agreement = ThirdPartyBankRequisites.thirdPartyBankAccountAgreed
        registeredCourier(BooleanRegistrationParam(agreement.key) to true)
        val profile = profileSettings()
        val bank = section(profile, profile.getString(R.string.bank_account_title))
        val agreed = profile.getString(agreement.title)
        ProgramStart.until("the agreement") { ProgramStart.shown(bank.window.decorView, agreed) != null }
        assertTrue((ProgramStart.shown(bank.window.decorView, agreed) as CheckBox).isChecked)
        bank.click(bank.getString(R.string.section_edit_save))
        val saved = bank.getString(R.string.profile_change_complete)
        ProgramStart.until("the section saved") { dialogSaying(saved) != null }
        assertEquals("true", server.backend.courierField(phone, agreement.key))
    }

    /** The region section's list (RegionListFragment); another region chosen reaches the server. */
    @Test
    fun choosingAnotherRegionInTheProfileReachesTheServer() {
        registeredCourier()
        val profile = profileSettings()
        // the country the courier works in, as the sign-in's country choice stores it
        PrefsCountryProvider.getProvider().setCountry(CountryStore.requireInstance().country)
        // the section is last in the settings list
        val regions = section(profile, profile.getString(R.string.profile_change_region_title))
        ProgramStart.until("the regions") { ProgramStart.shown(regions.window.decorView, "Saint Petersburg") != null }

        regions.click("Saint Petersburg")
        ProgramStart.until("the region changed") { server.backend.courierField(phone, "region_id") == "3" }
        // the country stays: the region block closes its screen
        ProgramStart.until("the screen closed") { regions.isFinishing }
    }

    /** The recommenders section: its type, date and time fields, each touched where drawn, open their choice. */
    @Test
    fun theRecommendersFieldsOpenTheirChoiceWhereTouched() {
        registeredCourier()
        val profile = profileSettings()
        val recommenders = section(profile, profile.getString(R.string.profile_recommenders))
        ProgramStart.until("the recommender's fields") { recommenders.findViewById<View>(R.id.time_edit)?.isShown == true }
        mapOf(R.id.recommender_type_edit to R.string.profile_recommender_type_hint, R.id.date_edit to R.string.profile_recommender_when_to_call_date_hint,
            R.id.time_edit to R.string.profile_recommender_when_to_call_time_hint).forEach { (field, title) ->
            touch(recommenders, field)
            ProgramStart.until(recommenders.getString(title)) { dialogSaying(recommenders.getString(title)) != null }
            ShadowDialog.getLatestDialog().dismiss()
        }
    }

    /**
     * An Indian courier fills one recommender in that section (a type chosen, the date's and the time's OK tapped where
     * drawn) and saves it: the server holds it with that type, and the section opened again shows it.
     */
    @Test
    fun aRecommenderFilledInTheProfileIsKeptWithItsType() {
        ProgramStart.chooseCountry(Country.IN)
        // the GST question answered at the registration (else the home asks it first)
        registeredCourier(RegistrationParam.IN_GST_COMPLIANCE_ACKNOWLEDGEMENT_STATUS to "accepted")
        val profile = profileSettings()
        val recommenders = section(profile, profile.getString(R.string.profile_recommenders))
        fun dialog(title: Int) = dialogSaying(profile.getString(title))
        ProgramStart.until("the recommender types") { RecommenderTypesList.getInstance().types.isNotEmpty() }
        ProgramStart.type(recommenders.findViewById(R.id.recommender_name_edit), "Asha Verma")
        ProgramStart.type(recommenders.findViewById(R.id.number), "9876543210")
        touch(recommenders, R.id.recommender_type_edit)
        ProgramStart.until("the types") { dialog(R.string.profile_recommender_type_hint) != null }
        ProgramStart.tap(ShadowDialog.getLatestDialog().window!!.decorView, "Colleague")
        for ((field, title) in listOf(R.id.date_edit to R.string.profile_recommender_when_to_call_date_hint,
                R.id.time_edit to R.string.profile_recommender_when_to_call_time_hint)) {
            touch(recommenders, field)
            ProgramStart.until(profile.getString(title)) { dialog(title) != null }
            val picker = dialog(title)!!
            ProgramStart.tapWhereDrawn(picker, profile.getString(R.string.ok))
            // the OK took the tap: the picker closed
            assertFalse(profile.getString(title), picker.isShowing)
        }
        recommenders.click(profile.getString(R.string.section_edit_save))
        ProgramStart.until("the recommender saved") { dialog(R.string.profile_change_complete) != null }
        val held = server.backend.recommendersOf(phone).single().asJsonObject
        assertEquals("Asha Verma" to 2, held["name"].asString to held["type"].asJsonObject["id"].asInt)
        val again = section(profile, profile.getString(R.string.profile_recommenders))
        ProgramStart.until("the recommender") { again.findViewById<TextView>(R.id.recommender_name_edit)?.text?.toString() == "Asha Verma" }
    }

    /** The approved courier, who has answered the registration's GST question (else the home asks it first), has done five orders. */
    private fun fiveOrdersDone(): CourierWrapper {
        val courier = registeredCourier(RegistrationParam.IN_GST_COMPLIANCE_ACKNOWLEDGEMENT_STATUS to "accepted").currentCourierWrapper!!
        val apis = RetrofitApiProvider.getInstance()
        repeat(5) {
            val id = server.backend.placeOrder("Documents", "Tverskaya 1")
            // the first one's client pays by card
            if (it == 0) server.backend.setPaymentMethod(id, "bank_card")
            apis.createApi(TakeOrderApi::class.java).take(TakeOrderRequest("$id", null, null, false)).blockingAwait()
            val code = server.backend.checkinCodeFor("${id * 100}")
            apis.createApi(Api::class.java).commitCheckInCode(
                CommitCheckInCodeReq("$id", "${id * 100}", "2026-01-01T10:00:00Z", null, null, null, null, null, code)).execute()
        }
        ProgramStart.until("five orders done") { courier.update(); courier.model.statistics.totalOrdersCount == 5 }
        return courier
    }

    /**
     * The referral program, once the operator opens it: the home of a courier with five orders done invites them to
     * share their promo code, and the invitation opens the profile's promo-code tab; the courier info has its button,
     * and its statistics the orders paid by card, its balance and the month's orders and earnings.
     */
    @Test
    fun theReferralProgramInvitesToThePromoCodeTab() {
        fiveOrdersDone()
        val home = ProgramStart.startLauncher() as FragmentActivity
        // with the server's config that the app's start loaded: once the courier leaves the home and comes back, it invites them
        ProgramStart.until("the server's config") { AppConfigProvider.instance().serverConfig.isReferralProgramEnabled }
        ProgramStart.leaveAndComeBack(home)
        ProgramStart.tapInDialog(home.getString(R.string.ok))
        val promo = ProgramStart.start(shadowOf(home).nextStartedActivity)
        ProgramStart.until("the courier's promo code") { "FRIEND1" in ProgramStart.texts(promo.window.decorView) }
        // beside it, what a friend's first order brings (the server's config)
        val firstOrderReward = AppConfigProvider.instance().serverConfig.promoFirstOrderReward.toString()
        assertTrue(ProgramStart.texts(promo.window.decorView).any { "$firstOrderReward after their first order" in it })
        ProgramStart.profile(home)
        ProgramStart.until("the promo-code button") { home.findViewById<View>(R.id.btn_promocode)?.isShown == true }
        // the statistics tab: this month's row, with the five orders and their pay (each 100 and 40 for its address),
        // which the earnings of the last 30 days also count
        val root = home.window.decorView
        ProgramStart.tap(root, home.getString(R.string.tab_stats))
        val cashless = home.getString(R.string.stats_cashless_hint)
        ProgramStart.until("the cashless row") { ProgramStart.shown(root, cashless) != null }
        ProgramStart.texts(root).let { assertEquals("1/5", it[it.indexOf(cashless) + 1]) }
        // its balance row, the way to the balance screen: ₹0, nothing paid to the balance yet
        val balance = home.getString(R.string.stats_balance)
        fun list() = ProgramStart.fragments(home).firstNotNullOfOrNull { it as? StatisticsFragment }?.view?.findViewById<RecyclerView>(ViewIds.recyclerView)
        ProgramStart.until("the balance row") { ProgramStart.shown(root, balance) != null || false.also { list()?.scrollBy(0, root.height / 2) } }
        ProgramStart.texts(root).let { assertEquals("₹0", it[it.indexOf(balance) + 1]) }
        val month = java.time.YearMonth.now(java.time.ZoneOffset.UTC).month.getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH)
        ProgramStart.until("this month's row") { ProgramStart.scrollDown(root); ProgramStart.shown(root, month) != null }
        assertEquals(listOf(month, "5", "₹700"), ProgramStart.texts(ProgramStart.shown(root, month)!!.parent as View))
        val thirtyDays = home.getString(R.string.for_thirty_days)
        assertEquals(listOf(thirtyDays, "₹700"), ProgramStart.texts(ProgramStart.shown(root, thirtyDays)!!.parent as View))
    }

    /**
     * A vehicle that the operator put on the courier's books: its row in the transport section opens its page;
     * then one that the courier adds there.
     */
    @Test
    fun aVehicleRowOpensItsPageWhereItIsRemoved() {
        val courier = registeredCourier().currentCourierWrapper!!
        server.backend.addVehicle(phone, "Cargo van", "MH12AB1234", 800, "4")
        ProgramStart.until("the vehicle") { courier.update(); courier.model.vehicles.isNotEmpty() }
        // the client config, with the plate letters, that the app's start loads (no about page opened)
        ProgramStart.until("the client config") { !AppConfigProvider.instance().clientConfig.isVehicleDriversLicenseRequired }
        val profile = profileSettings()
        val transport = section(profile, profile.getString(R.string.profile_transport))
        ProgramStart.until("the vehicle row") { transport.findViewById<ViewGroup>(R.id.vehicle_list)?.childCount == 1 }
        transport.findViewById<ViewGroup>(R.id.vehicle_list).getChildAt(0).performClick()
        val vehicle = ProgramStart.start(shadowOf(transport).nextStartedActivity)
        // the page of that vehicle (its remove button shows for a vehicle on the books): removing it reaches the server
        val remove = vehicle.getString(R.string.select_vehicle_number_delete)
        ProgramStart.until("the vehicle's page") { ProgramStart.shown(vehicle.window.decorView, remove) != null }
        ProgramStart.tap(vehicle.window.decorView, remove)
        ProgramStart.until("the remove dialog") { ShadowDialog.getLatestDialog()?.let { "MH12AB1234" in ProgramStart.texts(it.window!!.decorView) } == true }
        ProgramStart.tapInDialog(vehicle.getString(R.string.profile_settings_vehicles_remove_dialog_btn_positive))
        ProgramStart.until("the vehicle removed") { courier.update(); courier.model.vehicles.isEmpty() }

        // added from the section: its type, its model, its plate typed and its registration certificate from the gallery
        addVehicle(transport, "MH14CD5678") {
            click("Passenger cars")
            ProgramStart.until("the car's models") { ProgramStart.shown(window.decorView, "Hatchback") != null }
            // the model page's title: the type's description
            assertTrue(ProgramStart.shown(window.decorView, getString(R.string.tonnage_description, "Passenger cars"))!!.isShown)
            click("Hatchback")
        }
        // one of no listed model, described by its fields' hints (typed as the keyboard does) and confirmed by the
        // button's word: the volume takes a decimal number, the load whole kilograms (its point is refused)
        addVehicle(transport, "MH14EF9012") {
            click(getString(R.string.another_model_name))
            ProgramStart.until("the description") { ProgramStart.shown(window.decorView, getString(R.string.select_vehicle_confirm_another_vehicle_title)) != null }
            mapOf("Model name" to "Tata Ace", "Volume" to "3.5", "Load capacity" to "750.5").forEach { (hint, value) ->
                ProgramStart.type(window.decorView.inputs().single { it.hint?.toString() == hint }.editText!!, value)
            }
            click("Confirm")
        }
        assertEquals(listOf("MH14CD5678" to "Hatchback", "MH14EF9012" to "Tata Ace"), courier.model.vehicles.map { it.registrationPlate to it.name })
        assertEquals("3.5" to "7505", courier.model.vehicles[1].let { it.volume to it.tonnage })
    }

    /**
     * A courier with five orders done, banned until a date, is invited by the home that stays after the
     * ban page's Continue, not by the home that hands them on to the ban page and closes.
     */
    @Test
    fun theHomeThatStaysAfterTheBanInvites() {
        val courier = fiveOrdersDone()
        ProgramStart.until("the server's config") { AppConfigProvider.instance().serverConfig.isReferralProgramEnabled }
        val home = ProgramStart.continueFromABan(server, phone, courier)
        val invite = home.getString(R.string.invite_friend_suggestion)
        fun invites() = ShadowDialog.getShownDialogs().filter { invite in ProgramStart.texts(it.window!!.decorView) }
        ProgramStart.until("the invitation") { invites().isNotEmpty() }
        // the one shown is the home's that stays: the home that closed for the ban page asked nothing, so stored nothing
        assertEquals(listOf<Any>(home), invites().map { (it.context as ContextWrapper).baseContext })
    }

    /** The profile's schedule tab: its switch, tapped off then on where drawn, reaches the server; a profile change after it is saved. */
    @Test
    fun theScheduleSwitchReachesTheServerAndTheProfileStaysSavable() {
        registeredCourier()
        val profile = profileSettings()
        val app = RuntimeEnvironment.getApplication()
        fun said(text: String) = dialogSaying(text) != null
        profile.click(app.getString(R.string.tab_scheduled_work))
        // on, and drawn in the window once the pager has slid to its tab (the screen's frames drawn as time passes)
        ProgramStart.until("the switch on") {
            profile.findViewById<SwitchCompat>(R.id.scheduledWorkMessage)?.takeIf { it.isShown && it.isEnabled && it.isChecked }?.let {
                IntArray(2).also(it::getLocationInWindow)[0].let { x -> x >= 0 && x + it.width <= profile.window.decorView.width }
            } == true || false.also {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                profile.window.decorView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }
            }
        }
        listOf(false to R.string.scheduledwork_save_disabled, true to R.string.scheduledwork_save_enabled).forEach { (on, message) ->
            ProgramStart.tapMiddle(profile.window.decorView, profile.findViewById(R.id.scheduledWorkMessage))
            ProgramStart.until(app.getString(message)) { said(app.getString(message)) }
            assertEquals("$on", server.backend.courierField(phone, "is_timetable_enabled"))
            ProgramStart.tapInDialog(app.getString(R.string.ok))
        }
        // then the personal section's surname, changed and saved
        profile.click(app.getString(R.string.tab_settings))
        val personal = app.getString(R.string.profile_section_personal)
        ProgramStart.until("settings") { ProgramStart.shown(profile.window.decorView, personal) != null }
        profile.click(personal)
        val editor = ProgramStart.start(shadowOf(profile).nextStartedActivity)
        ProgramStart.until("the surname field") { editor.window.decorView.fields().any { it.value == "Kumar" } }
        editor.window.decorView.fields().single { it.value == "Kumar" }.value = "Sharma"
        editor.click(app.getString(R.string.section_edit_save))
        ProgramStart.until("the change saved") { said(app.getString(R.string.profile_change_complete)) }
    }
}
