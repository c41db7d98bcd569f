/*
 * Shows the regions of one country and forwards the user's choices to the presenter. The country
 * is stored in the fragment arguments by newScreen and read lazily by selectedCountry. The adapter
 * exists only between onViewCreated and onDestroyView, so the view methods that use adapter!! may
 * be called only while the view is alive. A failed region change opens a dialog whose buttons call
 * back into the presenter, and loading visibility is passed to the coordinator given in the
 * constructor.
 */
package com.zenberel.delivery.ui.region

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenberel.delivery.ui.FragmentParams
import kotlinx.android.synthetic.main.region_list_fragment.*
import app.ui.region2.RegionViewItem
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.analytics.screens.Screen
import vn.mibetec.R

class RegionListFragment(
        private val coordinator: RegionListCoordinator) :
        BasePresenterScreenFragment<RegionListView, RegionListPresenter>(), RegionListView {

    interface RegionListCoordinator {
        fun setLoading(isLoading: Boolean)
    }

    companion object {

        /**
         * Создаёт экран для выбора региона в указанной стране
         */
        fun newScreen(country: Country): FragmentParams {
            val args = Bundle()
            // The key must match the one read in selectedCountry; otherwise getSerializable
            // returns null and the cast to Country throws.
            args.putSerializable("args.country", country)
            return FragmentParams(RegionListFragment::class.java, args)
        }
    }

    val selectedCountry: Country by lazy {
        requireArguments().getSerializable("args.country") as Country
    }

    private var adapter: RegionListAdapter? = null

    override val screen: Screen get() = AnalyticsScreens.REGION_LIST

    override fun showRegionCount(position: Int) {
        adapter!!.selectPosition(position)
    }

    override fun showMessage(title: CharSequence, message: CharSequence) {
        showAlert(title = title, message = message)
    }

    override fun showRegionItem(position: Int, item: RegionViewItem, res: StringResources) {
        // Retry calls changeRegion again for the same position and item, which marks the row as
        // loading again. Continue leaves the region unchanged but still applies the country choice
        // through onContinue.
        val message = AlertDialogBuilder(requireContext())
                .setTitle(res.getString(R.string.error))
                .setMessage(res.getString(R.string.region_change_failed))
                .setPositiveButton(res.getString(R.string.retry)) { _, _ ->
                    presenter.changeRegion(position, item)
                }
                .setNegativeButton(res.getString(R.string.continue_)) { _, _ ->
                    presenter.onContinue()
                }
                .build()

        DAlertDialog(requireActivity(), message).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.region_list_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The adapter is cleared here so it does not outlive the destroyed view, and it is created
        // again in onViewCreated.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A click on a row goes directly to the presenter with that row's position and item.
        adapter = RegionListAdapter { position, item ->
            presenter.changeRegion(position, item)
        }

        region_list_rv.layoutManager = LinearLayoutManager(requireContext())
        region_list_rv.adapter = adapter
    }

    override fun showEmptyState() {
        adapter!!.clearSelection()
    }

    override fun showRegions(list: List<RegionViewItem>) {
        adapter!!.items = list
    }

    override fun setLoadingVisible(visible: Boolean) {
        coordinator.setLoading(visible)
    }

}
