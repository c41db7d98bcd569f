/*
 * Maps ExecutionStatus to its enum name for Room and back; reading compares names ignoring case,
 * and a null or unmatched text gives null instead of an exception.
 */
package com.zenberel.delivery.model.contract.model.entity;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import kotlin.text.StringsKt;

/**
 * Конвертер значения элементарного статуса заказа
 */
public final class ExecutionStatusConverter {

    @Nullable
    @TypeConverter
    public String toDatabaseValue(@Nullable ExecutionStatus status) {
        return status == null ? null : status.name();
    }

    @Nullable
    @TypeConverter
    public ExecutionStatus fromDatabaseValue(@Nullable String name) {
        for (ExecutionStatus status : ExecutionStatus.values()) {
            if (StringsKt.equals(status.name(), name, true)) return status;
        }
        return null;
    }
}
