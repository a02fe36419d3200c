/*
 * Butter Knife view binding for GoodsInfoActivity. The constructor looks up sixteen views under
 * the source view by id and assigns each to a field of the activity, checking each against the
 * stated class. unbind sets the same sixteen fields and the held activity to null, and a second
 * unbind throws. View ids and field names do not always match, so a field cannot be traced to its
 * layout id by name alone.
 */
package com.android.chongyunbao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;
import com.lzy.widget.vertical.VerticalWebView;
import com.youth.banner.Banner;

public class GoodsInfoActivity_ViewBinding<T extends GoodsInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is absent from the layout
    // or the view is not of the given class, and the quoted field text goes into that error
    // message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", VerticalWebView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // layoutBack comes from back_img and tvHouse from tv_house, and both must be ImageView despite
    // their names.
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'layoutBack'", ImageView.class);
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvCart = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'tvCart'", TextView.class);
    target.layoutCart = Utils.findRequiredViewAsType(source, R.id.layout_cart, "field 'layoutCart'", RelativeLayout.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    // imgShare is filled from tv_share and has to be an ImageView.
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'imgShare'", ImageView.class);
    target.tvParameter = Utils.findRequiredViewAsType(source, R.id.tv_parameter, "field 'tvParameter'", TextView.class);
    target.addHouse = Utils.findRequiredViewAsType(source, R.id.add_house, "field 'addHouse'", TextView.class);
    target.layoutIm = Utils.findRequiredViewAsType(source, R.id.layout_im, "field 'layoutIm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here; a field added there needs a matching line
    // here.
    target.webView = null;
    target.gridView = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.banner = null;
    target.layoutBack = null;
    target.tvHouse = null;
    target.tvNum = null;
    target.tvCart = null;
    target.layoutCart = null;
    target.tvSpec = null;
    target.imgShare = null;
    target.tvParameter = null;
    target.addHouse = null;
    target.layoutIm = null;

    this.target = null;
  }
}
