/*
 * Hands out Room DAOs by reflection and caches each one under its requested class. It also runs
 * blocks in Room transactions and empties named tables inside one such transaction.
 */
package app.db.dao

import androidx.room.RoomDatabase

/**
 * Impl of [Database] by [RoomDatabase].
 *
 */
open class RoomDaoProvider(private val roomDatabase: RoomDatabase) : Database {
    private val daoCache = HashMap<Class<*>, Any>()

    override fun <T : Any> getDao(daoClass: Class<T>): T =
        daoCache.getOrPut(daoClass) {
            // Takes the first declared method of the database's runtime class whose return type is
            // assignable to daoClass, and calls it with no arguments. Any lookup or call failure
            // is rethrown with the DAO and database names.
            try {
                (roomDatabase.javaClass.declaredMethods
                    .firstOrNull { daoClass.isAssignableFrom(it.returnType) }
                    ?: throw Exception("No method with assignable return type"))
                    .invoke(roomDatabase) as Any
            } catch (throwable: Throwable) {
                throw RuntimeException(
                    "Cannot find dao ${daoClass.simpleName} in database ${roomDatabase.javaClass.simpleName}",
                    throwable
                )
            }
        } as T

    override fun runInTransaction(runnable: () -> Unit) {
        roomDatabase.runInTransaction(runnable)
    }

    /** Empties [tables]: what a courier who signs out leaves in the database. */
    fun clear(vararg tables: String) = runInTransaction {
        tables.forEach { roomDatabase.openHelper.writableDatabase.execSQL("DELETE FROM `$it`") }
    }
}
