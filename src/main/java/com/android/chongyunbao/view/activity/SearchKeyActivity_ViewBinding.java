/*
 * Binds the search-key screen's edit field, cancel text and list from its layout into the
 * activity's fields. unbind nulls them and the target, so a second unbind throws.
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
import com.android.chongyunbao.view.constom.MultiEditTextView;

public class SearchKeyActivity_ViewBinding<T extends SearchKeyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchKeyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails with an exception naming the field if the id is missing.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", MultiEditTextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears exactly the three fields the constructor set.
    target.editSearch = null;
    target.tvCancel = null;
    target.listView = null;

    this.target = null;
  }
}
