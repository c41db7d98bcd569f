package app.db.dao

/**
 * The DAO provider of the current country's database (DDatabase).
 */
interface AppDatabase2 : Database
