/*
 * Builds the courier database and a per-country database and returns the wrapper of each.
 */
package com.zenberel.delivery.db

import android.content.Context
import app.db.dao.AppDatabase2
import app.db.dao.Database2
import ru.mibetec.base.model.country.Country

class DatabaseFactory {
    fun getCourierDatabase(context: Context): Database2 = CourierDatabase.buildDatabase(context).wrapper
    /**
     * Each country gets its own file named from Country.name; for example, a name of FR opens
     * data_FR.db.
     */
    fun getCountryDatabase(context: Context, currentCountry: Country): AppDatabase2 =
        DDatabase.buildDatabase(context, "data_${currentCountry.name}.db").wrapper
}
