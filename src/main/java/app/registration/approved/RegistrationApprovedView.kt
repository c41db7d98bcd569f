package app.registration.approved

/** The page of an approved registration. */
interface RegistrationApprovedView {
    fun openProfileAndFinish()
}
