/*
 * Shows the registration step where the user picks a region. The fragment only renders what the
 * presenter pushes through RegionStepView (titles, the region list, a scroll position and the
 * button's progress state) and sends user actions back to it. A tap on a region goes through the
 * adapter's callback to onRegionSelected, and the action button goes to onNextClicked. Both the
 * toolbar back button and the system back go to onBackClicked. The step index reaches the fragment
 * only through the arguments bundle that newInstance fills.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.region

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RegistrationV2RegionStepFragmentBinding
import app.ui.region.RegionItemsAdapter
import com.zenberel.delivery.ui.authorization.registration_v2.steps.RegistrationV2StepFragment
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseLinearLayout
import ru.mibetec.base.utils.viewBinding
import com.zenberel.delivery.ui.authorization.registration_v2.steps.region.items.region.RegionViewItem

class RegistrationV2RegionStepFragment : RegistrationV2StepFragment<RegistrationV2RegionStepPresenter>(), RegionStepView {
    /**
     * Moxy creates the presenter lazily from presenterProvider and keeps it for the fragment
     * through view recreation.
     */
    override val presenter: RegistrationV2RegionStepPresenter by moxyPresenter { presenterProvider.get() }

    /**
     * The adapter is built with the fragment, not with its view, so the same instance and its
     * items are attached again in onViewCreated each time the view is rebuilt.
     */
    private val regionsAdapter = RegionItemsAdapter(onRegionClicked = { regionViewItem -> presenter.onRegionSelected(regionViewItem) })

    private val binding: RegistrationV2RegionStepFragmentBinding by viewBinding(RegistrationV2RegionStepFragmentBinding::inflate)

    override fun setScreenTitle(title: String) {
        binding.bigTitleView.text = title
    }

    override fun setStepTitle(title: String) {
        binding.toolbar.stepView.text = title
    }

    override fun setActionButtonTitle(title: String) {
        binding.actionButton.text = title
    }

    override fun showRegions(regions: List<RegionViewItem>) {
        regionsAdapter.setItems(regions)
    }

    override fun scrollToPosition(position: Int) {
        binding.recyclerView.scrollToPosition(position)
    }

    /**
     * INVISIBLE rather than GONE keeps the button's layout space while the progress bar is shown.
     */
    override fun showActionButtonProgress() {
        binding.actionButton.visibility = View.INVISIBLE
        binding.actionButtonProgressBar.visibility = View.VISIBLE
    }

    override fun hideActionButtonProgress() {
        binding.actionButton.visibility = View.VISIBLE
        binding.actionButtonProgressBar.visibility = View.INVISIBLE
    }

    /**
     * Returning true marks back as handled here; any navigation is left to the presenter's
     * coordinator.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackClicked()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): BaseLinearLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.backButton.setOnClickListener(this::onBackClick)
        // The toolbar title stays empty because this screen's heading goes to bigTitleView through
        // setScreenTitle.
        binding.toolbar.titleView.text = ""
        binding.actionButton.setOnClickListener(this::onNextClick)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = regionsAdapter
    }

    private fun onBackClick(v: View) {
        presenter.onBackClicked()
    }

    private fun onNextClick(v: View) {
        presenter.onNextClicked()
    }

    companion object {
        fun newInstance(stepIndex: Int): RegistrationV2RegionStepFragment =
            RegistrationV2RegionStepFragment().apply {
                // The index is stored under the "stepIndex" key, and code that reads it back must
                // use the same key.
                arguments = Bundle().also { arg ->
                    arg.putInt("stepIndex", stepIndex)
                }
            }
    }
}
