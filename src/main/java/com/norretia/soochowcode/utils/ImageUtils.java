/*
 * Shared downloader that saves images under the app's files directory and decodes them by name.
 * getImage fetches on an RxJava io thread into a ".tmp" file, and renames it onto the target only
 * after the whole stream was read. On a failed download it returns before the rename, so the named
 * file is only replaced after a complete download.
 */
package com.norretia.soochowcode.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norretia.soochowcode.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import io.reactivex.schedulers.Schedulers;

/**
 * 图片下载到应用files目录，按文件名读取
 */
public class ImageUtils {

    private static final ImageUtils INSTANCE = new ImageUtils();

    public static ImageUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 在后台线程下载url，存为fileName；下载失败时保留原有文件
     */
    public void getImage(String url, String fileName) {
        Schedulers.io().scheduleDirect(() -> {
            File file = getFile(fileName);
            File temp = new File(file.getPath() + ".tmp");
            // Both streams are closed by try-with-resources before the rename runs.
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                LogUtil.e("ImageUtils", "download failed: " + url);
                return;
            }
            temp.renameTo(file);
        });
    }

    /**
     * 已下载的图片，还没有时为null
     */
    public Bitmap getBitmap(String fileName) {
        File file = getFile(fileName);
        // decodeFile can still give null for a file it cannot decode.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    private File getFile(String fileName) {
        return new File(MainApplication.getContext().getFilesDir(), fileName);
    }
}
