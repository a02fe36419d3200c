/*
 * Binds NaTypeFragment's head layout, its plain left ListView and its RefreshListView for Butter
 * Knife. The constructor finds each view by id in source, and findRequiredViewAsType throws if any
 * of them is missing or has another type. unbind nulls the three fields and then target, so it
 * works once per binding; a second call throws IllegalStateException.
 */
package com.android.chongyunbao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.RefreshListView;

public class NaTypeFragment_ViewBinding<T extends NaTypeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NaTypeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
    target.listViewLeft = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'listViewLeft'", ListView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutHead = null;
    target.listViewLeft = null;
    target.listView = null;

    this.target = null;
  }
}
