/*
 * Looks up the three views of PwdResetActivity by id in the given source view and stores them in
 * its fields, then clears them again on unbind.
 */
package com.android.chongyunbao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.MultiEditTextView;

/**
 * Butter Knife binding for PwdResetActivity, written by hand in the generated form.
 */
public class PwdResetActivity_ViewBinding<T extends PwdResetActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PwdResetActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view is not of
        // the given class, and the quoted field name appears in that error.
        target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", MultiEditTextView.class);
        target.editRepwd = Utils.findRequiredViewAsType(source, R.id.edit_repwd, "field 'editRepwd'", MultiEditTextView.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.editPwd = null;
        target.editRepwd = null;
        target.tvSure = null;

        this.target = null;
    }
}
