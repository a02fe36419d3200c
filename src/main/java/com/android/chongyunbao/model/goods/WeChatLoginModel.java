/*
 * Declares the WeChat openid login and the callback that receives the answer, the server's error
 * message, or a completion without an answer.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Logs in with a WeChat openid; the answer holds no user when the openid is bound to none.
 */
public interface WeChatLoginModel {

    interface WeChatLoginCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void login(String openId, WeChatLoginCallback callback);
}
