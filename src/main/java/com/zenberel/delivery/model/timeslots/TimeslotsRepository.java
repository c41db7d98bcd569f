/*
 * Declares the timeslot data contract: RxJava streams for geo key points, filter state, places and
 * single timeslots, Completable operations for booking and cancelling, and synchronous getters for
 * tags, onboarding and cancellation messages.
 */
package com.zenberel.delivery.model.timeslots;

import com.zenberel.delivery.model.timeslots.local.GeoKeyPoint;
import com.zenberel.delivery.model.timeslots.local.Place;
import com.zenberel.delivery.model.timeslots.local.PlaceType;
import com.zenberel.delivery.model.timeslots.local.QueryResult;
import com.zenberel.delivery.model.timeslots.local.Tag;
import com.zenberel.delivery.model.timeslots.local.Timeslot;
import com.zenberel.delivery.model.timeslots.local.TimeslotFilter;
import com.zenberel.delivery.ui.timeslots.booking.TimeSlotBooking;

import java.util.List;

import ru.mibetec.base.utils.StringValue;

public interface TimeslotsRepository {

    void clearCache();

    /**
     * A Flowable may emit many times, unlike the Single-returning lookups, which emit one value or
     * an error.
     */
    io.reactivex.Flowable<List<GeoKeyPoint>> observeGeoKeyPoints();

    io.reactivex.Completable bookSimilarTimeslots(long contractId, TimeSlotBooking booking);

    TimeslotFilter getDefaultFilter();

    void markOnboardingShown();

    /**
     * Completable signals only success or failure, with no result value.
     */
    io.reactivex.Completable bookTimeslot(long id, Place start, Place finish);

    void reset();

    io.reactivex.Single<QueryResult> observePlaces(long id, PlaceType type);

    /**
     * Synchronous lookup, unlike the reactive methods in this interface.
     */
    List<Tag> getTagsByCodes(List<String> codes);

    io.reactivex.Single<Timeslot> observeTimeslot(long id);

    List<GeoKeyPoint> getGeoKeyPoints();

    boolean shouldShowOnboarding();

    io.reactivex.Flowable<TimeslotFilter> observeState();

    /**
     * Synchronous snapshot of the filter that observeState streams.
     */
    TimeslotFilter getCurrentState();

    StringValue getCancellationConfirmationMessage(CancellationConfirmationMessageSpec spec);

    /**
     * Replaces the filter state returned by getCurrentState and emitted by observeState.
     */
    void setState(TimeslotFilter state);

    io.reactivex.Completable cancelBooking(long id);
}
