/*
 * Supplies RestoreSessionPresenter instances, taking the coordinator from the fragment hierarchy
 * so the presenter reports to the registration flow that hosts the fragment.
 */
package com.zenberel.delivery.ui.restore_session

import android.content.Context
import androidx.fragment.app.Fragment
import coordinators.RegistrationCoordinator
import app.fragment.factory.PresenterProvider
import session2.SessionComponent
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.BaseMoxyPresenter

/**
 * Presenter creation for [RestoreSessionFragment].
 */
class RestoreSessionPresenterFactory : PresenterProvider<RestoreSessionFragment>() {
    /**
     * Walks up the parent fragments and uses the first presenter that is a RegistrationCoordinator. It
     * throws IllegalStateException if no ancestor has one.
     */
    fun createPresenter(
        fragment: RestoreSessionFragment,
        context: Context,
        restoreSessionProvider: SessionComponent,
    ): RestoreSessionPresenter {
        var parentCoordinator: Fragment? = fragment.parentFragment
        while (parentCoordinator != null) {
            // A BaseMoxyFragment parent is checked for presenter first. A parent of neither type
            // yields null, and the loop moves up a level.
            val parentPresenter: BaseMoxyPresenter<*>? =
                (parentCoordinator as? BaseMoxyFragment<*>)?.presenter
                    ?: (parentCoordinator as? BaseMoxyBottomPanelFlowFragment<*>)?.flowPresenter

            // The nearest matching ancestor wins, and coordinators further up are never reached.
            if (parentPresenter is RegistrationCoordinator) {
                return RestoreSessionPresenter(
                    parentPresenter,
                    context,
                    restoreSessionProvider,
                )
            }

            parentCoordinator = parentCoordinator.parentFragment
        }

        // Also reached at once when the fragment has no parent fragment at all.
        throw IllegalStateException("Fragment ${fragment::class.java.simpleName} has no parent coordinator")
    }
}
