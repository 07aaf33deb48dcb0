/*
 * An EditText with an extra setText overload that can place the cursor after the new text.
 */
package com.quaroria.dsp.android.view.exview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the text; with moveCursorToEnd the cursor goes after the last character. Null clears.
     */
    public void setText(CharSequence text, boolean moveCursorToEnd) {
        setText(text);
        if (moveCursorToEnd) {
            // length() is read after setText, so the cursor lands after the new content; for null
            // it is 0.
            setSelection(length());
        }
    }
}
