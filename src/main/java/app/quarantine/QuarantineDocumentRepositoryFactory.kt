/*
 * Builds a QuarantineDocumentRepositoryImpl for callers that hold the app's shared services,
 * creating its DocumentApi through the given ApiBuilder.
 */
package app.quarantine

import android.content.Context
import app.files.ResponseFileWriter
import app.network.ApiBuilder
import com.zenberel.delivery.model.AuthorizationManager
import network.api.DocumentApi
import requisites.RequisiteList
import ru.mibetec.base.model.network.ApiType

internal class QuarantineDocumentRepositoryFactory {
    fun createRepository(
        builder: ApiBuilder,
        context: Context,
        fileContentProvider: ResponseFileWriter,
        manager: AuthorizationManager,
        requisitesProviderContract: RequisiteList
    ): QuarantineDocumentRepository {
        // The API is built against ApiType.NEW_2_x and tagged QuarantineDocumentApi; every other
        // argument is handed to the repository unchanged.
        return QuarantineDocumentRepositoryImpl(
            builder.createApi(
                DocumentApi::class.java,
                ApiType.NEW_2_x,
                tag = "QuarantineDocumentApi"
            ),
            fileContentProvider,
            manager,
            requisitesProviderContract,
            context
        )
    }
}
