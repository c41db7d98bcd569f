package app.files

import app.core.MainSchedulers
import io.reactivex.Single
import okio.ByteString
import ru.mibetec.base.utils.FilesResponse
import java.io.File

/**
 * Saves files being received with the server offer/response into folder
 */
class ResponseFileWriter {

    /**
     * Saves file from response into folder with specified name
     *
     * @param response files response
     * @param folder folder into which the files shall be saved
     * @param name file name in the folder
     * @return Single with the saved file instance
     */
    fun writeToFileAsync(
        response: FilesResponse,
        folder: File,
        name: String
    ): Single<File> {
        return Single.fromCallable { writeFile(folder, name, response) }
            .subscribeOn(MainSchedulers.background)
    }

    /**
     * Saves file from response into folder with specified name
     *
     * @param folder folder into which the files shall be saved
     * @param name file name in the folder
     * @param response files response
     * @return the saved file instance
     */
    private fun writeFile(folder: File, name: String, response: FilesResponse): File {
        // Creates missing parent directories so both the temporary and final files can be written.
        folder.mkdirs()

        // Bytes go to "<name>.tmp" first, e.g. "a.pdf.tmp", so a partial write never appears under
        // the final name.
        val tempFile = File(folder, "$name.tmp")
        tempFile.delete()
        // Content that is not valid Base64 decodes to null and fails the write with an exception.
        val data: ByteString? = ByteString.decodeBase64(response.content)
        data?.toByteArray()?.let { byteArray ->
            tempFile.writeBytes(byteArray)
        } ?: throw IllegalStateException("content of $name can't be decoded: $response")

        val file = File(folder, name)
        // Removes any earlier file so the renamed temporary file can take its place.
        file.delete()
        tempFile.renameTo(file)
        return file
    }
}
