/*
 * Small network helpers: one resolves a method's URL against the API base for the given country,
 * the other renders a boolean as a numeric flag string.
 */
@file:JvmName("MethodUrlsKt")

package app.network

import android.content.Context
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.Consts

fun Consts.Methods.buildMethodUrl(
    context: Context,
    country: Country
): String {
    return getUrl(Consts.getApiUrl(context, country))
}

// 1 if flag is true, 0 otherwise
fun Boolean.toFlagString() = (if (this) 1 else 0).toString()
