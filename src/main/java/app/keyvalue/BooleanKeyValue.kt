/*
 * A BOOLEAN-typed entry that pairs a key with a true/false value.
 */
package app.keyvalue

import com.zenberel.delivery.model.key_value.local.KeyValueType

class BooleanKeyValue(key: String, val value: Boolean) : KeyValue<Boolean>(key, KeyValueType.BOOLEAN)
