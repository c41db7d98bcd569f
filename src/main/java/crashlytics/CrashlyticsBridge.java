/*
 * Contract for a crash-reporting backend keyed by session id: queries whether a session or custom
 * key exists, fetches a session's CrashFiles, and records events, session start data and app
 * details.
 */
package crashlytics;

public interface CrashlyticsBridge {
    boolean isEventLoggingEnabled(String sessionId);

    CrashFiles getCrashFiles(String sessionId);

    void logEvent(String sessionId, String eventData, long eventId);

    boolean isCustomKeySet(String sessionId);

    void logSessionStart(String sessionId, int buildId, String appVersion, int textureWidth, long internalStorage, long totalHeap, boolean isFirstPerson, int motionSensorEnabled, String storageId, String locale);

    boolean hasSession(String sessionId);

    void logAppInfo(String sessionId, String orientation, String applicationInfo, String module, String protocol, int localeCode, String sensorEnabled);

    void logUserEvent(String sessionId, String eventData, String eventId, boolean isFirstPerson);
}
