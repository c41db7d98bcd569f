package com.zenberel.delivery.ui.timeslots.list

import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import app.fragment.factory.FragmentBase
import app.region.RegionProvider
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.base.resource.strings.StringResources
import app.timeslot.TimeSlotListRepository
import app.vehicle.VehicleProvider

class TimeslotsListPresenterFactory : FragmentBase<TimeslotsListFragment>() {

	/**
	 * The presenter takes the fragment's day and the known vehicle types (vehicleTypes), both read once
	 * when it is built. A later vehicle change does not reach an existing presenter.
	 */
	fun createPresenter(
		currencyFormatUtils: CurrencyFormatUtils,
		formatter: DateFormatter2,
		fragment: TimeslotsListFragment,
		provider: TimeslotsRepository,
		strings: StringResources,
		vehicleProviderContract: VehicleProvider,
		countryProviderContract: CountryStore,
		regionProviderContract: RegionProvider,
		timeSlotListProvider: TimeSlotListRepository
	): TimeslotsListPresenter =
		TimeslotsListPresenter(
			fragment.day,
			currencyFormatUtils,
			formatter,
			provider,
			strings,
			vehicleProviderContract.vehicleTypes,
			countryProviderContract,
			regionProviderContract,
			timeSlotListProvider
		)
}
