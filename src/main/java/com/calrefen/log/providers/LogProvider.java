/*
 * Abstract base for log outputs that holds a name, the accepted log levels and an output type,
 * with subclasses supplying write.
 */
package com.calrefen.log.providers;

import com.calrefen.log.Log;
import com.calrefen.log.LogLevel;

/**
 * 日志输出提供程序
 */
public abstract class LogProvider {

    private String name;
    private LogLevel[] levels;
    private LogProviderType type;

    /**
     * By default every level in LogLevel.ALL_LEVELS is accepted and the type is Text, until the
     * setters replace them.
     */
    public LogProvider() {
        levels = LogLevel.ALL_LEVELS;
        type = LogProviderType.Text;
    }

    /**
     * 名称
     *
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 名称
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 支持记录的日志级别
     *
     * @return
     */
    public LogLevel[] getLevels() {
        // Returns the stored array itself, so a caller changing its elements changes this
        // provider's levels.
        return levels;
    }

    /**
     * 支持记录的日志级别
     *
     * @param levels
     */
    public void setLevels(LogLevel[] levels) {
        this.levels = levels;
    }

    /**
     * 日志输出类型,默认为文本日志
     *
     * @return
     */
    public LogProviderType getType() {
        return type;
    }

    /**
     * 日志输出类型
     *
     * @param type
     */
    public void setType(LogProviderType type) {
        this.type = type;
    }

    /**
     * 输出日志
     *
     * @param log
     */
    public abstract void write(Log log);

}
