package app.db.dao

/**
 * Gives the DAOs of one database and runs work in its transactions.
 */
interface Database {
    fun <T : Any> getDao(daoClass: Class<T>): T

    fun runInTransaction(runnable: () -> Unit)
}
