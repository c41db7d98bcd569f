package region;

import io.reactivex.Completable;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The regions a courier may work in, and a change of the courier's region.
 */
public interface RegionApi {

    @GET("regions")
    Single<RegionListResponse> queryRegions();

    @POST("change-region")
    Completable changeCurrentRegion(@Body ChangeRegionRequest request);
}
