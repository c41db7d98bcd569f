/*
 * Builds the TopUpRepository, always the API-backed implementation.
 */
package app.topup

import app.network.ApiBuilder

class TopUpRepositoryFactory {

    fun createTopUpRepository(
        apiBuilder: ApiBuilder
    ): TopUpRepository = ApiTopUpRepository(apiBuilder)

}
