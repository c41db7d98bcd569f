/*
 * Two tests each save a record through a DAO from the provider function and read it back through a
 * DAO from a second DatabaseFactory instance. The first test covers the country database's
 * tracking config and the second the courier database's resource update time.
 */
package com.zenberel.delivery.db

import app.cache.NetworkResourceDao
import app.cache.RoomNetworkResourceDataRecord
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.location.config.local.CourierActivityConfig
import ru.mibetec.model.location.config.local.CourierActivityConfigDao

/** Both databases open on the device's SQLite as the app's providers open them, and keep what their DAOs save. */
@RunWith(RobolectricTestRunner::class)
class DatabasesTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun countryDatabaseKeepsTheTrackingConfigAcrossOpenings() {
        val database = CountryDatabaseFactory.provideCountryDatabase(DatabaseFactory(), app, Country.RU)
        val dao = database.getDao(CourierActivityConfigDao::class.java)
        // Clearing and saving in one transaction leaves the config with 40 and 90 as the only one
        // stored.
        database.runInTransaction {
            dao.deleteAll()
            dao.saveConfig(CourierActivityConfig(maxAllowedLocationAccuracyMeters = 40, sendCourierActivityIntervalSeconds = 90))
        }

        val reopened = DatabaseFactory().getCountryDatabase(app, Country.RU).getDao(CourierActivityConfigDao::class.java)
        val stored = reopened.getConfig()!!
        assertEquals(40L, stored.maxAllowedLocationAccuracyMeters)
        assertEquals(90L, stored.sendCourierActivityIntervalSeconds)
    }

    @Test
    fun courierDatabaseKeepsResourceUpdateTimes() {
        // The instant is fixed in UTC, and the check compares millis only.
        val updated = DateTime(2026, 3, 1, 10, 30, DateTimeZone.UTC)
        val dao = DatabaseFactory2.provideDatabase(DatabaseFactory(), app).getDao(NetworkResourceDao::class.java)
        // The owner keys "ActiveOrders" and "single" are the same two that findByOwner looks up
        // below.
        dao.save(RoomNetworkResourceDataRecord("ActiveOrders", "single", updated))

        val stored = DatabaseFactory().getCourierDatabase(app).getDao(NetworkResourceDao::class.java)
            .findByOwner("ActiveOrders", "single")!!
        // Joda's DateTime equality also compares chronology and zone, so comparing millis keeps a
        // stored value returned in another zone from failing the check.
        assertEquals(updated.millis, stored.lastSuccessfulUpdate!!.millis)
    }
}
