/*
 * A TEXT-typed entry that pairs a key with a String value.
 */
package app.keyvalue

import com.zenberel.delivery.model.key_value.local.KeyValueType

class TextKeyValue(key: String, val value: String) : KeyValue<String>(key, KeyValueType.TEXT)
