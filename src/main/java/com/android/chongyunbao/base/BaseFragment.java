/*
 * Base for the main screen's tabs, built on the platform Fragment. onCreateView inflates without
 * attaching and binds, and it uses started so that a view rebuilt after onDestroyView repeats
 * initView but not initOnce. onDestroyView hides the dialog and unbinds before the view goes. The
 * ProgressDialog is made lazily on the host activity and reused.
 */
package com.android.chongyunbao.base;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.chongyunbao.R;

/**
 * Base of the main screen's tabs: inflates and binds the layout, runs initOnce once per
 * instance and initView after each bind, and holds one loading dialog.
 */
public abstract class BaseFragment<P extends Presenter> extends Fragment implements View.OnClickListener {

    protected P presenter;

    private Unbinder unbinder;
    private ProgressDialog loadingDialog;
    /**
     * Per instance: a new fragment starts false, and a rebuilt view of the same one sees true.
     */
    private boolean started;

    public abstract int getLayoutId();

    public abstract void initOnce();

    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        if (!started) {
            started = true;
            initOnce();
        }
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
    }

    public void showLoading(DialogInterface.OnCancelListener listener) {
        // With no host activity there is no window for a dialog, so the call does nothing.
        if (getActivity() == null) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setMessage(getString(R.string.loading));
        }
        loadingDialog.setCancelable(listener != null);
        loadingDialog.setOnCancelListener(listener);
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }
}
