/*
 * A FILE-typed entry that pairs a key with a File value.
 */
package app.keyvalue

import com.zenberel.delivery.model.key_value.local.KeyValueType
import java.io.File

class FileKeyValue(key: String, val value: File) : KeyValue<File>(key, KeyValueType.FILE)
