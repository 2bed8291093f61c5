package com.norretia.soochowcode.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the register message: AES/CBC/PKCS5Padding with the fixed key and IV below, UTF-8 in,
 * Base64 out without line breaks. The backend decrypts with the same key and IV.
 */
public class AesUtil {

    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /** 16 bytes each (AES-128). */
    public static final String KEY = "k7Qz2mVd9LpX4sWe";
    public static final String IV = "3hTn8cRb6yGf1uJa";

    /**
     * Returns null for null input or when the cipher is not available.
     */
    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
