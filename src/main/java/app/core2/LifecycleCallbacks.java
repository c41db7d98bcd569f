/*
 * Callback contract with one hook each for start, stop and error, none of which carries arguments.
 */
package app.core2;

public interface LifecycleCallbacks {
    void onStart();
    void onStop();
    void onError();
}
