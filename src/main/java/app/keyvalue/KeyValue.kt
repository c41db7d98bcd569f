/*
 * Sealed base that tags a string key with its KeyValueType. Subclasses supply the value.
 */
package app.keyvalue

import com.zenberel.delivery.model.key_value.local.KeyValueType

sealed class KeyValue<out T>(val key: String, val type: KeyValueType)
