/*
 * Read-only settings: a string lookup by key, plus the context, package name and Region2 the
 * settings belong to.
 */
package core.instance;

import android.content.Context;

public interface ConnectOptions {

    String getString(String str);

    Context getContext();

    String getPackageName();

    Region2 getRegion();
}
