/*
 * Builds the timeslot repositories and loaders from shared app dependencies. Each provide method
 * creates the API interfaces it needs through ApiBuilder.createApi, mostly with ApiType.NEW_2_x
 * and a tag naming the interface. It then passes them, along with the clock, region and other
 * collaborators, into the new object. provideTimeslotsProvider also opens per-courier filter
 * preferences and a geo key point resource factory. The module has no fields, so nothing is shared
 * between calls except what the caller passes in.
 */
package com.zenberel.delivery.model.timeslots

import android.content.Context
import android.content.SharedPreferences
import app.timeslot.dto.TimeSlotsApi as TimeSlotCalendarApi
import app.timeslot.dto.TimeSlotMarkApi
import chat.ChatLauncher
import clock.TimeProvider
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.timeslots.local.TagsResource
import com.zenberel.delivery.model.timeslots.local.TimeslotGeoKeyPointsResource
import app.contract.dao.ContractRepository
import app.network.ApiBuilder
import javax.inject.Provider
import app.region.RegionProvider
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.base.model.network.ApiType
import timeslot.TimeSlotCalendarLoader
import timeslot2.QueryPlacesApi
import timeslot2.TagsApi
import timeslot2.TimeslotsApi
import app.timeslot.TimeSlotListRepository
import timeslots.TimeSlotsApi as TimeSlotListApi

class TimeslotsModule {

    fun provideTimeslotsProvider(
        apiBuilder: ApiBuilder,
        clock: TimeProvider,
        context: Context,
        currencyFormatUtils: CurrencyFormatUtils,
        dateFormatter: DateFormatter2,
        manager: AuthorizationManager,
        contractRepositoryContract: ContractRepository,
        countryProviderContract: CountryStore,
        regionProviderContract: RegionProvider,
        tagResourceProvider: Provider<TagsResource>,
        chat: ChatLauncher
    ): TimeslotsRepository {

        // The geo key point factory and the provider both get this same instance, so both talk to
        // the same configured API.
        val timeslotsApi = apiBuilder.createApi(TimeslotsApi::class.java, ApiType.NEW_2_x, tag = "TimeslotsApi")
        // The current courier is read only here, so the provider keeps the preferences of whoever
        // was logged in when it was built.
        val filterPreferences = context.getFilterPreferences(manager.currentCourier)
        val geoKeyPointsRepositoryFactory = TimeslotGeoKeyPointsResource.Factory(
            timeslotsApi,
            clock
        )
        // No ApiType is passed here, unlike the other APIs, so createApi's default type applies.
        val placesApi = apiBuilder.createApi(QueryPlacesApi::class.java, tag = "QueryPlacesApi")

        return TimeslotsProvider(
            countryProviderContract,
            regionProviderContract,
            filterPreferences,
            contractRepositoryContract,
            clock,
            currencyFormatUtils,
            geoKeyPointsRepositoryFactory,
            dateFormatter,
            timeslotsApi,
            tagResourceProvider,
            chat,
            placesApi
        )
    }

    fun provideTagsRepository(
        builder: ApiBuilder,
        clock: TimeProvider
    ): TagsResource {
        val api = builder.createApi(TagsApi::class.java, ApiType.NEW_2_x, tag = "TagsApi")

        return TagsResource(
            api,
            clock
        )
    }

    /**
     * The calendar loader gets two APIs: one for reading the calendar and one for marking the
     * timeslot list as viewed.
     */
    fun provideTimeslotCalendar(
        builder: ApiBuilder,
        manager: AuthorizationManager
    ): TimeSlotCalendarLoader {
        val timeSlotCalendarApi =
            builder.createApi(TimeSlotCalendarApi::class.java, ApiType.NEW_2_x, tag = "TimeSlotCalendarApi")

        val markTimeSlotListViewedApi =
            builder.createApi(TimeSlotMarkApi::class.java, ApiType.NEW_2_x, tag = "MarkTimeSlotListViewedApi")

        return TimeSlotCalendarLoader(
            timeSlotCalendarApi,
            markTimeSlotListViewedApi,
            manager
        )
    }

    fun provideTimeslotListRepository(
        builder: ApiBuilder,
        regionProviderContract: RegionProvider,
        clock: TimeProvider
    ): TimeSlotListRepository {
        val api = builder.createApi(TimeSlotListApi::class.java, ApiType.NEW_2_x, tag = "TimeSlotListApi")

        return TimeSlotListRepository(
            api,
            regionProviderContract,
            clock
        )
    }

    /**
     * Builds the file name from the courier id, so each courier gets separate filter settings. For
     * example, id 42 gives "timeslots_filter_42". A null courier, model or id becomes
     * "timeslots_filter_null" through Kotlin string templates, so all of these cases share one
     * file.
     */
    private fun Context.getFilterPreferences(courier: CourierWrapper?): SharedPreferences {
        val courierId = courier?.model?.id
        return getSharedPreferences("timeslots_filter_$courierId", Context.MODE_PRIVATE)
    }

}
