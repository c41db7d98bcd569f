/*
 * Records that paid waiting was stopped for the id key at timestamp.
 */
package com.zenberel.delivery.model.order.waiting

import org.joda.time.DateTime

data class PaidWaitingInterruption(val id: String, val timestamp: DateTime)
