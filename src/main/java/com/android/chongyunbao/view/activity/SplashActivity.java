/*
 * Splash screen that shows one of three start images in turn and counts down three seconds before
 * leaving. If the activity was only brought to front, onCreate finishes at once. Otherwise it
 * creates the handler and sets up the views. onStart posts the countdown task, which ticks once a
 * second on the handler. A tap on the countdown text or the end of the count calls jumpToNext.
 * jumpToNext opens the login screen or the main screen, depending on whether a user id is cached.
 */
package com.android.chongyunbao.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.util.StatusBarUtil;

/**
 * 启动界面
 */
public class SplashActivity extends Activity implements View.OnClickListener {

    private TextView countdownText;
    private ImageView adImage;
    private LinearLayout contentLayout;

    /**
     * Seconds left. Each tick shows the value and then decrements it, so the label reads 3, 2, 1
     * and the jump happens on the tick that finds 0.
     */
    private int countdown = 3;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparentStatusBar(this);
        setContentView(R.layout.activity_splash);
        // A relaunch into an existing task carries FLAG_ACTIVITY_BROUGHT_TO_FRONT. In that case
        // the splash closes without creating the handler or starting a countdown.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            handler = new Handler();
            initView();
        }
    }

    private void initView() {
        adImage = findViewById(R.id.start_img);
        countdownText = findViewById(R.id.tv_time);
        contentLayout = findViewById(R.id.layout_content);

        int height = StatusBarUtil.getStatusBarHeight(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            contentLayout.setPadding(0, height, 0, 0);
        }

        // Cycle through the three start images on each launch
        String lastImage = CacheManager.getInstance().getString(this, "start_img");
        if (TextUtils.isEmpty(lastImage)) {
            adImage.setImageResource(R.drawable.start_one);
            CacheManager.getInstance().putString(this, "start_img", "1");
        } else if (TextUtils.equals("1", lastImage)) {
            adImage.setImageResource(R.drawable.start_two);
            CacheManager.getInstance().putString(this, "start_img", "2");
        } else {
            adImage.setImageResource(R.drawable.start_three);
            // Storing the empty string sends the next launch into the first branch again, so the
            // images go one, two, three, one.
            CacheManager.getInstance().putString(this, "start_img", "");
        }
        countdownText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                // Pending ticks are dropped first, so the countdown cannot reach jumpToNext a
                // second time after the tap.
                handler.removeCallbacksAndMessages(null);
                jumpToNext();
                finish();
                break;
        }
    }

    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                countdownText.setText("跳过 " + countdown + "s");
                countdown--;
                handler.postDelayed(this, 1000);
            } else {
                jumpToNext();
                finish();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // The first tick runs at once and shows "跳过 3s". A pending tick from an earlier start is
        // dropped first, so a return to the screen keeps one countdown.
        handler.removeCallbacks(countdownTask);
        handler.post(countdownTask);
    }

    private void jumpToNext() {
        if (TextUtils.isEmpty(CacheManager.getInstance().getUid(this))) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler is null when onCreate finished early because the activity was brought to front.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

}
