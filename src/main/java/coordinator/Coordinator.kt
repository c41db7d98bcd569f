package coordinator

import ru.mibetec.model.shared.registration.VerificationSpec

/**
 * Told how the code entry ended: the phone is verified and the courier signed in, or the phone is
 * verified but not yet registered, so the registration form comes next.
 */
interface Coordinator {
    fun onRegistrationRequired(spec: VerificationSpec)

    fun onPhoneVerified()
}
