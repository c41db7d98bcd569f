/*
 * Contract for storing, reading and age-pruning archived HiddenOrder records.
 */
package data.orderlist;

import java.util.List;

import org.joda.time.DateTime;

public interface ArchiveItemDao {
    List<HiddenOrder> getAll();

    void insertAll(List<HiddenOrder> records);

    void deleteAddedBefore(DateTime date);

}
