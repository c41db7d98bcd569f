/*
 * Gives access to six crash-related files, each obtained through its own getter.
 */
package crashlytics;

import java.io.File;

public interface CrashFiles {
    File getFirstFile();

    File getSecondFile();

    File getThirdFile();

    File getFourthFile();

    File getFifthFile();

    File getSixthFile();
}
