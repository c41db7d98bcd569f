/*
 * Session property that records the completed shift count as its decimal string under
 * completed_shifts_number.
 */
package user.attributes;

public final class CompletedShiftsAttribute extends SessionProperty {
    public CompletedShiftsAttribute(int completedShiftsCount) {
        super(
                "completed_shifts_number",
                String.valueOf(completedShiftsCount)
        );
    }
}
