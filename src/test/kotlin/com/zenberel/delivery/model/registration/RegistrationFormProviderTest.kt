/*
 * Exercises RegistrationFormRepository, built by the factory with stub collaborators. A config
 * repository returns fixed server and client configs, a vehicle provider offers only WALK and CAR,
 * and a region provider knows one Moscow region. Each provider() call builds a fresh repository,
 * so a value seen from a second one must have come through storage. The tests cover restoring a
 * submitted form, starting a new one, and saving a cleared value. They also check that the bicycle
 * field follows the transport type.
 */
package com.zenberel.delivery.model.registration

import android.content.Context
import app.config2.AppServerConfigDto
import app.region.RegionProvider
import app.registration.di.FirebaseRemoteConfigProvider
import app.vehicle.VehicleProvider
import appconfig.AppConfigRepository
import com.google.gson.Gson
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderFactory
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import com.zenberel.delivery.model.registration.form.items.fields.BicycleField
import com.zenberel.delivery.model.registration.form.items.fields.SurnameField
import com.zenberel.delivery.model.registration.form.items.fields.TransportTypeField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm.Version
import io.reactivex.Observable
import io.reactivex.Single
import org.joda.time.Period
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network_resource.BaseNetworkResource
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.model.appconfig.client.local.LocalAppConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfig
import ru.mibetec.model.appconfig.server.local.toAppConfig
import ru.mibetec.model.region.local.Region
import ru.mibetec.model.vehicle.local.CourierTransportType
import ru.mibetec.model.vehicle.local.VehicleTag

