/*
 * Checks the profile screen used before weighing. Each row opens a dialog whose wheel pick drags
 * by whole rows and confirms. The chosen age, stature and sex show in the rows and are saved to
 * CacheManager only when the save button is tapped. A fresh activity shows them again.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.common.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BluetoothInfoActivityTest {

    /** Opens a row's picker, drags the wheel up by the given number of rows and confirms. */
    private static void pick(Activity activity, int row, int rows) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View wheel = dialog.findViewById(R.id.province);
        // The drag assumes 40 dp per wheel row: from y = 300, 10 rows move the finger up by 400 ×
        // density pixels; the three events are stamped 0, 10 and 20 ms apart.
        float y = 300, to = y - rows * 40 * activity.getResources().getDisplayMetrics().density;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, to, 0));
        // Confirming must close the dialog, which the assertion below checks.
        dialog.findViewById(R.id.selected_address).performClick();
        assertFalse(dialog.isShowing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void picksSavesAndShowsTheProfile() {
        BluetoothInfoActivity activity = Robolectric.buildActivity(BluetoothInfoActivity.class).setup().get();
        // Saving before any pick is refused with the age toast and the activity stays open.
        activity.findViewById(R.id.layout_right).performClick();
        assertEquals("请选择您的年龄", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // From the starting values, 10 rows up lands on age 30, 30 rows on stature 170 and 1 row
        // on the second sex, 女.
        pick(activity, R.id.layout_age, 10);
        pick(activity, R.id.layout_stature, 30);
        pick(activity, R.id.layout_sex, 1);
        assertEquals("30岁", text(activity, R.id.tv_age));
        assertEquals("170cm", text(activity, R.id.tv_stature));
        assertEquals("女", text(activity, R.id.tv_sex));
        // The cache keeps the bare values, without the 岁 and cm suffixes shown on screen.
        activity.findViewById(R.id.layout_right).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("30", CacheManager.getInstance().getString(activity, "bluetooth_age"));
        assertEquals("170", CacheManager.getInstance().getString(activity, "bluetooth_stature"));
        assertEquals("女", CacheManager.getInstance().getString(activity, "bluetooth_sex"));

        // A new instance reads the cached values back into the rows.
        BluetoothInfoActivity again = Robolectric.buildActivity(BluetoothInfoActivity.class).setup().get();
        assertEquals("30岁", text(again, R.id.tv_age));
        assertEquals("170cm", text(again, R.id.tv_stature));
        assertEquals("女", text(again, R.id.tv_sex));
    }
}
