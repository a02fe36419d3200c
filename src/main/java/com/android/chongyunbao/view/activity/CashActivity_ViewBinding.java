/*
 * Butter Knife view binding for CashActivity: the constructor finds list_view and tv_cash under
 * the source view and stores them in the activity's listView and tvCash fields, and unbind nulls
 * those fields and drops the activity.
 */
package com.android.chongyunbao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.RefreshListView;

public class CashActivity_ViewBinding<T extends CashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.tvCash = null;

    this.target = null;
  }
}
