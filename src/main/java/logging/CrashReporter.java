/*
 * Records a throwable with Firebase Crashlytics, returning early without reporting in debug
 * builds.
 */
package logging;

import app.config.AppBuildConfig;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReporter {
	public static void report(Throwable throwable){
			if (AppBuildConfig.instance.isDebugBuild()) {
				return;
			}

			FirebaseCrashlytics.getInstance().recordException(throwable);
	}
}
