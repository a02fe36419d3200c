/*
 * Sets a LocationListActivity's list view and add label from views under a source view, and nulls
 * both on unbind. A second unbind throws.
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

public class LocationListActivity_ViewBinding<T extends LocationListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LocationListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view that is not a RefreshListView makes construction throw.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.tvAdd = null;

    // Clearing the target releases the activity and arms the guard above against another unbind.
    this.target = null;
  }
}
