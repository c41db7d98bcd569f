package util.tasks;

/**
 * A unit of scheduled work, known by its id.
 */
public abstract class Task {
    private final String id;
    private final boolean isExclusive;

    /**
     * @param isExclusive true when no other task of the same id may run beside it.
     */
    protected Task(String id, boolean isExclusive) {
        this.id = id;
        this.isExclusive = isExclusive;
    }

    /**
     * Milliseconds until the task runs again, or -1 when it does not.
     */
    public abstract long getDelayMillis();
}
