/*
 * Contract a presenter uses to drive the repeat-booking timeslot screen: loading, empty and
 * content states, available, start and selected dates as Joda LocalDate values, errors, and
 * closing the screen.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking;

import java.util.List;

import org.joda.time.LocalDate;

public interface TimeslotRepeatBookingView {

    void showTitle(String title);

    void showDescription(String title, String startDateFormatted);

    void showLoading();

    void showEmptyState();

    void showContent();

    void showAvailableDates(List<LocalDate> dates);

    void showStartDate(LocalDate date);

    void showSelectedDates(List<LocalDate> dates);

    void hideProgress();

    void closeScreen();

    void showErrorMessage(String errorMessage);
}
