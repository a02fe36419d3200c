/*
 * Shows a centered dialog with a label and two buttons that open WeChat or QQ by package name.
 * Each button dismisses first, then looks up the package through CommonUtils. It launches the app
 * if one is found, or shows a not-installed toast otherwise. showWithLabel sets the label text and
 * then shows the dialog.
 */
package com.android.chongyunbao.view.constom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.chongyunbao.R;
import com.android.chongyunbao.util.CommonUtils;

public class ShareDialog extends Dialog {

    private Context context;
    private TextView labelView;
    private LinearLayout wxLayout, qqLayout;

    /**
     * The context is final because the click listeners capture it. It is also kept in a field for
     * launchApp.
     */
    public ShareDialog(final Context context) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_copy);
        this.context = context;
        labelView = findViewById(R.id.tv_label);
        wxLayout = findViewById(R.id.layout_wx);
        qqLayout = findViewById(R.id.layout_qq);
        wxLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the lookup closes the dialog whether the app launches or the
                // toast appears.
                dismiss();
                String wxPkg = CommonUtils.getWeChatPackageName(context);
                // A null or empty package name from CommonUtils is treated as the app not being
                // installed.
                if (TextUtils.isEmpty(wxPkg)) {
                    Toast.makeText(context, R.string.uninstall_wx_mobile, Toast.LENGTH_SHORT).show();
                } else {
                    launchApp(wxPkg);
                }
            }
        });
        qqLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                String qqPkg = CommonUtils.getQqPackageName(context);
                if (TextUtils.isEmpty(qqPkg)) {
                    Toast.makeText(context, R.string.uninstall_qq_mobile, Toast.LENGTH_SHORT).show();
                } else {
                    launchApp(qqPkg);
                }
            }
        });
        findViewById(R.id.close).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The null check covers a layout without tv_label. The text is set before show so it appears
     * on the first draw.
     */
    public void showWithLabel(String text) {
        if (labelView != null) {
            labelView.setText(text);
        }
        super.show();
    }

    /**
     * Starts the launch activity that the package manager reports for the package.
     */
    private void launchApp(String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.pop_anim_style);
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Outside touches do not dismiss. The close button and the two share buttons do.
        setCanceledOnTouchOutside(false);
    }
}
