/*
 * Shows every Country value as a list row, sorted by English name, and opens the currency input
 * test screen for whichever country is tapped. The adapter is built with the tap callback when the
 * fragment is created. onViewCreated fills it and attaches it to the RecyclerView with a vertical
 * divider and a linear layout. A tap flows from CountryItem to onCountrySelected and then to the
 * router, which receives a TestCurrencyInputFragment carrying that country. Views are found
 * through an id-keyed cache, which is emptied in onDestroyView so that a recreated view is looked
 * up afresh.
 */
package com.zenberel.delivery.ui.test_utils.currency_input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.delivery.ui.country.list.items.country.CountryItem
import app.core2.ViewIds
import app.countries.CountryListAdapter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.base.BaseScreenFragment
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.analytics.screens.Screen
import vn.mibetec.R

class TestCountrySelectionFragment : BaseScreenFragment() {

    /**
     * The adapter belongs to the fragment rather than to its view, so each onViewCreated refills
     * and reattaches the same instance; the method reference sends each tapped CountryItem to
     * onCountrySelected.
     */
    private val adapter = CountryListAdapter(::onCountrySelected)

    override val screen: Screen
        get() = AnalyticsScreens.testUtils

    companion object {
        fun newInstance(): TestCountrySelectionFragment {
            return TestCountrySelectionFragment()
        }
    }

    private fun onCountrySelected(item: CountryItem) {
        openCurrencyInput(item.country)
    }

    private fun openCurrencyInput(country: Country) {
        // newInstance puts the chosen country into the new fragment's arguments, which is the only
        // way the country reaches the next screen.
        getRouter().replaceFragment(TestCurrencyInputFragment.newInstance(country))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(
            R.layout.test_country_selection_fragment,
            container,
            false
        )
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getCachedView<ActivityBar>(ViewIds.activityBar).setTitle("Test currency input")

        // Rows are ordered by the English name but labelled with countryNameLocal, so the visible
        // labels may not look alphabetical.
        val items = Country.values()
            .sortedWith(CountryNameComparator())
            .map { CountryItem(0, it.countryNameLocal, false, it) }

        adapter.updateItems(items)
        // The divider and layout manager are added on every onViewCreated; the view cache was
        // cleared in onDestroyView, so this RecyclerView is the current one.
        getCachedView<RecyclerView>(ViewIds.recyclerView).apply {
            addItemDecoration(
                DividerItemDecoration(this@TestCountrySelectionFragment.context, DividerItemDecoration.VERTICAL)
            )
            layoutManager = LinearLayoutManager(this@TestCountrySelectionFragment.context)
            adapter = this@TestCountrySelectionFragment.adapter
        }
    }

    val viewCache = mutableMapOf<Int, View>()

    /**
     * compareValues uses the natural String order, which is case-sensitive and compares character
     * codes rather than using locale collation.
     */
    private class CountryNameComparator : Comparator<Country> {
        override fun compare(o1: Country, o2: Country): Int {
            return compareValues(o1.countryNameEnglish, o2.countryNameEnglish)
        }
    }

    /**
     * Dropping the cached views lets the destroyed hierarchy be released and makes later lookups
     * call findViewById on the new view.
     */
    override fun clearViews() {
        viewCache.clear()
    }

    // Looks up a view by id, caching found views until the view hierarchy is destroyed
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getCachedView(@IdRes viewId: Int): T {
        var cachedView = viewCache[viewId]
        if (cachedView == null) {
            cachedView = view?.findViewById(viewId)
            if (cachedView != null) {
                viewCache[viewId] = cachedView
            }
        }
        return cachedView as T
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
