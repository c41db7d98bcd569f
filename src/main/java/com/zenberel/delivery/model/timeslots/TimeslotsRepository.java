package com.zenberel.delivery.model.timeslots;

import com.zenberel.delivery.model.timeslots.local.GeoKeyPoint;
import com.zenberel.delivery.model.timeslots.local.Place;
import com.zenberel.delivery.model.timeslots.local.PlaceList;
import com.zenberel.delivery.model.timeslots.local.PlaceType;
import com.zenberel.delivery.model.timeslots.local.SlotType;
import com.zenberel.delivery.model.timeslots.local.Timeslot;
import com.zenberel.delivery.model.timeslots.local.TimeslotFilter;
import com.zenberel.delivery.ui.timeslots.booking.TimeSlotBooking;

import java.util.List;

import ru.mibetec.base.utils.StringValue;

/**
 * Contract for timeslot lists, places and geo key points, and for booking, rebooking and
 * cancelling a slot by id.
 */
public interface TimeslotsRepository {

    void clearCache();

    fl.g_2<List<GeoKeyPoint>> observeGeoKeyPoints();

    fl.a_2 book(long id, TimeSlotBooking booking);

    TimeslotFilter getState();

    void refresh();

    fl.a_2 changeBooking(long id, Place start, Place finish);

    void reset();

    fl.s_2<PlaceList> observePlaces(long id, PlaceType type);

    List<SlotType> filterSlots(List<String> slotTypes);

    fl.s_2<Timeslot> observeTimeslot(long id);

    List<GeoKeyPoint> getGeoKeyPoints();

    boolean isLoaded();

    fl.g_2<TimeslotFilter> observeState();

    TimeslotFilter getCurrentState();

    StringValue getTitle(TitleType titleType);

    /**
     * Replaces the filter state returned by getState and emitted by observeState.
     */
    void setState(TimeslotFilter state);

    fl.a_2 cancelBooking(long id);
}
