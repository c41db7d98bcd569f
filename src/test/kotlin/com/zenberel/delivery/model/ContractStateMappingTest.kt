/*
 * Plain JUnit tests round-trip enum values through their text mappings. On unknown or null names
 * the two mappings differ: the mapper falls back to NOT_REQUIRED, while the converter gives null.
 */
package com.zenberel.delivery.model

import com.zenberel.delivery.model.contract.model.entity.ExecutionStatus
import com.zenberel.delivery.model.contract.model.entity.ExecutionStatusConverter
import com.zenberel.delivery.model.timeslots.local.ContractConfirmationStateMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.mibetec.model.shared.contracts.ContractConfirmationState

/**
 * The server sends contract confirmation states and point execution statuses as lower-case names;
 * the contract and timeslot screens read them back through these mappings.
 */
class ContractStateMappingTest {

    @Test
    fun confirmationStateIsReadIgnoringCaseAndUnknownNeedsNoConfirmation() {
        val mapper = ContractConfirmationStateMapper()
        assertEquals(ContractConfirmationState.WAITING, mapper.fromName("waiting"))
        // This round trip passes whatever case toName writes.
        assertEquals(ContractConfirmationState.NOT_CONFIRMED, mapper.fromName(mapper.toName(ContractConfirmationState.NOT_CONFIRMED)))
        assertEquals(ContractConfirmationState.NOT_REQUIRED, mapper.fromName("something_new"))
        assertEquals(ContractConfirmationState.NOT_REQUIRED, mapper.fromName(null))
    }

    @Test
    fun executionStatusIsReadIgnoringCaseAndUnknownIsNull() {
        val converter = ExecutionStatusConverter()
        // Taking the first declared constant keeps the test independent of the constants' names;
        // with no constants, first() would throw NoSuchElementException.
        val status = ExecutionStatus.values().first()
        assertEquals(status, converter.fromDatabaseValue(status.name.lowercase()))
        assertEquals(status, converter.fromDatabaseValue(converter.toDatabaseValue(status)))
        // Unlike the mapper's fallback, an unknown status yields null.
        assertNull(converter.fromDatabaseValue("no_such_status"))
        assertNull(converter.fromDatabaseValue(null))
    }
}
