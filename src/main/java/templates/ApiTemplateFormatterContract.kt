package templates

import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.templates.local.ApiTemplate

/**
 * Fills a server template's placeholders with its formatted values.
 */
interface ApiTemplateFormatterContract {
    fun format(
        template: ApiTemplate,
        format: DateFormatter.Format = DateFormatter.Format.DATE_TIME_SMART,
        intervalFormat: DateFormatter.IntervalFormat = DateFormatter.IntervalFormat.SHORT
    ): CharSequence
}
