/*
 * One end-to-end Robolectric test of the share code. A logged-in user shares goods 1, which copies
 * a text code to the clipboard. When the same user's screen regains focus it must leave its own
 * code alone, while a second user regaining focus with that text must get a preview dialog that
 * opens the goods. A single ActivityController serves both users: pause, resume and window focus
 * are what make the activity look at the clipboard. Clearing the "cache" preferences and logging
 * in again switches the acting user.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.ShopServer;
import com.android.chongyunbao.model.entity.GoodsInfoEntity;
import com.android.chongyunbao.view.constom.PasswordDialog;
import com.android.chongyunbao.view.constom.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GoodsShareCodeTest {

    @Test
    public void sharedCodeOnAFriendsClipboardShowsTheGoodsAndLookOpensThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The sharer's id is kept because the intent opened from the preview must carry it as
        // userCode.
        String sharer = ShopServer.logIn(app).getString("id");
        ActivityController<GoodsInfoActivity> controller = Robolectric.buildActivity(GoodsInfoActivity.class,
                new Intent().putExtra("id", "1")).setup();
        GoodsInfoActivity activity = controller.get();
        ShopServer.idleUntil(() -> activity.tvName.getText().length() > 0);
        activity.imgShare.performClick();
        Dialog copied = ShadowDialog.getLatestDialog();
        assertTrue(copied instanceof ShareDialog);
        assertEquals(app.getString(R.string.share_code_copied),
                ((TextView) copied.findViewById(R.id.tv_label)).getText().toString());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The clipboard text is the assertion message, so a failure shows what was actually
        // copied.
        assertTrue(text, text.startsWith("【皇家小型犬成犬狗粮2kg】$$"));

        // The sharer's own app leaves its own code alone.
        controller.pause().resume().windowFocusChanged(true);
        // Nothing is expected to appear, so the wait is capped at one second; the condition ends
        // on a new dialog or on timeout, and the next assertion tells the two apart.
        long end = System.currentTimeMillis() + 1000;
        ShopServer.idleUntil(() -> ShadowDialog.getLatestDialog() != copied || System.currentTimeMillis() > end);
        assertEquals(copied, ShadowDialog.getLatestDialog());

        // The friend's phone: another user, the same text pasted into the clipboard.
        app.getSharedPreferences("cache", Context.MODE_PRIVATE).edit().clear().commit();
        // Clearing the preferences and logging in again makes the app act as another user while
        // the clipboard keeps the shared text.
        ShopServer.logIn(app);
        // Words are put before the code so that it must be found inside pasted text, not only when
        // it is the whole clip.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "快来看 " + text));
        controller.pause().resume().windowFocusChanged(true);
        ShopServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PasswordDialog);
        Dialog password = ShadowDialog.getLatestDialog();
        assertEquals("皇家小型犬成犬狗粮2kg", ((TextView) password.findViewById(R.id.tv_title)).getText().toString());
        // This dialog formats the price with a different currency sign character from the detail
        // page, so the exact string matters.
        assertEquals("￥129.00", ((TextView) password.findViewById(R.id.tv_price)).getText().toString());
        // Tapping look closes the dialog and starts a detail screen carrying the sharer's id, a
        // cart count of "0" and the parcelled goods entity.
        password.findViewById(R.id.tv_look).performClick();
        assertFalse(password.isShowing());
        Intent look = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(sharer, look.getStringExtra("userCode"));
        assertEquals("0", look.getStringExtra("cartNum"));
        assertEquals("1", ((GoodsInfoEntity) look.getParcelableExtra("entity")).getId());

        // Building a detail screen from that very intent checks that its extras are enough to load
        // the goods.
        GoodsInfoActivity shown = Robolectric.buildActivity(GoodsInfoActivity.class, look).setup().get();
        ShopServer.idleUntil(() -> shown.tvName.getText().length() > 0);
        assertEquals("皇家小型犬成犬狗粮2kg", shown.tvName.getText().toString());
    }
}
