/*
 * Declares the Room database for attribution data and a factory that opens it by name.
 */
package ru.mibetec.model.attribution.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.dao.RoomDaoProvider

abstract class AttributionDatabase : RoomDatabase() {
    abstract fun attributionDao(): AttributionDao

    val wrapper = DatabaseWrapper()

    companion object {
        // Each call builds a separate instance with default builder settings.
        fun create(context: Context, databaseName: String): AttributionDatabase {
            return Room.databaseBuilder(
                context,
                AttributionDatabase::class.java,
                databaseName,
            ).build()
        }
    }

    /**
     * Inner class so it can hand this database to RoomDaoProvider.
     */
    inner class DatabaseWrapper : RoomDaoProvider(this@AttributionDatabase)
}
