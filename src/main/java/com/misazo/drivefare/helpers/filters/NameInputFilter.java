package com.misazo.drivefare.helpers.filters;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps only the characters a name can hold: letters, spaces, hyphens and apostrophes. Any other
 * typed or pasted character is dropped.
 */
public class NameInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder filtered = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetter(c) || c == ' ' || c == '-' || c == '\'') {
                filtered.append(c);
            }
        }
        // null keeps the source as it is when nothing was dropped.
        return filtered.length() == end - start ? null : filtered;
    }
}
