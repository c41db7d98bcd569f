/*
 * Wipes user-specific app data through the Application context: the cache directory, databases
 * whose names start with one of four prefixes, three named entries in the files directory, and
 * shared preference files unless their names contain a preserved tag. Nothing is returned or
 * reported.
 */
package com.zenberel.utils

import app.core.BaseApplication
import java.io.File

object CacheCleaner {

    /**
     * Walks the tree depth-first and deletes only regular files; the directories themselves are
     * left in place.
     */
    private fun deleteRecursively(file: File) {
        if (file.exists()) {
            if (file.isDirectory) {
                for (child in file.listFiles()) {
                    deleteRecursively(child)
                }
            } else {
                file.delete()
            }
        }
    }

    fun clearAppData() {
        val context = BaseApplication.context

        // cache dir
        run {
            val cacheDir = context.cacheDir
            deleteRecursively(cacheDir)
        }

        // databases
        run {
            val usersTags = listOf("actions", "default", "user", "courier")
            for (database in context.databaseList()) {
                // This is a prefix match, so "user_1.db" and "courier" are deleted while
                // "app_user" is not.
                if (usersTags.any { database.startsWith(it) } == true) {
                    context.deleteDatabase(database)
                }
            }
        }

        // internal files
        run {
            deleteRecursively(File(context.filesDir, "user.data"))
            deleteRecursively(File(context.filesDir, "waiting_page_storage"))
            deleteRecursively(File(context.filesDir, "registration_form_data"))
        }

        // shared prefs
        run {
            val tagsToPreserve = listOf("com.facebook", "com.google", "firebase", "country")
            // Resolves to the shared_prefs folder next to the files directory in the app's data
            // directory.
            val sharedPrefsDir = File(context.filesDir, "../shared_prefs")
            sharedPrefsDir.listFiles()?.forEach { file ->
                if (tagsToPreserve.none { file.name.contains(it) }) {
                    file.delete()
                }
            }
        }
    }
}
