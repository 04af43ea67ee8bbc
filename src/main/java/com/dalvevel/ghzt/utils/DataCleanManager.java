/*
 * Measures and empties the app's cache directories. getTotalCacheSize adds the recursive byte
 * count of the internal cache to that of the external one when storage is mounted, then formats
 * the sum. clearAllCache walks the same directories and deletes their contents.
 */
package com.dalvevel.ghzt.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache: its internal cache dir and, when external storage is mounted, its external one.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache counts only while external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes what the directory holds; the directory itself stays.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        for (File child : dir.listFiles()) {
            // A subdirectory's children go first, because File.delete fails on a directory that
            // still holds files.
            if (child.isDirectory()) deleteDir(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        // A null or missing directory adds 0, which covers an absent external cache dir.
        if (file == null || !file.exists()) return 0;
        for (File child : file.listFiles()) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    /**
     * 0 gives "0K"; 1536 bytes give "1.50KB", 2 MiB gives "2.00MB".
     */
    private static String getFormatSize(double size) {
        // Units are powers of 1024 and stop at GB, so 2048 GiB reads "2048.00GB". Below 1024 bytes
        // the result is "0K", with no B.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
