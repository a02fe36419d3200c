/*
 * Binds VerifyActivity's four view fields. The constructor finds each id in source, checks its
 * type and assigns it to the target, and unbind sets those fields to null and drops the target.
 * Click listeners are not set here, because VerifyActivity attaches them itself in initView.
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
 * Butter Knife binding for VerifyActivity, written by hand in the generated form.
 */
public class VerifyActivity_ViewBinding<T extends VerifyActivity> implements Unbinder {
    protected T target;

    @UiThread
    public VerifyActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails, naming the quoted field, if the id is missing from source or has
        // another type.
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", MultiEditTextView.class);
        target.editMsg = Utils.findRequiredViewAsType(source, R.id.edit_msg, "field 'editMsg'", MultiEditTextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.editPhone = null;
        target.editMsg = null;
        target.tvMsg = null;
        target.tvNext = null;

        this.target = null;
    }
}
