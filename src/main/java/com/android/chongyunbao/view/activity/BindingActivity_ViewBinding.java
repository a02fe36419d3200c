/*
 * Connects BindingActivity's six view fields to views found by id under a root view, and nulls
 * them again on unbind. The constructor must run before the activity uses those fields, and unbind
 * may be called only once.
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

public class BindingActivity_ViewBinding<T extends BindingActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; null after unbind marks the binding as cleared.
     */
    protected T target;

    @UiThread
    public BindingActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is of another class,
        // and the quoted text names the field in that error. The fields are assigned from this
        // class, so they must not be private.
        target.tvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBind'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", MultiEditTextView.class);
        target.editMsg = Utils.findRequiredViewAsType(source, R.id.edit_msg, "field 'editMsg'", MultiEditTextView.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", MultiEditTextView.class);
        target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_owd, "field 'editPwd'", MultiEditTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBind = null;
        target.tvMsg = null;
        target.editPhone = null;
        target.editMsg = null;
        target.editCode = null;
        target.editPwd = null;

        // Dropping the reference lets the activity be collected once unbound.
        this.target = null;
    }
}
