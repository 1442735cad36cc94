package com.calrefen.data;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CacheTest {
    @Test
    public void keepsItemsUntilTheyExpireOrAreRemoved() {
        Cache cache = new Cache();
        cache.add("a", 1);
        cache.add("b", 2, -1);
        cache.add("c", 3, 60000);
        cache.add("c", 4, 60000);
        assertEquals(1, cache.get("a"));
        assertNull(cache.get("b"));
        assertEquals(4, cache.get("c"));
        cache.remove("a");
        assertNull(cache.get("a"));
    }
}
