package geocoder;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The server's geocoder: an address to a point, a point to addresses, and the addresses that match a typed text.
 */
public interface GeocoderApi {

    @GET("geocode")
    Single<GeocoderResultDto> geocode(@Query("address") String address);

    @GET("reverse-geocode")
    Single<ReverseGeocoderResultDto> reverseGeocode(@Query("latitude") double latitude, @Query("longitude") double longitude);

    /** The places whose address matches what the courier typed, best first (the address picker's suggestions). */
    @GET("address-suggestions")
    Single<ReverseGeocoderResultDto> suggest(@Query("address") String address);
}
