package ru.mibetec.base.utils

import android.content.ContentValues
import android.database.Cursor.FIELD_TYPE_FLOAT
import android.database.Cursor.FIELD_TYPE_INTEGER
import android.database.Cursor.FIELD_TYPE_NULL
import android.database.Cursor.FIELD_TYPE_STRING
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Rewrites each row's column value through mapper, matching rows by id. A mapped value other than
 * String, Long or Double, such as Int or Boolean, is written as NULL.
 */
fun SupportSQLiteDatabase.mapColumnValues(
    tableName: String,
    idColumnName: String,
    columnName: String,
    mapper: (value: Any?) -> Any?,
) {
    query("SELECT $idColumnName, $columnName FROM $tableName")
        .use { cursor ->
            val idColumnIndex = cursor.getColumnIndex(idColumnName)
            val valueColumnIndex = cursor.getColumnIndex(columnName)

            // A BLOB column throws here.
            fun valueParser(columnIndex: Int, columnType: Int) = when (columnType) {
                FIELD_TYPE_NULL -> null
                FIELD_TYPE_INTEGER -> cursor.getLong(columnIndex)
                FIELD_TYPE_FLOAT -> cursor.getDouble(columnIndex)
                FIELD_TYPE_STRING -> cursor.getString(columnIndex)
                else -> throw IllegalStateException("Unknown column type $columnType")
            }

            while (cursor.moveToNext()) {
                val idColumnType = cursor.getType(idColumnIndex)
                val valueColumnType = cursor.getType(valueColumnIndex)

                val id = valueParser(idColumnIndex, idColumnType)
                val initialValue = valueParser(valueColumnIndex, valueColumnType)

                val mappedValue = mapper(initialValue)
                val cv = ContentValues().apply {
                    when (mappedValue) {
                        is String -> put(columnName, mappedValue)
                        is Long -> put(columnName, mappedValue)
                        is Double -> put(columnName, mappedValue)
                        else -> putNull(columnName)
                    }
                }
                // Every row whose id equals this id is updated.
                update(tableName, SQLiteDatabase.CONFLICT_NONE, cv, "$idColumnName = ?", arrayOf(id))
            }
        }

}


/**
 * Names come in table order. The list is empty when the table does not exist.
 */
fun SupportSQLiteDatabase.getColumnNames(tableName: String): MutableList<String> {
    val result = mutableListOf<String>()
    query("pragma table_info($tableName)").use { cursor ->
        val nameColumnIndex = cursor.getColumnIndex("name")
        while (cursor.moveToNext()) {
            result.add(cursor.getString(nameColumnIndex))
        }
    }
    return result
}

/**
 * This method makes to next steps:
 *  - dropping your [tableName] table or [columnsToDelete] columns if it exists
 *  -- !WARNING table will contain data, but columns in [columnsToDelete] will be deleted
 *  - creating new table by [newCreateCommand] args.
 *  - renaming new table to [tableName]
 *  Note that new table can or cannot contain other columns, that older.
 * @param tableName table name for changing
 * @param newCreateCommand new table creating command. MUST contains [tableName] in create command!!!
 * @param columnsToDelete columns names, which will be deleted.
 */
fun SupportSQLiteDatabase.recreateTableDroppingColumns(
    tableName: String,
    newCreateCommand: String,
    vararg columnsToDelete: String,
) {
    // The new table must have every kept old column, or the INSERT below fails.
    val oldColumns = getColumnNames(tableName).filterNot { it in columnsToDelete }

    // Only the first occurrence of tableName, the table's own name, is replaced.
    execSQL(newCreateCommand.replaceFirst(tableName, "${tableName}_new", ignoreCase = false))

    // For example, [id, name] becomes "id","name".
    val oldColumnsSourced = oldColumns.joinToString(separator = "\",\"", prefix = "\"", postfix = "\"")

    execSQL("INSERT INTO ${tableName}_new ($oldColumnsSourced) SELECT $oldColumnsSourced FROM $tableName")

    // The old table is dropped before the rename so that its name is free.
    execSQL("DROP TABLE $tableName")
    execSQL("ALTER TABLE ${tableName}_new RENAME TO $tableName")
}

/**
 * Columns of the new table that are absent from the old one are filled with the constant given for
 * them in columns.
 */
fun SupportSQLiteDatabase.recreateTableAddingColumns(
    tableName: String,
    newCreateCommand: String,
    vararg columns: Pair<String, Any?>,
    ) {
    val oldColumns = getColumnNames(tableName).toMutableList()

    val newTableName = "${tableName}_new"

    execSQL(newCreateCommand.replaceFirst(tableName, newTableName, ignoreCase = false))

    val newColumns = getColumnNames(newTableName)

    val oldColumnsSourced = (newColumns.filter { it in oldColumns } + oldColumns.filter { it !in newColumns })
        .map { "\"$it\"" }.toMutableList()

    val newColumnsSourced = newColumns.joinToString(separator = "\",\"", prefix = "\"", postfix = "\"")

    // Inserting at index i keeps the SELECT list aligned with newColumns. With old [id, name], new
    // [id, age, name] and ("age" to 30), the SELECT list is "id",30 AS 'age',"name".
    for (i in newColumns.indices) {
        if (newColumns[i] !in oldColumns) {
            val column = columns.firstOrNull { it.first == newColumns[i] }
                ?: throw IllegalStateException("Column ${newColumns[i]} not found in newCreateCommand, check your spelling")
            val value = when (val columnValue = column.second) {
                is String -> "'$columnValue'"
                is Int -> columnValue.toString()
                is Double -> columnValue.toString()
                is Boolean -> if (columnValue) "1" else "0"
                null -> "NULL"
                else -> throw IllegalStateException("Unknown type: $columnValue")
            }
            oldColumns.add(i, column.first)
            oldColumnsSourced.add(i, "$value AS '${column.first}'")
        }
    }

    execSQL("INSERT INTO $newTableName ($newColumnsSourced) SELECT ${oldColumnsSourced.joinToString(",")} FROM $tableName")

    execSQL("DROP TABLE $tableName")
    execSQL("ALTER TABLE $newTableName RENAME TO $tableName")
}

/**
 * Same with [recreateTableDroppingColumns][SupportSQLiteDatabase.recreateTableDroppingColumns], but
 * you can rename columns, not drop.
 * @param tableName table name for changing
 * @param newCreateCommand new table creating command. MUST contains [tableName] in create command!!!
 * @param columns Columns that will be renamed, in pairs: <oldName, newName>
 */
fun SupportSQLiteDatabase.renameColumns(
    tableName: String,
    newCreateCommand: String,
    vararg columns: Pair<String, String>,
) {
    val newTableName = "${tableName}_new"
    execSQL(newCreateCommand.replaceFirst(tableName, newTableName, ignoreCase = false))

    val newColumns = getColumnNames(newTableName)
    val newColumnsSourced = newColumns.joinToString(separator = "\",\"", prefix = "\"", postfix = "\"")
    // Each new column is read from the old name paired with it, or from the same name. With
    // ("phone" to "phone_number"), new [id, phone_number] selects "id","phone".
    val oldColumnsSourced = newColumns.map { col ->
        columns.find { (_, newName) -> newName == col }?.first ?: col
    }.map { "\"$it\"" }


    execSQL("INSERT INTO $newTableName ($newColumnsSourced) SELECT ${oldColumnsSourced.joinToString(",")} FROM $tableName")

    execSQL("DROP TABLE $tableName")
    execSQL("ALTER TABLE $newTableName RENAME TO $tableName")
}
