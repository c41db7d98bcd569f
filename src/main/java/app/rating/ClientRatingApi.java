package app.rating;

import http.Body;
import http.POST;

import rx.Completable;

public interface ClientRatingApi {
    /**
     * Sends the rating as the request body; completes with no value.
     */
    @POST("rate-client")
    Completable postClientRating(@Body OrderRatingRequest orderRatingRequest);
}
