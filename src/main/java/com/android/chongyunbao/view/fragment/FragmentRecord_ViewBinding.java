/*
 * Binds FragmentRecord's list field to the list_view view under the source view and clears it on
 * unbind, after which a further unbind throws IllegalStateException.
 */
package com.android.chongyunbao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.RefreshListView;

public class FragmentRecord_ViewBinding<T extends FragmentRecord> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentRecord_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if list_view is missing or not a RefreshListView.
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
