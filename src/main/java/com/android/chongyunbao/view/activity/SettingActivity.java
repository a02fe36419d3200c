/*
 * Shows the settings actions and the size of the app's cache directory. onCreate registers this
 * activity as the click listener for four views and measures the cache, and onClick then routes
 * each view id to another screen, to clearing or to logging out. Measuring and clearing share the
 * recursive helpers sizeOf and clear, which run synchronously on the main thread, and the size
 * label is refreshed after every clear. logOut is static and package-visible, so it needs only an
 * Activity passed in.
 */
package com.android.chongyunbao.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.util.ActivityStack;

import java.io.File;

/**
 * Settings: reset password, the cache folder's size and clearing it, about, and log out.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_clear)
    LinearLayout tvClear;
    @BindView(R.id.tv_out)
    TextView tvOut;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.reset_pwd)
    TextView resetPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftButton(R.drawable.back, "", true);
        setTitle(R.string.setting);
        // Every registered view sends its clicks to onClick below, which dispatches on the view
        // id.
        for (View view : new View[]{tvAbout, tvClear, tvOut, resetPwd}) {
            view.setOnClickListener(this);
        }
        showCacheSize();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
            case R.id.tv_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_clear:
                // The cache folder holds Glide's disk cache.
                clear(getCacheDir());
                // Measuring again after clearing makes the label show what is left, and any file
                // that could not be deleted is still counted.
                showCacheSize();
                break;
            case R.id.reset_pwd:
                startActivity(new Intent(this, VerifyActivity.class));
                break;
            case R.id.tv_out:
                logOut(this);
                break;
        }
    }

    private void showCacheSize() {
        tvText.setText(Formatter.formatFileSize(this, sizeOf(getCacheDir())));
    }

    /** Bytes of the files under file. */
    private static long sizeOf(File file) {
        // A directory counts nothing itself. For example, a folder with files of 100 and 200 bytes
        // and a subfolder holding a 50-byte file sums to 350.
        if (file.isFile()) return file.length();
        long size = 0;
        // listFiles returns null for a path that is neither a file nor a readable directory, so
        // such a path adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += sizeOf(child);
        }
        return size;
    }

    /** Deletes everything under dir. */
    private static void clear(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Recursing first empties a subdirectory, because File.delete removes only an
                // empty one. dir itself is never deleted.
                clear(child);
                child.delete();
            }
        }
    }

    /**
     * Forgets the cached user, finishes the other screens and the main one ("exit"), and opens
     * the login screen.
     */
    static void logOut(Activity activity) {
        CacheManager.getInstance().removeUser(activity);
        ActivityStack.finishAllExceptMain();
        activity.startActivity(new Intent(activity, MainActivity.class).putExtra("exit", true));
        // Login is started after Main, so it is launched on top of it.
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
