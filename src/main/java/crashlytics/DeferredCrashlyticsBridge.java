/*
 * Forwards every CrashlyticsBridge call to a bridge fetched from a provider that may yield null,
 * falling back to fixed defaults while no bridge is available. The provider is asked again on each
 * call, so once it starts returning a bridge, later calls reach it without rebuilding this
 * wrapper.
 */
package crashlytics;

import java.io.File;

public final class DeferredCrashlyticsBridge implements CrashlyticsBridge {
  /**
   * Shared fallback whose six getters all return null, so callers must null-check each File they
   * get.
   */
  private static final CrashFiles noOpFiles = new NoOpCrashFiles();
  private final com.google.firebase.inject.Provider<CrashlyticsBridge> provider;

  public DeferredCrashlyticsBridge(com.google.firebase.inject.Provider<CrashlyticsBridge> provider) {
    this.provider = provider;
  }

  @Override
  public boolean hasSession(String sessionId) {
    CrashlyticsBridge bridge = this.provider.get();
    if (bridge != null) {
      return bridge.hasSession(sessionId);
    }

    // Without a bridge, no session is reported as existing.
    return false;
  }

  @Override
  public boolean isEventLoggingEnabled(String eventType) {
    CrashlyticsBridge bridge = this.provider.get();
    if (bridge != null) {
      return bridge.isEventLoggingEnabled(eventType);
    }

    // Without a bridge, event logging is treated as enabled.
    return true;
  }

  @Override
  public CrashFiles getCrashFiles(String sessionId) {
    CrashlyticsBridge bridge = this.provider.get();
    if (bridge != null) {
      return bridge.getCrashFiles(sessionId);
    }

    return noOpFiles;
  }

  /**
   * Arguments are passed on in the same order; the parameter names here differ from the
   * interface's, but only position matters.
   */
  @Override
  public void logEvent(String eventType, String sessionId, long timestamp) {
    CrashlyticsBridge bridge = this.provider.get();
    // Without a bridge the event is dropped, not buffered for later delivery.
    if (bridge != null) {
      bridge.logEvent(eventType, sessionId, timestamp);
    }
  }

  @Override
  public boolean isCustomKeySet(String key) {
    CrashlyticsBridge bridge = this.provider.get();
    if (bridge != null) {
      return bridge.isCustomKeySet(key);
    }

    // Without a bridge, every key counts as set.
    return true;
  }

  @Override
  public void logSessionStart(String deviceId, int sdkVersion, String appVersion, int screenWidth, long totalRamSize, long availableRamSize, boolean isEmulator, int orientation, String manufacturer, String model) {
    // As with logEvent, a missing bridge silently discards the session data.
    CrashlyticsBridge bridge = this.provider.get();
    if (bridge != null) {
      bridge.logSessionStart(deviceId, sdkVersion, appVersion, screenWidth, totalRamSize, availableRamSize, isEmulator, orientation, manufacturer, model);
    }
  }

  @Override
  public void logAppInfo(String packageName, String versionName, String versionCode, String installerPackage, String locale, int screenWidth, String timezoneId) {
    CrashlyticsBridge bridge = this.provider.get();
    if (bridge != null) {
      bridge.logAppInfo(packageName, versionName, versionCode, installerPackage, locale, screenWidth, timezoneId);
    }
  }

  @Override
  public void logUserEvent(String sessionId, String eventData, String eventId, boolean isFirstPerson) {
    CrashlyticsBridge bridge = this.provider.get();
    if (bridge != null) {
      bridge.logUserEvent(sessionId, eventData, eventId, isFirstPerson);
    }
  }

  private static final class NoOpCrashFiles implements CrashFiles {
    @Override
    public File getFirstFile() {
      return null;
    }

    @Override
    public File getSecondFile() {
      return null;
    }

    @Override
    public File getThirdFile() {
      return null;
    }

    @Override
    public File getFourthFile() {
      return null;
    }

    @Override
    public File getFifthFile() {
      return null;
    }

    @Override
    public File getSixthFile() {
      return null;
    }
  }
}
