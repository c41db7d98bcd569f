/*
 * Builds an InvoiceDownloader. The builder creates its API client with the NEW_2_x API type and
 * the "InvoiceApi" tag, and the caller's file writer and context are passed straight through.
 */
package invoice

import android.content.Context
import api.InvoiceApi
import app.files.ResponseFileWriter
import app.network.ApiBuilder
import ru.mibetec.base.model.network.ApiType

class InvoiceFactory {

    fun create(builder: ApiBuilder, context: Context, fileContentProvider: ResponseFileWriter): InvoiceDownloader {
        val api = builder.createApi(InvoiceApi::class.java, apiType = ApiType.NEW_2_x, tag = "InvoiceApi")

        return InvoiceDownloader(
            api,
            fileContentProvider,
            context
        )
    }
}
