package com.calrefen.utils;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StringUtilsTest {
    @Test
    public void pinyinPaddingAndEscaping() {
        assertEquals("Chang Sha Shi 1234abcd", StringUtils.getPinyin("长沙市1234abcd", " "));
        assertEquals("007", StringUtils.leftPad("7", 2, "0"));
        assertEquals("ab,ab,ab", StringUtils.repeat("ab", 3, ","));

        String text = "a b+/=\n中文";
        String escaped = StringUtils.escape(text);
        assertEquals("a%20b%2b%2f%3d%0a%u4e2d%u6587", escaped);
        assertEquals(text, StringUtils.unescape(escaped));
    }

    @Test
    public void unescapeKeepsIncompleteSequences() {
        assertEquals("100% %zz %u4e", StringUtils.unescape("100% %zz %u4e"));
        assertEquals("5%", StringUtils.unescape("5%"));
    }

    @Test
    public void caseConversions() {
        assertEquals("userIdName", StringUtils.toCamelCase("USER-ID_name"));
        assertEquals("UserId", StringUtils.toPascalCase("user_id"));
        assertEquals("create_time", StringUtils.toUnderScoreCase("createTime"));
    }

    @Test
    public void trailingSeparatorsTailsStreamsAndEscapes() throws Exception {
        assertEquals("Name", StringUtils.toPascalCase("name_"));
        assertEquals("a,b", StringUtils.join(new Object[]{"a", "b", null}, ","));
        assertEquals("bc", StringUtils.substring("abc", 1, 5));
        assertEquals("Ωé", StringUtils.unescape(StringUtils.escape("Ωé")));
        InputStream slow = new FilterInputStream(new ByteArrayInputStream("abc".getBytes("UTF-8"))) {
            @Override
            public int available() {
                return 0;
            }
        };
        assertEquals("abc", StringUtils.stringFrom(slow, "UTF-8"));
    }
}
