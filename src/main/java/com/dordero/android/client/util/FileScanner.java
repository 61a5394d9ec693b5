/*
 * Walks each given directory depth first and adds every plain file to one list.
 */
package com.dordero.android.client.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects every file under the given directories (the cache size and cache clearing use it).
 */
public class FileScanner {

    /**
     * Never cleared, so files from repeated scan calls accumulate; getFiles returns this list
     * itself.
     */
    private final ArrayList<File> files = new ArrayList<File>();

    public void scan(List<File> directories) {
        for (File directory : directories) {
            scan(directory);
        }
    }

    void scan(File file) {
        // Missing paths are skipped, and a directory whose listFiles gives null adds nothing.
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    scan(child);
                }
            }
        } else {
            files.add(file);
        }
    }

    public ArrayList<File> getFiles() {
        return files;
    }
}
