package updates

/** Checks again whether a newer version of the app is out. */
interface UpdateChecker {
    fun refresh()
}
