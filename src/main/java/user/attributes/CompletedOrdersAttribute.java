/*
 * Session property that records the completed order count as its decimal string under
 * completed_orders_number.
 */
package user.attributes;

public final class CompletedOrdersAttribute extends SessionProperty {
    public CompletedOrdersAttribute(int completedOrdersCount) {
        super(
                "completed_orders_number",
                String.valueOf(completedOrdersCount)
        );
    }
}
