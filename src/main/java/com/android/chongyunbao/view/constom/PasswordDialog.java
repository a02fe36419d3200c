/*
 * A centered dialog that shows one goods item's title, price and image, with a close view and a
 * look view. The constructor inflates the layout and wires both clicks, so bindGoods can be called
 * any time after construction to fill the views. The look view dismisses the dialog and then calls
 * a DialogInterface listener with this dialog and 0. Touching outside does not close it.
 */
package com.android.chongyunbao.view.constom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.GoodsInfoEntity;
import com.android.chongyunbao.util.GlideImageLoader;

/**
 *  展示商品标题、价格和图片的提示框
 */
public class PasswordDialog extends Dialog implements View.OnClickListener {
    private ImageView closeView, goodsImage;
    private TextView titleText, priceText, lookView;
    /**
     * Reuses the platform DialogInterface.OnClickListener type; the which argument is always 0.
     */
    private DialogInterface.OnClickListener lookListener;

    public PasswordDialog(Context context) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_pwd);
        initViews();
    }

    private void initViews() {
        closeView = findViewById(R.id.close);
        goodsImage = findViewById(R.id.img);
        titleText = findViewById(R.id.tv_title);
        priceText = findViewById(R.id.tv_price);
        lookView = findViewById(R.id.tv_look);

        closeView.setOnClickListener(this);
        lookView.setOnClickListener(this);
    }

    /**
     * The price is prefixed with the yuan sign, so a price of "12.5" shows as "￥12.5". The logo is
     * loaded with CENTER_CROP and two drawable resources through GlideImageLoader.
     */
    public void bindGoods(GoodsInfoEntity goodsInfoEntity) {
        titleText.setText(goodsInfoEntity.getTitle());
        priceText.setText("￥" + goodsInfoEntity.getPrice());
        GlideImageLoader.loadImage(goodsImage, ImageView.ScaleType.CENTER_CROP, goodsInfoEntity.getLogo(), R.drawable.img_default,
                R.drawable.img_load);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through and do nothing.
        switch (v.getId()) {
        case R.id.close:
            dismiss();
            break;
        case R.id.tv_look:
            // Dismisses first, then notifies, so the listener sees a dialog that is already
            // closing.
            dismiss();
            if (null != lookListener) {
                lookListener.onClick(this, 0);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Only outside touches are blocked here; the Back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
    }

    public void setOnLookListener(DialogInterface.OnClickListener listener) {
        lookListener = listener;
    }
}
