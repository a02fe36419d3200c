/*
 * A full-width bottom dialog offering male, female and cancel choices. Each tap calls the listener
 * first and dismisses afterwards, so the listener runs while the dialog is still showing. Results
 * are encoded as (true, "0") for male, (true, "1") for female and (false, "") for cancel. Touching
 * outside also closes it, but without calling the listener.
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

public class SexSelectDialog extends Dialog {
    private TextView maleView, femaleView, cancelView;
    /**
     * Optional; when null, every choice still dismisses the dialog.
     */
    private OnSexSelectListener sexListener;
    private Window window;

    public SexSelectDialog(Context context) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_selected_sex);
        maleView = findViewById(R.id.tv_nan);
        femaleView = findViewById(R.id.tv_nv);
        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != sexListener) {
                    // Cancel reports no selection, with an empty result string.
                    sexListener.onSexSelected(false, "", SexSelectDialog.this);
                }
                SexSelectDialog.this.dismiss();
            }
        });

        maleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != sexListener) {
                    // "0" is the male code and "1" the female code, as the interface documents.
                    sexListener.onSexSelected(true, "0", SexSelectDialog.this);
                }
                SexSelectDialog.this.dismiss();
            }
        });

        femaleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != sexListener) {
                    sexListener.onSexSelected(true, "1", SexSelectDialog.this);
                }
                SexSelectDialog.this.dismiss();
            }
        });

        // An outside touch dismisses without a callback, so the listener cannot tell that
        // dismissal apart from never having answered.
        setCanceledOnTouchOutside(true);
    }

    public void setOnSexSelectListener(OnSexSelectListener listener) {
        sexListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window = this.getWindow();
        window.setWindowAnimations(R.style.pop_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Bottom-anchored at full width and content height, animated with pop_anim_style.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

    }

    public static interface OnSexSelectListener {
        /**
         * 选择性别的结果
         *
         * @param isSelected false:没选中，true:选中
         * @param result     0:男， 1：女
         */
        void onSexSelected(boolean isSelected, String result, Dialog dialog);
    }
}
