/*
 * Base of every screen, typed by its presenter. onCreate sets the layout from getLayoutId, binds
 * views, routes taps on the title bar's left and right areas to onClick and registers with
 * ActivityStack. onResume marks the screen current, and onDestroy dismisses the dialog,
 * unregisters and unbinds. Each focus gain runs MyApplication.checkShareCode. Subclasses fill the
 * bar through setTitle, setLeftButton and setRightButton, and share one lazily made ProgressDialog
 * through showLoading and dismissLoading.
 */
package com.android.chongyunbao.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.chongyunbao.MyApplication;
import com.android.chongyunbao.R;
import com.android.chongyunbao.util.ActivityStack;

/**
 * Base of the screens: binds the layout, drives the title bar (when the layout includes one) and
 * one loading dialog.
 */
public abstract class BaseActivity<P extends Presenter> extends FragmentActivity implements View.OnClickListener {

    /**
     * Assigned and used only by subclasses; this class never touches it.
     */
    protected P presenter;

    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // A layout without a title bar lacks these ids, so findViewById returns null and no
        // listener is set.
        for (int id : new int[]{R.id.layout_left, R.id.layout_right}) {
            View button = findViewById(id);
            if (button != null) button.setOnClickListener(this);
        }
        ActivityStack.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStack.setCurrentActivity(this);
    }

    /** The clipboard can be read once the window has the focus. */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) MyApplication.checkShareCode(this);
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        ActivityStack.removeActivity(this);
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    public void setLeftButton(int drawableRes, String text, boolean show) {
        setButton(R.id.layout_left, R.id.img_left, R.id.tv_left, drawableRes, text, show);
    }

    public void setRightButton(int drawableRes, int textRes, boolean show) {
        setRightButton(drawableRes, getString(textRes), show);
    }

    public void setRightButton(int drawableRes, String text, boolean show) {
        setButton(R.id.layout_right, R.id.img_right, R.id.tv_right, drawableRes, text, show);
    }

    /**
     * Returns when the bar area is absent, but once it exists it expects the image and text views
     * inside it. show=false uses INVISIBLE, so the area keeps its space. A drawableRes of 0
     * removes the icon and an empty or null text removes the label; e.g. setRightButton(0, "Save",
     * true) shows a text-only button.
     */
    private void setButton(int layoutId, int imageId, int textId, int drawableRes, String text, boolean show) {
        View layout = findViewById(layoutId);
        if (layout == null) return;
        layout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        ImageView image = findViewById(imageId);
        image.setVisibility(drawableRes == 0 ? View.GONE : View.VISIBLE);
        if (drawableRes != 0) image.setImageResource(drawableRes);
        TextView textView = findViewById(textId);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // super.setTitle keeps the window title in step; the bar's TextView changes only if the
        // layout has one.
        super.setTitle(title);
        TextView titleView = findViewById(R.id.tv_bar_title);
        if (titleView != null) titleView.setText(title);
    }

    public void setTitleBackground(int colorRes) {
        View bar = findViewById(R.id.title_bar);
        if (bar != null) bar.setBackgroundResource(colorRes);
    }

    public void showLoading(DialogInterface.OnCancelListener listener) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.loading));
        }
        // Cancelable only with a listener, so passing null makes the back key leave the dialog up;
        // each call replaces the previous listener.
        loadingDialog.setCancelable(listener != null);
        loadingDialog.setOnCancelListener(listener);
        // Skips showing while the activity finishes or when the dialog is already shown, so nested
        // calls keep one dialog.
        if (!isFinishing() && !loadingDialog.isShowing()) loadingDialog.show();
    }

    /**
     * hideLoading, showProgressDialog and dismissProgressDialog just forward to the loading pair.
     */
    public void hideLoading() {
        dismissLoading();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    public void showProgressDialog(DialogInterface.OnCancelListener listener) {
        showLoading(listener);
    }

    public void dismissProgressDialog() {
        dismissLoading();
    }
}
