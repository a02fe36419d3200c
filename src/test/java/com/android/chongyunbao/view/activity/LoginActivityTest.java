/*
 * Robolectric tests for sign-up with an SMS code, phone and password login, and WeChat login with
 * phone binding, all against ShopServer. setUp starts the server without logging in, so each test
 * begins logged out, and tearDown clears the system properties the WeChat test sets, whose values
 * the binding intent carries as openid and nickname. smsCode reads the issued code from the
 * server's test endpoint, so registration and binding complete without a real message. Success is
 * judged by the next started activity, the activity finishing and the values CacheManager holds.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.ShopServer;
import com.android.chongyunbao.common.CacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("wechat.openid");
        System.clearProperty("wechat.name");
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String startedClass(android.app.Activity activity) {
        // peek leaves the intent queued, so a later getNextStartedActivity or
        // getNextStartedActivityForResult still finds it; null means nothing was started.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String smsCode(String phone) throws Exception {
        return ShopServer.test("sms?phone=" + phone).getString("data");
    }

    @Test
    public void registerWithSmsCodeThenLogIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View register = activity.findViewById(R.id.selectRegisterView);
        View login = activity.findViewById(R.id.selectLoginView);
        // The register form starts hidden, and the header's right control switches to it.
        assertEquals(View.GONE, register.getVisibility());
        activity.findViewById(R.id.head_right).performClick();
        assertEquals(View.VISIBLE, register.getVisibility());

        // A number from ShopServer.newPhone keeps this registration apart from accounts made by
        // other tests.
        String phone = ShopServer.newPhone();
        type(register, R.id.edit_register_phone, phone);
        TextView send = (TextView) register.findViewById(R.id.tv_send_code);
        send.performClick();
        // The countdown starts only once the send request succeeds, hence the wait; 61 seconds of
        // looper time runs past the 60 s countdown and restores the button and its label.
        ShopServer.idleUntil(() -> !send.isEnabled());
        assertEquals("60s后重发", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertEquals(activity.getString(R.string.msg_code), send.getText().toString());

        type(register, R.id.edit_register_code, smsCode(phone));
        type(register, R.id.edit_register_name, "Rex");
        type(register, R.id.edit_register_pwd, "secret1");
        register.findViewById(R.id.tv_register).performClick();
        // A successful registration switches back to the login form and shows the register_success
        // toast.
        ShopServer.idleUntil(() -> login.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());

        type(login, R.id.edit_login_phone, phone);
        // A wrong password shows the server's error text and leaves the activity open.
        type(login, R.id.edit_login_pwd, "wrong");
        login.findViewById(R.id.tv_login).performClick();
        ShopServer.idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        type(login, R.id.edit_login_pwd, "secret1");
        login.findViewById(R.id.tv_login).performClick();
        // The correct password finishes login, starts MainActivity and stores the phone and a
        // non-empty uid through CacheManager.
        ShopServer.idleUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), startedClass(activity));
        assertEquals(phone, CacheManager.getInstance().getString(activity, "phone"));
        assertFalse(CacheManager.getInstance().getUid(activity).isEmpty());
    }

    @Test
    public void sendCodeFailureKeepsCountdownIdle() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View register = activity.findViewById(R.id.selectRegisterView);
        // A three-digit number is refused with a toast, and the button stays enabled because no
        // countdown started.
        type(register, R.id.edit_register_phone, "123");
        register.findViewById(R.id.tv_send_code).performClick();
        ShopServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(register.findViewById(R.id.tv_send_code).isEnabled());
    }

    @Test
    public void weChatWithoutTheAppOnlyToasts() {
        // With no such package installed, WeChat login only toasts and starts nothing.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.wx_login).performClick();
        assertEquals(activity.getString(R.string.uninstall_wx_mobile), ShadowToast.getTextOfLatestToast());
        assertEquals(null, startedClass(activity));
    }

    @Test
    public void unboundWeChatBindsAPhoneThenLogsInDirectly() throws Exception {
        // Installing a package with this name makes the app treat WeChat as present; the openid is
        // built from the new phone, so each run starts with an unbound openid.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        String phone = ShopServer.newPhone();
        System.setProperty("wechat.openid", "wx" + phone);
        System.setProperty("wechat.name", "Miao");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.wx_login).performClick();
        ShopServer.idleUntil(() -> startedClass(login) != null);
        // An unbound openid leads to BindingActivity, started for a result and carrying the openid
        // and nickname from the properties.
        Intent bindIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(BindingActivity.class.getName(), bindIntent.getComponent().getClassName());
        assertEquals("wx" + phone, bindIntent.getStringExtra("openid"));
        assertEquals("Miao", bindIntent.getStringExtra("nickname"));

        BindingActivity binding = Robolectric.buildActivity(BindingActivity.class, bindIntent).setup().get();
        type(binding.getWindow().getDecorView(), R.id.edit_phone, phone);
        TextView send = (TextView) binding.findViewById(R.id.tv_msg);
        send.performClick();
        ShopServer.idleUntil(() -> !send.isEnabled());
        assertEquals("60s后重发", send.getText().toString());
        type(binding.getWindow().getDecorView(), R.id.edit_msg, smsCode(phone));
        type(binding.getWindow().getDecorView(), R.id.edit_owd, "secret2");
        type(binding.getWindow().getDecorView(), R.id.edit_code, "INVITE1");
        binding.findViewById(R.id.tv_bind).performClick();
        ShopServer.idleUntil(binding::isFinishing);
        // Binding finishes with result code 20001 and also starts MainActivity with exit set to
        // false; passing that code back to the login screen makes it finish.
        assertEquals(20001, shadowOf(binding).getResultCode());
        Intent main = shadowOf(binding).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.getBooleanExtra("exit", true));
        shadowOf(login).receiveResult(bindIntent, 20001, null);
        assertTrue(login.isFinishing());

        // Logging in again with the same openid, now bound, goes straight to MainActivity with the
        // success toast and caches the bound phone.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.wx_login).performClick();
        ShopServer.idleUntil(again::isFinishing);
        assertEquals(MainActivity.class.getName(), startedClass(again));
        assertEquals(again.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertEquals(phone, CacheManager.getInstance().getString(again, "phone"));
    }
}
