/*
 * Shows the suggested country and lets the user confirm it or open a picker. The presenter calls
 * showSuggestedCountry on first attach and again after each pick. Clicks on the country row and
 * the confirm button go to the presenter. All texts come from resources in the country's own
 * locale.
 */
package com.zenberel.delivery.ui.country.root

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.select_country_root_fragment.*
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.getDrawableCompat
import ru.mibetec.base.utils.getLocalizedResources
import vn.mibetec.R

class SelectCountryRootFragment : BaseMoxyFragment<SelectCountryRootPresenter>(), SelectCountryRootView {

    /**
     * Moxy stores the presenter under this tag, so a recreated fragment gets the same presenter
     * and keeps its selected country.
     */
    override val presenter: SelectCountryRootPresenter by MoxyKtxDelegate(
        mvpDelegate,
        SelectCountryRootPresenter::class.java.name + ".presenter"
    ) { presenterProvider.get() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.select_country_root_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        countryLayout
            .setOnClickListener { onSelectCountryClicked(it) }
        confirmButton
            .setOnClickListener { onConfirmClicked(it) }
    }

    override fun showSuggestedCountry(country: Country) {
        val activity = requireActivity()
        // Resources for the country's locale, so the title and buttons show in that country's
        // language instead of the device's.
        val resources = activity.getLocalizedResources(country.systemLocale)
        // The literal {flag} goes into the first format argument and is later covered by the flag
        // image.
        val suggestedCountryText = resources.getString(
            R.string.select_country_root_country_btn_text,
            "{flag}",
            country.countryNameLocal
        )
        val spannable = SpannableStringBuilder(suggestedCountryText)
        val drawable = requireContext().getDrawableCompat(country.flagRes())!!
        // Shrinks the flag to three quarters of its size. The division runs first, so a width of
        // 30 gives 30/4 = 7, then 7*3 = 21, not 22.
        drawable.setBounds(
            0, 0,
            drawable.intrinsicWidth / 4 * 3,
            drawable.intrinsicHeight / 4 * 3
        )
        val startImg = suggestedCountryText.indexOf("{flag}")
        // If the translated string has no argument slot, the text shows with no flag. The 6 is the
        // length of {flag}.
        if (startImg != -1) {
            spannable.setSpan(
                ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                startImg,
                startImg + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        titleTextView.text =
            resources.getString(R.string.select_country_root_title)
        countryTextView.text =
            spannable
        countryLayout.visibility = View.VISIBLE
        confirmButton.text =
            resources.getString(R.string.select_country_root_yes_btn_text)
    }

    private fun onSelectCountryClicked(view: View) {
        presenter.selectCountry()
    }

    private fun onConfirmClicked(view: View) {
        presenter.confirmCountry()
    }

    companion object {

        fun newInstance(): SelectCountryRootFragment {
            return SelectCountryRootFragment()
        }
    }
}
