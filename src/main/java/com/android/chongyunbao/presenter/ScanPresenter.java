/*
 * Acts on the text read from a scanned code by opening either a web page or a goods page. Text
 * that starts with one of three case-sensitive web prefixes opens HtmlActivity with the text as
 * "url" and finishes the scanning activity. Any other non-empty text is parsed as "&"-separated
 * key:value pairs. The outcome of parsing is reported to the DeliveryView through
 * onDeliverySuccess or onDeliveryFailed.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.view.activity.DeliveryView;
import com.android.chongyunbao.view.activity.GoodsInfoActivity;
import com.android.chongyunbao.view.activity.HtmlActivity;
import com.android.chongyunbao.view.activity.ScanQcActivity;

/**
 * 扫描页面的presenter
 */

public class ScanPresenter extends Presenter<DeliveryView> implements ScanContract {
    public ScanPresenter(DeliveryView deliveryView) {
        super(deliveryView);
    }

    /**
     * 处理扫码获取的数据：链接用网页打开，"type:goods&data:id" 形式打开商品详情
     */
    public void handleScanResult(final Context context, String result) {
        //传入http链接
        if (result.startsWith("http:") || result.startsWith("https:") || result.startsWith("HTTP:")) {
            // The prefix check is case-sensitive, so "HTTPS:" or "Http:" falls through to pair
            // parsing. The result must be non-null, because startsWith is called on it before any
            // check. The cast below requires the Context to be a ScanQcActivity.
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("url", result);
            context.startActivity(intent);
            ((ScanQcActivity) context).finish();
        } else {
            //传入非链接
            String type = "";
            String id = "";
            // Empty text skips parsing, and no view method is called.
            if (!TextUtils.isEmpty(result)) {
                try {
                    // Example: "type:goods&data:42" splits into two pairs, which set type to
                    // "goods" and id to "42", and the goods page opens with id "42". If a key
                    // repeats, its last value wins.
                    String[] pairs = result.split("&");
                    if (pairs != null && pairs.length > 0) {
                        for (int i = 0; i < pairs.length; i++) {
                            String[] keyValue = pairs[i].split(":");
                            if (keyValue != null && keyValue.length > 0) {
                                String key = keyValue[0];
                                // A pair without ":" has only one element, so reading index 1
                                // throws and the catch below reports failure. A value that
                                // contains ":" keeps only the part before the next colon, so
                                // "data:a:b" gives "a".
                                String value = keyValue[1];
                                if ("type".equals(key)) {
                                    type = value;
                                } else if ("data".equals(key)) {
                                    id = value;
                                } else {
                                    // An unknown key reports failure and ends the handling, so no
                                    // goods page opens after it.
                                    Toast.makeText(context, "\u4e8c\u7ef4\u7801\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
                                    view.onDeliveryFailed();
                                    return;
                                }
                            }
                        }
                        // If type is not "goods", or is missing, the method ends without opening
                        // anything and without calling either view method.
                        if ("goods".equals(type)) {
                            Intent goodsIntent = new Intent(context, GoodsInfoActivity.class);
                            goodsIntent.putExtra("id", id);
                            context.startActivity(goodsIntent);
                            view.onDeliverySuccess();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "\u4e8c\u7ef4\u7801\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
                    view.onDeliveryFailed();
                }
            }
        }

    }
}
