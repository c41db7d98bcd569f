/*
 * Keeps the raw error codes and matches each one, ignoring case, to an ApiParameterErrorCode name,
 * using UNKNOWN when nothing matches.
 */
package ru.mibetec.model.add_contract_point.local

import ru.mibetec.base.model.network.error.ApiParameterErrorCode

class InvalidAddressException(val rawCodes: List<String>) : RuntimeException() {

	val codes
			= rawCodes
			.map { raw -> ApiParameterErrorCode.values().firstOrNull { it.name.equals(raw, true) } ?: ApiParameterErrorCode.UNKNOWN }
			.toList()

}
