/*
 * Sink that receives events as plain strings, one per call.
 */
package addressaction;

public interface EventLogger {
    void log(String event);
}
