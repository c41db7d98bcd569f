/*
 * Closed set of display locations, each with a fixed string value; two cases also carry an id.
 */
package com.zenberel.delivery.model.onboarding.local

import java.io.Serializable
import ru.mibetec.model.shared.timeslots.TimeSlotId

sealed class OnboardingDisplayLocation(val value: String) : Serializable {
    object CourierApproved : OnboardingDisplayLocation("courier_approved")
    object BeforeContracts : OnboardingDisplayLocation("contracts")
    /**
     * Every AfterContract has the same value whatever its id, so value alone cannot tell ids
     * apart.
     */
    data class AfterContract(val id: TimeSlotId) : OnboardingDisplayLocation("after_contract")
    data class TapToGoPaymentInstruction(val orderId: String) : OnboardingDisplayLocation("tap2go_payment_instruction")
}
