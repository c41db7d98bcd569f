package user.attributes;

/** The name of the courier's region, as a user property beside {@link RegionIdAttribute}. */
public final class RegionNameEvent extends SessionProperty {
    public RegionNameEvent(String regionName) {
        super(
                "region_name",
                regionName
        );
    }
}
