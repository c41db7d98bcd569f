/*
 * Wraps each JSONObject in ContractDetails, usable as a plain (JSONObject) -> ContractDetails
 * function.
 */
package com.zenberel.delivery.model.contract.model.entity

import org.json.JSONObject

internal object PayoutDistributionDataMapper : (JSONObject) -> ContractDetails {
    override fun invoke(json: JSONObject): ContractDetails = ContractDetails(json)
}
