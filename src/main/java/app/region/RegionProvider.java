package app.region;

import io.reactivex.Completable;
import io.reactivex.Observable;
import java.util.List;
import org.joda.time.DateTimeZone;
import ru.mibetec.model.region.local.Region;

/**
 * The regions a courier may work in, and the one the courier works in now.
 */
public interface RegionProvider extends data.timezones.ZoneProvider {
    void refresh();

    Completable changeCurrentRegion(Region newRegion);

    Region findRegionById(int id);

    Observable<List<Region>> getRegionsObservable();

    List<Region> getRegions();

    Region getCurrentRegion();

    DateTimeZone getTimeZone();

    void onDestroy();
}
