/*
 * Binds the tab strip and view pager of a PreferentialActivity layout to its fields, and releases
 * them on unbind. Both ids must exist in the layout with these types, or construction throws.
 * unbind may run once, after which the activity holds no references to these views.
 */
package com.android.chongyunbao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.tablayout.SlidingTabLayout;

public class PreferentialActivity_ViewBinding<T extends PreferentialActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PreferentialActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.slidingTabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
