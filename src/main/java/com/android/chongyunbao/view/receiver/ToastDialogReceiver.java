/*
 * Broadcast receiver that acts only on the "com.cby.password" action by showing a PasswordDialog
 * over the activity that ActivityStack returns as current. It reads a GoodsInfoEntity and the
 * "cart_num" and "user_code" strings from the broadcast and binds the goods to the dialog. When
 * the dialog's look listener fires, it starts GoodsInfoActivity with those values under the keys
 * "entity", "cartNum" and "userCode".
 */
package com.android.chongyunbao.view.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.model.entity.GoodsInfoEntity;
import com.android.chongyunbao.util.ActivityStack;
import com.android.chongyunbao.view.activity.GoodsInfoActivity;
import com.android.chongyunbao.view.constom.PasswordDialog;

public class ToastDialogReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.getAction().equals("com.cby.password")) {
                final BaseActivity activity = ActivityStack.getCurrentActivity();
                final GoodsInfoEntity goodsInfo = intent.getParcelableExtra("entity");
                final String cartNum = intent.getStringExtra("cart_num");
                final String userCode = intent.getStringExtra("user_code");
                PasswordDialog passwordDialog = new PasswordDialog(activity);
                passwordDialog.setOnLookListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The goods, cart number and user code are final locals captured when the
                        // broadcast arrived, so the launch uses those values; this new intent
                        // shadows the received one only inside the listener.
                        Intent intent = new Intent(ActivityStack.getCurrentActivity(), GoodsInfoActivity.class);
                        intent.putExtra("entity", goodsInfo);
                        intent.putExtra("cartNum", cartNum);
                        intent.putExtra("userCode", userCode);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                });
                passwordDialog.bindGoods(goodsInfo);
                passwordDialog.show();
            }
        }
    }
}
