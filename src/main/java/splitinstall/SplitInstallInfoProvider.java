/*
 * Creates an i_2 with the class name when the class loads, and reads the context's package name on
 * construction, where a null context throws.
 */
package splitinstall;

import android.content.Context;

import com.google.android.play.core.internal.i_2;

public final class SplitInstallInfoProvider
{

  static
  {
    new i_2("SplitInstallInfoProvider");
  }

  public SplitInstallInfoProvider(Context context)
  {
    context.getPackageName();
  }
}
