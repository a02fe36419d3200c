/*
 * Fills BluetoothInfoActivity's six view fields from views found by id under a root view and nulls
 * them on unbind. The constructor must run before initViews uses the fields, and unbind may be
 * called only once.
 */
package com.android.chongyunbao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;

public class BluetoothInfoActivity_ViewBinding<T extends BluetoothInfoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BluetoothInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws when an id is missing or has the wrong view class; the quoted field name appears
        // in that error, and the target fields must not be private.
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvStature = Utils.findRequiredViewAsType(source, R.id.tv_stature, "field 'tvStature'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.layoutAge = Utils.findRequiredViewAsType(source, R.id.layout_age, "field 'layoutAge'", LinearLayout.class);
        target.layoutStature = Utils.findRequiredViewAsType(source, R.id.layout_stature, "field 'layoutStature'", LinearLayout.class);
        target.layoutSex = Utils.findRequiredViewAsType(source, R.id.layout_sex, "field 'layoutSex'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAge = null;
        target.tvStature = null;
        target.tvSex = null;
        target.layoutAge = null;
        target.layoutStature = null;
        target.layoutSex = null;

        // Dropping the reference lets the activity be collected after unbinding.
        this.target = null;
    }
}
