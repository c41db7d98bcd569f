/*
 * Builds the edit-order provider from app dependencies. It gives the provider a private
 * SharedPreferences file named edit_order, which holds its introduction-shown flag. Each create
 * call returns a new provider instance.
 */
package ru.mibetec.model.edit_order

import android.content.Context

import app.network.ApiBuilder

import orderversion.OrderVersionHistoryProvider

import phone.PhoneNumberConverter

import ru.mibetec.model.order.OrderProviderContract

class EditOrderProviderFactory {

    fun create(
        context: Context,
        apiBuilder: ApiBuilder,
        orderProvider: OrderProviderContract,
        orderVersionHistoryProvider: OrderVersionHistoryProvider,
        phoneNumberConverter: PhoneNumberConverter
    ): EditOrderContract {

        val preferences = context.getSharedPreferences("edit_order", Context.MODE_PRIVATE)

        return EditOrderProvider(
            apiBuilder,
            orderProvider,
            orderVersionHistoryProvider,
            phoneNumberConverter,
            preferences
        )
    }

}
