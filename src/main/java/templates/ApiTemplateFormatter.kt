/*
 * Fills an API template's {key} placeholders with values formatted by their kind (date, date
 * interval, money, number or text), then passes the filled string through the HTML formatter.
 * format walks the key-value pairs in order and replaces every occurrence of each placeholder,
 * while formatValue picks the formatter that matches each value's type.
 */
package templates

import html.HtmlFormatterContract
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatterContract
import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.base.model.templates.local.ApiTemplateParam

class ApiTemplateFormatter(
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val dateFormatterContract: DateFormatterContract,
    private val htmlFormatterContract: HtmlFormatterContract
) : ApiTemplateFormatter2 {
    override fun format(
        template: ApiTemplate,
        format: DateFormatter.Format,
        intervalFormat: DateFormatter.IntervalFormat
    ): CharSequence {
        var result = template.template
        val keyValues = template.keyValues

        keyValues.forEach {
            val key = "{${it.key}}"
            val value = formatValue(it.value, format, intervalFormat)
            // Replacement is sequential, so if a substituted value contains another {key}, a later
            // pair may replace that too.
            result = result.replace(key, value)
        }

        // HTML formatting runs once, after all substitutions, so it also sees any markup inside
        // the substituted values.
        return htmlFormatterContract.format(result)
    }

    private fun formatValue(
        value: ApiTemplateParam.Value,
        format: DateFormatter.Format,
        intervalFormat: DateFormatter.IntervalFormat
    ): String {
        return when(value) {
            is ApiTemplateParam.Value.DateTimePrecise -> dateFormatterContract.formatDateTimeWith(format, value.dateTime)
            is ApiTemplateParam.Value.DateTimeInterval -> dateFormatterContract.formatDateTimeInterval(
                intervalFormat,
                value.from,
                value.to
            )
            is ApiTemplateParam.Value.Money -> currencyFormatUtils.formatMoney(value.money)
            is ApiTemplateParam.Value.Number -> value.number.toPlainString()
            is ApiTemplateParam.Value.Text -> value.string
        }
    }
}
