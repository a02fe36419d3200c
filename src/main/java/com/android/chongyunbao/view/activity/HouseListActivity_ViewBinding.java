/*
 * Butter Knife binding that stores the activity's RefreshListView in its listView field and clears
 * it on unbind().
 */
package com.android.chongyunbao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.RefreshListView;

/**
 * Binds the favourites list of a HouseListActivity; unbind() clears it.
 */
public class HouseListActivity_ViewBinding<T extends HouseListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HouseListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when list_view is missing or is not a RefreshListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
