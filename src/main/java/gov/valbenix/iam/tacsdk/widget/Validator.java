/*
 * Checks text field input against fixed rules, one enum constant per rule, each found by its
 * numeric id through fromId. Every rule except NotEmpty must match the whole string, and a null
 * value fails it. NatureId also checks the check character of 18-character numbers against a
 * weighted sum.
 */
package gov.valbenix.iam.tacsdk.widget;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input rules of InfoItemEdit; the id is the value of its XML attribute "validator".
 */
public enum Validator {
    /**
     * 非空
     */
    NotEmpty(1) {
        @Override
        public boolean validate(String value) {
            // A value made only of whitespace fails, as well as null and "".
            return !TextUtils.isEmpty(value) && value.trim().length() > 0;
        }
    },
    /**
     * 手机号：1 开头的 11 位数字
     */
    Mobile(2) {
        @Override
        public boolean validate(String value) {
            // Pattern.matches requires the whole string to match, so a 12-digit number fails.
            return matches("1\\d{10}", value);
        }
    },
    /**
     * 短信验证码：6 位数字
     */
    VerifyCode(3) {
        @Override
        public boolean validate(String value) {
            return matches("\\d{6}", value);
        }
    },
    /**
     * 密码：8 至 20 位，包含字母和数字
     */
    Password(4) {
        @Override
        public boolean validate(String value) {
            // The two lookaheads need at least one letter and one digit anywhere; \S rules out
            // spaces, and any other symbol is allowed.
            return matches("(?=.*[A-Za-z])(?=.*\\d)\\S{8,20}", value);
        }
    },
    /**
     * 用户名：6 至 20 位字母或数字，字母开头
     */
    Username(5) {
        @Override
        public boolean validate(String value) {
            return matches("[A-Za-z][A-Za-z0-9]{5,19}", value);
        }
    },
    /**
     * 居民身份证号：18 位（末位校验码）或 15 位
     */
    NatureId(6) {
        @Override
        public boolean validate(String value) {
            // 15-digit numbers pass on their format alone, with no check character.
            if (matches("\\d{15}", value)) {
                return true;
            }
            if (!matches("\\d{17}[0-9Xx]", value)) {
                return false;
            }
            // Each of the first 17 digits is multiplied by the weight at its position; the
            // remainder of the sum by 11 (0 to 10) selects one character of ID_CHECKS.
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (value.charAt(i) - '0') * ID_WEIGHTS[i];
            }
            // Upper-casing the last character lets a trailing 'x' match 'X'.
            return ID_CHECKS.charAt(sum % 11) == Character.toUpperCase(value.charAt(17));
        }
    };

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECKS = "10X98765432";

    /**
     * The number the XML attribute gives; each constant has its own.
     */
    private final int id;

    Validator(int id) {
        this.id = id;
    }

    public abstract boolean validate(String value);

    /**
     * An id that names no rule (0 when the attribute is not set) throws IllegalArgumentException.
     */
    public static Validator fromId(int id) {
        // Linear search over the six constants; the first one with a matching id is returned.
        for (Validator v : values()) {
            if (v.id == id) {
                return v;
            }
        }
        throw new IllegalArgumentException("no validator " + id);
    }

    private static boolean matches(String regex, String value) {
        // Null fails every pattern rule instead of throwing.
        return value != null && Pattern.matches(regex, value);
    }
}
