/*
 * Stores PendingCodPayment records: lists them all, looks one up by order and address IDs, inserts
 * one, and removes one by its numeric id.
 */
package com.zenberel.delivery.model.cod;

import androidx.annotation.Nullable;

import java.util.List;

public interface CodPaymentDao {
    List<PendingCodPayment> getAll();

    PendingCodPayment getByOrderAndAddress(@Nullable String orderId, @Nullable String addressId);

    void insert(PendingCodPayment pendingCodPayment);

    void remove(int codPaymentId);
}
