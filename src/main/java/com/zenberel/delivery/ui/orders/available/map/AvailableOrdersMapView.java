/*
 * Declares what a presenter can ask the available-orders map screen to show: counts, titles and
 * errors, order markers and route data, camera moves, a batch overview panel, per-order refresh
 * results and an order's price details.
 */
package com.zenberel.delivery.ui.orders.available.map;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import orderlist.OrderListItem;

import heatmap.HeatMapPoint;

import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order_list.local.RefreshId;

public interface AvailableOrdersMapView {
    void showItemCount(int orderCount);

    void showErrorMessage(String errorMessage);

    void showTitle(String title);

    void showSubtitle(String defaultSubtitle);

    void showMarkers(List<? extends OrderListItem> response);

    /**
     * Receives the whole batch list together with an index into it, rather than a single entry.
     */
    void showOverviewContent(List<? extends AvailableOrdersMapDisplayMode.Overview.Content> batch, int currentIndex);

    void showOverviewHeader(CharSequence classificationInfo, CharSequence stars, CharSequence batchLevel, CharSequence distanceAndTime);

    void showOverviewSummary(CharSequence batchBreak, CharSequence driverBusy, CharSequence stackDone);

    void hideOverview();

    void setProgressVisible(boolean b);

    void showOrderMarker(OrderListItem orderListItem);

    void showRouteStops(List<HeatMapPoint> routeStops);

    void moveCamera(double lat, double lon, float zoom, boolean trackUser);

    void showRoutePoints(List<LatLng> actualPoints, boolean b);

    void showEmptyState();

    void clearMap();

    void showOrderDetails(Order order);

    void setMapEnabled(boolean b);

    void hidePopup();

    void showRefreshProgress();

    void setRefreshing(boolean isRefreshing);

    /**
     * Success counterpart of showOrderRefreshError. It identifies the order by id, while the error
     * form gets a text description; both carry the RefreshId of the refresh.
     */
    void showOrderRefreshed(long orderId, RefreshId refreshId);
    
    void showOrderRefreshError(String orderDescription, RefreshId refreshId);

    void showOrderPrice(CharSequence orderValue, CharSequence priceWithIcon, CharSequence clientDescription, long orderId);
}
