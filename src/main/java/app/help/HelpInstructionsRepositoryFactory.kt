/*
 * Builds a HelpInstructionsRepository by creating a HelpApi client of type NEW_2_x, tagged
 * "HelpInstructionsApi", and handing it to HelpInstructionsRepositoryImpl with the database and
 * clock.
 */
package app.help

import app.db.dao.AppDatabase2
import app.help2.HelpApi
import app.network.ApiBuilder
import clock.TimeProvider
import ru.mibetec.base.model.network.ApiType

class HelpInstructionsRepositoryFactory {
    fun create(apiBuilder: ApiBuilder, database: AppDatabase2, clock: TimeProvider): HelpInstructionsRepository {
        return HelpInstructionsRepositoryImpl(apiBuilder.createApi(HelpApi::class.java, ApiType.NEW_2_x, tag = "HelpInstructionsApi"), database, clock)
    }
}
