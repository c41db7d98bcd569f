/*
 * Retrofit endpoint that posts the installed application list; only completion or failure comes
 * back.
 */
package com.zenberel.delivery.model;

import io.reactivex.Completable;

import retrofit2.http.POST;

public interface InstalledAppsApi {

    @POST("set-installed-apps")
    Completable post(@retrofit2.http.Body ApplicationList body);

}
