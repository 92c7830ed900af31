package com.lorreto.chat.module.chat.helper.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files of the image caches (gifts, uploads, the show grid): writes a bitmap as a JPEG file, tells
 * whether a cached file is there, and prepares or empties a cache folder.
 */
public class BitmapSaver {

    /** False when there is no bitmap or the file cannot be written. */
    public static boolean save(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** True for the path of an existing, non-empty file. */
    public static boolean hasFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    /** The folder at `dir`, made when missing. */
    public static File prepareCache(String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /** Deletes the files in the folder (not its sub-folders). */
    public static void clearOldFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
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
