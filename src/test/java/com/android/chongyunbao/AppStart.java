/*
 * Runs the whole launch inside Robolectric. The splash screen's delayed work is played out on the
 * main looper, the activity it started is rebuilt from its intent, and the view tree is walked
 * depth first for its visible text.
 */
package com.android.chongyunbao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.chongyunbao.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The host's part of the start command (README): starts the stub server, launches SplashActivity,
 * lets the splash run out and prints what the screen it lands on shows. It asserts nothing, so the
 * test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("shop server: " + ShopServer.start());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Four seconds of looper time lets delayed splash messages run without waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Reusing the started intent keeps any extras the splash put on it.
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        // A wall-clock deadline two seconds ahead, passed to ShopServer.idleUntil as its stop
        // condition.
        long until = System.currentTimeMillis() + 2000;
        ShopServer.idleUntil(() -> System.currentTimeMillis() > until);
        System.out.println("screen: " + screen.getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in brackets; for example, an empty field with hint
            // Search prints [Search]. With neither text nor hint, nothing is printed.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
