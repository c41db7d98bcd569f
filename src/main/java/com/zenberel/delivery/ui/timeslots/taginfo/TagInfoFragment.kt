/*
 * Shows one day's tag descriptions in a list with a close button, as the view side of
 * TagInfoPresenter. The day is stored as a serializable argument by newInstance and read back on
 * each access of the day getter, which the presenter factory uses. The presenter pushes the button
 * title and list items through TagInfoView, and a button click calls presenter.close(). A scroll
 * listener marks the wrapper as selected while the list can still scroll down.
 */
package com.zenberel.delivery.ui.timeslots.taginfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TimeslotTagInfoFragmentBinding as TimeslotsTagInfoFragmentBinding
import moxy.ktx.moxyPresenter
import org.joda.time.LocalDate
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.base.utils.withSerializableArgument
import vn.mibetec.R

class TagInfoFragment : BaseMoxyFragment<TagInfoPresenter>(), TagInfoView {
    companion object {
        private const val DAY = "args.day"

        fun newInstance(day: LocalDate): TagInfoFragment {
            return TagInfoFragment().withSerializableArgument(DAY, day)
        }
    }

    private val binding by viewBinding(TimeslotsTagInfoFragmentBinding::inflate)
    private val adapter: TagInfoAdapter = TagInfoAdapter()
    /**
     * Throws if the fragment was created without the argument that newInstance sets.
     */
    val day: LocalDate get() = requireArguments().getSerializable(DAY) as LocalDate

    override val presenter: TagInfoPresenter by moxyPresenter { presenterProvider.get() }

    override fun showButtonTitle(text: String) {
        binding.button.text = text
    }

    override fun show(items: List<AdapterItem>) {
        adapter.setItems(items)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.button.setOnClickListener { presenter.close() }
        binding.recycler.adapter = adapter
        // setOnScrollListener replaces any listener set before rather than adding another one.
        binding.recycler.setOnScrollListener(ScrollListener(binding))
    }

    override fun onDestroyView() {
        // The binding is already cleared here (at the view's ON_DESTROY), so the recycler is looked up in the view.
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = null
        super.onDestroyView()
    }

    class ScrollListener(
            private val binding: TimeslotsTagInfoFragmentBinding
    ) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // canScrollVertically(1) stays true while content remains below, so the wrapper is
            // selected until the list reaches its end.
            binding.wrapper.isSelected = binding.recycler.canScrollVertically(1)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        }
    }
}
