/*
 * Display calls for a region list screen: a count, one item with its strings, a message, an empty
 * state, the whole list and a loading toggle.
 */
package com.zenberel.delivery.ui.region;

import java.util.List;

import app.ui.region2.RegionViewItem;

import ru.mibetec.base.resource.strings.StringResources;

public interface RegionListView {
    void showRegionCount(int count);

    void showMessage(CharSequence title, CharSequence text);

    void showRegionItem(int count, RegionViewItem item, StringResources strings);

    void showEmptyState();

    void showRegions(List<RegionViewItem> regions);

    void setLoadingVisible(boolean visible);
}
