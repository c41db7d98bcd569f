package bank

import android.os.Looper
import app.cache.NetworkResourceDao
import app.cache.RoomNetworkResourceDataRecord
import app.db.dao.AppDatabase2
import app.network.RetrofitApiProvider
import backend.BackendRule
import backend.signIn
import clock.ServerClock
import com.zenberel.delivery.model.banks.local.Bank
import com.zenberel.delivery.model.banks.local.BankDao
import io.reactivex.Completable
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import java.math.BigDecimal

/** The banks load from the server, and a withdrawal takes its amount from the courier's balance there. */
@RunWith(RobolectricTestRunner::class)
class BankRepositoryTest {

    /** The profile's bank fields (ServerApi profile-change-info), as a raw call. */
    private interface Courier {
        /**
         * Sent form-encoded, and created below against the legacy API type.
         */
        @FormUrlEncoded
        @POST("profile-change-info")
        fun setBank(@Field("bank_id") bankId: Int, @Field("bank_account_number") account: String): Completable
    }

    @get:Rule
    val server = BackendRule()

    private val apis get() = RetrofitApiProvider.getInstance()

    /** The country database's bank DAO, in memory (the Room database waits on other parts). */
    private val database = object : AppDatabase2 {
        // insertAll appends, so a second save without deleteAll in between would double the rows.
        val banks = mutableListOf<Bank>()
        val records = mutableMapOf<String, RoomNetworkResourceDataRecord>()
        val bankDao = object : BankDao {
            override fun getAll() = banks.toList()
            override fun insertAll(list: List<Bank>) { banks += list }
            override fun deleteAll() = banks.clear()
        }
        val cache = object : NetworkResourceDao {
            override fun save(resource: RoomNetworkResourceDataRecord) { records[resource.ownerId] = resource }
            // The lookup goes by owner id alone; the owner class plays no part.
            override fun findByOwner(ownerClass: String, ownerId: String) = records[ownerId]
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T : Any> getDao(daoClass: Class<T>): T = (if (daoClass == BankDao::class.java) bankDao else cache) as T
        // Runs the block at once on the calling thread.
        override fun runInTransaction(runnable: () -> Unit) = runnable()
    }

    @Test
    fun withdrawalWithinTheBalanceLeavesTheRestAndOneBeyondItIsRefused() {
        server.signIn("79990005566")
        server.backend.payCourier("79990005566", "1000.00", "Order 1")
        apis.createApi(Courier::class.java, ApiType.LEGACY_1_x).setBank(1, "40817810000000000001").blockingAwait()
        val banks = BankRepositoryFactory().createBankRepository(apis, database, ServerClock)

        val refreshed = banks.refresh().test()
        // Unlike awaitMain, this loop has no deadline: it ends only once refresh completes or
        // reports an error.
        while (refreshed.completions() == 0L && refreshed.errorCount() == 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        refreshed.assertNoErrors()
        assertEquals(listOf("First Bank", "Second Bank"), banks.bankListNetworkResource.slots!!.map { it.localName })
        assertEquals(BigDecimal("50.00"), banks.bankListNetworkResource.slots!![1].courierWithdrawalFee)

        try {
            // One cent above the 1000.00 paid in, so the server refuses it.
            banks.requestWithdraw(BigDecimal("1000.01")).blockingAwait()
            fail("a withdrawal beyond the balance went through")
        } catch (e: ApiException) {
            assertEquals(setOf(ApiErrorCode.INVALID_PARAMETERS), e.error.errorCodes)
        }
        banks.requestWithdraw(BigDecimal("300")).blockingAwait()
        // 1000.00 paid in minus 300 withdrawn leaves 700.00, because the refused attempt took
        // nothing.
        assertEquals("700.00", server.backend.balanceOf("79990005566"))
    }
}
