package com.norretia.soochowcode.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.norretia.soochowcode.MainApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class RxFileTool {

    /**
     * Writes the bitmap as a JPEG into the cache folder; null when that fails.
     */
    public static File bitmapToImage(Bitmap bitmap) {
        // The name comes from the current milliseconds, so two calls in the same millisecond write
        // the same file.
        File file = new File(MainApplication.getContext().getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The file's bytes as Base64 text without line breaks; null when it can't be read.
     */
    public static String file2Base64(String path) {
        File file = new File(path);
        try (InputStream in = new FileInputStream(file)) {
            // The array is sized from the file's length; the loop below keeps reading because one
            // read may return fewer bytes, and it stops early if the file ends sooner.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }
}
