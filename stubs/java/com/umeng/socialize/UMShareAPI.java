// Stand-in for the Umeng social SDK (sign-in service). No WeChat app answers here: the account that
// "signs in" is the one the system properties wechat.openid, wechat.name and wechat.iconurl name;
// without wechat.openid the sign-in is cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String openid = System.getProperty("wechat.openid");
        if (openid == null) {
            listener.onCancel(platform, 2);
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("name", System.getProperty("wechat.name", ""));
        data.put("iconurl", System.getProperty("wechat.iconurl", ""));
        listener.onComplete(platform, 2, data);
    }

    /**
     * Does nothing in this stub, unlike Umeng's SDK, where this call hands WeChat's returned
     * result to the waiting listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
