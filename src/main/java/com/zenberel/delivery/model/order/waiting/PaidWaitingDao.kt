/*
 * Defines how paid-waiting interruptions are read and stored; saving clears every stored entry
 * before inserting the new list, so saving is a full replacement.
 */
package com.zenberel.delivery.model.order.waiting

interface PaidWaitingDao {

    fun getInterruptions(): List<PaidWaitingInterruption>

    // Replaces all stored interruptions with the given list
    fun saveInterruptions(interruptions: List<PaidWaitingInterruption>) {
        clearInterruptions()
        insertInterruptions(interruptions)
    }

    fun insertInterruptions(interruptions: List<PaidWaitingInterruption>)

    fun clearInterruptions()
}
