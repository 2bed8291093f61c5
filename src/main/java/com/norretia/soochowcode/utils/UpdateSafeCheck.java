package com.norretia.soochowcode.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Hash of the installed APK, compared with the server's to detect a tampered package.
 */
public class UpdateSafeCheck {

    /**
     * Lower-case hex MD5 of the file; "" when it can't be read.
     */
    public static String getSign(String apkFilePath) {
        try (InputStream in = new FileInputStream(apkFilePath)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md5.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
