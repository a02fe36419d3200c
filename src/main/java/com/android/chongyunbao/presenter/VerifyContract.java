package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * Description: 校验手机号码的契约类,一个向服务器发送验证码，另一个向服务器提交验证码
 */
public interface VerifyContract {
    /**
     * Requests a code for mobile. type, sent along with it, says what the code is for.
     */
    void sendVerifyCode(String mobile, String type, Context context);
    /**
     * Submits the received code for mobile to the server.
     */
    void checkVerifyCode(String mobile, String verifyCode, Context context);
}
