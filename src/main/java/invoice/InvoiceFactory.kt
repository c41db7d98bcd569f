package invoice

import android.content.Context
import api.InvoiceApi
import app.files.ResponseFileWriter
import app.network.ApiBuilder
import ru.mibetec.base.model.network.ApiType

class InvoiceFactory {

    /**
     * Creates an InvoiceApi client through the shared builder and returns a downloader that stores
     * invoices through fileContentProvider.
     */
    fun create(builder: ApiBuilder, context: Context, fileContentProvider: ResponseFileWriter): InvoiceDownloader {
        val api = builder.create(InvoiceApi::class.java, type = ApiType.NEW_2_x, name = "InvoiceApi")

        return InvoiceDownloader(
            api,
            fileContentProvider,
            context
        )
    }
}
