/*
 * Supplies the TimeProvider by returning ServerClock.INSTANCE on every call.
 */
package clock;

public final class TimeModule {

    public final TimeProvider provideTimeProvider() {
        return ServerClock.INSTANCE;
    }
}
