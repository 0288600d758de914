/*
 * Masks words from a shared set while the user types. init swaps in the word set used by every
 * watched box. addTextChange adds a watcher that, after each edit, replaces every occurrence of
 * each non-empty word with the same number of stars.
 */
package com.quaberio.mengmi.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.HashSet;
import java.util.Set;

/**
 * The server's sensitive words (index/getFilter): a word typed into a watched box is replaced by
 * as many "*".
 */
public class SensitiveWordsUtils {
    private static Set<String> sensitiveWords = new HashSet<>();

    public static void init(Set<String> words) {
        // The given set itself is kept and is read on every edit of every watched box. Until init
        // runs the set is empty, so nothing is masked.
        sensitiveWords = words;
    }

    public static void addTextChange(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String replaced = text;
                for (String word : sensitiveWords) {
                    // Words are applied in the set's iteration order, which a HashSet does not
                    // fix. Example: with "ab" and "abc", the text "abc" becomes "**c" if "ab"
                    // comes first and "***" if "abc" comes first.
                    if (!word.isEmpty() && replaced.contains(word)) {
                        replaced = replaced.replace(word, stars(word.length()));
                    }
                }
                // Text is set only when something changed. setText fires this watcher again, and
                // that pass stops once it changes nothing.
                if (!replaced.equals(text)) {
                    int selection = editText.getSelectionEnd();
                    editText.setText(replaced);
                    // The cursor keeps its old index, clamped to the new length. Stars match a
                    // word's length, so masking doesn't change the text length.
                    editText.setSelection(Math.min(selection, replaced.length()));
                }
            }
        });
    }

    private static String stars(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append('*');
        }
        return builder.toString();
    }
}
