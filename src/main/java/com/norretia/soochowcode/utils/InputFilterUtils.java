/*
 * Input filter that keeps only the digits of typed or pasted text and cuts them to the room left
 * under maxLength.
 */
package com.norretia.soochowcode.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Digits only, at most maxLength of them.
 */
public class InputFilterUtils implements InputFilter {

    private final int maxLength;

    public InputFilterUtils(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder digits = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (Character.isDigit(source.charAt(i))) {
                digits.append(source.charAt(i));
            }
        }
        // room counts the text that stays once the replaced range dstart..dend is removed.
        // Example: with maxLength 11 and 10 digits in the field, pasting "a12" with nothing
        // selected gives digits "12", room 1, and the result "1".
        int room = maxLength - (dest.length() - (dend - dstart));
        if (room <= 0) {
            return "";
        }
        if (digits.length() > room) {
            digits.setLength(room);
        }
        // Returning null keeps the source as typed; this happens only when every character was a
        // digit and all of them fit.
        return digits.length() == end - start ? null : digits.toString();
    }
}
