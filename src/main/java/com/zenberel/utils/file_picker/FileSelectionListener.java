/*
 * OnFileSelectedListener variant that is handed one selected File.
 */
package com.zenberel.utils.file_picker;

import java.io.File;

public interface FileSelectionListener extends OnFileSelectedListener {
    void onFileSelected(File file);
}
