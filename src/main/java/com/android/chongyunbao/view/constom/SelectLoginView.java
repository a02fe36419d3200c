/*
 * Inflates the login layout into this vertical LinearLayout and holds its phone and password
 * fields. The host attaches one click listener to the login button and reads the entered text from
 * inside that listener.
 */
package com.android.chongyunbao.view.constom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.chongyunbao.R;

/**
 * The login tab: phone, password and the login button (tv_login).
 */
public class SelectLoginView extends LinearLayout {

    private EditText editPhone;
    private EditText editPwd;

    public SelectLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_select_login, this);
        editPhone = findViewById(R.id.edit_login_phone);
        editPwd = findViewById(R.id.edit_login_pwd);
    }

    /**
     * Only the login button gets the listener. Each getter returns the field's text at call time,
     * so an empty field gives an empty string.
     */
    public void setOnButtonClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_login).setOnClickListener(listener);
    }

    public String getPhone() {
        return editPhone.getText().toString();
    }

    public String getPassword() {
        return editPwd.getText().toString();
    }
}
