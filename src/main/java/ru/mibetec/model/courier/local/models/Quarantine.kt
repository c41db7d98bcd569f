/*
 * Holds the quarantine details parsed from a JSON object: an optional description and a list of
 * documents, each either a Simple document or an Upload document that also carries a requisite
 * name. parse reads the "documents" array through Document.fromJson, which picks the subclass for
 * each entry. toJson writes a document back using the same keys that fromJson reads, and Upload
 * adds its extra key on top of the base fields.
 */
package ru.mibetec.model.courier.local.models

import org.json.JSONObject
import ru.mibetec.base.utils.mapObjects
import ru.mibetec.base.utils.optJsonArray
import ru.mibetec.base.utils.optStringOrNull
import ru.mibetec.base.utils.toLowerUs

class Quarantine(
    val description: String?,
    val documents: List<Document>
) {
    /**
     * Sealed, so only the nested Upload and Simple classes can extend Document.
     */
    sealed class Document {
        abstract val code: String
        abstract val title: String
        abstract val type: Type

        /**
         * Built from the code and the type's extension, so a document with code "A1" and type PDF
         * gets the name "A1.pdf".
         */
        val fileName: String
            get() = code + "." + type.extension

        enum class Type(val extension: String, val mimeType: String) {
            PDF("pdf", "application/pdf");

            companion object {
                /**
                 * Matching ignores case, so "pdf" and "PDF" both give PDF. Any unknown value also
                 * falls back to PDF instead of failing.
                 */
                fun fromName(value: String) = values().firstOrNull { it.name.equals(value, true)} ?: PDF
            }
        }

        open fun toJson(): JSONObject {
            return JSONObject().apply {
                put("code", code)
                put("title", title)
                // The enum name goes through toLowerUs. Because fromName ignores case, the written
                // value still reads back as the same Type.
                put("type", type.name.toLowerUs())
            }
        }

        data class Upload(
            override val code: String,
            override val title: String,
            override val type: Type,
            private val requisite: String
        ) : Document() {
            val requisiteName: String
                get() = requisite

            override fun toJson() = super.toJson().apply {
                put("courier_requisite_name", requisiteName)
            }
        }

        data class Simple(
            override val code: String,
            override val title: String,
            override val type: Type
        ) : Document()

        companion object {
            fun fromJson(json: JSONObject): Document {
                // getString throws if "code", "title" or "type" is missing, so one bad entry stops
                // the parse of the whole array.
                val code = json.getString("code")
                val title = json.getString("title")
                val type = Type.fromName(json.getString("type"))
                val requisite = json.optStringOrNull("courier_requisite_name")
                // The subclass is chosen only by whether a requisite name is present: an entry
                // with "courier_requisite_name" becomes Upload, and one without it becomes Simple.
                return when {
                    requisite == null -> Simple(code, title, type)
                    else -> Upload(code, title, type, requisite)
                }
            }
        }
    }

    companion object {
        fun parse(data: JSONObject): Quarantine? {
            val description = data.optStringOrNull("description")
            val documents = data.optJsonArray("documents")
                ?.mapObjects(Document.Companion::fromJson)
                .orEmpty()

            return when {
                // Null means there is nothing to show. A description alone, or documents alone, is
                // still enough to build a Quarantine.
                description == null && documents.isEmpty() -> null
                else -> Quarantine(description, documents)
            }
        }
    }
}
