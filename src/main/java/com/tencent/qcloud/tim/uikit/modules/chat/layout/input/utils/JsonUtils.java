package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils;

import com.alibaba.fastjson.JSON;

/** JSON answers of the school server into beans. */
public class JsonUtils {
    /** The bean of json, or null when json is not an object of that shape. */
    public static <T> T getModel(String json, Class<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
