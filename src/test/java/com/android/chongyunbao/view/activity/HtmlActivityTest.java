/*
 * Robolectric tests for the in-app web page screen, which loads its "url" extra into a WebView and
 * registers JsBridge and JsShareBridge objects for page scripts. The tests take those objects from
 * the shadow WebView and call them directly, as a page would. A share sheet opened from the bar's
 * right button or from the page's share call builds a plain-text ACTION_SEND for one package, and
 * only once that package is installed. open sets the component on whatever intent it gets, so
 * intents captured from the activity can be reopened unchanged.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.JsBridge;
import com.android.chongyunbao.view.constom.JsShareBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HtmlActivityTest {

    /**
     * Setting the class on the passed intent lets open take both new intents and ones captured
     * from getNextStartedActivity.
     */
    private static HtmlActivity open(Intent intent) {
        return Robolectric.buildActivity(HtmlActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), HtmlActivity.class)).setup().get();
    }

    private static ShadowWebView web(HtmlActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view));
    }

    @Test
    public void pageLoadsAndItsBridgeOpensPagesScreensAndPaySuccess() {
        HtmlActivity activity = open(new Intent().putExtra("url", "http://www.news.example/home/news/content/id/3"));
        assertEquals("http://www.news.example/home/news/content/id/3", web(activity).getLastLoadedUrl());
        // A page opened with only a url keeps the share button hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_right).getVisibility());
        // Calling the chrome client's onReceivedTitle as the WebView would checks that the page
        // title replaces the bar title.
        web(activity).getWebChromeClient().onReceivedTitle(null, "Cat food");
        assertEquals("Cat food", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());

        JsBridge bridge = (JsBridge) web(activity).getJavascriptInterface("JsBridge");
        // The relative path is joined to the shop base URL, not the host of the loaded page, and
        // the page it opens shows the share button.
        bridge.onItemClick("home/news/content/id/4", "{\"title\":\"t\"}");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.shop.example/home/news/content/id/4", page.getStringExtra("url"));
        assertEquals(View.VISIBLE, open(page).findViewById(R.id.layout_right).getVisibility());
        bridge.onPageClick(LoginActivity.class.getName());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Not every class name is opened: this one starts nothing.
        bridge.onPageClick(AgentManagerActivity.class.getName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Pay success shows its toast and finishes the web page.
        bridge.startPaySuccess("{\"id\":\"1\"}");
        assertEquals(activity.getString(R.string.web_pay_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareButtonAndPageShareSendTheLinkToWeChat() {
        HtmlActivity activity = open(new Intent().putExtra("url", "http://www.app.example/home/news/content/id/7")
                .putExtra("share", "true").putExtra("type", "data").putExtra("share_url", "Home/News/lists/id/7")
                .putExtra("share_desc", "Brush daily").putExtra("share_img", "http://x/7.png").putExtra("title", "Teeth"));
        assertEquals("Teeth", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        // The share sheet hides one option and shows the other two; without the target package
        // installed, choosing one only toasts and sends nothing.
        activity.findViewById(R.id.layout_right).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_qq).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_priends).getVisibility());
        sheet.findViewById(R.id.tv_wx).performClick();
        assertEquals(activity.getString(R.string.uninstall_wx_mobile), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Installing a package with this name in the shadow package manager is what lets the send
        // go ahead.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        activity.findViewById(R.id.layout_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_priends).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        // The text joins title, description and the share_url resolved against the shop base URL,
        // with newlines; share_img is not part of it, and the sheet closes after sending.
        assertEquals("Teeth\nBrush daily\nhttp://www.shop.example/Home/News/lists/id/7", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        ((JsShareBridge) web(activity).getJavascriptInterface("JsShareBridge"))
                .share("Toys", "http://www.shop.example/toys", "http://x/logo.png", "New toys");
        // The page's share call opens the sheet with its own title, link and description, and an
        // absolute link is sent unchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wx).performClick();
        assertEquals("Toys\nNew toys\nhttp://www.shop.example/toys",
                shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }
}
