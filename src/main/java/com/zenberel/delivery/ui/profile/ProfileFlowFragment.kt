/*
 * Container fragment for the profile navigation flow. Its presenter comes from presenterProvider,
 * and child screens are placed in R.id.container. Its arguments hold the deep-link segments the
 * presenter uses for the first screen. Later segments arrive through onPathsSelected: while
 * resumed they are forwarded to child PathSelectionListeners, otherwise they are held in
 * pendingSegments and replayed from onResume.
 */
package com.zenberel.delivery.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenberel.utils.PathSelectionListener
import moxy.MvpView
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.utils.withStringListArgument
import vn.mibetec.R

class ProfileFlowFragment : BaseMoxyFlowFragment<ProfileFlowPresenter>(), MvpView, PathSelectionListener {

    /**
     * Holds only the most recent undelivered segments; a newer call made while not resumed
     * overwrites an older one.
     */
    private var pendingSegments = emptyList<String>()

    override val presenter: ProfileFlowPresenter by moxyPresenter { presenterProvider.get() }

    override val containerId: Int
        get() = R.id.container

    companion object Factory {
        fun newInstance(segments: List<String>): Fragment {
            // Stored under "args.segments", the same key the segments getter reads back, where a
            // missing list becomes empty.
            return ProfileFlowFragment().withStringListArgument("args.segments", segments)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_flow, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Deliver segments that arrived while the fragment was not resumed.
        onPathsSelected(pendingSegments)
    }

    override fun onPathsSelected(segments: List<String>) {
        if (isResumed) {
            // Runs committed but pending child transactions first, so freshly added children
            // appear in the fragments list below.
            childFragmentManager.executePendingTransactions()
            for (fragment in childFragmentManager.fragments.filterIsInstance<PathSelectionListener>()
                .filter { it.path == path }) {
                fragment.onPathsSelected(segments)
            }
        }

        // Cleared after delivery so onResume does not resend the same segments.
        pendingSegments = if (isResumed) emptyList() else segments
    }

    override fun getPath(): String = "profile"

    val profileScreen: ProfileScreen?
        get() = ProfileActivity.getProfileScreen(requireActivity().intent)

    val segments: List<String>
        get() = requireArguments().getStringArrayList("args.segments") ?: emptyList()
}
