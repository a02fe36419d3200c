/*
 * Assigns the four view fields of a BuildImgActivity from views found by id under a source view,
 * and clears them on unbind. Each lookup uses findRequiredViewAsType, which throws when the id is
 * missing or the view has another type. unbind works once; a second call finds target null and
 * throws IllegalStateException.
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

public class BuildImgActivity_ViewBinding<T extends BuildImgActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BuildImgActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.layoutImg = Utils.findRequiredViewAsType(source, R.id.layout_img, "field 'layoutImg'", RelativeLayout.class);
    target.buiImg = Utils.findRequiredViewAsType(source, R.id.bui_img, "field 'buiImg'", ImageView.class);
    target.imgQz = Utils.findRequiredViewAsType(source, R.id.img_qz, "field 'imgQz'", ImageView.class);
    target.layoutQz = Utils.findRequiredViewAsType(source, R.id.layout_qz, "field 'layoutQz'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutImg = null;
    target.buiImg = null;
    target.imgQz = null;
    target.layoutQz = null;

    // Clearing target marks this binding as used, which is what the null check above tests.
    this.target = null;
  }
}
