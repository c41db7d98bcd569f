/*
 * Lists the current courier's quarantine documents and downloads each one's contents into a single
 * app-specific folder. A download fetches by document code, hands the response to
 * ResponseFileWriter under the document's file name, and turns known API error codes into a
 * QuarantineDocumentRequisitesException; getDocumentFile builds a path from the same folder and
 * name.
 */
package app.quarantine

import android.content.Context
import android.os.Environment
import app.core.MainSchedulers
import app.files.ResponseFileWriter
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.quarantine.data.local.QuarantineDocumentRequisitesException
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import java.io.File
import network.api.DocumentApi
import requisites.RequisiteList
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.utils.FilesResponse
import ru.mibetec.model.courier.local.models.Quarantine

class QuarantineDocumentRepositoryImpl(
    private val api: DocumentApi,
    private val fileContentProvider: ResponseFileWriter,
    private val manager: AuthorizationManager,
    private val requisitesProviderContract: RequisiteList,
    context: Context
) : QuarantineDocumentRepository {

    /**
     * Shared by saving, lookup and clearing, so every downloaded file lives directly under this
     * folder.
     */
    private val downloadDir =
        File(
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
            "downloaded_pdfs"
        )

    /**
     * Deletion waits until subscription and then runs on MainSchedulers.database.
     */
    @Suppress("UsePropertyAccessSyntax")
    override fun clearDownloadedFiles(): Completable =
        Completable.fromAction { clearDownloadDir() }
            .subscribeOn(MainSchedulers.database)

    override fun getDocumentFile(document: Quarantine.Document): File =
        File(downloadDir, document.fileName)

    /**
     * Read on every access from manager's current courier; empty when there is no courier or
     * model.
     */
    override val documents: List<Quarantine.Document>
        get() = manager.currentCourier?.model?.quarantineDocuments ?: emptyList()

    /**
     * Errors from either the request or the file write pass through mapDownloadError.
     */
    override fun downloadDocument(document: Quarantine.Document): Single<File> {
        return api
            .queryDocumentContents(document.code)
            .flatMap { saveDocumentFile(document, it) }
            .onErrorResumeNext { mapDownloadError(it) }
    }

    @Suppress("UsePropertyAccessSyntax")
    private fun clearDownloadDir() {
        downloadDir.deleteRecursively()
    }

    private fun saveDocumentFile(document: Quarantine.Document, content: FilesResponse): SingleSource<File> {
        return fileContentProvider.writeToFileAsync(content, downloadDir, document.fileName)
    }

    // Turns "missing_*" and "*_is_not_approved" error codes into a requisites error
    private fun mapDownloadError(error: Throwable): SingleSource<File> {
        // Codes come only from an ApiException's "code" parameter errors; any other failure yields
        // none and is rethrown as is.
        val codes = error.getErrorCodeIfApiError()

        // For each code, the first requisite whose key it contains is taken, e.g. key "passport"
        // matches "missing_passport"; codes matching no key are dropped, and repeated codes give
        // repeated entries.
        val missingRequisites = codes
            .filter { it.startsWith("missing_") }
            .mapNotNull { missingCode ->
                requisitesProviderContract.requisites.find {
                    missingCode.contains(it.key)
                }
            }

        // Here the code must begin with the key, e.g. "passport_is_not_approved" for key
        // "passport".
        val notApprovedRequisites = codes
            .filter { it.contains("_is_not_approved") }
            .mapNotNull { notApprovedCode ->
                requisitesProviderContract.requisites.find {
                    notApprovedCode.startsWith(it.key)
                }
            }

        return if (missingRequisites.isEmpty() && notApprovedRequisites.isEmpty()) {
            Single.error(error)
        } else {
            Single.error(
                QuarantineDocumentRequisitesException(
                    missingRequisites,
                    notApprovedRequisites
                )
            )
        }
    }

    private fun Throwable.getErrorCodeIfApiError(): List<String> {
        return when (this) {
            is ApiException -> {
                error.parameterErrors["code"] ?: emptyList()
            }

            else -> {
                emptyList()
            }
        }
    }

    companion object
}
