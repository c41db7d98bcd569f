/*
 * Callback that provides a path and receives the selected file paths.
 */
package com.zenberel.utils;

import java.util.List;

public interface PathSelectionListener {
    String getPath();

    void onPathsSelected(List<String> selectedFiles);
}
