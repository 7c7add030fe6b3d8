/*
 * Provides a TextWatcher that strips the characters a field's type forbids after each edit and
 * writes the cleaned text back into its EditText. filter walks the text by code point and applies
 * one rule per type. afterTextChanged compares the result with the text and rewrites the field
 * only when something was removed.
 */
package com.eldero.android.product.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input filters for the user screens' fields.
 */
public class XWatcherUtils {

    public static class ExamineTextWatcher implements TextWatcher {
        /** 1: e-mail screens' account and password, no white space. */
        public static final int TYPE_NO_SPACE = 1;
        /** 2: nickname, no emoji. */
        public static final int TYPE_NICKNAME = 2;
        /** 3: account, code and password fields, printable ASCII without spaces. */
        public static final int TYPE_ASCII = 3;

        private final int type;
        private final EditText target;
        /**
         * Set while the watcher rewrites the field itself, so the nested afterTextChanged that
         * setText triggers returns at once.
         */
        private boolean editing;

        private ExamineTextWatcher(int type, EditText target) {
            this.type = type;
            this.target = target;
        }

        public static TextWatcher newInstance(int type, EditText target) {
            return new ExamineTextWatcher(type, target);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editing) {
                return;
            }
            String text = s.toString();
            String kept = filter(type, text);
            if (!kept.equals(text)) {
                editing = true;
                // Moves the cursor back by the number of chars removed and clamps it at 0. For
                // example, "ab c" with the cursor at 4 under TYPE_ASCII becomes "abc" with the
                // cursor at 3.
                int cursor = Math.max(0, target.getSelectionEnd() - (text.length() - kept.length()));
                target.setText(kept);
                target.setSelection(Math.min(cursor, kept.length()));
                editing = false;
            }
        }

        /** The text with the characters the field's type does not allow taken out. */
        static String filter(int type, String text) {
            StringBuilder out = new StringBuilder(text.length());
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                // Steps by the code point's char count, so a surrogate pair is kept or dropped
                // whole.
                i += Character.charCount(cp);
                boolean allowed;
                switch (type) {
                    case TYPE_NO_SPACE:
                        allowed = !Character.isWhitespace(cp) && !isEmoji(cp);
                        break;
                    case TYPE_NICKNAME:
                        allowed = !isEmoji(cp);
                        break;
                    default:
                        // Any other type, TYPE_ASCII included, keeps only 0x21 to 0x7E. This drops
                        // spaces, control characters and all non-ASCII text.
                        allowed = cp > ' ' && cp < 0x7f;
                        break;
                }
                if (allowed) {
                    out.appendCodePoint(cp);
                }
            }
            return out.toString();
        }

        private static boolean isEmoji(int cp) {
            // A code point counts when it is 0x1F000 or above, lies in 0x2600 to 0x27BF, or is
            // 0xFE0F or 0x200D. Both TYPE_NO_SPACE and TYPE_NICKNAME use this test.
            return cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0xFE0F || cp == 0x200D;
        }
    }
}
