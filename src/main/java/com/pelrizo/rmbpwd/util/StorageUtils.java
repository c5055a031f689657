/*
 * File helpers: the external storage root path, and a recursive delete that removes a folder's
 * children before the folder itself.
 */
package com.pelrizo.rmbpwd.util;

import android.os.Environment;

import java.io.File;

public class StorageUtils {

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        // A plain file has no children list, so it is deleted directly.
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

}
