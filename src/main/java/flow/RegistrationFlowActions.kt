package flow

import ru.mibetec.model.shared.registration.VerificationSpec

/** What the phone step reports to the sign-in flow around it. */
interface RegistrationFlowActions {
    /** A code was sent to the phone (or one sent before still holds): on to its entry. */
    fun onPhoneSubmitted(phoneNumber: String, spec: VerificationSpec)

    fun onBack()
}
