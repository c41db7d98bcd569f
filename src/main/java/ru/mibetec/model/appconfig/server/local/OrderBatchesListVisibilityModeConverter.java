/*
 * Converts OrderBatchesListVisibilityMode values to and from their enum names so
 * AppServerConfigDaoImpl can keep the mode in a text column.
 */
package ru.mibetec.model.appconfig.server.local;

import androidx.room.TypeConverter;

import kotlin.text.StringsKt;

public final class OrderBatchesListVisibilityModeConverter {
  /**
   * Writes the constant's name, or null when no mode is set.
   */
  @TypeConverter
  public final String fromMode(OrderBatchesListVisibilityMode value) {
    return value == null ? null : value.name();
  }

  // Matches the stored name case-insensitively; unknown names give null.
  @TypeConverter
  public final OrderBatchesListVisibilityMode toMode(String value) {
    if (value != null) {
      for (OrderBatchesListVisibilityMode mode : OrderBatchesListVisibilityMode.values()) {
        if (StringsKt.equals(mode.name(), value, true)) return mode;
      }
    }
    return null;
  }
}
