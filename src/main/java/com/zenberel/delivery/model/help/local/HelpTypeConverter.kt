/*
 * Lets Room store HelpType columns as the enum name and read them back.
 */
package com.zenberel.delivery.model.help.local

import androidx.room.TypeConverter

class HelpTypeConverter {

    @TypeConverter
    fun toName(type: HelpType?): String? {
        return type?.name
    }

    @TypeConverter
    fun fromName(name: String?): HelpType? {
        // A null or unknown name yields null instead of throwing as valueOf would.
        return HelpType.values().firstOrNull { it.name == name }
    }
}
