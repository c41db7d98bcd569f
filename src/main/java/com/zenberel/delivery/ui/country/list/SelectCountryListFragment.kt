/*
 * Shows the list of selectable countries. newInstance puts the starting country in the arguments
 * and stores the selection callback with putState, and SelectCountryListPresenterFactory reads
 * both back. The presenter sends rows through showCountries to the adapter. A tapped row goes back
 * to presenter.selectCountry.
 */
package com.zenberel.delivery.ui.country.list

import app.countries.CountryListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenberel.delivery.ui.country.list.items.country.CountryItem
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.android.synthetic.main.select_country_list_fragment.*
import moxy.ktx.moxyPresenter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.StatefulScreen
import vn.mibetec.R

class SelectCountryListFragment : BaseMoxyFragment<SelectCountryListPresenter>(),
    StatefulScreen<(Country) -> Unit>, SelectCountryListView {

    override val presenter: SelectCountryListPresenter by moxyPresenter { presenterProvider.get() }

    /**
     * The value is read from the arguments on each access. If the key is missing, getSerializable
     * returns null and the cast to Country throws.
     */
    val initialCountry: Country by InitialCountryDelegate(ARG_INITIAL_COUNTRY)

    /**
     * The adapter is created with the fragment, but presenter is only read inside the click
     * lambda, so it is not touched until a row is tapped.
     */
    private var adapter = CountryListAdapter {
        presenter.selectCountry(it)
    }

    override fun showCountries(countries: List<CountryItem>) {
        adapter.updateItems(countries)
    }

    /**
     * The super call is qualified to run StatefulScreen's implementation.
     */
    override fun onScreenFinished() {
        super<StatefulScreen>.onScreenFinished()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.select_country_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityBar.setTitle(R.string.select_country_title)
        // LinearLayoutManager lays the rows out as a vertical list by default.
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
    }

    companion object {
        private const val ARG_INITIAL_COUNTRY = "initialCountry"

        fun newInstance(initialCountry: Country, onCountrySelected: (Country) -> Unit): SelectCountryListFragment {
            val fragment = SelectCountryListFragment()
            val args = Bundle()
            args.putSerializable(ARG_INITIAL_COUNTRY, initialCountry)
            fragment.arguments = args
            // The callback is not put in the arguments. It is stored with putState, and
            // SelectCountryListPresenterFactory gets it back with getState.
            fragment.putState(onCountrySelected)
            return fragment
        }
    }

    private class InitialCountryDelegate(
        private val key: String
    ) : ReadWriteProperty<Fragment, Country> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): Country {
            val args = thisRef.requireArguments()
            return args.getSerializable(key) as Country
        }

        /**
         * Writes go into the same argument Bundle that getValue reads.
         */
        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Country) {
            thisRef.requireArguments().putSerializable(key, value)
        }
    }
}
