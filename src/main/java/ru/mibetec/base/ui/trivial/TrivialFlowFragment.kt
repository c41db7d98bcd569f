/*
 * Hosts a nested navigation flow without a panel. newInstance puts the given
 * ScreenNotificationManager into the arguments as a Parcelable, and initialScreenBuilder reads it
 * back lazily for the presenter factory, which builds the root screen from it.
 */
package ru.mibetec.base.ui.trivial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import moxy.MvpView
import moxy.ktx.moxyPresenter
import resources.R
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.ui.base.ScreenNotificationManager

class TrivialFlowFragment : BaseMoxyFlowFragment<TrivialFlowPresenter>(), MvpView {

    override val presenter by moxyPresenter { presenterProvider.get() }
    override val containerId: Int = R.id.navigationContainer

    val initialScreenBuilder by lazy {
        // requireArguments throws when no arguments were set, and !! throws when they lack the
        // key, so the fragment must be created through newInstance.
        requireArguments().getParcelable<ScreenNotificationManager>(ARG_INITIAL_SCREEN_BUILDER)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.trivial_flow_fragment, container, false)
    }

    companion object {
        private const val ARG_INITIAL_SCREEN_BUILDER = "screen_builder"

        fun newInstance(initialScreenBuilder: ScreenNotificationManager): TrivialFlowFragment {
            val fragment = TrivialFlowFragment()
            val args = Bundle()
            args.putParcelable(ARG_INITIAL_SCREEN_BUILDER, initialScreenBuilder)
            fragment.arguments = args
            return fragment
        }
    }
}
