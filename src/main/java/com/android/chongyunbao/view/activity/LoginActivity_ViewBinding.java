/*
 * Binds twelve LoginActivity fields to views found by id under a source view: header panels, plain
 * left and right views, login and register selector widgets, labels and images. unbind nulls the
 * same twelve fields and then the target, so it can run only once per binding.
 */
package com.android.chongyunbao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.SelectLoginView;
import com.android.chongyunbao.view.constom.SelectRegisterView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. The guard in unbind tests this null to detect a
   * repeat call.
   */
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headLeft = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'headLeft'", RelativeLayout.class);
    target.headRight = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", RelativeLayout.class);
    // viewLeft and viewRight use findRequiredView with no type, so any view class with these ids
    // is accepted. Only the view's presence is checked.
    target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    target.selectLoginView = Utils.findRequiredViewAsType(source, R.id.selectLoginView, "field 'selectLoginView'", SelectLoginView.class);
    target.selectRegisterView = Utils.findRequiredViewAsType(source, R.id.selectRegisterView, "field 'selectRegisterView'", SelectRegisterView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.registerLabel = Utils.findRequiredViewAsType(source, R.id.register_label, "field 'registerLabel'", TextView.class);
    target.loginLeft = Utils.findRequiredViewAsType(source, R.id.login_left, "field 'loginLeft'", TextView.class);
    target.loginRight = Utils.findRequiredViewAsType(source, R.id.login_right, "field 'loginRight'", TextView.class);
    target.loginBack = Utils.findRequiredViewAsType(source, R.id.login_back, "field 'loginBack'", ImageView.class);
    target.wxLogin = Utils.findRequiredViewAsType(source, R.id.wx_login, "field 'wxLogin'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This list must mirror the constructor's assignments. A field bound above but not cleared
    // here would keep its detached view reachable through the activity after unbind.
    target.headLeft = null;
    target.headRight = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.selectLoginView = null;
    target.selectRegisterView = null;
    target.tvBrowse = null;
    target.registerLabel = null;
    target.loginLeft = null;
    target.loginRight = null;
    target.loginBack = null;
    target.wxLogin = null;

    this.target = null;
  }
}
