/*
 * Binds the back and switch image views, the refresh frame and the recycler of a
 * PreferentialListActivity layout into its fields, and clears them on unbind. Each lookup throws
 * if the id is missing or holds a different view type, so the layout must keep these ids and
 * classes. After unbind the activity holds none of the four views, and a second unbind throws.
 */
package com.android.chongyunbao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.refresh.PtrClassicFrameLayout;
import com.android.chongyunbao.view.constom.refresh.PtrRecyclerView;

public class PreferentialListActivity_ViewBinding<T extends PreferentialListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PreferentialListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrClassicFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PtrRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.tvSwitch = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
