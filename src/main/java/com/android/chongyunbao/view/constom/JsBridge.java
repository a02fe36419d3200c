/*
 * Exposes methods that WebView page scripts call with strings, turning those calls into screen
 * navigation. An item click opens HtmlActivity on the shop base address plus the given path. A
 * page click opens an activity by class name, but only if that name is in PAGES. Pay success is
 * handed to the hosting HtmlActivity.
 */
package com.android.chongyunbao.view.constom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.android.chongyunbao.util.LogUtil;
import com.android.chongyunbao.view.activity.HtmlActivity;
import com.android.chongyunbao.view.activity.LoginActivity;

import java.util.Arrays;
import java.util.List;

@SuppressLint("JavascriptInterface")
public class JsBridge {
    
    private Context context;
    // The screens a page may open by class name; any other name is ignored.
    private static final List<String> PAGES = Arrays.asList(LoginActivity.class.getName());
    
    public JsBridge(Context context) {
        this.context = context;
    }
    
    /**
     * url is a relative path appended to the fixed base address. shareInfo is passed unchanged as
     * the "share" extra.
     */
    @JavascriptInterface
    public void onItemClick(String url, String shareInfo) {
        LogUtil.log("http://www.shop.example/" + url);
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra("url", "http://www.shop.example/" + url);
        intent.putExtra("share", shareInfo);
        context.startActivity(intent);
    }
    
    @JavascriptInterface
    public void onPageClick(String page) {
        if (!PAGES.contains(page)) {
            return;
        }
        try {
            // Reflection runs only for names already in PAGES. Any exception while loading or
            // starting the class is printed and swallowed.
            Class<?> cls = Class.forName(page);
            context.startActivity(new Intent(context, cls));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The constructor's context must be an HtmlActivity, otherwise this cast throws
     * ClassCastException.
     */
    @JavascriptInterface
    public void startPaySuccess(String productJson) {
        ((HtmlActivity) context).openPaySuccess(productJson);
    }
}
