/*
 * Immutable adapter item holding top and bottom ints and an enabled flag, all set once and exposed
 * only through getters.
 */
package ui.items;

import ru.mibetec.base.ui.adapter.AdapterItem;

public final class SpacingItem extends AdapterItem {
  private final int top;

  private final int bottom;

  private final boolean enabled;

  public SpacingItem(int top, int bottom, boolean enabled) {
    this.top = top;
    this.bottom = bottom;
    this.enabled = enabled;
  }

  public final boolean isEnabled() {
    return enabled;
  }

  public final int getBottom() {
    return bottom;
  }

  public final int getTop() {
    return top;
  }
}
