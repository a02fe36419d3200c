/*
 * Builds a bottom-anchored share sheet whose six share items each report a fixed SHARE_ code,
 * together with the dialog itself, to an OnShareListener. The constructor inflates the layout,
 * sizes the items and wires their clicks. onCreate runs on the first show and docks the window to
 * the bottom edge at full width with its animation style. show() reveals every child of the
 * content layout, while showShareItems reveals only the listed items and then shows the dialog.
 * Cancel and a tap outside close the dialog without notifying the listener.
 */
package com.android.chongyunbao.view.constom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.chongyunbao.R;

/**
 * 分享的提示框
 *
 */
public class ShareMethodDialog extends Dialog implements View.OnClickListener {
    /**
     * These codes are what onShareSelected receives, and showShareItems maps them to their views.
     * Any other value is ignored there.
     */
    public static final int SHARE_QQ = 0;
    public static final int SHARE_WX = 1;
    public static final int SHARE_SINA = 2;
    public static final int SHARE_CLIPBOARD = 3;//复制口令
    public static final int SHARE_QR = 4;//分享二维码
    public static final int SHARE_FRIENDS = 5;//分享微信朋友圈
    private TextView qqView, wxView, sinaView, cancelView, qrView, clipboardView,friendsView;
    private LinearLayout contentLayout;
    /**
     * This is set either directly or through setOnShareListener. While it is null, taps on share
     * items do nothing.
     */
    public OnShareListener shareListener;

    public ShareMethodDialog(Context context) {
        super(context, R.style.dialog_transparent);
        // The content view is set in the constructor so the findViewById calls below find their
        // views before the dialog is ever shown.
        setContentView(R.layout.dialog_share);
        qqView = findViewById(R.id.tv_qq);
        wxView = findViewById(R.id.tv_wx);
        sinaView = findViewById(R.id.tv_sina);
        cancelView = findViewById(R.id.tv_cancel);
        qrView = findViewById(R.id.tv_qr);
        clipboardView = findViewById(R.id.tv_clipboard);
        friendsView=findViewById(R.id.tv_priends);
        contentLayout = findViewById(R.id.layout_content);

        // 设置内容的宽度
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Each item is one sixth of the screen width, so six items fit in a row; for example, 1080
        // px gives 180 px per item.
        int size = (int) (width / 6f);
        // All six items share this one LayoutParams instance, so changing its fields later would
        // change every item.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT);
        qqView.setLayoutParams(params);
        wxView.setLayoutParams(params);
        sinaView.setLayoutParams(params);
        clipboardView.setLayoutParams(params);
        qrView.setLayoutParams(params);
        friendsView.setLayoutParams(params);

        qqView.setOnClickListener(this);
        wxView.setOnClickListener(this);
        sinaView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        clipboardView.setOnClickListener(this);
        qrView.setOnClickListener(this);
        friendsView.setOnClickListener(this);
        // A tap outside cancels the dialog, and the listener hears nothing of it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        window.setWindowAnimations(R.style.pop_anim_style);
        // Bottom gravity with a match-parent width makes the window a full-width strip along the
        // bottom edge of the screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only cancel dismisses the dialog. Share choices leave it open and hand it to the
            // listener, which decides whether to dismiss it.
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_qq:
                if (null != shareListener) {
                    shareListener.onShareSelected(SHARE_QQ, this);
                }
                break;
            case R.id.tv_wx:
                if (null != shareListener) {
                    shareListener.onShareSelected(SHARE_WX, this);
                }
                break;
            case  R.id.tv_priends:
                if (null != shareListener) {
                    shareListener.onShareSelected(SHARE_FRIENDS, this);
                }
                break;
            case R.id.tv_sina:
                if (null != shareListener) {
                    shareListener.onShareSelected(SHARE_SINA, this);
                }
                break;
            case R.id.tv_clipboard:
                if (null != shareListener) {
                    shareListener.onShareSelected(SHARE_CLIPBOARD, this);
                }
                break;
            case R.id.tv_qr:
                if (null != shareListener) {
                    shareListener.onShareSelected(SHARE_QR, this);
                }
                break;
        }
    }

    /**
     * This override makes every child of contentLayout visible, so calling show() displays all
     * share items at once.
     */
    @Override
    public void show() {
        super.show();
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            contentLayout.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示分享的方式
     * @param shareMethods qq等
     */
    public void showShareItems(int ... shareMethods) {
        // Only sets the listed items to visible and never hides any. The others keep whatever
        // visibility the layout or earlier calls gave them.
        for (int i : shareMethods) {
            // For example, showShareItems(SHARE_WX, SHARE_QR) makes only the wx and qr items
            // visible here. A code such as 9 matches no branch and is skipped.
            if (i == SHARE_QQ) {
                qqView.setVisibility(View.VISIBLE);
            } else if (SHARE_WX == i) {
                wxView.setVisibility(View.VISIBLE);
            } else if (SHARE_SINA == i) {
                sinaView.setVisibility(View.VISIBLE);
            }else if (SHARE_CLIPBOARD == i) {
                clipboardView.setVisibility(View.VISIBLE);
            } else if (SHARE_QR == i) {
                qrView.setVisibility(View.VISIBLE);
            }else if (i == SHARE_FRIENDS){
                friendsView.setVisibility(View.VISIBLE);
            }
        }
        // Calls super.show() directly, skipping this class's show(), which would reveal every item
        // again.
        super.show();
    }

    public void setOnShareListener(OnShareListener listener) {
        this.shareListener = listener;
    }

    /**
     * shareType is one of the SHARE_ codes above. dialog is this dialog, which is still showing
     * when the call arrives.
     */
    public static interface OnShareListener {
        void onShareSelected(int shareType, Dialog dialog);
    }
}
