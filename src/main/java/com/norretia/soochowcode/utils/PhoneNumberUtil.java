package com.norretia.soochowcode.utils;

/**
 * The user's public id, made from the phone number so the number itself isn't shown.
 */
public class PhoneNumberUtil {

    private static final String DIGITS = "0123456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    /**
     * The same phone always gives the same id: the number times a fixed odd factor, in base 34.
     */
    public static String encode(String phone) {
        long n = Long.parseLong(phone.replaceAll("\\D", "")) * 7919L + 104729L;
        StringBuilder sb = new StringBuilder();
        while (n > 0) {
            sb.insert(0, DIGITS.charAt((int) (n % DIGITS.length())));
            n /= DIGITS.length();
        }
        return sb.toString();
    }
}
