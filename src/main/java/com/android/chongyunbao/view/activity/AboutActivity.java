/*
 * Shows the about screen: a back button that closes it, and the app's version name placed into the
 * version_code format string.
 */
package com.android.chongyunbao.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.util.CommonUtils;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // tvVersion is read right after super.onCreate, so the base class must have set the layout
        // and bound the views by then.
        super.onCreate(savedInstanceState);
        setLeftButton(R.drawable.back, "", true);
        setTitle(R.string.about);
        tvVersion.setText(String.format(getString(R.string.version_code), CommonUtils.getVersionName(this)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activy_about;
    }

    @Override
    public void onClick(View v) {
        // Only the left title button is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
        }
    }
}
