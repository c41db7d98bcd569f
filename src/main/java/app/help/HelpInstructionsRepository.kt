package app.help

import com.zenberel.delivery.model.help.local.HelpItem
import com.zenberel.delivery.model.help.local.HelpType
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The help articles of each help type: sections with their instructions, and instructions outside any section.
 */
interface HelpInstructionsRepository {
    /** The articles, loaded from the server when the cached ones are missing or old. */
    fun fetchItems(type: HelpType): Single<List<HelpItem>>

    /** The articles, always loaded from the server. */
    fun updateItems(type: HelpType): Single<List<HelpItem>>

    /** The articles held now; empty before the first load. */
    fun getItems(type: HelpType): List<HelpItem>

    /** The articles each time they change, once there are some. */
    fun observeItems(type: HelpType): Observable<List<HelpItem>>
}
