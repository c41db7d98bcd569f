package coordinator

/** The self-employed registration's flow, as its steps see it: a step done moves on, Back leaves. */
interface RegistrationCoordinator2 {
    fun proceed()

    fun goBack()
}
