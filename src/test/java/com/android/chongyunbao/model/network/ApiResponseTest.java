/*
 * Pins down how ApiResponse reads the server's envelope: code and message, success only for code
 * 200, typed reads of payload keys, and null or empty results for missing or mistyped keys. It
 * also covers paging from current_page and all_page and rejecting a body that is not JSON. The
 * last test checks how JsonParser.getString treats JSON null.
 */
package com.android.chongyunbao.model.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.chongyunbao.model.entity.UserEntity;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {

    @Test
    public void successCarriesPayloadBesideTheStatus() {
        // code is a JSON number here yet reads as the string "200", so getCode accepts either
        // type.
        ApiResponse response = new ApiResponse("{\"code\":200,\"message\":\"ok\",\"total\":\"12.50\","
                + "\"list\":{\"id\":\"3\",\"phone\":\"13900000000\",\"grade\":\"2\"},"
                + "\"data\":[{\"id\":\"4\"},5,{\"id\":\"6\"}],\"keyword\":[\"cat\",\"dog\"]}");
        assertTrue(response.isSuccess());
        assertEquals("200", response.getCode());
        assertEquals("12.50", response.getString("total"));
        UserEntity user = response.getObject("list", new UserEntity());
        assertEquals("3", user.getId());
        assertEquals("2", user.getGrade());
        // data mixes objects with the number 5; getList keeps only the objects, giving 2 users,
        // not 3.
        List<UserEntity> users = response.getList("data", new UserEntity());
        assertEquals(2, users.size());
        assertEquals("6", users.get(1).getId());
        assertEquals(Arrays.asList("cat", "dog"), response.getStringList("keyword"));
    }

    @Test
    public void warningAndFailureAreNotSuccess() {
        // Code 199 carries a message but is still not a success.
        ApiResponse warning = new ApiResponse("{\"code\":\"199\",\"message\":\"库存不足\"}");
        assertFalse(warning.isSuccess());
        assertEquals("199", warning.getCode());
        assertEquals("库存不足", warning.getMessage());
        ApiResponse failure = new ApiResponse("{\"code\":\"400\",\"message\":\"错误\"}");
        assertFalse(failure.isSuccess());
        assertEquals("错误", failure.getMessage());
        // With no code key, getCode returns an empty string, not null.
        assertEquals("", new ApiResponse("{}").getCode());
    }

    @Test
    public void missingKeysReadAsNothing() {
        // list holds a string, so getObject and getList on it return null, as for an absent key.
        // getString of an absent key is null, optString is empty, and getStringList is an empty
        // list.
        ApiResponse response = new ApiResponse("{\"code\":\"200\",\"list\":\"text\"}");
        assertNull(response.getObject("list", new UserEntity()));
        assertNull(response.getObject("absent", new UserEntity()));
        assertNull(response.getList("list", new UserEntity()));
        assertNull(response.getString("absent"));
        assertEquals("", response.optString("absent"));
        assertTrue(response.getStringList("absent").isEmpty());
    }

    @Test
    public void pagesTellWhetherMoreFollow() {
        // Page 1 of 2 has more to load and page 2 of 2 is the last. With no paging keys at all,
        // hasMore is false.
        ApiResponse first = new ApiResponse("{\"code\":\"200\",\"current_page\":\"1\",\"all_page\":\"2\"}");
        assertTrue(first.hasMore());
        assertFalse(first.isLastPage());
        ApiResponse last = new ApiResponse("{\"code\":\"200\",\"current_page\":\"2\",\"all_page\":\"2\"}");
        assertFalse(last.hasMore());
        assertTrue(last.isLastPage());
        assertFalse(new ApiResponse("{\"code\":\"200\"}").hasMore());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aBodyThatIsNotJsonIsRejected() {
        // An HTML error page makes the constructor throw IllegalArgumentException.
        new ApiResponse("<html>502</html>");
    }

    @Test
    public void parserReadsNullAndAbsentApart() throws Exception {
        JSONObject object = new JSONObject("{\"postage\":null,\"n\":5}");
        // JSON null reads as the text "null" while an absent key reads as null, so the two can be
        // told apart.
        assertEquals("null", JsonParser.getString(object, "postage"));
        assertEquals("5", JsonParser.getString(object, "n"));
        assertNull(JsonParser.getString(object, "absent"));
    }
}
