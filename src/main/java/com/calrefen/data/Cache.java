/*
 * Keeps named values in an insertion-ordered map with an absolute expiry time per entry. Entries
 * are dropped lazily, when a lookup finds them expired, or directly by remove.
 */
package com.calrefen.data;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class Cache {
    /**
     * Insertion order is kept, and because add removes an existing key before putting it again,
     * replacing a value moves its entry to the end.
     */
    private Map<String, CacheItem> cacheMap = new LinkedHashMap<String, CacheItem>();

    private class CacheItem {
        private String name;
        private Object value;
        private Date expirationTime;

        public CacheItem(String name, Object value, Date expirationTime) {
            this.name = name;
            this.value = value;
            this.expirationTime = expirationTime;
        }

        public String getName() {
            return name;
        }

        public Object getValue() {
            return value;
        }

        public Date getExpirationTime() {
            return expirationTime;
        }
    }

    public void add(String name, Object value) {
        // The default lifetime is 24*60*60*1000 = 86,400,000 ms, which is one day from now.
        add(name, value, 24 * 60 * 60 * 1000);
    }

    public void add(String name, Object value, Date expirationTime) {
        if (cacheMap.containsKey(name)) {
            cacheMap.remove(name);
        }
        cacheMap.put(name, new CacheItem(name, value, expirationTime));
    }

    public void add(String name, Object value, int expirationTimes) {
        // expirationTimes is a duration in milliseconds added to the current clock, so 5000 means
        // five seconds from now.
        add(name, value, new Date(System.currentTimeMillis() + expirationTimes));
    }

    public Object get(String name) {
        if (cacheMap.containsKey(name)) {
            CacheItem item = cacheMap.get(name);
            // The expiry must be strictly later than now: an item whose expiry equals the current
            // millisecond counts as expired, is removed, and gives null, the same as a missing
            // key.
            if (item.getExpirationTime().getTime() > System.currentTimeMillis()) {
                return item.getValue();
            }
            cacheMap.remove(name);
        }
        return null;
    }

    public void remove(String name) {
        if (cacheMap.containsKey(name))
            cacheMap.remove(name);
    }
}