/**
 * The registration form provider (the V1 and V2 forms): a submitted form survives the app's exit, a new
 * form starts clean, and the bicycle question follows the chosen transport.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationFormProviderTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * A new repository per call stands for a restarted app: only what the first one persisted can
     * reach the next.
     */
    private fun provider(): RegistrationFormRepository = RegistrationFormProviderFactory().createProvider(
        Config, Vehicles, Regions, FirebaseRemoteConfigProvider(), Country.RU, context
    )

    @Test
    fun aSubmittedFormIsRestoredAfterTheAppStartsAgain() {
        val first = provider()
        first.loadRegistrationForm(Version.V1).blockingAwait()
        val form = first.getRegistrationForm(Version.V1)!!
        form.findField(SurnameField::class.java)!!.value = "Petrov"
        form.header = "+79001234567"
        // Moving off the first block lets the restore check tell a saved position from the default
        // one.
        form.setCurrentBlock(form.blocks.last())
        first.submitRegistrationForm(form).blockingAwait()

        // No load here; the fresh repository must hand back the form that was submitted.
        val restored = provider().getRegistrationFormSingle(Version.V1).blockingGet()
        assertEquals("Petrov", restored.findField(SurnameField::class.java)!!.value)
        assertEquals("+79001234567", restored.header)
        assertEquals(restored.blocks.last().order, restored.currentBlock.order)

        // Starting a new form drops what was saved, and it opens on its first page.
        val next = provider()
        // Loading on a fresh repository starts a new form, and the checks below show it also
        // replaced the stored one.
        next.loadRegistrationForm(Version.V1).blockingAwait()
        assertNull(next.getRegistrationForm(Version.V1)!!.findField(SurnameField::class.java)!!.value)
        val reopened = provider().getRegistrationFormSingle(Version.V1).blockingGet()
        assertNull(reopened.findField(SurnameField::class.java)!!.value)
        // A reopened form starts on the first block again, not on the last one saved earlier.
        assertEquals(reopened.blocks.first().order, reopened.currentBlock.order)
    }

    @Test
    fun aValueClearedAndSavedAgainStaysClearedAfterTheAppStartsAgain() {
        val first = provider()
        first.loadRegistrationForm(Version.V1).blockingAwait()
        val form = first.getRegistrationForm(Version.V1)!!
        form.findField(SurnameField::class.java)!!.value = "Petrov"
        first.submitRegistrationForm(form).blockingAwait()
        form.findField(SurnameField::class.java)!!.value = null
        // The second submit must overwrite the saved surname with null, not keep the earlier
        // "Petrov".
        first.submitRegistrationForm(form).blockingAwait()

        val restored = provider().getRegistrationFormSingle(Version.V1).blockingGet()
        assertNull(restored.findField(SurnameField::class.java)!!.value)
    }

    @Test
    fun theBicycleQuestionShowsOnlyOnFoot() {
        val repository = provider()
        repository.loadRegistrationForm(Version.V1).blockingAwait()
        val form = repository.getRegistrationForm(Version.V1)!!
        val transport = form.findField(TransportTypeField::class.java)!!
        val bicycle = form.findField(BicycleField::class.java)!!

        // WALK, code 1, shows the bicycle question.
        transport.transportTypeCode = WALK.code
        assertTrue(bicycle.isVisible)
        bicycle.hasBicycle = true

        // Switching to CAR, code 3, hides the question and resets the earlier true answer to
        // false.
        transport.transportTypeCode = CAR.code
        assertFalse(bicycle.isVisible)
        assertFalse(bicycle.hasBicycle)
    }

    /**
     * Network resource whose fetch always emits the given value, with a one-year update period.
     */
    private class Fixed<T>(private val value: T) : BaseNetworkResource<T>(clock.ServerClock) {
        override val updatePeriod: Period = Period.years(1)
        override fun fetchData(): Single<T> = Single.just(value)
    }

    private object Config : AppConfigRepository {
        /**
         * Parsed from JSON holding only appMinVersion "0" and converted through the DTO; every
         * other field keeps what Gson leaves unset.
         */
        private val server: AppServerConfig = Gson().fromJson("""{"appMinVersion": "0"}""", AppServerConfigDto::class.java).toAppConfig()
        private val client = LocalAppConfig(Country.RU, emptyMap())
        override fun getServerConfig() = server
        /**
         * Each call builds a new Fixed resource around the same config object.
         */
        override fun getServerConfigResource(): NetworkResource<AppServerConfig> = Fixed(server)
        override fun getClientConfig() = client
        override fun getClientConfigResource(): NetworkResource<LocalAppConfig> = Fixed(client)
    }

    /**
     * Transport types by code, name and tags; the form's transport field stores the code.
     */
    private val WALK = CourierTransportType(1, "On foot", listOf(VehicleTag.WALK))
    private val CAR = CourierTransportType(3, "Car", listOf(VehicleTag.CAR))

    /**
     * Members the tests reach return data, and the rest throw through error("not used"), so an
     * unexpected call fails the test.
     */
    private val Vehicles = object : VehicleProvider {
        override val vehicleTypeListNetworkResource get() = error("not used")
        override val vehicleTypes get() = emptyList<ru.mibetec.model.vehicle.local.VehicleType>()
        override fun getCourierTransportTypes() = listOf(WALK, CAR)
        override fun saveVehicle(id: String?, type: String?, volume: String?, tonnage: String?, plate: String, region: String?, color: String?, comment: String?, image: android.graphics.Bitmap?) = error("not used")
        override fun deleteVehicle(id: String) = error("not used")
        override fun downloadImage(id: String) = error("not used")
    }

    private object Regions : RegionProvider {
        /**
         * The zone id here matches the one getTimeZone returns.
         */
        private val moscow = Region(1, "Moscow", 55.75, 37.61, 3 * 3600, "Europe/Moscow")
        override fun refresh() {}
        override fun changeCurrentRegion(newRegion: Region) = error("not used")
        /**
         * Only id 1 finds Moscow; any other id gives null.
         */
        override fun findRegionById(id: Int) = moscow.takeIf { it.id == id }
        override fun getRegionsObservable(): Observable<List<Region>> = Observable.just(listOf(moscow))
        override fun getRegions() = listOf(moscow)
        override fun getCurrentRegion() = moscow
        override fun getTimeZone() = org.joda.time.DateTimeZone.forID("Europe/Moscow")
        override fun onDestroy() {}
    }
}
