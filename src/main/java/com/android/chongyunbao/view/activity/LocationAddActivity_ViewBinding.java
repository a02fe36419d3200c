/*
 * Fills six view fields of a LocationAddActivity with views found by id under a source view, and
 * clears them again in unbind. The constructor must run before unbind, and unbind works only once,
 * because it nulls the target that it checks.
 */
package com.android.chongyunbao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.MultiEditTextView;

public class LocationAddActivity_ViewBinding<T extends LocationAddActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LocationAddActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches the source view's tree for the id and throws during construction if the
    // view is missing or has the wrong class. The quoted field name only labels that error.
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_receiver, "field 'editName'", MultiEditTextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", MultiEditTextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_expire, "field 'checkBox'", CheckBox.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editName = null;
    target.editPhone = null;
    target.tvCity = null;
    target.tvSave = null;
    target.checkBox = null;
    target.editText = null;

    this.target = null;
  }
}
