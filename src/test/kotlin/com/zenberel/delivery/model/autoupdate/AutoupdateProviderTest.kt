package com.zenberel.delivery.model.autoupdate

import android.os.Looper
import app.cache.NetworkResourceDao
import app.cache.RoomNetworkResourceDataRecord
import app.db.dao.AppDatabase2
import app.network.RetrofitApiProvider
import appconfig.AppConfigFactory
import backend.BackendRule
import clock.ServerClock
import com.zenberel.delivery.model.autoupdate.local.PendingUpdate
import country.CountryStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prirono.LocalizedResourcesFactory
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandler
import ru.mibetec.model.appconfig.client.local.AppClientConfigDao
import ru.mibetec.model.appconfig.client.local.AppClientConfigEntry
import ru.mibetec.model.appconfig.server.local.AppServerConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfigDao
import ru.mibetec.model.appconfig.server.local.AppServerConfigSnapshot
import ru.mibetec.model.appconfig.server.local.CourierInstruction
import ru.mibetec.model.appconfig.server.local.RequestBalanceRule
import ru.mibetec.model.appconfig.server.local.TopUpBalanceMethod

/** Job 27: a build below the server's minimum version has a required update pending, whatever the store offers; others have none. */
@RunWith(RobolectricTestRunner::class)
class AutoupdateProviderTest {

    @get:Rule
    val server = BackendRule()

    private val context = RuntimeEnvironment.getApplication()

    /** The country database's config DAOs, in memory (the Room database waits on other parts). */
    private val database = object : AppDatabase2 {
        var stored: AppServerConfigSnapshot? = null
        val clientEntries = mutableListOf<AppClientConfigEntry>()
        val records = mutableMapOf<String, RoomNetworkResourceDataRecord>()
        val serverDao: AppServerConfigDao = object : AppServerConfigDao {
            override fun getSnapshot(): AppServerConfigSnapshot? = stored
            override fun insertOverrides(overrides: List<RequestBalanceRule>) { stored!!.instructions = overrides }
            override fun insertFlags(entries: List<TopUpBalanceMethod>) { stored!!.notices = entries }
            override fun insertEntries(entries: List<CourierInstruction>) { stored!!.rateEntries = entries }
            override fun insertItem(entry: AppServerConfig): Long {
                stored = AppServerConfigSnapshot().apply { config = entry }
                return 1
            }
            override fun deleteAll() { stored = null }
        }
        val clientDao: AppClientConfigDao = object : AppClientConfigDao {
            override fun deleteAll() = clientEntries.clear()
            override fun insert(items: List<AppClientConfigEntry>) { clientEntries += items }
            override fun getAll(): List<AppClientConfigEntry> = clientEntries.toList()
        }
        val cache: NetworkResourceDao = object : NetworkResourceDao {
            override fun save(resource: RoomNetworkResourceDataRecord) { records[resource.ownerClassName] = resource }
            override fun findByOwner(ownerClass: String, ownerId: String) = records[ownerClass]
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T : Any> getDao(daoClass: Class<T>): T = when (daoClass) {
            AppServerConfigDao::class.java -> serverDao
            AppClientConfigDao::class.java -> clientDao
            else -> cache
        } as T
        override fun runInTransaction(runnable: () -> Unit) = runnable()
    }

    private fun pendingUpdate(): PendingUpdate? {
        val config = AppConfigFactory().create(RetrofitApiProvider.getInstance(), database, CountryStore(Country.RU), Country.RU,
            LocalizedResourcesFactory().createLocalizedResources(context, Country.RU), ServerClock)
        // As the app builds it: the store's update source (Google Play's stand-in, which offers no update) and the server.
        val provider = AutoupdateProviderFactory().createAutoupdater(context, config, GlobalErrorHandler())
        val observer = provider.getPendingUpdate().test()
        val deadline = System.currentTimeMillis() + 10_000
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return observer.assertNoErrors().values().single().value
    }

    @Test
    fun buildBelowTheServersMinimumVersionMustUpdate() {
        val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        server.backend.setAppMinVersion(versionCode)
        assertNull(pendingUpdate())

        database.records.clear()
        server.backend.setAppMinVersion(versionCode + 1)
        assertEquals(
            PendingUpdate(PendingUpdate.Cause.LOWER_THAN_CRITICAL_MIN_VERSION, PendingUpdate.Necessity.REQUIRED, null),
            pendingUpdate()
        )
    }
}
