/*
 * Session property that records the vehicle type id as its decimal string under vehicle_type_id.
 */
package user.attributes;

public final class VehicleTypeIdAttribute extends SessionProperty {
    public VehicleTypeIdAttribute(int vehicleTypeIdAttributeValue) {
        super(
                "vehicle_type_id",
                String.valueOf(vehicleTypeIdAttributeValue)
        );
    }
}
