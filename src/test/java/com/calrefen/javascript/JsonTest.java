package com.calrefen.javascript;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class JsonTest {
    public static class Item {
        public String name;
        public int count;
        public double price;
        public boolean active;
        public List<String> tags;
        public Map<String, Integer> sizes;
        public Item child;
    }

    private static Item item() {
        Item item = new Item();
        item.name = "纸\"杯\"\n";
        item.count = -3;
        item.price = 2.5;
        item.active = true;
        item.tags = new ArrayList<>(Arrays.asList("a", "b"));
        item.sizes = new LinkedHashMap<>();
        item.sizes.put("s", 1);
        item.child = new Item();
        item.child.name = "child";
        return item;
    }

    @Test
    public void serializesAnObjectAndReadsItBack() {
        String json = Json.toJson(item());
        assertEquals("{\"name\":\"纸\\\"杯\\\"\\n\",\"count\":-3,\"price\":2.5,\"active\":true,\"tags\":[\"a\",\"b\"],"
                + "\"sizes\":{\"s\":1},\"child\":{\"name\":\"child\",\"count\":0,\"price\":0.0,\"active\":false}}", json);

        Item back = (Item) Json.fromJson(Json.toJson(item(), true, false, false), Item.class);
        assertEquals("纸\"杯\"\n", back.name);
        assertEquals(-3, back.count);
        assertEquals(2.5, back.price, 0);
        assertEquals(true, back.active);
        assertEquals(Arrays.asList("a", "b"), back.tags);
        assertEquals(Integer.valueOf(1), back.sizes.get("s"));
        assertEquals("child", back.child.name);
        assertNull(back.child.tags);
    }

    @Test
    public void encodeEscapesAndDecodeTurnsUnicodeEscapesBackAsTheAppReadsReplies() throws Exception {
        Json json = new Json();
        json.setUnicodeEncode(true);
        String encoded = json.encode("中Ω\t\"a\\b\"");
        assertEquals("\\u4e2d\\u03a9\\t\\\"a\\\\b\\\"", encoded);

        String reply = "{\"errorCode\":1000,\"msg\":\"\\u6210\\u529f\",\"url\":\"http://h/a%20b?p=100%\"}";
        JSONObject object = new JSONObject(new Json().decode(reply));
        assertEquals(1000, object.optInt("errorCode"));
        assertEquals("成功", object.optString("msg"));
        assertEquals("http://h/a%20b?p=100%", object.optString("url"));
        assertEquals("折扣 100%", new Json().decode("折扣 100%"));
    }

    @Test
    public void escapesMapKeys() throws Exception {
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("a\"b", 1);
        assertEquals(1, new JSONObject(Json.toJson(map)).getInt("a\"b"));
    }

    public static class Extra {
        public Map<String, Object> values;
    }

    @Test
    public void readsBooleansAndNullsIntoAnObjectMap() {
        Extra extra = (Extra) Json.fromJson("{\"values\":{\"ok\":true,\"none\":null}}", Extra.class);
        assertEquals(Boolean.TRUE, extra.values.get("ok"));
        assertNull(extra.values.get("none"));
    }
}
