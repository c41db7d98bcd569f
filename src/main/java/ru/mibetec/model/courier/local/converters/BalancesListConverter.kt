/*
 * Stores a list of Balance in one Room column as a JSON array string, built from each balance's
 * toJsonObject and read back through the Balance constructor.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter
import com.zenberel.delivery.model.balance.local.Balance
import org.json.JSONArray
import ru.mibetec.base.utils.mapObjects

internal class BalancesListConverter {

    @TypeConverter
    fun toJson(balances: List<Balance>): String {
        return JSONArray(balances.map { it.toJsonObject() }).toString()
    }

    @TypeConverter
    fun fromStringToBalances(balances: String): List<Balance> {
        // Text that isn't a JSON array makes this constructor throw JSONException.
        val jsonArray = JSONArray(balances)

        return jsonArray.mapObjects { Balance(it) }
    }
}
