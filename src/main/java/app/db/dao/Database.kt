package app.db.dao

/**
 * Hands out the DAOs of one database and runs work in its transactions. [RoomDaoProvider] is the
 * Room implementation.
 */
interface Database {
    fun <T : Any> getDao(daoClass: Class<T>): T

    fun runInTransaction(runnable: () -> Unit)
}
