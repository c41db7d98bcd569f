/*
 * Session property that records the region id as its decimal string under region_id.
 */
package user.attributes;

public final class RegionIdAttribute extends SessionProperty {
    public RegionIdAttribute(int regionIdAttributeValue) {
        super(
                "region_id",
                String.valueOf(regionIdAttributeValue)
        );
    }
}
