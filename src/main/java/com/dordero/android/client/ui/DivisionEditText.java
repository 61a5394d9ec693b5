package com.dordero.android.client.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** An EditText that shows what is typed in groups of four, with "-" between them. */
public class DivisionEditText extends EditText {

    /** Set while DivisionTextWatcher puts the formatted text back, so that change is skipped. */
    boolean ignoreChange;
    /** The text as last formatted. */
    String formattedText = "";

    public DivisionEditText(Context context) {
        this(context, null);
    }

    public DivisionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new DivisionTextWatcher(this));
    }
}
