/*
 * Moves the tax report between the server's JSON and the local GstTaxReport. getTaxReport maps the
 * fetched TaxReportDto with toLocal, while saveTaxReport builds a DTO with fromLocal, posts it and
 * discards the empty reply. Status enums travel as lower-case names. File fields travel as strings
 * and become Uris when read.
 */
package taxreport

import android.net.Uri
import android.util.Base64
import app.network.EmptyResponse
import com.google.gson.annotations.SerializedName
import gstmodel.GstTaxReport
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import java.math.BigDecimal
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.mibetec.model.gst.report.local.RegistrationStatus
import ru.mibetec.model.gst.report.local.ThresholdStatus

/**
 * Loads and saves the courier's goods and services tax report. A year's file picked on the device is sent with the
 * report, as Base64; a file the server already holds is sent back as its address.
 */
class TaxReportProvider(private val api: TaxReportApi) {

    fun getTaxReport(): Single<GstTaxReport> = api.getTaxReport().map { it.toLocal() }

    /**
     * fromCallable delays the conversion, which may read whole local files, until subscription, so
     * a read failure reaches the subscriber as an error instead of throwing from saveTaxReport.
     */
    fun saveTaxReport(report: GstTaxReport): Completable =
        Single.fromCallable { TaxReportDto.fromLocal(report) }
            .flatMap(api::saveTaxReport)
            .ignoreElement()
}

interface TaxReportApi {
    @GET("gst-tax-report")
    fun getTaxReport(): Single<TaxReportDto>

    @POST("edit-gst-tax-report")
    fun saveTaxReport(@Body report: TaxReportDto): Single<EmptyResponse>
}

class TaxReportDto(
    @SerializedName("start_year") val startYear: Int,
    @SerializedName("end_year") val endYear: Int,
    @SerializedName("period_start_month") val periodStartMonth: Int,
    @SerializedName("period_start_day") val periodStartDay: Int,
    @SerializedName("period_end_month") val periodEndMonth: Int,
    @SerializedName("period_end_day") val periodEndDay: Int,
    @SerializedName("years") val years: List<Year>?
) {
    /**
     * Every field but year is nullable, and Gson leaves it null when the JSON lacks it.
     */
    class Year(
        @SerializedName("year") val year: Int,
        @SerializedName("registration_status") val registrationStatus: String?,
        @SerializedName("amount") val amount: BigDecimal?,
        @SerializedName("threshold_status") val thresholdStatus: String?,
        @SerializedName("income_tax_return_file") val incomeTaxReturnFile: String?,
        @SerializedName("gst_detailed_report_file") val gstDetailedReportFile: String?
    )

    /**
     * A missing years list becomes no years. Status strings go through findByName, and file
     * strings are parsed into Uris while null stays null.
     */
    fun toLocal() = GstTaxReport(
        startYear, endYear, periodStartMonth, periodStartDay, periodEndMonth, periodEndDay,
        years.orEmpty().map {
            GstTaxReport.GstTaxYear(
                it.year,
                RegistrationStatus.findByName(it.registrationStatus),
                it.amount,
                ThresholdStatus.findByName(it.thresholdStatus),
                it.incomeTaxReturnFile?.let(Uri::parse),
                it.gstDetailedReportFile?.let(Uri::parse)
            )
        }
    )

    companion object {
        fun fromLocal(report: GstTaxReport) = TaxReportDto(
            report.startYear, report.endYear, report.periodStartMonth, report.periodStartDay,
            report.periodEndMonth, report.periodEndDay,
            report.years.map {
                // Statuses leave as the enum name lower-cased with Kotlin's locale-independent
                // lowercase(). Each file becomes the string that fileValue returns, and a null
                // file stays null.
                Year(
                    it.year,
                    it.registrationStatus.name.lowercase(),
                    it.amount,
                    it.thresholdStatus.name.lowercase(),
                    it.incomeTaxReturnFile?.let(::fileValue),
                    it.gstDetailedReportFile?.let(::fileValue)
                )
            }
        )

        /** A local file's content in Base64, or the address of a file the server holds. */
        private fun fileValue(uri: Uri): String =
            if (uri.scheme == "file") Base64.encodeToString(File(uri.path!!).readBytes(), Base64.NO_WRAP)
            else uri.toString()
    }
}
