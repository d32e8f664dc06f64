/*
 * A TextWatcher that rewrites the field in onTextChanged whenever the text breaks the amount
 * format, then moves the cursor to the end.
 */
package com.loopeer.android.apps.mobilelogistics.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field to a decimal with at most two places: a leading "." becomes "0." and
 * digits past the second place are dropped.
 */
public class EditTextWatcher implements TextWatcher {

    private final EditText mEditText;

    public EditTextWatcher(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        String fixed = text;
        // For example ".5" becomes "0.5".
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        int dot = fixed.indexOf('.');
        // Counts the characters after the first dot: "12.345" has three, so it is cut to "12.34".
        if (dot >= 0 && fixed.length() - dot - 1 > 2) {
            fixed = fixed.substring(0, dot + 3);
        }
        // The text is only rewritten when it changed, because setText fires this watcher again and
        // would otherwise loop.
        if (!fixed.equals(text)) {
            mEditText.setText(fixed);
            mEditText.setSelection(fixed.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
