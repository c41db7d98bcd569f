/*
 * Outcome of a contract load: Success carries the contract, and Empty means there is none.
 */
package app.contract.dao

import com.zenberel.delivery.model.contract.model.entity.DetailedContract

sealed interface ContractResult {
    class Success(val contract: DetailedContract) : ContractResult
    object Empty : ContractResult
}
