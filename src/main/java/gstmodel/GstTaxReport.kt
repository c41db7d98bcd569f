package gstmodel

import android.net.Uri
import java.math.BigDecimal
import ru.mibetec.model.gst.report.local.RegistrationStatus
import ru.mibetec.model.gst.report.local.ThresholdStatus

/**
 * The courier's goods and services tax report: one entry a tax year from startYear to endYear, each year running
 * from the period's start day and month to its end day and month of the next year.
 */
data class GstTaxReport(
    val startYear: Int,
    val endYear: Int,
    val periodStartMonth: Int,
    val periodStartDay: Int,
    val periodEndMonth: Int,
    val periodEndDay: Int,
    val years: List<GstTaxYear>
) {
    /** A year's answers; a file is the server's address of it, or a file:// address while it waits to be sent. */
    data class GstTaxYear(
        val year: Int,
        val registrationStatus: RegistrationStatus,
        val amount: BigDecimal?,
        val thresholdStatus: ThresholdStatus,
        val incomeTaxReturnFile: Uri?,
        val gstDetailedReportFile: Uri?
    )
}
