package com.zenberel.delivery.ui.timeslots.list;

import java.util.List;

import timeslotitems.TimeslotListItem;

import timeslotfilters.FilterModel;

public interface TimeslotsListView {
    /**
     * Receives the active filter (null when none is shown), the title and the list rows.
     */
    void showTimeslot(FilterModel filter, String title, List<TimeslotListItem> items);

    void hideEmptyState();

    void showEmptyState();

    void showError(String message);

    void showOnboarding();

    void setRefreshing(boolean isRefreshing);
}
