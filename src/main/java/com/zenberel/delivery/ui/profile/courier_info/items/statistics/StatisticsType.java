/*
 * Names three statistic kinds as constants: completed orders, completed contracts and rating.
 */
package com.zenberel.delivery.ui.profile.courier_info.items.statistics;

public enum StatisticsType {
    COMPLETED_ORDERS,
    COMPLETED_CONTRACTS,
    COURIER_RATING,
}
