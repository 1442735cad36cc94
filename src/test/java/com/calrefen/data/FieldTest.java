package com.calrefen.data;

import com.calrefen.javascript.Json;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FieldTest {
    /** 列注释里的 JSON（写法同 OracleProvider 建表时的注释）读回到字段上 */
    @Test
    public void columnCommentJsonRoundTripsThroughTheFieldNames() {
        Field field = new Field("status", DataType.Enum, null);
        field.setAlias("state");
        field.setDescription("状态");
        field.setEncryption(Encryption.MD5);
        field.setAutoIncrement(true);
        field.addEnumItem(new EnumItem("on", "开", "1"));
        Json json = new Json();
        json.setSerializeNulls(false);
        json.addIncludeFilter("alias").addIncludeFilter("description").addIncludeFilter("encryption!=none")
                .addIncludeFilter("enumItems").addIncludeFilter("isAutoIncrement");
        String comment = json.serialize(field);
        assertEquals("{\"alias\":\"state\",\"description\":\"状态\",\"encryption\":1,\"isAutoIncrement\":true,"
                + "\"enumItems\":[{\"name\":\"on\",\"alias\":\"开\",\"value\":\"1\"}]}", comment);

        Field back = new Field("status", DataType.Enum, null);
        Json.fromJson(comment, back);
        assertEquals("state", back.getAlias());
        assertEquals("状态", back.getDescription());
        assertEquals(Encryption.MD5, back.getEncryption());
        assertTrue(back.isAutoIncrement());
        assertEquals("开", back.getEnumItems().get(0).getAlias());
        assertEquals("1", back.getEnumItems().get(0).getValue());
    }
}
