/*
 * Binds the list view of SpecialListActivity from the given root view and clears it on unbind.
 * Calling unbind twice throws, because target is set to null after the first call.
 */
package com.android.chongyunbao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.RefreshListView;

public class SpecialListActivity_ViewBinding<T extends SpecialListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SpecialListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the layout has no view with id list_view.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
