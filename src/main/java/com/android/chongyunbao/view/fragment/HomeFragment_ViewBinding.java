/*
 * Assigns HomeFragment's list, scan image, search layout and back-to-top image fields from the
 * views with matching ids under the source view, and sets them back to null in unbind. Binding
 * throws if any id is missing or has the wrong view type. A second unbind throws
 * IllegalStateException because the target has already been cleared.
 */
package com.android.chongyunbao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.RefreshListView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
    target.scanImage = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'scanImage'", ImageView.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    target.startImg = Utils.findRequiredViewAsType(source, R.id.start_img, "field 'startImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the field once lets the null check guard all the clearing that follows.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.scanImage = null;
    target.layoutSearch = null;
    target.startImg = null;

    this.target = null;
  }
}
