/*
 * Hosts one web page in a WebView with JavaScript enabled and two bridge objects exposed to it.
 * The page reaches openPaySuccess and shareInternal through those bridges, and both methods move
 * their work onto the UI thread. The left header button steps back through the page history before
 * closing. The right button, shown only when "share" is set, shares "share_url" or the loaded url.
 */
package com.android.chongyunbao.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.util.ShareHelper;
import com.android.chongyunbao.view.constom.JsBridge;
import com.android.chongyunbao.view.constom.JsShareBridge;
import com.android.chongyunbao.view.constom.ShareMethodDialog;

/**
 * Web page: loads "url" with the JS bridges registered as "JsBridge" and "JsShareBridge". The
 * title is "title" or the page's own; with "share" set the right button shares the page.
 */
public class HtmlActivity extends BaseActivity {

    private WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        setLeftButton(R.drawable.back_white, "", true);
        // The button appears only when the "share" extra is non-empty.
        setRightButton(0, R.string.web_share, !TextUtils.isEmpty(intent.getStringExtra("share")));
        setTitle(TextUtils.isEmpty(intent.getStringExtra("title")) ? "" : intent.getStringExtra("title"));
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An explicit title wins; without one, each page title the WebView reports
                // replaces the header.
                if (TextUtils.isEmpty(intent.getStringExtra("title"))) setTitle(title);
            }
        });
        webView.addJavascriptInterface(new JsBridge(this), "JsBridge");
        webView.addJavascriptInterface(new JsShareBridge(this), "JsShareBridge");
        webView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_html;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                // Back walks the web history first and closes the screen only from the first page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.layout_right:
                Intent intent = getIntent();
                String url = intent.getStringExtra("share_url");
                // Falls back to the loaded url when no share_url was given; the header title,
                // possibly the page's own, becomes the share title.
                shareInternal(url == null ? intent.getStringExtra("url") : url, intent.getStringExtra("share_desc"),
                        intent.getStringExtra("share_img"), getTitle().toString());
                break;
        }
    }

    /**
     * A page reports a finished payment (JsBridge.startPaySuccess): say so and close the page.
     */
    public void openPaySuccess(String productJson) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(HtmlActivity.this, R.string.web_pay_success, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Shares a link to WeChat or Moments (JsShareBridge.share and the right button).
     */
    public void shareInternal(final String url, final String content, final String logo, final String title) {
        // Posted to the UI thread because JavaScript interface calls do not arrive on the main
        // thread, and the dialog must be built there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareHelper share = new ShareHelper(HtmlActivity.this);
                share.setShareContent(title, url, content, logo);
                // Only WeChat and Moments are offered.
                share.open(ShareMethodDialog.SHARE_WX, ShareMethodDialog.SHARE_FRIENDS);
            }
        });
    }
}
