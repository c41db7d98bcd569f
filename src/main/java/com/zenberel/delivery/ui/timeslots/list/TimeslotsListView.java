package com.zenberel.delivery.ui.timeslots.list;

import java.util.List;

import timeslotitem.TimeslotListItem;

import timeslotmodel.Timeslot;

public interface TimeslotsListView {
    /**
     * Receives the Timeslot model together with its prepared description and list rows.
     */
    void showTimeslot(Timeslot timeslot, String description, List<TimeslotListItem> items);

    void hideEmptyState();

    void showEmptyState();

    void showError(String message);

    void showLoading();

    void setRefreshing(boolean isRefreshing);
}
