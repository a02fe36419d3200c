/*
 * Tests the launch screen. It shows one of three start images, chosen in turn on each launch,
 * counts down from three seconds on tv_time and then opens LoginActivity. Tapping the countdown
 * skips ahead, to MainActivity when a user id is cached. Which image comes next depends on how
 * many splash screens were built before, so the order of builds in a test matters.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.common.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static int startImage(SplashActivity activity) {
        ImageView image = (ImageView) activity.findViewById(R.id.start_img);
        // getCreatedFromResId gives the drawable's resource id, so the image can be compared with
        // R.drawable values.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchesCycleImagesCountDownAndOpenLogin() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView time = (TextView) activity.findViewById(R.id.tv_time);
        // Running pending tasks shows the first tick, "3s".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.start_one, startImage(activity));
        assertEquals("跳过 3s", time.getText().toString());
        // Each second on the clock lowers the label by one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 2s", time.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 1s", time.getText().toString());
        // When the count reaches zero, LoginActivity is started and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Each new launch takes the next image: after one comes two, then three, then back to one.
        assertEquals(R.drawable.start_two, startImage(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        assertEquals(R.drawable.start_three, startImage(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        assertEquals(R.drawable.start_one, startImage(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    @Test
    public void tapOnTimeSkipsToMainWhenLoggedIn() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A cached "id" counts as logged in, so skipping goes to MainActivity.
        CacheManager.getInstance().put(activity, "id", "7");
        activity.findViewById(R.id.tv_time).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Five seconds is longer than the countdown; skipping must stop it, so nothing else is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
