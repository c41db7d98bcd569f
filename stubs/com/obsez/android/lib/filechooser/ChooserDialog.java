// Stand-in for hedzr's android-file-chooser ChooserDialog (com.obsez.android.lib.filechooser; no registry serves it):
// only the members the app calls. A plain list dialog over one folder: a tap on a folder opens it, on a file picks it.
package com.obsez.android.lib.filechooser;

import android.app.AlertDialog;
import android.content.Context;
import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

public class ChooserDialog {
    public interface Result {
        void onChoosePath(String path, File pathFile);
    }

    private final Context context;
    private FileFilter filter;
    private File current;
    private boolean displayPath;
    private int titleRes, okRes, cancelRes;
    private Result listener;
    private AlertDialog dialog;

    public ChooserDialog(Context context) {
        this.context = context;
    }

    public ChooserDialog withFilter(FileFilter filter) { this.filter = filter; return this; }

    public ChooserDialog displayPath(boolean displayPath) { this.displayPath = displayPath; return this; }

    public ChooserDialog withStartFile(String path) { this.current = path == null ? null : new File(path); return this; }

    /**
     * okRes is kept but no OK button is ever added, unlike the library, which labels its OK button
     * with it.
     */
    public ChooserDialog withStringResources(int titleRes, int okRes, int cancelRes) {
        this.titleRes = titleRes; this.okRes = okRes; this.cancelRes = cancelRes; return this;
    }

    public ChooserDialog withChosenListener(Result listener) { this.listener = listener; return this; }

    public ChooserDialog build() {
        if (current == null) current = context.getFilesDir();
        File[] found = current.listFiles(filter);
        final File[] files = found == null ? new File[0] : found;
        Arrays.sort(files);
        String[] names = new String[files.length];
        // No parent row is listed, so unlike the library's ".." entry this dialog cannot go back
        // up a folder.
        for (int i = 0; i < files.length; i++) names[i] = files[i].isDirectory() ? files[i].getName() + "/" : files[i].getName();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(names, (d, which) -> {
                    File file = files[which];
                    if (file.isDirectory()) {
                        current = file;
                        build().show();
                    } else if (listener != null) {
                        listener.onChoosePath(file.getAbsolutePath(), file);
                    }
                })
                .setNegativeButton(cancelRes != 0 ? context.getString(cancelRes) : "Cancel", null);
        if (displayPath) builder.setTitle(current.getAbsolutePath());
        else if (titleRes != 0) builder.setTitle(titleRes);
        dialog = builder.create();
        return this;
    }

    public ChooserDialog show() {
        if (dialog == null) build();
        dialog.show();
        return this;
    }
}
