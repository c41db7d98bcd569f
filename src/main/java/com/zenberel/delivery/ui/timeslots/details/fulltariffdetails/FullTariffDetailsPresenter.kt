/*
 * Turns the TariffDetailsArgs sections into adapter items once the view attaches. Every API
 * template is formatted with the injected formatter, and a string resource supplies the title when
 * a section has no template.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails

import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.base.utils.prepend
import tariff.details.SignTextTariffItem
import tariff.details.TariffHeaderItem
import templates.ApiTemplateFormatter2
import vn.mibetec.R

class FullTariffDetailsPresenter(private val details: TariffDetailsArgs,
                                 private val formatter: ApiTemplateFormatter2,
                                 private val strings: StringResources) : BaseViewPresenter<FullTariffDetailsView>() {

    private val title: String
        get() = strings.getString(R.string.timeslots_details_full_tariff_details_title)

    private fun toRowItem(row: TariffDetailsArgs.Row): SignTextTariffItem =
        SignTextTariffItem(
            sign = row.mark,
            text = formatter.format(row.template, intervalFormat = DateFormatter.IntervalFormat.FULL)
        )

    override fun onViewAttached(view: FullTariffDetailsView) {
        // Each section's header and rows are combined by prepend, and flatten joins the
        // per-section lists in section order. Sections without a template, such as the bullet
        // section from TariffDetailsArgs.create, get the default title. Rows use the FULL interval
        // format, and titles use the formatter's default.
        val items = details.sections.map { section ->
            val title = section.template?.let { formatter.format(it) } ?: this.title
            val rows = section.rows.map(::toRowItem)
            TariffHeaderItem(title).prepend(rows)
        }.flatten()

        view.showTariffs(items)
    }
}
