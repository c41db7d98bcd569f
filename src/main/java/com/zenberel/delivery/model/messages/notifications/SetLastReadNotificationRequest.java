/*
 * Immutable request body that Gson writes as {"notification_id": 42} for an id of 42. Two requests
 * are equal when their ids match, and hashCode uses the same id so it agrees with equals.
 */
package com.zenberel.delivery.model.messages.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class SetLastReadNotificationRequest {

    @SerializedName("notification_id")
    private final long notificationId;

    public SetLastReadNotificationRequest(long notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof SetLastReadNotificationRequest)) return false;
        return this.notificationId == ((SetLastReadNotificationRequest) other).notificationId;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits, so equal ids always give equal hashes.
        return Long.hashCode(this.notificationId);
    }

    @Override
    @NonNull
    public String toString() {
        return "SetLastReadNotificationReq(id=" + this.notificationId + ")";
    }
}
