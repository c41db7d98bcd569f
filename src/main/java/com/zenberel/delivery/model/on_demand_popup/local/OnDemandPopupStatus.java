/*
 * Two popup statuses that Gson reads and writes as the strings "received" and "received_too_late".
 */
package com.zenberel.delivery.model.on_demand_popup.local;

import com.google.gson.annotations.SerializedName;

public enum OnDemandPopupStatus {
    @SerializedName("received")
    RECEIVED,

    @SerializedName("received_too_late")
    RECEIVED_TOO_LATE,
}
