/*
 * Declares loading the user's profile data and binding a WeChat account to it.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;

public interface MineContract {
    void loadMine(Context context);

    void bindWeChat(Context context);
}
