package app.db.dao

/**
 * The DAO provider of the courier database (CourierDatabase), shared across countries.
 */
interface Database2 : Database
