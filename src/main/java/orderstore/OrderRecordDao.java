/*
 * Declares storage operations for OrderRecord: bulk insert, lookup by one id, by several ids or by
 * order type, and deletion of all records, of one type, or of records older than a time.
 */
package orderstore;

import java.util.List;

import org.joda.time.DateTime;

import ru.mibetec.model.order.local.Order;

/**
 * Provides access to OrderRecord collection.
 */
public interface OrderRecordDao {
    void clear();
    OrderRecord findById(String orderId);
    void deleteByType(Order.Type type);
    void deleteBefore(DateTime time);
    List<OrderRecord> findByType(Order.Type type);
    List<OrderRecord> findByIds(List<String> orderId);
    void insertAll(List<OrderRecord> orderRecords);
}
