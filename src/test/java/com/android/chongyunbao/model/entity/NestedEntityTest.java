/*
 * Checks that ApiResponse.getObject fills entities that nest objects and lists. It also checks
 * that the category tree keeps every level through a Parcel round trip.
 */
package com.android.chongyunbao.model.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ApiResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NestedEntityTest {

    @Test
    public void specialPageHoldsItsHeaderAndGoods() {
        // The second goods entry has only an id, so its price must come back null, not empty.
        ApiResponse response = new ApiResponse("{\"code\":\"200\",\"list\":{"
                + "\"special_info\":{\"logo\":\"h.png\",\"title\":\"猫粮节\",\"desc\":\"满减\"},"
                + "\"goods_list\":[{\"id\":\"7\",\"title\":\"猫粮\",\"price\":\"9.90\"},{\"id\":\"8\"}]}}");
        SpecialListEntity page = response.getObject("list", new SpecialListEntity());
        assertEquals("猫粮节", page.getSpecial_info().getTitle());
        assertEquals(2, page.getGoods_list().size());
        assertEquals("9.90", page.getGoods_list().get(0).getPrice());
        assertNull(page.getGoods_list().get(1).getPrice());
    }

    @Test
    public void categoriesHoldTheirKindsAndSurviveAParcel() {
        ApiResponse response = new ApiResponse("{\"code\":\"200\",\"list\":{\"cate_list\":["
                + "{\"id\":\"1\",\"title\":\"狗狗\",\"child\":[{\"id\":\"11\",\"title\":\"狗粮\",\"logo\":\"a.png\"}]},"
                + "{\"id\":\"2\",\"title\":\"猫猫\",\"child\":[{\"id\":\"21\"},{\"id\":\"22\",\"title\":\"猫砂\"}]}]}}");
        // A two-level tree: top categories in cate_list, each with its kinds in child.
        // NaTypeEntity is the type at both levels.
        NaTypeEntity tree = response.getObject("list", new NaTypeEntity());
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(tree, 0);
        // The Parcel must be rewound to 0 before reading, or readParcelable starts past the
        // written data.
        parcel.setDataPosition(0);
        NaTypeEntity copy = parcel.readParcelable(NaTypeEntity.class.getClassLoader());
        parcel.recycle();
        // The same assertions run on the parsed tree and on its Parcel copy, so a field lost in
        // writing or reading fails here. For example, child 22 has no logo but must keep its id
        // and title.
        for (NaTypeEntity entity : new NaTypeEntity[]{tree, copy}) {
            List<NaTypeEntity> categories = entity.getCate_list();
            assertEquals(2, categories.size());
            assertEquals("狗狗", categories.get(0).getTitle());
            assertEquals("a.png", categories.get(0).getChild().get(0).getLogo());
            assertEquals("猫砂", categories.get(1).getChild().get(1).getTitle());
            assertEquals("22", categories.get(1).getChild().get(1).getId());
        }
    }
}
