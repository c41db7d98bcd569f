/*
 * Declares storage operations for order batches and the available-list info record: reads by
 * status, by an id list or by one id, bulk insert, and deletes by status or of all rows.
 */
package ru.mibetec.model.order_batch.local;

import app.order.batch.AvailableOrderBatchListInfo;

import java.util.List;

public interface OrderBatchDao {
    List<OrderBatch> getByStatus(OrderBatch.Status status);

    List<OrderBatch> getByIds(List<Long> list);

    void insertBatches(List<OrderBatch> list);

    void deleteByStatus(OrderBatch.Status status);

    void insertAvailableInfo(AvailableOrderBatchListInfo availableOrderBatchListInfo);

    OrderBatch getById(long id);

    void deleteAll();

    void deleteAvailableInfo();

    AvailableOrderBatchListInfo getAvailableInfo();
}
