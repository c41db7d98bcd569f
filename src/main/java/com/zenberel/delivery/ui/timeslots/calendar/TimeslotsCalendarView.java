package com.zenberel.delivery.ui.timeslots.calendar;

import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsArg;
import com.zenberel.delivery.ui.timeslots.empty.TimeslotsEmptyMessageView;

import java.util.List;

import org.joda.time.LocalDate;

import timeslots.calendar.model.WeekItem;

/**
 * Display commands only. Every method returns void, so nothing is reported back to the caller
 * through this interface.
 */
public interface TimeslotsCalendarView {
    void showTitle(String title);

    void showLoading();

    void hideLoading();

    void setRefreshing(boolean isRefreshing);

    void showDays(List<WeekItem> weeks, int todayPosition);

    void showDetails(TimeslotDetailsArg arg);

    void hideDetails();

    void showSelectedDate(LocalDate selectedDate);

    void showEmptyMessage(TimeslotsEmptyMessageView.Message emptyMessage);
}
