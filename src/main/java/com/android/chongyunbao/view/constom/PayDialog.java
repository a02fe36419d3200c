/*
 * A centered, full-width dialog with cancel, finish and reset views, each reporting to one
 * OnPayListener with an action code and this dialog. Only the cancel view dismisses the dialog
 * itself. Finish and reset leave it showing, so the listener has to close it through the dialog
 * argument when it is done. Back and outside touches cannot dismiss it, so closing goes through
 * these three views.
 */
package com.android.chongyunbao.view.constom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.chongyunbao.R;

public class PayDialog extends Dialog {
    /**
     * Action codes passed as actionType: -1 for cancel, 0 for finish, 1 for reset.
     */
    public static final int CANCEL_ACTION = -1;
    public static final int FINISH_ACTION = 0;
    public static final int RESET_ACTION = 1;
    private TextView cancelView, finishView, resetView;
    private OnPayListener payListener;

    public PayDialog(Context context) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_pay);
        finishView = findViewById(R.id.tv_finish);
        resetView = findViewById(R.id.tv_reset);
        cancelView = findViewById(R.id.tv_cancel);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener is told, so a cancel always closes the dialog even
                // when no listener is set.
                PayDialog.this.dismiss();
                if (null != payListener) {
                    payListener.onPayAction(CANCEL_ACTION, PayDialog.this);
                }
            }
        });

        // Finish does not dismiss; with no listener set, this view does nothing visible.
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != payListener) {
                    payListener.onPayAction(FINISH_ACTION, PayDialog.this);
                }
            }
        });

        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != payListener) {
                    payListener.onPayAction(RESET_ACTION, PayDialog.this);
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.pop_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Disables both Back and outside-touch cancellation.
        setCancelable(false);
    }

    public void setOnPayListener(OnPayListener listener) {
        payListener = listener;
    }

    /**
     * actionType is one of CANCEL_ACTION, FINISH_ACTION or RESET_ACTION, and dialog is this
     * PayDialog.
     */
    public static interface OnPayListener {
        /**
         * 点击返回或者完成或者重新输入
         *
         * @param actionType
         * @param dialog
         */
        void onPayAction(int actionType, Dialog dialog);

    }
}
