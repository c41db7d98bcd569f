package geocoder;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The server's geocoder: an address to a point, a point to addresses.
 */
public interface GeocoderApi {

    @GET("geocode")
    Single<GeocoderResultDto> geocode(@Query("address") String address);

    @GET("reverse-geocode")
    Single<ReverseGeocoderResultDto> reverseGeocode(@Query("latitude") double latitude, @Query("longitude") double longitude);
}
