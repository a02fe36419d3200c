/*
 * Stand-in for com.lzy.widget.vertical.VerticalWebView (a vertical-slide widget library, not
 * served): the goods detail page's WebView.
 */
package com.lzy.widget.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class VerticalWebView extends WebView {

    public VerticalWebView(Context context) {
        super(context);
    }

    public VerticalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
