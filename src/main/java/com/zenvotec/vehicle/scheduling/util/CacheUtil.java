package com.zenvotec.vehicle.scheduling.util;

import java.io.File;

public class CacheUtil {

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Creates the last directory of path only; its parent must exist.
     */
    public static boolean createDir(String path) {
        return new File(path).mkdir();
    }

    /**
     * Deletes the files in the directory. A missing directory is left as it is.
     */
    public static void clearDir(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
