/*
 * Walks through the agent centre screens, logged in as the server's seed agent: dashboard, share
 * poster, data centre, withdrawal, team list and profit records. Screens load over HTTP, so each
 * test waits, through open or ShopServer.idleUntil, until the expected text or rows appear. It
 * then checks the amounts shown, the text decoded from QR images and the intents that taps start.
 * Expected amounts and row counts are those of the server's seed data. Small helpers read text
 * from views, find a row by its text and count a ListView's data rows.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.ShopServer;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.view.adapter.HailAdapter;
import com.android.chongyunbao.view.constom.SideBar;
import com.android.chongyunbao.view.fragment.ProfitManagerFragment;
import com.android.chongyunbao.view.fragment.ProfitShopFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The agent centre, logged in as the stub server's seed agent 林大海 (data.json "agents"). */
@RunWith(RobolectricTestRunner.class)
public class AgentCentreTest {

    /**
     * Every QR code on these screens must decode to this link, and the shared text must end with
     * it.
     */
    private static final String LINK = "http://www.shop.example/share/index?code=LDH9001";

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
        // Robolectric gives each test a fresh application, so the cached login is written again
        // before every test.
        ShopServer.logInAgent(RuntimeEnvironment.getApplication());
    }

    /** Starts the screen and waits until the view with the given id shows some text. */
    private static <T extends Activity> T open(Class<T> type, Intent intent, int shown) throws Exception {
        // A null view, or one with empty text, counts as not yet loaded, so the wait goes on.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShopServer.idleUntil(() -> {
            TextView view = activity.findViewById(shown);
            return view != null && view.getText().length() > 0;
        });
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String qrText(ImageView image) throws Exception {
        // Only a BitmapDrawable works here. Its ARGB pixels are binarized so the QR reader can
        // decode the code's text.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // decode throws when no readable QR code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /**
     * Collects the text of every TextView below a view, depth first, each followed by a space. A
     * row holding "a" and a group of "b" and "c" gives "a b c ".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) sb.append(texts(group.getChildAt(i)));
        }
        return sb.toString();
    }

    private static View findByText(View view, String text) {
        // Returns the parent of the first TextView with that text, so a click goes to the part of
        // the row that holds the label.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (View) view.getParent();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static ListView profitList(ProfitOrderActivity activity, Class<?> tab) {
        // Returns the list of the first fragment of the given tab class, or null while no such
        // fragment is attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return fragment.getView().findViewById(R.id.list_view);
        }
        return null;
    }

    private static int rows(ListView list) {
        // Counts data rows only: the adapter also counts header and footer views, so they are
        // subtracted.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void saveAfterConfirm() {
        // Saving asks first: the latest dialog must carry the save question, and clicking its
        // right button confirms.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("保存二维码?", text(confirm.getWindow().getDecorView(), R.id.tv_title));
        confirm.findViewById(R.id.tv_right).performClick();
    }

    @Test
    public void dashboardShowsTheAgentsCardSharesAndSavesTheCode() throws Exception {
        AgentManagerActivity activity = open(AgentManagerActivity.class, new Intent(), R.id.tv_count_manager);
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals("林大海", text(list, R.id.tv_name));
        assertEquals(View.VISIBLE, list.findViewById(R.id.img_role).getVisibility());
        // Today's volume and profit, then the total shop and team amounts, as the seed data gives
        // them.
        assertEquals("47.50元", text(list, R.id.volume_next));
        assertEquals("8.80元", text(list, R.id.profit_next));
        assertEquals("284.70元", text(list, R.id.tv_count_shop));
        assertEquals("57.60元", text(list, R.id.tv_count_manager));
        assertEquals(LINK, qrText(activity.findViewById(R.id.img_qz)));

        // The bag entry is not open yet and only shows a toast.
        list.findViewById(R.id.agent_bag).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.agent_customer).performClick();
        Intent team = shadowOf(activity).getNextStartedActivity();
        // The team entry passes the agent's name as title and the agent's id as uid.
        assertEquals("林大海 9001", team.getStringExtra("title") + " " + team.getStringExtra("uid"));
        list.findViewById(R.id.layout_manager).performClick();
        Intent profits = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfitOrderActivity.class.getName(), profits.getComponent().getClassName());
        // The profits entry opens on today's records with the right tab selected.
        assertEquals("today right", profits.getStringExtra("status") + " " + profits.getStringExtra("switch"));

        // Installs a package of that name in the shadow package manager before the share option is
        // tapped; the share intent's text must end with the link.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        list.findViewById(R.id.tv_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wx).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith(LINK));

        // Grants storage permission and creates DCIM first, so the save has a place to write to.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        list.findViewById(R.id.tv_right).performClick();
        saveAfterConfirm();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存成功"));
        // The dashboard saves into DCIM as cbys.jpg; a non-empty file shows the image was written.
        assertTrue(new File(dcim, "cbys.jpg").length() > 0);
    }

    @Test
    public void posterShowsTheCodeReloadsOnTapAndSaves() throws Exception {
        BuildImgActivity activity = Robolectric.buildActivity(BuildImgActivity.class).setup().get();
        ImageView poster = activity.findViewById(R.id.bui_img);
        // Waits for the poster image, then checks that it and the img_qz view both decode to the
        // link.
        ShopServer.idleUntil(() -> poster.getDrawable() != null);
        assertEquals(View.VISIBLE, poster.getVisibility());
        assertEquals(LINK, qrText(poster));
        assertEquals(LINK, qrText(activity.findViewById(R.id.img_qz)));
        Bitmap first = ((BitmapDrawable) poster.getDrawable()).getBitmap();
        // A tap reloads the poster. Waiting for a different bitmap object shows it was rebuilt,
        // and the new one must still decode to the link.
        poster.performClick();
        ShopServer.idleUntil(() -> ((BitmapDrawable) poster.getDrawable()).getBitmap() != first);
        assertNotSame(first, ((BitmapDrawable) poster.getDrawable()).getBitmap());
        assertEquals(LINK, qrText(poster));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        activity.findViewById(R.id.layout_right).performClick();
        saveAfterConfirm();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存成功"));
    }

    /**
     * A taller screen lays out more rows at once, so the first month row is a child view the test
     * can reach.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void dataCentreListsTodayAllAndMonthsAndOpensAMonthsTeamRecords() throws Exception {
        DataCentreActivity activity = Robolectric.buildActivity(DataCentreActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // Waits for at least one laid-out row past the today and all-time rows.
        ShopServer.idleUntil(() -> list.getChildCount() > list.getHeaderViewsCount() + 2);
        // The current month in yyyy-MM form, which the first month row must show.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // today, all time, then the months with records, newest first
        assertTrue(list.getAdapter().getCount() >= list.getHeaderViewsCount() + 2 + 4);
        // The expected start of the list's text: the today row, the all-time row, then the current
        // month's label. texts joins them with spaces, and substring cuts off the rest of the
        // list.
        String rows = "今日收益 47.50元 店铺收入 8.80元 团队收益 累计收益 284.70元 累计店铺收入 57.60元 累计团队收益 " + month + " ";
        assertEquals(rows, texts(list).trim().substring(0, rows.length()));
        // A child index is the adapter position minus the first visible position; the first month
        // row sits at headers + 2.
        View monthRow = list.getChildAt(list.getHeaderViewsCount() + 2 - list.getFirstVisiblePosition());
        // Clicks the parent of the R.string.manager_profit label in that row, which opens the
        // month's records.
        findByText(monthRow, activity.getString(R.string.manager_profit)).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfitOrderActivity.class.getName(), intent.getComponent().getClassName());
        // The month goes as status in millis from parseYearMonthToMillis, with the right tab
        // selected.
        assertEquals(CommonUtils.parseYearMonthToMillis(month) + " right", intent.getStringExtra("status") + " " + intent.getStringExtra("switch"));
    }

    @Test
    public void withdrawalShowsCashAndTotalsAndIsNotOpenYet() throws Exception {
        CashActivity activity = open(CashActivity.class, new Intent(), R.id.tv_rmb);
        ListView list = activity.findViewById(R.id.list_view);
        // The cash amount has no unit, and the total line adds 284.70 and 57.60 to give 342.30.
        assertEquals("242.30", text(list, R.id.tv_rmb));
        assertEquals("284.70元", text(list, R.id.tv_income));
        assertEquals("57.60元", text(list, R.id.tv_reward));
        assertEquals("合计：342.30元", text(list, R.id.tv_count));
        activity.findViewById(R.id.tv_cash).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teamIsGroupedByPinyinAndOpensAMembersTeam() throws Exception {
        HailListActivity activity = open(HailListActivity.class,
                new Intent().putExtra("title", "林大海").putExtra("uid", "9001"), R.id.tv_head);
        assertEquals("林大海", text(activity.getWindow().getDecorView(), R.id.tv_bar_title));
        ListView list = activity.findViewById(R.id.list_view);
        HailAdapter adapter = (HailAdapter) list.getAdapter();
        StringBuilder order = new StringBuilder();
        // Reads the adapter's entities in order, not the row views, so the order of initials is
        // checked directly.
        for (int i = 0; i < adapter.getDataSize(); i++) {
            order.append(adapter.getEntity(i).getPinyin());
        }
        // 阿强 Amy 陈静 黄磊 李娜 刘洋 王小明 吴芳 张伟 赵敏 周杰, then 8号宠物店 under "#"
        assertEquals("AACHLLWWZZZ#", order.toString());
        // The floating head shows the initial of the top row.
        assertEquals("A", text(activity.getWindow().getDecorView(), R.id.tv_head));
        for (int i = 0; i < 150; i++) list.scrollListBy(1); // a slow drag keeps a row at the top-left
        // Back to the top before using the side bar.
        list.setSelection(0);

        // Seven letters share the bar's height, so a touch at 3.5/7 hits the middle of the fourth
        // cell, L. The list then jumps to position 4, the first L entry after A, A, C and H.
        SideBar bar = activity.findViewById(R.id.side_bar);
        // letters A C H L W Z #: the fourth cell is L
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 3.5f / 7, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getFirstVisiblePosition());
        assertEquals("L", text(activity.getWindow().getDecorView(), R.id.tv_head));

        View liNa = null;
        // Searches the laid-out rows for the member by name, because that row's child index
        // depends on where the jump left the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("李娜".equals(text(list.getChildAt(i), R.id.tv_name))) liNa = list.getChildAt(i);
        }
        // Clicking the row's content opens that member's own team, with their name as title and
        // uid 9002.
        liNa.findViewById(R.id.layout_content).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("李娜 9002", intent.getStringExtra("title") + " " + intent.getStringExtra("uid"));
    }

    @Test
    public void profitRecordsPageByTabAndPeriod() throws Exception {
        // status "all" opens on the shop tab. Its first page holds 10 rows, while the team list
        // stays empty until its tab is chosen.
        ProfitOrderActivity activity = Robolectric.buildActivity(ProfitOrderActivity.class,
                new Intent().putExtra("status", "all")).setup().get();
        ShopServer.idleUntil(() -> profitList(activity, ProfitShopFragment.class) != null
                && rows(profitList(activity, ProfitShopFragment.class)) == 10);
        ListView shop = profitList(activity, ProfitShopFragment.class);
        ListView team = profitList(activity, ProfitManagerFragment.class);
        assertEquals(0, rows(team));
        String first = "王小明 CY1001 35.50元 ";
        assertEquals(first, texts(shop.getChildAt(shop.getHeaderViewsCount())).substring(0, first.length()));
        // Selecting the tenth data row reaches the end of the first page, which loads the next one
        // and brings the shop list to 13 rows.
        shop.setSelection(shop.getHeaderViewsCount() + 9);
        ShopServer.idleUntil(() -> rows(shop) == 13);
        assertEquals(13, rows(shop));

        // Choosing the team tab loads its records, 6 in all, and marks that tab selected.
        activity.findViewById(R.id.tab_manager).performClick();
        ShopServer.idleUntil(() -> rows(team) == 6);
        assertEquals(6, rows(team));
        assertTrue(activity.findViewById(R.id.tab_manager).isSelected());

        // status "today" with switch "right" opens on the team tab with today's single record, and
        // leaves the shop list empty.
        ProfitOrderActivity today = Robolectric.buildActivity(ProfitOrderActivity.class,
                new Intent().putExtra("status", "today").putExtra("switch", "right")).setup().get();
        ShopServer.idleUntil(() -> profitList(today, ProfitManagerFragment.class) != null
                && rows(profitList(today, ProfitManagerFragment.class)) == 1);
        assertTrue(today.findViewById(R.id.tab_manager).isSelected());
        assertEquals(0, rows(profitList(today, ProfitShopFragment.class)));
    }
}
