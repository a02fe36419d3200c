/*
 * Binds FindFragment's seven view fields to the views with matching ids under the given root view,
 * and clears them again on unbind. The constructor fails through Utils if a required view is
 * missing or has the wrong type. A second unbind throws IllegalStateException.
 */
package com.android.chongyunbao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.RefreshListView;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FindFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is absent or of another
    // type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
    target.listRight = Utils.findRequiredViewAsType(source, R.id.list_right, "field 'listRight'", RefreshListView.class);
    target.layoutLeft = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layoutLeft'", RelativeLayout.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", RelativeLayout.class);
    target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    target.startImg = Utils.findRequiredViewAsType(source, R.id.start_img, "field 'startImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.listRight = null;
    target.layoutLeft = null;
    target.layoutRight = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.startImg = null;

    // Clearing the target makes any repeated unbind reach the exception above.
    this.target = null;
  }
}
