/*
 * Fills BluetoothActivity's five view fields from views found by id under a root view and nulls
 * them on unbind. The constructor must run before the activity uses the fields, and unbind works
 * only once.
 */
package com.android.chongyunbao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;

public class BluetoothActivity_ViewBinding<T extends BluetoothActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BluetoothActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws when an id is missing or has the wrong view class, with the quoted field name in
        // the message; the target fields must be non-private.
        target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvMeasurement = Utils.findRequiredViewAsType(source, R.id.tv_measurement, "field 'tvMeasurement'", TextView.class);
        target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Repeated unbind calls fail fast here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutHead = null;
        target.tvNumber = null;
        target.tvState = null;
        target.tvMeasurement = null;
        target.tvReport = null;

        // Clearing the target is what makes a later unbind throw.
        this.target = null;
    }
}
