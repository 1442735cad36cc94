package com.calrefen.utils;

import com.calrefen.Path;
import com.calrefen.data.DataType;
import com.calrefen.enums.SortDirection;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UtilsTest {
    @Test
    public void datesParseInEveryAcceptedForm() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals(format.parse("2016-01-02 00:00:00"), DateUtils.valueOf("2016-1-2"));
        assertEquals(format.parse("2016-01-02 03:04:05"), DateUtils.valueOf("2016-01-02 03:04:05"));
        assertEquals(format.parse("2016-01-02 03:04:05"), DateUtils.valueOf("2016-1-2:3:4:5"));
        assertEquals(new Date(1500000000000L), DateUtils.valueOf("1500000000"));
        assertEquals(new Date(1500000000123L), DateUtils.valueOf("1500000000123"));
        assertNull(DateUtils.valueOf("2016/01/02"));
        assertEquals("2016-01-02", DateUtils.format(DateUtils.valueOf("2016-1-2"), "yyyy-MM-dd"));
        assertTrue(DateUtils.isDate("2016-1-2 3:4:5"));
        assertFalse(DateUtils.isDate("tomorrow"));
    }

    @Test
    public void bytesAreBigEndianAndSliceable() {
        assertArrayEquals(new byte[]{1, 2, 3, 4}, ByteUtils.getBytes(0x01020304));
        assertEquals(Integer.valueOf(-2), ByteUtils.getInteger(ByteUtils.getBytes(-2), 0));
        assertEquals(Long.valueOf(-5000000000L), ByteUtils.getLong(ByteUtils.getBytes(-5000000000L), 0));
        byte[] all = ByteUtils.concat(new byte[]{1}, new byte[]{2, 3}, new byte[]{4});
        assertArrayEquals(new byte[]{1, 2, 3, 4}, all);
        assertArrayEquals(new byte[]{3, 4}, ByteUtils.slice(all, 2, 9));
        assertTrue(ByteUtils.isBlank(new byte[3]));
    }

    @Test
    public void classUtilsConvertsValuesAndInvokesByName() {
        assertEquals(12, ClassUtils.valueOf("12", int.class));
        assertEquals(2L, ClassUtils.valueOf("2.7", long.class));
        assertNull(ClassUtils.valueOf("x", Integer.class));
        assertEquals(SortDirection.Descending, ClassUtils.valueOf("1", SortDirection.class));
        assertEquals(SortDirection.Descending, ClassUtils.valueOf("Descending", SortDirection.class));
        assertEquals(DataType.String, ClassUtils.valueOf("1", DataType.class));
        assertEquals(Arrays.asList(1L, 2L), Arrays.asList((Object[]) ClassUtils.valueOf("[1,2]", Long[].class)));
        assertEquals(Long.valueOf(5), ClassUtils.cast("5", Long.class));
        assertEquals(Path.getApplicationPath(), ClassUtils.invoke("com.calrefen.Path", "getApplicationPath", new Class<?>[0], true));
        assertEquals("ab", ClassUtils.invoke("ab ", "trim", new Class<?>[0]));
    }

    public static class Holder {
        public Holder(int size) {
        }

        public static class Part {
        }
    }

    @Test
    public void classUtilsCreatesNestedClassesAndSetsAndKeepsBigNumbersExact() {
        assertTrue(ClassUtils.createInstance(Holder.Part.class) instanceof Holder.Part);
        Set<Object> set = ClassUtils.createInstance(Set.class);
        assertTrue(set.add(new Object()));
        assertEquals(new BigInteger("12345678901234567890"), ClassUtils.valueOf("12345678901234567890", BigInteger.class));
        assertEquals(new BigDecimal("0.12345678901234567891"), ClassUtils.valueOf("0.12345678901234567891", BigDecimal.class));
        assertNull(ClassUtils.valueOf("", char.class));
    }
}
