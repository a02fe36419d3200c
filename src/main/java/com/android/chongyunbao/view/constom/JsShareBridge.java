/*
 * Exposes a single script method that forwards a page's share data to the hosting HtmlActivity.
 */
package com.android.chongyunbao.view.constom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.android.chongyunbao.util.LogUtil;
import com.android.chongyunbao.view.activity.HtmlActivity;

@SuppressLint("JavascriptInterface")
public class JsShareBridge {
    
    private Context context;
    
    public JsShareBridge(Context context) {
        this.context = context;
    }

    /**
     * The arguments arrive as title, url, logo, content and are passed on as url, content, logo,
     * title. The context must be an HtmlActivity.
     */
    @JavascriptInterface
    public void share(String title, String url, String logo, String content) {
        LogUtil.log(title + " " + url + " " + logo + " " + content);
        ((HtmlActivity) context).shareInternal(url, content, logo, title);
    }
    
}
