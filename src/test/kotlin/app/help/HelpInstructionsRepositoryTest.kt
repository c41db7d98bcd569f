/*
 * Builds the help repository through its factory against a BackendRule server, the app's Retrofit
 * provider and an in-memory database object. The test fetches the default articles and checks
 * their grouping and URLs. It then reads them back from the cache and updates a second help type.
 */
package app.help

import app.cache.NetworkResourceDao
import app.cache.RoomNetworkResourceDataRecord
import app.db.dao.AppDatabase2
import app.network.RetrofitApiProvider
import backend.BackendRule
import clock.ServerClock
import com.zenberel.delivery.model.help.local.HelpDao
import com.zenberel.delivery.model.help.local.HelpInstruction
import com.zenberel.delivery.model.help.local.HelpSection
import com.zenberel.delivery.model.help.local.HelpType
import android.os.Looper
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The help articles load from the server through the app's network layer, grouped in their sections. */
@RunWith(RobolectricTestRunner::class)
class HelpInstructionsRepositoryTest {

    @get:Rule
    val server = BackendRule()

    /** The country database's two DAOs that the help resource uses, in memory (the Room database waits on other parts). */
    private val database = object : AppDatabase2 {
        val sections = mutableListOf<HelpSection>()
        val instructions = mutableListOf<HelpInstruction>()
        // Cached network resources are keyed by owner id alone; findByOwner ignores the owner
        // class.
        val records = mutableMapOf<String, RoomNetworkResourceDataRecord>()
        val help = object : HelpDao {
            // Each DAO method acts only on rows of the given HelpType, so deleting one type leaves
            // the other type's rows in place.
            override fun deleteInstructions(type: HelpType) { instructions.removeAll { it.type == type } }
            override fun getInstructions(type: HelpType) = instructions.filter { it.type == type }
            override fun getSections(type: HelpType) = sections.filter { it.type == type }
            override fun insertInstructions(objs: List<HelpInstruction>) { instructions += objs }
            override fun deleteSections(type: HelpType) { sections.removeAll { it.type == type } }
            override fun insertSections(obj: List<HelpSection>) { sections += obj }
        }
        val cache = object : NetworkResourceDao {
            override fun save(resource: RoomNetworkResourceDataRecord) { records[resource.ownerId] = resource }
            override fun findByOwner(ownerClass: String, ownerId: String) = records[ownerId]
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T : Any> getDao(daoClass: Class<T>): T = (if (daoClass == HelpDao::class.java) help else cache) as T
        // Runs the block at once on the calling thread; nothing is rolled back if it throws.
        override fun runInTransaction(runnable: () -> Unit) = runnable()
    }

    @Test
    fun articlesLoadFromTheServerInTheirSectionsAndStayCached() {
        val repository = HelpInstructionsRepositoryFactory().create(RetrofitApiProvider.getInstance(), database, ServerClock)

        val items = repository.fetchItems(HelpType.DEFAULT).await()

        // Top-level items come in server order: two sections, then an article with no section.
        assertEquals(listOf("Orders", "Payments", "Contacting support"), items.map { it.name })
        val orders = items[0] as HelpSection
        assertEquals(listOf("How to take an order", "What to do when the client is not there"), orders.instructions.map { it.name })
        // Article URLs are the backend's base URL plus the article path, so they point at the test
        // server.
        assertEquals(server.backend.url() + "/help-articles/1", orders.instructions[0].url)
        assertEquals(null, (items[2] as HelpInstruction).sectionId)
        // getItems returns synchronously from what fetchItems stored, with the same names in the
        // same order.
        assertEquals(items.map { it.name }, repository.getItems(HelpType.DEFAULT).map { it.name })
        assertEquals(listOf("Contracts"), repository.updateItems(HelpType.CONTRACTS).await().map { it.name })
    }

    /** The resources answer on the main thread: it runs until the answer is there. */
    private fun <T : Any> Single<T>.await(): T {
        // test() subscribes at once; the loop drives the main looper until a value or an error
        // arrives or 10 s pass.
        val observer = test()
        val deadline = System.currentTimeMillis() + 10_000
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // After a timeout there is no value, so single() throws.
        return observer.assertNoErrors().values().single()
    }
}
