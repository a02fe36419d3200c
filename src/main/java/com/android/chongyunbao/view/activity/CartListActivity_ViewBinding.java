/*
 * Assigns the seven view fields of a CartListActivity from views found by id under a source view,
 * and clears them on unbind. Each lookup uses findRequiredViewAsType, which throws when the id is
 * missing or the view has another type, so the list must be a RefreshListView. unbind works once;
 * a second call finds target null and throws IllegalStateException. unbind only clears the fields.
 */
package com.android.chongyunbao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.RefreshListView;

public class CartListActivity_ViewBinding<T extends CartListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CartListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvAccounts = Utils.findRequiredViewAsType(source, R.id.tv_accounts, "field 'tvAccounts'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
    target.layoutPlay = Utils.findRequiredViewAsType(source, R.id.layout_play, "field 'layoutPlay'", RelativeLayout.class);
    target.layoutDelete = Utils.findRequiredViewAsType(source, R.id.layout_delete, "field 'layoutDelete'", RelativeLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAccounts = null;
    target.listView = null;
    target.layoutPlay = null;
    target.layoutDelete = null;
    target.tvPrice = null;
    target.tvAll = null;
    target.tvDel = null;

    // Clearing target marks this binding as used, which is what the null check above tests.
    this.target = null;
  }
}
