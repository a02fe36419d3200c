/*
 * Holds the content of one share and offers it through ShareMethodDialog. setShareContent must be
 * called before a choice is made, since shareToWeChat reads the stored fields. The WeChat choice
 * and the Moments choice both lead to the same plain-text ACTION_SEND, aimed at the installed
 * WeChat package.
 */
package com.android.chongyunbao.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.ShareMethodDialog;

/**
 * Shares a link: ShareMethodDialog offers the chosen items, and a WeChat or Moments choice hands the
 * title, description and link to WeChat with ACTION_SEND.
 */
public class ShareHelper {

    private Activity activity;
    private String title, url, desc;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * A relative url is taken from the shop's site, as the pages' own links are.
     */
    public void setShareContent(String title, String url, String desc, String imageUrl) {
        this.title = title;
        // A null url stays null, and anything starting with "http" (https included) is kept;
        // "goods/12" becomes the site address followed by "goods/12".
        this.url = url == null || url.startsWith("http") ? url : "http://www.shop.example/" + url;
        this.desc = desc;
    }

    public void open(int... shareTypes) {
        ShareMethodDialog dialog = new ShareMethodDialog(activity);
        dialog.setOnShareListener(new ShareMethodDialog.OnShareListener() {
            @Override
            public void onShareSelected(int shareType, Dialog dialog) {
                // Any other share type is ignored and leaves the dialog open.
                if (shareType == ShareMethodDialog.SHARE_WX || shareType == ShareMethodDialog.SHARE_FRIENDS) {
                    dialog.dismiss();
                    shareToWeChat();
                }
            }
        });
        dialog.showShareItems(shareTypes);
    }

    private void shareToWeChat() {
        String wxPkg = CommonUtils.getWeChatPackageName(activity);
        // When no WeChat package is found, a toast is shown and no intent is sent.
        if (TextUtils.isEmpty(wxPkg)) {
            Toast.makeText(activity, R.string.uninstall_wx_mobile, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(wxPkg);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        String text = desc == null ? "" : desc.trim();
        // The text is the title, the trimmed description and the link on separate lines, e.g. "Cat
        // food\nTasty\n<url>"; a null or blank description drops its line.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + (text.isEmpty() ? "" : text + "\n") + url);
        activity.startActivity(intent);
    }
}
