/*
 * Defines the five log levels, with values 1 to 5, and parses a configuration string into the list
 * of levels a log provider records; Logger passes each provider's level attribute through
 * getLogLevels.
 */
package com.calrefen.log;

import com.calrefen.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志级别
 */
public enum LogLevel {

    /**
     * 调试信息
     */
    Debug(0x01),
    /**
     * 一般信息
     */
    Info(0x02),
    /**
     * 警告信息
     */
    Warn(0x03),
    /**
     * 发生错误
     */
    Error(0x04),
    /**
     * 致命错误
     */
    Fatal(0x05);

    /**
     * 日志级别构造函数
     * @param value 日志级别整数值
     */
    LogLevel(int value) {

        this.value = value;
    }

    /**
     * 所有日志级别
     */
    public static LogLevel[] ALL_LEVELS = {
            LogLevel.Debug, LogLevel.Info, LogLevel.Warn, LogLevel.Error, LogLevel.Fatal
    };

    /**
     * 日志级别代表的数值
     */
    private final int value;

    /**
     * 获取日志级别代表的数值
     * @return 日志级别代表的数值
     */
    public int getValue() {

        return value;
    }

    /**
     * 获取日志级别列表
     * @param value 日志级别代表的数值，多个间使用逗号","隔开，*表示所有日志级别
     * @return 日志级别列表
     */
    public static LogLevel[] getLogLevels(String value) {

        LogLevel[] levels = null;

        if (StringUtils.isNullOrEmpty(value)) {
            // 日志级别为空，表示不记录日志
            levels = null;
        } else if (value.equalsIgnoreCase("*")) {
            // 日志级别为*，表示全部级别均记录日志
            levels = ALL_LEVELS;
        } else {
            // 日志级别为XXX，YYY，ZZZ，表示记录XXX、YYY、ZZZ级别的日志
            List<LogLevel> list = new ArrayList<LogLevel>();
            // Splitting on commas with any surrounding spaces turns "1, 3 ,x" into ["1", "3",
            // "x"], which yields [Debug, Warn].
            String[] ss = value.trim().split("\\s*,\\s*");
            for (String s : ss) {
                // Only the numeric values are recognised, so names such as "Debug" and other
                // unknown tokens are skipped, and a repeated digit such as "2,2" adds the level
                // twice.
                if (s.equals("1")) {
                    list.add(LogLevel.Debug);
                } else if (s.equals("2")) {
                    list.add(LogLevel.Info);
                } else if (s.equals("3")) {
                    list.add(LogLevel.Warn);
                } else if (s.equals("4")) {
                    list.add(LogLevel.Error);
                } else if (s.equals("5")) {
                    list.add(LogLevel.Fatal);
                }
            }
            // A string with no recognised digit gives an empty array rather than null.
            levels = list.toArray(new LogLevel[0]);
        }

        return levels;
    }
}
