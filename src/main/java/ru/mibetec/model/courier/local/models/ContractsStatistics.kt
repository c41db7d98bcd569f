/*
 * Holds a courier's contract counts and earnings. It is built either from named arguments that
 * default to zero or from a JSON object through the secondary constructor. Equality, hashing and
 * the text form are written by hand over the same seven fields, so a field added to the
 * constructor has to be added to all three, or equal objects could hash differently.
 */
package ru.mibetec.model.courier.local.models

import java.math.BigDecimal
import org.json.JSONObject
import ru.mibetec.base.utils.getDecimalOrZero

class ContractsStatistics(
    val completedContractsCount: Int = 0,
    val cancelledContractsCount: Int = 0,
    val recentDaysNumber: Int = 0,
    val recentCompletedContractsCount: Int = 0,
    val recentCancelledContractsCount: Int = 0,
    val recentEarningsInContractsAmount: BigDecimal = BigDecimal.ZERO,
    val totalEarningsInContractsAmount: BigDecimal = BigDecimal.ZERO
) {

    /**
     * org.json's optInt gives 0 when a key is absent or its value can't be read as a number, so a
     * partial response still builds an object. The two amounts are read through getDecimalOrZero
     * instead.
     */
    constructor(json: JSONObject) : this(
        json.optInt("completed_contracts_count"),
        json.optInt("cancelled_contracts_count"),
        json.optInt("recent_days_number"),
        json.optInt("recent_completed_contracts_count"),
        json.optInt("recent_cancelled_contracts_count"),
        json.getDecimalOrZero("recent_earnings_in_contracts_amount"),
        json.getDecimalOrZero("total_earnings_in_contracts_amount")
    )

    // Aliases of the count and amount properties
    val completedContractsTotal
        get() = completedContractsCount

    val recentCompletedContractsTotal
        get() = recentCompletedContractsCount

    val recentCancelledContractsTotal
        get() = recentCancelledContractsCount

    val recentEarningsTotal
        get() = recentEarningsInContractsAmount

    /**
     * BigDecimal equality also compares scale, so amounts of 1.0 and 1.00 make two statistics
     * unequal even when every count matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContractsStatistics) return false
        if (completedContractsCount != other.completedContractsCount) return false
        if (cancelledContractsCount != other.cancelledContractsCount) return false
        if (recentDaysNumber != other.recentDaysNumber) return false
        if (recentCompletedContractsCount != other.recentCompletedContractsCount) return false
        if (recentCancelledContractsCount != other.recentCancelledContractsCount) return false
        if (recentEarningsInContractsAmount != other.recentEarningsInContractsAmount) return false
        if (totalEarningsInContractsAmount != other.totalEarningsInContractsAmount) return false
        return true
    }

    /**
     * Folds the fields in constructor order with the multiplier 31, and Int overflow simply wraps.
     * It stays consistent with equals because BigDecimal's hashCode also depends on scale.
     */
    override fun hashCode(): Int {
        var result = completedContractsCount
        result = 31 * result + cancelledContractsCount
        result = 31 * result + recentDaysNumber
        result = 31 * result + recentCompletedContractsCount
        result = 31 * result + recentCancelledContractsCount
        result = 31 * result + recentEarningsInContractsAmount.hashCode()
        result = 31 * result + totalEarningsInContractsAmount.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContractsStatistics(completedContractsCount=$completedContractsCount, " +
                "cancelledContractsCount=$cancelledContractsCount, " +
                "recentDaysNumber=$recentDaysNumber, " +
                "recentCompletedContractsCount=$recentCompletedContractsCount, " +
                "recentCancelledContractsCount=$recentCancelledContractsCount, " +
                "recentEarningsInContractsAmount=$recentEarningsInContractsAmount, " +
                "totalEarningsInContractsAmount=$totalEarningsInContractsAmount)"
    }
}
