/*
 * Contract for an ordered list of item records plus a summary info record, each cleared and
 * written separately.
 */
package data.orderlist;

import java.util.List;

public interface AvailableItemDao {
    List<AvailableItemRecord> getItems();

    void clearItems();

    void insertItems(List<AvailableItemRecord> items);

    void clearInfo();

    void insertInfo(AvailableItemListInfo info);

    AvailableItemListInfo getInfo();

}
