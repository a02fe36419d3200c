/*
 * Keeps the single Application in a static field so code with no screen can reach a Context, holds
 * the region tree in a public static list, and reacts to share codes on the clipboard. instance is
 * only set in onCreate, so the static accessors need the process to have created the application
 * first. checkShareCode is called by BaseActivity on each focus gain. It reads the clipboard,
 * compares the code with the one last stored under share_code, stores the new one and asks
 * GoodsCodesApiImpl for its goods, turning a success into a broadcast to this app.
 */
package com.android.chongyunbao;

import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;

import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.model.entity.CityInfoEntity;
import com.android.chongyunbao.model.entity.GoodsInfoEntity;
import com.android.chongyunbao.model.goods.GoodsCodesApi;
import com.android.chongyunbao.model.goods.GoodsCodesApiImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.util.CommonUtils;

import java.util.List;

/**
 * The application: gives the code that has no screen at hand a Context.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** The province, city and district tree (CityPresenter loads it once). */
    public static List<CityInfoEntity> cityList;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * A goods code ($$code$$) on the clipboard that this app has not seen yet, such as one pasted
     * from a friend's share: fetches those goods and sends "com.cby.password" to
     * ToastDialogReceiver. Runs when a screen gets the focus.
     */
    public static void checkShareCode(final Context context) {
        ClipData clip = CommonUtils.getClipboardManager(context).getPrimaryClip();
        String code = clip == null || clip.getItemCount() == 0 ? ""
                : CommonUtils.extractBetweenDollars(String.valueOf(clip.getItemAt(0).getText()));
        // Stops when there is no code or it equals the stored one, so one copied code causes a
        // single lookup however often screens regain focus.
        if (code.isEmpty() || code.equals(CacheManager.getInstance().getString(context, "share_code"))) return;
        // Stored before the request, so an empty or failed lookup is not retried for this code.
        CacheManager.getInstance().put(context, "share_code", code);
        new GoodsCodesApiImpl().fetchByCodes(context, code, new GoodsCodesApi.CodesCallback() {
            @Override
            public void onEmpty() {
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // setPackage keeps the broadcast inside this app.
                Intent intent = new Intent("com.cby.password").setPackage(context.getPackageName());
                intent.putExtra("entity", response.getObject("goods", new GoodsInfoEntity()));
                intent.putExtra("cart_num", response.getString("cart_num"));
                intent.putExtra("user_code", response.getString("user_code"));
                context.sendBroadcast(intent);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Throws NullPointerException if called before onCreate has set instance.
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static void setCityList(List<CityInfoEntity> list) {
        cityList = list;
    }
}
