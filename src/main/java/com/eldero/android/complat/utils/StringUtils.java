package com.eldero.android.complat.utils;

import java.util.regex.Pattern;

/**
 * Null-safe text checks.
 */
public final class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");

    /** A mainland mobile number: 11 digits starting 13-19. */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * True for null or text that is only whitespace.
     */
    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmail(CharSequence input) {
        return !isEmpty(input) && EMAIL.matcher(input).matches();
    }

    public static boolean isMobileExact(CharSequence input) {
        return !isEmpty(input) && MOBILE_EXACT.matcher(input).matches();
    }

    /**
     * True if the text holds an emoji or another symbol outside the basic plane, or one of the
     * symbol blocks emoji are drawn from.
     */
    public static boolean containsEmoji(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if (Character.isSupplementaryCodePoint(cp)
                    || (cp >= 0x2600 && cp <= 0x27BF)
                    || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || (cp >= 0xFE00 && cp <= 0xFE0F)
                    || cp == 0x200D || cp == 0x20E3) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
