/*
 * Binds MineFragment's three view fields for Butter Knife: the constructor looks up each view by
 * id in source and casts it, and unbind sets the fields and the stored target back to null.
 * Utils.findRequiredViewAsType throws when a required view is missing or has the wrong type, so
 * the layout must contain list_view, layout_title and tv_title. Because unbind clears target, a
 * second call throws IllegalStateException.
 */
package com.android.chongyunbao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.RefreshListView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.layoutTitle = null;
    target.tvTitle = null;

    this.target = null;
  }
}
