/*
 * An EditText with no added behaviour; both constructors pass straight through, the two-argument
 * one serving inflation from XML.
 */
package com.android.chongyunbao.view.constom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's text field.
 */
public class MultiEditTextView extends EditText {

    public MultiEditTextView(Context context) {
        super(context);
    }

    public MultiEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
