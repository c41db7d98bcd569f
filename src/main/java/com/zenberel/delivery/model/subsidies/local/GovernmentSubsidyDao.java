/*
 * Declares bulk storage for GovernmentSubsidy rows: insert a list, read every row, delete every
 * row.
 */
package com.zenberel.delivery.model.subsidies.local;

import java.util.List;

public interface GovernmentSubsidyDao {
    void insertAll(List<GovernmentSubsidy> subsidy);

    List<GovernmentSubsidy> getAll();

    void deleteAll();
}
