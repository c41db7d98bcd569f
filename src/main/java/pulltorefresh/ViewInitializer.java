/*
 * Callback contract for setting up a supplied View.
 */
package pulltorefresh;

import android.view.View;

public interface ViewInitializer {
  void initialize(View view);
}
