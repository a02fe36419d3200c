/*
 * Butter Knife binding: the constructor looks up three views in source and stores them in the
 * activity's fields, and unbind() clears them again.
 */
package com.android.chongyunbao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.SideBar;

/**
 * Binds the list, the letter side bar and the pinned header of a HailListActivity.
 */
public class HailListActivity_ViewBinding<T extends HailListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HailListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of another type; the quoted field name
    // appears in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.sideBar = null;
    target.tvHead = null;

    this.target = null;
  }
}
