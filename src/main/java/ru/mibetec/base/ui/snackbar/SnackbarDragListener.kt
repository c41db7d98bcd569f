package ru.mibetec.base.ui.snackbar

/**
 * Told by the snackbar's view when a drag throws it off screen; the manager then dismisses it as a swipe
 * (a snackbar already dismissed is ignored there).
 */
class SnackbarDragListener(
    private val snackbar: SnackbarPlus,
    private val manager: SnackbarManager
) {
    fun onSwiped(direction: SnackbarManager.DismissDirection) {
        manager.dismiss(snackbar, SnackbarPlus.DismissEvent.SWIPE, direction)
    }
}
