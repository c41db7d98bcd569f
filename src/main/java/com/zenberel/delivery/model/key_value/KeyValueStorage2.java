/*
 * Contract for a key-value store. get returns a KeyValue wrapper or null, writes are chained on an
 * Editor from edit() and end with commit(), and registered listeners are told through onChanged.
 */
package com.zenberel.delivery.model.key_value;

import app.keyvalue.KeyValue;

import android.graphics.Bitmap;

import org.jetbrains.annotations.Nullable;

import java.io.File;

/**
 * Хранилище ключ-значение
 */
public interface KeyValueStorage2 {

    /**
     * Прочитать значение
     */
    @Nullable
    KeyValue<Object> get(String key);

    /**
     * Открыть Editor
     */
    Editor edit();

    /**
     * Добавить слушателя
     */
    void addListener(KeyValueStorage2.Listener listener);

    /**
     * Удалить слушателя
     */
    void removeListener(KeyValueStorage2.Listener listener);

    /**
     * Слушатель изменения значения в хранилище
     */
    interface Listener {
        /**
         * Carries no key or value, so a listener must read back with get whatever it needs.
         */
        void onChanged();
    }

    /**
     * Builder для обновления данных в хранилище
     */
    interface Editor {
        /**
         * Each put, remove and clear returns an Editor, so calls can be chained before commit().
         */
        KeyValueStorage2.Editor putString(String key, String value);

        KeyValueStorage2.Editor putBoolean(String key, boolean value);

        KeyValueStorage2.Editor putBitmap(String key, Bitmap bitmap);

        KeyValueStorage2.Editor putFile(String key, File file);

        KeyValueStorage2.Editor remove(String key);

        KeyValueStorage2.Editor clear();

        void commit();
    }
}
