/*
 * Builds a centered dialog with a title, a message and up to three buttons. All views are looked
 * up in the constructor, so the setters can be called before show(). A button setter shows and
 * wires its button only when a listener is given, and the text setters show a view only for
 * non-empty text. Every button reports to the caller's DialogInterface.OnClickListener, passing
 * this dialog. The resource-id overloads resolve the string through the context and then delegate
 * to the String version.
 */
package com.android.chongyunbao.view.constom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.chongyunbao.R;

public class AlertDialog extends Dialog {

    /**
     * These are looked up once, and every setter relies on them being non-null, so the layout must
     * define each of these ids.
     */
    private TextView leftButton, rightButton, messageView, titleView, centerButton;
    private LinearLayout selectLayout;

    public AlertDialog(Context context) {
        // The content view is set here, not in onCreate, so that findViewById works at once and
        // the setters can run before the dialog is first shown.
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_alert);
        leftButton = findViewById(R.id.tv_left);
        rightButton = findViewById(R.id.tv_right);
        centerButton = findViewById(R.id.tv_center);
        selectLayout = findViewById(R.id.layout_select);
        messageView = findViewById(R.id.tv_msg);
        titleView = findViewById(R.id.tv_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window attributes are changed after super.onCreate to center the dialog. Touching
        // outside does not dismiss it.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        setCanceledOnTouchOutside(false);
    }

    /**
     * A null listener leaves the button as the layout has it. With a listener, the shared row
     * selectLayout is revealed and clicks are forwarded. A click does not dismiss by itself, so
     * the listener must call dismiss if it wants the dialog closed.
     */
    public void setLeftButton(String text, final OnClickListener listener) {
        if (listener != null) {
            selectLayout.setVisibility(View.VISIBLE);
            leftButton.setText(text);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every button passes which = 0, so a listener shared by several buttons
                    // cannot tell them apart by this argument.
                    listener.onClick(AlertDialog.this, 0);
                }
            });
        }
    }

    public void setLeftButton(int id, final OnClickListener listener) {
        setLeftButton(getContext().getString(id), listener);
    }

    public void setRightButton(String text, final OnClickListener listener) {
        if (listener != null) {
            selectLayout.setVisibility(View.VISIBLE);
            rightButton.setText(text);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(AlertDialog.this, 0);
                }
            });
        }
    }

    public void setRightButton(int id, final OnClickListener listener) {
        setRightButton(getContext().getString(id), listener);
    }

    /**
     * Unlike the left and right setters, this makes only the center button visible and leaves
     * selectLayout as it is.
     */
    public void setCenterButton(String text, final OnClickListener listener) {
        if (listener != null) {
            centerButton.setVisibility(View.VISIBLE);
            centerButton.setText(text);
            centerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(AlertDialog.this, 0);
                }
            });
        }
    }

    public void setCenterButton(int id, final OnClickListener listener) {
        setCenterButton(getContext().getString(id), listener);
    }

    /**
     * Null or empty text is ignored, so an earlier title stays in place and a hidden title stays
     * hidden.
     */
    public void setTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }
    }

    /**
     * Routes the framework's setTitle(int) into the custom title view instead of the window title.
     */
    @Override
    public void setTitle(int resId) {
        setTitleText(getContext().getString(resId));
    }

    /**
     * Null or empty text is ignored in the same way as for the title.
     */
    public void setMessage(String text) {
        if (!TextUtils.isEmpty(text)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(text);
        }
    }

    public void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }

    /**
     * Takes android.view.Gravity constants, for example Gravity.LEFT for a long message.
     */
    public void setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
    }
}
