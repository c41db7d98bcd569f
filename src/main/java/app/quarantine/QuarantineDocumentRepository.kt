/*
 * Declares access to Quarantine.Document entries: a File for each, a Single that downloads one,
 * and a Completable that clears downloaded files.
 */
package app.quarantine

import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import ru.mibetec.model.courier.local.models.Quarantine

interface QuarantineDocumentRepository {
    fun clearDownloadedFiles(): Completable

    fun getDocumentFile(document: Quarantine.Document): File

    val documents: List<Quarantine.Document>

    fun downloadDocument(document: Quarantine.Document): Single<File>
}
