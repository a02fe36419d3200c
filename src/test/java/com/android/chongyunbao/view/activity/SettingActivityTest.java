/*
 * Covers the settings screen and the flows it starts: the about page, cache clearing, logging out
 * and resetting the password with an SMS code. Robolectric only records the screens an activity
 * starts, so each test takes the recorded intent with next() and builds the following screen from
 * it. ShopServer supplies a logged-in user (logIn) and a test hook that returns the SMS code it
 * issued.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.ShopServer;
import com.android.chongyunbao.common.CacheManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The latest screen the activity started, checked to be of the given class. */
    private static Intent next(Activity activity, Class<?> expected) {
        // Each call consumes one recorded intent, so calls must follow the order the screen
        // started them; log out starts LoginActivity before MainActivity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aboutShowsTheVersionName() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", text(setting, R.id.tv_bar_title));
        setting.findViewById(R.id.tv_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next(setting, AboutActivity.class)).setup().get();
        assertEquals("关于我们", text(about, R.id.tv_bar_title));
        assertEquals("版本号：1.0", text(about, R.id.tv_version));
        about.findViewById(R.id.layout_left).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void clearingTheCacheEmptiesItsFolder() throws Exception {
        // The file is written before the activity is built because the size label already shows it
        // right after setup.
        File glide = new File(RuntimeEnvironment.getApplication().getCacheDir(), "glide");
        glide.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(glide, "image.0"))) {
            out.write(new byte[3000]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Both sides go through Formatter, so the check does not depend on how the locale formats
        // sizes.
        assertEquals(Formatter.formatFileSize(setting, 3000), text(setting, R.id.tv_text));
        setting.findViewById(R.id.tv_clear).performClick();
        assertEquals(Formatter.formatFileSize(setting, 0), text(setting, R.id.tv_text));
        // Clearing removes the glide folder itself, not just the files inside it.
        assertFalse(glide.exists());
    }

    @Test
    public void logOutReturnsToLoginAndTheLauncherOpensLogin() throws Exception {
        ShopServer.logIn(RuntimeEnvironment.getApplication());
        // A running MainActivity is kept so that the exit intent from log out can be delivered to
        // it later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_out).performClick();
        // Log out clears both the cached uid and the phone.
        assertEquals("", CacheManager.getInstance().getUid(setting));
        assertEquals("", CacheManager.getInstance().getString(setting, "phone"));
        assertTrue(setting.isFinishing());
        next(setting, LoginActivity.class);
        // Log out also starts MainActivity with an "exit" flag set to true.
        Intent exit = next(setting, MainActivity.class);
        assertTrue(exit.getBooleanExtra("exit", false));
        // Delivering the intent as if to the running instance makes it finish.
        main.newIntent(exit);
        assertTrue(main.get().isFinishing());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Four seconds covers the splash's three-second countdown; with no cached user it goes to
        // login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        next(splash, LoginActivity.class);
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        JSONObject user = ShopServer.logIn(RuntimeEnvironment.getApplication());
        String phone = user.getString("phone");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.reset_pwd).performClick();

        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, next(setting, VerifyActivity.class)).setup().get();
        assertEquals(phone, text(verify, R.id.edit_phone));
        TextView send = (TextView) verify.findViewById(R.id.tv_msg);
        send.performClick();
        // The send button disables itself and counts down from 60 seconds.
        ShopServer.idleUntil(() -> !send.isEnabled());
        assertEquals("60s后重发", send.getText().toString());
        // A wrong code raises a toast and leaves the verify screen open.
        type(verify, R.id.edit_msg, "000000");
        verify.findViewById(R.id.tv_next).performClick();
        ShopServer.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());
        // The test hook returns the code the server issued for this phone in its "data" field.
        type(verify, R.id.edit_msg, ShopServer.test("sms?phone=" + phone).getString("data"));
        verify.findViewById(R.id.tv_next).performClick();
        // The right code finishes the verify screen after it has started PwdResetActivity.
        ShopServer.idleUntil(verify::isFinishing);

        Intent resetIntent = next(verify, PwdResetActivity.class);
        PwdResetActivity reset = Robolectric.buildActivity(PwdResetActivity.class, resetIntent).setup().get();
        type(reset, R.id.edit_pwd, "newsecret");
        type(reset, R.id.edit_repwd, "newsecret");
        reset.findViewById(R.id.tv_sure).performClick();
        ShopServer.idleUntil(reset::isFinishing);
        // Saving the new password shows its toast and logs the user out.
        assertEquals(reset.getString(R.string.pwd_reset), ShadowToast.getTextOfLatestToast());
        assertEquals("", CacheManager.getInstance().getUid(reset));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(reset, LoginActivity.class)).setup().get();
        // The login fields and button live inside selectLoginView, so the button is looked up
        // there.
        View form = login.findViewById(R.id.selectLoginView);
        type(login, R.id.edit_login_phone, phone);
        // The old password is rejected after the reset, and the screen stays open.
        type(login, R.id.edit_login_pwd, "secret");
        form.findViewById(R.id.tv_login).performClick();
        ShopServer.idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        type(login, R.id.edit_login_pwd, "newsecret");
        form.findViewById(R.id.tv_login).performClick();
        ShopServer.idleUntil(login::isFinishing);
        next(login, MainActivity.class);
        // Logging in with the new password stores the phone again and opens MainActivity.
        assertEquals(phone, CacheManager.getInstance().getString(login, "phone"));
    }
}
