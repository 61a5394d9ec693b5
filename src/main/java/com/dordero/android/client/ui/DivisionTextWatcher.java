/*
 * Formats a DivisionEditText into groups of four characters separated by dashes as the user types.
 * It strips existing dashes, rebuilds the text into the edit text's formattedText field, writes it
 * back, and repositions the cursor. It uses the shared ignoreChange flag to skip the callback that
 * its own setText triggers.
 */
package com.dordero.android.client.ui;

import android.text.Editable;
import android.text.TextWatcher;

class DivisionTextWatcher implements TextWatcher {

    final DivisionEditText editText;

    DivisionTextWatcher(final DivisionEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(
            final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // setText 会再次触发本回调, 用标志跳过这一次
        if (editText.ignoreChange) {
            editText.ignoreChange = false;
            return;
        }
        // Set before setText, so the nested callback returns at the check above and clears the
        // flag again.
        editText.ignoreChange = true;
        editText.formattedText = "";
        // 每 4 位插入一个 "-"
        final String str = s.toString().replace("-", "");
        int i = 0;
        // The loop stops while more than four characters remain, so no trailing dash is added. For
        // example, "12345678" becomes "1234-5678", and "123456789" becomes "1234-5678-9".
        for (; i + 4 < str.length(); i += 4) {
            editText.formattedText += str.substring(i, i + 4) + "-";
        }
        editText.formattedText = editText.formattedText + str.substring(i, str.length());
        // The cursor position is read before setText replaces the text.
        final int setpos = editText.getSelectionStart();
        editText.setText(editText.formattedText);
        try {
            // When typing (before == 0) with the cursor at a multiple of 5, it steps one further,
            // past the new dash. For example, typing the fifth digit gives "1234-5" with setpos 5,
            // so the cursor goes to 6.
            if (setpos % 5 == 0 && before == 0) {
                if ((setpos + 1) <= editText.formattedText.length()) {
                    editText.setSelection(setpos + 1);
                } else {
                    editText.setSelection(editText.formattedText.length());
                }
            } else if (before == 1 && setpos < editText.formattedText.length()) {
                editText.setSelection(setpos);
            } else if (before == 0 && setpos < editText.formattedText.length()) {
                editText.setSelection(setpos);
            } else {
                editText.setSelection(editText.formattedText.length());
            }

        } catch (final Exception e) {

        }

    }

    @Override
    public void afterTextChanged(final Editable s) {

    }

}
