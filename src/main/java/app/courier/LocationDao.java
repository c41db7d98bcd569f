/*
 * Declares reading all stored user locations, inserting one, and deleting several.
 */
package app.courier;

import io.reactivex.Single;

import java.util.List;

public interface LocationDao {

    Single<List<UserLocation>> getAllLocations();

    void insert(UserLocation location);

    void delete(List<UserLocation> locations);
}
