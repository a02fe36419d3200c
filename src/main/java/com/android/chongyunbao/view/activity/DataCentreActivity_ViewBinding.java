/*
 * Butter Knife view binding for DataCentreActivity: the constructor finds the RefreshListView with
 * id list_view under the source view and stores it in the activity's listView; unbind clears that
 * field and the held activity, and throws if called again.
 */
package com.android.chongyunbao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.RefreshListView;

public class DataCentreActivity_ViewBinding<T extends DataCentreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DataCentreActivity_ViewBinding(T target, View source) {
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
