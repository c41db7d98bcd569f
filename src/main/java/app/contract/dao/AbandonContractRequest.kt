/*
 * Body of abandon-contract, naming the contract the courier gives up.
 */
package app.contract.dao

import com.google.gson.annotations.SerializedName

data class AbandonContractRequest(
    @SerializedName("contract_id")
    val obtainContractId: Long
)
