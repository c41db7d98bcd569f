package com.zenberel.delivery.db

import android.content.Context
import dao.CountryDatabaseWrapper
import dao.CourierDatabaseWrapper
import ru.mibetec.base.model.country.Country

class DatabaseFactory {
    /**
     * One courier database is shared across countries. Country data goes into a separate file per
     * country, named data_<name>.db.
     */
    fun getCourierDatabase(context: Context): CourierDatabaseWrapper = CourierDatabase.getInstance(context).wrapper
    fun getCountryDatabase(context: Context, currentCountry: Country): CountryDatabaseWrapper =
        DDatabase.getInstance(context, "data_${currentCountry.name}.db").wrapper
}
