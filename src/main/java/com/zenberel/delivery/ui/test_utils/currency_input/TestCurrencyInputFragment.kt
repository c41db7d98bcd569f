/*
 * A test screen that formats amounts for the Country passed in its arguments, either typed into a
 * field or picked from three preset buttons. newInstance stores the country as a Serializable
 * under ARG_COUNTRY, and the lazy country property reads it back on first use. onViewCreated
 * labels each preset button with its amount formatted for that country, and a click copies that
 * label into the amount field. A text watcher wrapping a formatter for the same country logs each
 * amount it reports. Views come from an id-keyed cache that is cleared when the view is destroyed.
 */
package com.zenberel.delivery.ui.test_utils.currency_input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.IdRes
import com.zenberel.delivery.ui.ActivityBar
import app.core2.ViewIds
import currency.AmountChangeListener
import currency.CurrencyFormatterFactory
import java.math.BigDecimal
import logging.Logger
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.base.BaseScreenFragment
import ru.mibetec.base.ui.views.TextField
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.analytics.screens.Screen
import vn.mibetec.R

class TestCurrencyInputFragment : BaseScreenFragment() {

    companion object {
        fun newInstance(country: Country): TestCurrencyInputFragment {
            return TestCurrencyInputFragment().also {
                it.arguments = Bundle().apply {
                    putSerializable(ARG_COUNTRY, country)
                }
            }
        }

        private const val ARG_COUNTRY = "country"
    }

    override val screen: Screen
        get() = AnalyticsScreens.testUtils

    /**
     * The first read is cached by lazy; requireArguments throws if the fragment was built without
     * arguments, so instances must come from newInstance.
     */
    val country: Country by lazy { requireArguments().getSerializable(ARG_COUNTRY) as Country }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(
            R.layout.test_currency_input_fragment,
            container,
            false
        )
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getCachedView<ActivityBar>(ViewIds.activityBar).setTitle("Test currency input")

        // Each preset goes through bindPredefinedAmount, so the button text and the value it
        // inserts are the same formatted string.
        getCachedView<Button>(ViewIds.predefinedAmount).apply {
            bindPredefinedAmount(this, BigDecimal("1234.56"))
        }

        getCachedView<Button>(ViewIds.predefinedAmount2).apply {
            bindPredefinedAmount(this, BigDecimal("1000000.00"))
        }

        getCachedView<Button>(ViewIds.predefinedAmount3).apply {
            bindPredefinedAmount(this, BigDecimal("100.1"))
        }

        // The listener gets its own formatter and reports amounts through the lambda, which here
        // only writes them to the debug log.
        val currencyFormatter = CurrencyFormatterFactory(country).create()
        val amountChangeListener = AmountChangeListener(currencyFormatter) { amount ->
            Logger.debug("Currency", "On amount entered: $amount")
        }
        getCachedView<TextField>(ViewIds.amountInput).addTextWatcher(amountChangeListener)
    }

    /**
     * Formatting happens once at bind time, and the click closure captures the resulting string
     * rather than the BigDecimal, so a click inserts exactly the text shown on the button.
     */
    private fun bindPredefinedAmount(button: Button, amount: BigDecimal) {
        val currencyFormatter = CurrencyFormatterFactory(country).create()
        val amountFormatted = currencyFormatter.format(amount)
        button.text = amountFormatted
        button.setOnClickListener { onPredefinedAmountClicked(amountFormatted, it) }
    }

    /**
     * The formatted string is written to the field unchanged; the clicked view argument is not
     * used.
     */
    private fun onPredefinedAmountClicked(amountFormatted: String, view: View) {
        getCachedView<TextField>(ViewIds.amountInput).text = amountFormatted
    }

    val viewCache = mutableMapOf<Int, View>()

    /**
     * Called from onDestroyView so that no views from the destroyed hierarchy stay cached.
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
