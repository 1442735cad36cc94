/*
 * Names the two log output kinds and parses one from text.
 */
package com.calrefen.log.providers;

/**
 * 日志输出提供程序类型
 */
public enum LogProviderType {

    /**
     * 文本日志
     */
    Text,

    /**
     * 数据库日志
     */
    Database;

    public static LogProviderType toLogProviderType(String type) {
        // Any other text gives Text, and a null argument throws NullPointerException.
        if (type.equalsIgnoreCase("database")) {
            return Database;
        } else {
            return Text;
        }
    }

}
