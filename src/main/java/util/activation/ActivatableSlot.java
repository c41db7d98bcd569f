/*
 * Holds one Activatable and remembers whether it was started, so that switchTo can pass the active
 * state from the old target to its replacement.
 */
package util.activation;

public class ActivatableSlot {
    private Activatable target;
    private boolean active = false;

    private ActivatableSlot(Activatable target) {
        this.target = target;
    }

    public static ActivatableSlot of(Activatable target) {
        return new ActivatableSlot(target);
    }

    public Activatable getTarget() {
        return target;
    }

    public void start() {
        target.activate();
        active = true;
    }

    public void stop() {
        target.deactivate();
        active = false;
    }

    /**
     * When the slot is stopped, only the reference changes and neither target is called; a later
     * start activates the replacement.
     */
    public void switchTo(Activatable replacement) {
        if (active) {
            target.deactivate();
            replacement.activate();
        }
        target = replacement;
    }
}
