/*
 * Assigns the list and three text views of a BuildOrderActivity from views found by id under a
 * source view, and clears them on unbind. Each lookup uses findRequiredViewAsType, which throws
 * when the id is missing or the view has another type. unbind works once; a second call finds
 * target null and throws IllegalStateException.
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

public class BuildOrderActivity_ViewBinding<T extends BuildOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BuildOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.tvPrice = null;
    target.tvDiscount = null;
    target.tvCommit = null;

    // Clearing target marks this binding as used, which is what the null check above tests.
    this.target = null;
  }
}
