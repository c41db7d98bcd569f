/*
 * Room row for the client_app_config table, holding one config value as a string under a unique
 * key.
 */
package ru.mibetec.model.appconfig.client.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "client_app_config")
data class AppClientConfigEntry(
    @PrimaryKey
    @ColumnInfo(name = "key")
    val key: String,
    @ColumnInfo(name = "value")
    val value: String
)
