/*
 * Stores a named set of typed key values. Text and booleans go into private SharedPreferences as
 * "<type>:<value>" strings. Bitmaps and files are kept as files in a same-named folder under the
 * app's files directory, and the preference entry holds only the file name. Reads go through get.
 * Writes go through an Editor that starts from a snapshot of all current values, and on commit
 * rewrites the whole store, deletes files no entry refers to, then notifies listeners.
 */
package com.zenberel.delivery.model.key_value

import android.content.Context
import android.graphics.Bitmap
import app.core.BaseApplication
import com.zenberel.delivery.model.key_value.local.KeyValueType
import app.keyvalue.BitmapKeyValue
import app.keyvalue.BooleanKeyValue
import app.keyvalue.FileKeyValue
import app.keyvalue.KeyValue
import app.keyvalue.TextKeyValue
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID

class KeyValueStorage(private val storageName: String) : KeyValueStorage2 {
    private val preferences by lazy {
        BaseApplication.instance.getSharedPreferences(storageName, Context.MODE_PRIVATE)
    }
    /**
     * Holds bitmap and file payloads. get resolves stored names against this folder, and commit
     * deletes anything in it that the latest commit did not write.
     */
    private val storageDir = File(BaseApplication.instance.filesDir, storageName)
    /**
     * Notified only after a commit, not on reads or on edits that are never committed.
     */
    private val listeners = ArrayList<KeyValueStorage2.Listener>()

    private fun notifyListeners() {
        listeners.forEach { it.onChanged() }
    }

    override fun removeListener(listener: KeyValueStorage2.Listener) {
        listeners.remove(listener)
    }

    override fun edit(): KeyValueStorage2.Editor {
        return Editor()
    }

    override fun addListener(listener: KeyValueStorage2.Listener) {
        listeners.add(listener)
    }

    override fun get(key: String): KeyValue<Any>? {
        // Values are stored as "<type>:<value>".
        val (type, value) = preferences.getString(key, null)?.split(':', limit = 2) ?: return null
        // The type prefix is matched against KeyValueType names ignoring case, and an unknown
        // prefix or missing key gives null. The limit of 2 keeps colons inside the value, e.g.
        // "text:a:b" gives type "text" and value "a:b".
        val valueType = KeyValueType.values().firstOrNull { it.name.equals(type, ignoreCase = true) } ?: return null
        return when (valueType) {
            KeyValueType.TEXT -> TextKeyValue(key, value)
            KeyValueType.BOOLEAN -> BooleanKeyValue(key, value.equals("true", ignoreCase = true))
            // Only the file name is stored, so the path is rebuilt relative to storageDir.
            KeyValueType.BITMAP -> BitmapKeyValue(key, File(storageDir, value))
            KeyValueType.FILE -> FileKeyValue(key, File(storageDir, value))
        }
    }

    fun getAllValues(): List<KeyValue<Any>> {
        return preferences.all.keys.mapNotNull { get(it) }
    }

    private inner class Editor() : KeyValueStorage2.Editor {
        /**
         * Seeded with every current value because commit clears the store first; untouched entries
         * survive only through this snapshot.
         */
        private val pending = ArrayList<KeyValue<Any>>(getAllValues())

        private fun saveBitmapToFile(bitmap: Bitmap): File {
            val fileName = UUID.randomUUID().toString()
            val file = File(storageDir, "$fileName.png")
            FileOutputStream(file).use { output ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
            }
            return file
        }

        private fun copyFileToStorage(file: File): File {
            // Values read back through get already point into storageDir, so committing an
            // unchanged snapshot reuses their files instead of copying them again.
            if (file.parentFile?.absolutePath == storageDir.absolutePath) {
                // Already in this storage.
                return file
            }
            val filename = UUID.randomUUID().toString()
            // Keeps the source extension, e.g. photo.jpg becomes <random>.jpg.
            val newFile = File(storageDir, "${filename}.${file.extension}")
            FileOutputStream(newFile).use { output ->
                FileInputStream(file).use { input ->
                    val buffer = ByteArray(8192)
                    var length: Int
                    while (input.read(buffer).also { length = it } > 0) {
                        output.write(buffer, 0, length)
                    }
                }
            }
            return newFile
        }

        override fun commit() {
            storageDir.mkdirs()
            // Every file the new entries reference; the cleanup after apply deletes everything
            // else in storageDir.
            val persistedFiles = ArrayList<File>()
            with(preferences.edit()) {
                // SharedPreferences runs clear before this editor's puts, so the pending list
                // fully replaces the stored content. If a key appears twice in the list, the later
                // put wins.
                clear()
                pending.forEach { pair ->
                    val key = pair.key
                    val value = when (pair) {
                        is TextKeyValue -> pair.value
                        is BooleanKeyValue -> if (pair.value) "true" else "false"
                        is BitmapKeyValue -> {
                            val file = pair.file
                            val copiedFile = if (file != null) {
                                copyFileToStorage(file)
                            } else {
                                saveBitmapToFile(pair.getBitmap())
                            }
                            persistedFiles.add(copiedFile)
                            copiedFile.name
                        }
                        is FileKeyValue -> {
                            val file = copyFileToStorage(pair.value)
                            persistedFiles.add(file)
                            file.name
                        }
                    }
                    putString(key, "${pair.type}:$value")
                }
                apply()
            }
            // Delete files that no stored entry refers to anymore.
            storageDir.listFiles()?.forEach { file ->
                if (file !in persistedFiles) {
                    file.delete()
                }
            }
            notifyListeners()
        }

        override fun clear(): KeyValueStorage.Editor {
            // Also drops the snapshot, so a commit after this empties the store and deletes all
            // its files.
            pending.clear()
            return this
        }

        override fun putBitmap(key: String, value: Bitmap): KeyValueStorage.Editor {
            // Puts append rather than replace. An existing entry for the key stays in the list
            // until commit, where the later put overrides it.
            pending.add(BitmapKeyValue(key, value))
            return this
        }

        override fun putBoolean(key: String, value: Boolean): KeyValueStorage.Editor {
            pending.add(BooleanKeyValue(key, value))
            return this
        }

        override fun putFile(key: String, value: File): KeyValueStorage.Editor {
            pending.add(FileKeyValue(key, value))
            return this
        }

        override fun putString(key: String, value: String): KeyValueStorage.Editor {
            pending.add(TextKeyValue(key, value))
            return this
        }

        override fun remove(key: String): KeyValueStorage.Editor {
            // Removes both the snapshot entry and any earlier puts for this key.
            pending.removeAll { it.key == key }
            return this
        }
    }
}
