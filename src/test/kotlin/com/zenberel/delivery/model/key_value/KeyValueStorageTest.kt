package com.zenberel.delivery.model.key_value

import app.keyvalue.BooleanKeyValue
import app.keyvalue.FileKeyValue
import app.keyvalue.TextKeyValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The waiting page keeps the requisites a courier resubmits here until they are sent: they outlive the storage
 * instance, a file is copied into the storage, and a removed entry takes its file with it.
 */
@RunWith(RobolectricTestRunner::class)
class KeyValueStorageTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun keepsPendingRequisitesAndDropsTheFileOfARemovedOne() {
        val scan = File(app.cacheDir, "scan.pdf").apply { writeText("pdf") }
        KeyValueStorage("waiting_page_storage").edit()
            .putString("inn", "7707083893").putBoolean("agreement", true).putFile("scan", scan).commit()

        val reopened = KeyValueStorage("waiting_page_storage")
        assertEquals("7707083893", (reopened.get("inn") as TextKeyValue).value)
        assertEquals(true, (reopened.get("agreement") as BooleanKeyValue).value)
        val stored = (reopened.get("scan") as FileKeyValue).value
        assertNotEquals(scan.absolutePath, stored.absolutePath)
        assertEquals("pdf", stored.readText())
        assertNull(reopened.get("passport"))

        reopened.edit().remove("scan").commit()
        assertNull(KeyValueStorage("waiting_page_storage").get("scan"))
        assertFalse(stored.exists())
        assertEquals("7707083893", (KeyValueStorage("waiting_page_storage").get("inn") as TextKeyValue).value)
    }
}
