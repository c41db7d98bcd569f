/*
 * Analytics screen for batch details that carries a batch id; equality, hashing and copying all
 * depend only on that id, and both strings passed to Screen are "batch_details".
 */
package ru.mibetec.model.analytics.screens;

import ru.mibetec.model.analytics.AnalyticsParam;

public final class BatchDetailsScreen extends Screen {
  /**
   * Marks the id as an analytics parameter under the key batch_id.
   */
  @AnalyticsParam("batch_id")
  private final long batchId;
  
  public BatchDetailsScreen(long batchId) {
    super("batch_details", "batch_details");
    this.batchId = batchId;
  }

  public final long getBatchId() {
    return this.batchId;
  }

  // Bit 0 of the mask selects the current batchId instead of the passed one
  public static BatchDetailsScreen copy$default(BatchDetailsScreen screen, long batchId, int mask, Object marker) {
    // The marker argument is ignored; with mask 1 the copy keeps the screen's own id whatever
    // batchId is passed.
    return screen.copy((mask & 1) != 0 ? screen.batchId : batchId);
  }

  public final long component1() {
    return this.batchId;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof BatchDetailsScreen)) {
      return false;
    }
    BatchDetailsScreen screen = (BatchDetailsScreen) other;
    // Only batchId is compared, matching hashCode, so two screens with the same id are equal.
    return this.batchId == screen.batchId;
  }

  public final BatchDetailsScreen copy(long batchId) {
    return new BatchDetailsScreen(batchId);
  }

  @Override
  public int hashCode() {
    return Long.hashCode(this.batchId);
  }

  @Override
  public String toString() {
    return "OrderBatchDetails(batchId=" + this.batchId + ")";
  }

}
