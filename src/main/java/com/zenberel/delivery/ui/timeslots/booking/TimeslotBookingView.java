/*
 * Display operations for the timeslot booking screen: the date and time range, price, places and
 * place type, title, progress, dialogs, messages, errors and warnings, and closing the screen.
 */
package com.zenberel.delivery.ui.timeslots.booking;

import com.zenberel.delivery.model.timeslots.local.Place;
import com.zenberel.delivery.model.timeslots.local.PlaceType;

import java.util.List;

import onboardingmodel.Onboarding;

public interface TimeslotBookingView {
    void showTimeRange(String date, String time);

    void showPrice(String price);

    void showTimeslot(Onboarding timeslot);

    void showSelectedPlace(Place place);

    void showPlaceType(PlaceType placeType);

    void showPlaces(List<Place> places);

    void showTitle(String title);

    void showTimeslotsList();

    void hideKeyboard();

    void showEmptyState();

    /**
     * Carries two strings, the dialog message and a separate status hint, so a confirmation can
     * show both.
     */
    void showConfirmDialog(String message, String statusHint);

    void showMessage(String text);

    void showError(String message);

    void showWarning(String warning);

    void showSuccess();

    void hideProgress();

    void showProgress();

    void finishScreen();

    void showRetry();

    void showPlace(Place selectedPlace);

    void showDate(String formattedDate);
}
