/*
 * Builds the EditOrderPresenter for an EditOrderFragment. It takes the order id from the fragment
 * and passes every other dependency through by name, without changing it.
 */
package ru.mibetec.ui.edit_order

import app.fragment.factory.PresenterProvider
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.edit_order.EditOrderContract
import ru.mibetec.model.order.OrderProviderContract

class EditOrderPresenterFactory : PresenterProvider<EditOrderFragment>() {

	fun createPresenter(
		editOrderFragment: EditOrderFragment,
		orderProvider: OrderProviderContract,
		editOrderProvider: EditOrderContract,
		phoneFormatUtils: PhoneFormat,
        currencyFormatUtils: CurrencyFormatUtils,
		dateFormatter: DateFormatter2,
		router: Router,
		strings: StringResources,
		screenFactoryContract: EditOrderPickerProvider
	): EditOrderPresenter {
		// orderId is read from the fragment when this is called, so the fragment must already be
		// able to supply it.
		return EditOrderPresenter(
			orderProvider = orderProvider,
			editOrderProvider = editOrderProvider,
			orderId = editOrderFragment.orderId,
			phoneFormatUtils = phoneFormatUtils,
            currencyFormatUtils = currencyFormatUtils,
			dateFormatter = dateFormatter,
			router = router,
			strings = strings,
			screenFactoryContract = screenFactoryContract
		)
	}
}
