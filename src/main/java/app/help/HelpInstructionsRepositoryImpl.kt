/*
 * Serves help items for each HelpType through one HelpNetworkResource per type. Each resource is
 * created on first use and then kept for the life of the repository. fetchItems, updateItems and
 * observeItems all go through resource(), so they create the resource when it is missing. getItems
 * only reads a resource that already exists.
 */
package app.help

import app.db.dao.Database
import app.help2.HelpApi
import clock.TimeProvider
import com.zenberel.delivery.model.help.local.HelpItem
import com.zenberel.delivery.model.help.local.HelpNetworkResource
import com.zenberel.delivery.model.help.local.HelpType
import io.reactivex.Observable
import io.reactivex.Single
import java.util.EnumMap

class HelpInstructionsRepositoryImpl(private val api: HelpApi, private val database: Database, private val clock: TimeProvider) : HelpInstructionsRepository {
    /**
     * EnumMap keyed by HelpType, so there is at most one cached resource per enum constant.
     */
    private val resources: MutableMap<HelpType, HelpNetworkResource> = EnumMap(HelpType::class.java)

    private fun resource(type: HelpType): HelpNetworkResource {
        return resources.getOrPut(type) { HelpNetworkResource(api, database, type, clock) }
    }

    override fun fetchItems(type: HelpType): Single<List<HelpItem>> {
        // Reads the resource's contracts Single and casts its snapshotData to a list of items.
        // updateItems instead calls update() and applies the same cast.
        return resource(type).contracts.map { it.snapshotData as List<HelpItem> }
    }

    override fun updateItems(type: HelpType): Single<List<HelpItem>> {
        return resource(type).update().map { it.snapshotData as List<HelpItem> }
    }

    override fun getItems(type: HelpType): List<HelpItem> {
        // Never creates a resource. If no other call has happened for this type yet, or its slots
        // are null, the result is an empty list.
        return resources[type]?.slots as List<HelpItem>? ?: emptyList()
    }

    override fun observeItems(type: HelpType): Observable<List<HelpItem>> {
        // Emissions whose snapshotData is null or empty are dropped, so observers receive only
        // non-empty lists.
        return resource(type)
            .observe()
            .filter { !it.snapshotData.isNullOrEmpty() }
            .map { it.snapshotData as List<HelpItem> }
    }
}
