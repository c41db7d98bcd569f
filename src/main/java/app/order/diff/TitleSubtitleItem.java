/*
 * Adapter item exposing a title and a subtitle string through read-only getters.
 */
package app.order.diff;

import ru.mibetec.base.ui.adapter.AdapterItem;

public class TitleSubtitleItem extends AdapterItem {

  private String title;
  private String subtitle;

  public String getSubtitle() {
    return subtitle;
  }

  public String getTitle() {
    return title;
  }

}
