package registrationflow

/** What a step of the registration wizard reports to the wizard around it: Next or Back on the step at this position. */
interface RegistrationStepListener {
    fun onNextClicked(fragmentPosition: Int)

    fun onBackClicked(fragmentPosition: Int)
}
