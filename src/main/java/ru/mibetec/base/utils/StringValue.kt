/*
 * Holds text either as a string resource id with format arguments or as a literal string. The text
 * is resolved later against Android Resources or a StringResources source.
 */
package ru.mibetec.base.utils

import android.content.res.Resources
import ru.mibetec.base.resource.strings.StringResources
import java.io.Serializable

sealed class StringValue : Serializable {

    abstract fun create(res: Resources): String

    abstract fun create(res: StringResources): String

    class Res(val id: Int, vararg val arguments: Any) : StringValue() {
        override fun create(res: StringResources): String {
            // Arguments that are themselves StringValue are resolved first with the same source,
            // so nested values format recursively; other arguments pass through unchanged.
            return res.format(id, *arguments.map { if (it is StringValue) it.create(res) else it }.toTypedArray())
        }

        override fun create(res: Resources): String {
            return res.getString(id, *arguments.map {
                if (it is StringValue) {
                    it.create(res)
                } else {
                    it
                }
            }.toTypedArray())
        }
    }

    class Raw(val string: String) : StringValue() {

        override fun create(res: StringResources): String {
            return string
        }

        override fun create(res: Resources): String {
            return string
        }

    }
}
