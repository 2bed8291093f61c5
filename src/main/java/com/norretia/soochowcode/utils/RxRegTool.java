/*
 * Checks mobile numbers against one precompiled pattern.
 */
package com.norretia.soochowcode.utils;

import java.util.regex.Pattern;

public class RxRegTool {

    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isMobileSimple(String mobile) {
        // Null gives false; spaces, a plus sign or a country prefix fail as well.
        return mobile != null && MOBILE_SIMPLE.matcher(mobile).matches();
    }
}
