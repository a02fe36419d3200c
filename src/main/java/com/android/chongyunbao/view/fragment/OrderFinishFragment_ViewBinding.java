/*
 * Looks up OrderFinishFragment's RefreshListView by the list_view id and assigns it to the
 * fragment, throwing if the view is absent or has another type. unbind clears the field and the
 * stored target, so it can run only once per binding object; a second call throws
 * IllegalStateException.
 */
package com.android.chongyunbao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.RefreshListView;

public class OrderFinishFragment_ViewBinding<T extends OrderFinishFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderFinishFragment_ViewBinding(T target, View source) {
    this.target = target;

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
