/*
 * Converts a list of Quarantine.Document to a JSON array string for Room and back, using each
 * document's toJson and Document.fromJson.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter
import org.intellij.lang.annotations.Language
import org.json.JSONArray
import ru.mibetec.base.utils.mapObjects
import ru.mibetec.model.courier.local.models.Quarantine

class QuarantineDocumentsConverter {

    @TypeConverter
    fun toJson(documents: List<Quarantine.Document>): String {
        return JSONArray(documents.map { it.toJson() }).toString()
    }

    @TypeConverter
    fun fromStringToDocument(
        @Language("json")
        documents: String
    ): List<Quarantine.Document> {
        // The whole column is parsed at once, and text that isn't a JSON array makes the
        // constructor throw.
        return JSONArray(documents)
            .mapObjects { Quarantine.Document.fromJson(it) }
    }
}
