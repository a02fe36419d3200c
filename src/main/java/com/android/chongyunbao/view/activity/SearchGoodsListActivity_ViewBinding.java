/*
 * Copies views out of an inflated layout into the fields of a search-results screen, and later
 * clears them. The constructor finds each view by resource id under the given root view and
 * assigns it to the target's matching field. unbind nulls those same fields and drops the target,
 * so it works once per construction and a second call throws. As annotated, construction is meant
 * to happen on the UI thread.
 */
package com.android.chongyunbao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.refresh.PtrClassicFrameLayout;
import com.android.chongyunbao.view.constom.refresh.PtrRecyclerView;

public class SearchGoodsListActivity_ViewBinding<T extends SearchGoodsListActivity> implements Unbinder {
  /**
   * Holds the screen whose fields are filled. The constructor sets it and unbind resets it to
   * null, and unbind uses that null to detect a repeated call.
   */
  protected T target;

  @UiThread
  public SearchGoodsListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches the source hierarchy for the id and casts the view to the given class.
    // The quoted text names the field in the exception raised when the id is absent.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.startImg = Utils.findRequiredViewAsType(source, R.id.start_img, "field 'startImg'", ImageView.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", RelativeLayout.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrClassicFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PtrRecyclerView.class);
    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.layoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layoutSelect'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.btnNum = Utils.findRequiredViewAsType(source, R.id.btn_num, "field 'btnNum'", LinearLayout.class);
    target.btnPrice = Utils.findRequiredViewAsType(source, R.id.btn_price, "field 'btnPrice'", LinearLayout.class);
    // Unlike the other lookups, close is fetched as a plain View with no cast, so any view type
    // under that id is accepted.
    target.close = Utils.findRequiredView(source, R.id.close, "field 'close'");
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'tvNone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the null check and every clearing step act on one reference.
    T target = this.target;
    // unbind is single-use: after the first call target is null, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor set, in the same order, so the activity keeps no view
    // references after unbinding. A field added to the constructor needs a matching line here.
    target.back = null;
    target.startImg = null;
    target.layoutSearch = null;
    target.tvSwitch = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvKey = null;
    target.tvPage = null;
    target.tvContent = null;
    target.layoutSelect = null;
    target.tvTime = null;
    target.tvNum = null;
    target.btnNum = null;
    target.btnPrice = null;
    target.close = null;
    target.tvPrice = null;
    target.tvNone = null;

    // Clearing the reference last marks this binding as spent.
    this.target = null;
  }
}
