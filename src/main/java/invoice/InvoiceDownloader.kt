/*
 * Fetches an invoice by id through the API, then writes the response as a PDF into an "invoices"
 * folder under the app's external downloads directory. The returned Single emits the saved File.
 */
package invoice

import android.content.Context
import android.os.Environment
import api.InvoiceApi
import app.files.ResponseFileWriter
import io.reactivex.Single
import io.reactivex.SingleSource
import ru.mibetec.base.utils.FilesResponse
import java.io.File

class InvoiceDownloader(
    private val api: InvoiceApi,
    private val fileContentProvider: ResponseFileWriter,
    context: Context
) {

    private val invoicesDir = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "invoices")

    fun download(id: String): Single<File> {
        return api.download(id).flatMap { storeInvoice(id, it) }
    }

    private fun storeInvoice(id: String, result: FilesResponse): SingleSource<File> {
        // The file name depends only on the id, so id 42 always gives Invoice_42.pdf and a repeat
        // download targets the same path.
        return fileContentProvider.writeToFileAsync(result, invoicesDir, "Invoice_$id.pdf")
    }
}
