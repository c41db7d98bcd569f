/*
 * Display operations for the timeslot filter screen: start and end points, the search query, an
 * address, a time range between two LocalTime bounds, a date, a visible area, category tags, and a
 * clearFilters call.
 */
package com.zenberel.delivery.ui.timeslots.filter;

import com.zenberel.delivery.model.timeslots.local.GeoKeyPoint;

import geo.VisibleArea;

import java.util.List;

import tags.TagItem;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public interface FilterView {
    void showStartPoints(List<GeoKeyPoint> points);

    void showEndPoints(List<GeoKeyPoint> points);

    void showQuery(String query);

    void showAddress(String address);

    void showTimeRange(LocalTime from, LocalTime to);

    void showDate(LocalDate date);

    void showPlace(VisibleArea visibleArea);

    void showCategories(List<TagItem> categories);

    void clearFilters();
}
