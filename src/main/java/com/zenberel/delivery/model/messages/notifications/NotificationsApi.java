/*
 * Retrofit endpoint that POSTs the request as the body; the Completable reports only success or
 * error.
 */
package com.zenberel.delivery.model.messages.notifications;

import io.reactivex.Completable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NotificationsApi {

    @POST("set-last-read-notification")
    Completable setLastReadNotification(
        @Body SetLastReadNotificationRequest request
    );
}
