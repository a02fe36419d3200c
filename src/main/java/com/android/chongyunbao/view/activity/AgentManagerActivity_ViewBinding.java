/*
 * Fills AgentManagerActivity's list, QR layout and QR image fields from a given root view, and
 * nulls them on unbind so the activity stops holding those views.
 */
package com.android.chongyunbao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.RefreshListView;

public class AgentManagerActivity_ViewBinding<T extends AgentManagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AgentManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If any of the three ids is missing or belongs to another view type, binding fails here when
    // the screen opens.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
    target.layoutQz = Utils.findRequiredViewAsType(source, R.id.layout_qz, "field 'layoutQz'", RelativeLayout.class);
    target.imgQz = Utils.findRequiredViewAsType(source, R.id.img_qz, "field 'imgQz'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.layoutQz = null;
    target.imgQz = null;

    this.target = null;
  }
}
