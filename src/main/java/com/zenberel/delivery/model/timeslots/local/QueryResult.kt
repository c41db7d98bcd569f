package com.zenberel.delivery.model.timeslots.local

/**
 * The outcome of a places query: the places found, or the error that stopped it.
 */
sealed class QueryResult {
    class Success(val places: List<Place>) : QueryResult()
    class Error(val throwable: Throwable) : QueryResult()
}
