/*
 * Central logging entry point: the level helpers format a message and pass it to write, which can
 * append a stack trace and wraps the message in a Log stamped with the current time. That Log is
 * echoed to standard error for Error and Fatal or to standard output otherwise, then handed to
 * each configured provider that accepts its level. Providers are built once, from the /config/log
 * element, on the first write, and the same element sets how many stack frames a trace keeps. This
 * configuration is static state shared by all callers and is loaded inside the synchronized
 * getProviders.
 */
package com.calrefen.log;

import com.calrefen.Config;
import com.calrefen.Path;
import com.calrefen.data.Database;
import com.calrefen.data.ModelNotFoundException;
import com.calrefen.data.Provider;
import com.calrefen.log.providers.DatabaseLogProvider;
import com.calrefen.log.providers.FileLogProvider;
import com.calrefen.log.providers.LogProvider;
import com.calrefen.log.providers.LogProviderType;
import com.calrefen.utils.StringUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections4.map.CaseInsensitiveMap;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 日志操作
 */
public class Logger {

    /**
     * Providers keyed by their configured name, matched case-insensitively; null until the first
     * getProviders call.
     */
    private static Map<String, LogProvider> providers;
    /**
     * Maximum number of stack frames in a trace; it stays 10 until getProviders reads the
     * traceCount attribute, so a trace built before that first load uses 10.
     */
    private static int traceCount = 10;

    /**
     * Reads the provider configuration once, and every later call returns the same map, even when
     * it holds only the fallback provider.
     */
    public static synchronized Map<String, LogProvider> getProviders() throws ModelNotFoundException {

        if (providers == null) {

            Map<String, LogProvider> map = new CaseInsensitiveMap<String, LogProvider>();
            // 载入中本线程再写的日志（如载入数据库时）使用正在载入的表，其它线程等待载入完成
            providers = map;

            Node logNode = Config.selectSingleNode("/config/log");
            if (logNode != null) {
                String s = ((Element) logNode).attributeValue("traceCount");
                // Only an all-digit value is accepted, so "12" sets 12, while "-1" or "ten" keeps
                // the current count.
                if (!StringUtils.isNullOrEmpty(s) && Pattern.matches("^\\d+$", s)) {
                    traceCount = Integer.valueOf(s);
                }
                List<?> pList = logNode.selectNodes("//provider");
                for (int i = 0; i < pList.size(); i++) {
                    LogProvider p = null;
                    Element providerElement = (Element) pList.get(i);

                    String name = providerElement.attributeValue("name");
                    String type = providerElement.attributeValue("type");
                    String level = providerElement.attributeValue("level");

                    // Only the types text and database, in any case, build a provider; any other
                    // type leaves p null and the element is skipped.
                    if ("text".equalsIgnoreCase(type)) {
                        p = new FileLogProvider();
                        p.setType(LogProviderType.Text);

                        String path = providerElement.attributeValue("path");
                        if (!StringUtils.isNullOrEmpty(path)) {
                            ((FileLogProvider)p).setPath(Path.getRealPath(path));
                        }
                    } else if ("database".equalsIgnoreCase(type)) {
                        p = new DatabaseLogProvider();
                        p.setType(LogProviderType.Database);

                        String providerName = providerElement.attributeValue("database-provider");
                        if (!StringUtils.isNullOrEmpty(providerName)) {
                            ((DatabaseLogProvider)p).setDatabaseProvider(Database.getProvider(providerName));
                        }
                        // Falls back to the default database when no name was given or the named
                        // lookup returned null.
                        if (((DatabaseLogProvider)p).getDatabaseProvider() == null) {
                            // 未定义日志所使用的数据库，尝试寻找默认的数据库
                            ((DatabaseLogProvider)p).setDatabaseProvider(Database.getDefaultProvider());
                        }
                        Provider databaseProvider = ((DatabaseLogProvider)p).getDatabaseProvider();

                        String modelName = providerElement.attributeValue("model");
                        if (StringUtils.isNullOrEmpty(modelName)) {
                            modelName = "Log";
                        }
                        // With no database at all, the provider is dropped; if the model lookup
                        // throws SQLException, the error is only printed and the provider is still
                        // registered.
                        if (databaseProvider == null) {
                            p = null;
                        } else {
                            try {
                                ((DatabaseLogProvider)p).setModel(databaseProvider.getModel(Log.class, modelName));
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (p != null) {
                        p.setName(name);
                        // The type is set again from the raw attribute, replacing the value set in
                        // the branch above.
                        p.setType(LogProviderType.toLogProviderType(type));
                        // A missing level attribute gives null levels, so the provider is kept,
                        // but write never sends it anything.
                        p.setLevels(LogLevel.getLogLevels(level));

                        // Names compare case-insensitively, so a later provider named "FILE"
                        // replaces an earlier one named "file".
                        map.put(name, p);
                    }
                }
            }

            // When no usable provider is configured, a single default file provider is registered
            // under the name File.
            if (map.size() == 0) {
                map.put("File", new FileLogProvider());
            }
        }

        return providers;
    }

    /**
     * 记录调试信息
     * @param content 日志内容
     */
    public static void debug(Object content) {
        // Passing a null array skips String.format, so a message containing % is written
        // unchanged.
        debug(content, (Object[])null);
    }

    /**
     * 记录调试信息
     * @param content 日志内容
     * @param parameters 参数
     */
    public static void debug(Object content, Object... parameters) {

        String s = String.valueOf(content);
        if (parameters != null && parameters.length > 0) {
            // Formatting happens only when arguments are given; for example, debug("%d items", 3)
            // writes "3 items".
            s = String.format(s, parameters);
        }
        write(LogLevel.Debug, s);
    }

    /**
     * 记录信息
     * @param content 日志内容
     */
    public static void info(Object content) {
        info(content, (Object[])null);
    }

    /**
     * 记录信息
     * @param content 日志内容
     * @param parameters 参数
     */
    public static void info(Object content, Object... parameters) {

        String s = String.valueOf(content);
        if (parameters != null && parameters.length > 0) {
            s = String.format(s, parameters);
        }
        write(LogLevel.Info, s);
    }

    /**
     * 记录警告
     * @param content 日志内容
     */
    public static void warn(Object content) {
        warn(content, (Object[])null);
    }

    /**
     * 记录警告
     * @param content 日志内容
     * @param parameters 参数
     */
    public static void warn(Object content, Object... parameters) {

        String s = String.valueOf(content);
        if (parameters != null && parameters.length > 0) {
            s = String.format(s, parameters);
        }
        write(LogLevel.Warn, s);
    }

    /**
     * 记录错误信息
     * @param content 日志内容
     */
    public static void error(Object content) {
        error(content, (Object[])null);
    }

    /**
     * 记录错误信息
     * @param content 日志内容
     * @param parameters 参数
     */
    public static void error(Object content, Object... parameters) {

        String s = String.valueOf(content);
        if (parameters != null && parameters.length > 0) {
            s = String.format(s, parameters);
        }
        write(LogLevel.Error, s);
    }

    /**
     * 记录致命错误
     * @param content 日志内容
     */
    public static void fatal(Object content) {
        fatal(content, (Object[])null);
    }

    /**
     * 记录致命错误
     * @param content 日志内容
     * @param parameters 参数
     */
    public static void fatal(Object content, Object... parameters) {

        String s = String.valueOf(content);
        if (parameters != null && parameters.length > 0) {
            s = String.format(s, parameters);
        }
        write(LogLevel.Fatal, s);
    }

    /**
     * 写日志
     * @param level 日志级别
     * @param content 日志内容
     */
    public static void write(LogLevel level, String content) {
        // Error and Fatal (values 4 and 5) get a stack trace appended; Debug, Info and Warn do
        // not.
        write(level, content, level.getValue() >= LogLevel.Error.getValue());
    }

    /**
     * 跟踪日志
     * @param level 日志级别
     * @param content 日志内容
     * @param args 日志参数
     */
    public static void trace(LogLevel level, String content, Object... args) throws ModelNotFoundException {

        StringBuffer sb = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        final String lineSeparator = System.getProperty("line.separator");
        // Frames from Thread (getStackTrace itself) and from Logger are skipped, so the first
        // frame kept is the caller of trace.
        StackTraceElement[] stes = Thread.currentThread().getStackTrace();
        int count = 0;

        for (int i = 0; i < stes.length; i++) {
            StackTraceElement ste = stes[i];
            // The header frame counts toward traceCount: with traceCount 3 and callers A.m, B.n,
            // C.o, D.p, A.m becomes the header line, B.n and C.o become "at" lines, and D.p is
            // dropped.
            if (count < traceCount
                    && !ste.getClassName().equals(Thread.class.getName())
                    && !ste.getClassName().equals(Logger.class.getName())) {
                if (sb1.length() == 0) {
                    sb1.append(String.format("---------------------------------- %s.%s ----------------------------------" + System.getProperty("line.separator"),
                            ste.getClassName(),
                            ste.getMethodName()));
                } else {
                    sb.append(String.format("\tat %s.%s(%s)",
                            ste.getClassName(),
                            ste.getMethodName(),
                            ste.isNativeMethod() ? "Native Method" : String.format("%s:%d", ste.getFileName(), ste.getLineNumber())));
                    // No separator follows the last kept line; in the example above, B.n (count 1)
                    // gets one and C.o (count 2) does not.
                    if (i < stes.length - 1 && count < traceCount - 1) {
                        sb.append(lineSeparator);
                    }
                }
                count++;
            }
        }

        // content always passes through String.format, even with no args, so a literal percent
        // sign must be written as %%.
        String c = sb1.toString() + String.format(content, args);
        // The trace text is already built, so appendTrace is false, and title, type, source and
        // user stay null.
        write(null, level, sb.length() > 0 ? c + lineSeparator + sb.toString() + lineSeparator : c + lineSeparator, null, null, null, false);
    }

    /**
     * 写日志
     * @param level 日志级别
     * @param content 日志内容
     * @param appendTrace 是否需要附加跟踪信息
     */
    public static void write(LogLevel level, String content, boolean appendTrace) {
        write(null, level, content, null, null, null, appendTrace);
    }

    /**
     * 写日志
     * @param title 日志标题
     * @param level 日志级别
     * @param content 日志内容
     * @param type 日志类型
     * @param source 日志来源(发生日志事件的软件、模块、功能等)
     * @param user 用户
     * @param appendTrace 是否需要附加跟踪信息
     */
    public static void write(String title, LogLevel level, String content, String type, String source, String user, boolean appendTrace) {

        // Builds the same "at" lines as trace, but without a header line, keeping at most
        // traceCount frames, and appends them after a line separator.
        if (appendTrace) {
            StringBuffer sb = new StringBuffer();
            StackTraceElement[] stes = Thread.currentThread().getStackTrace();
            int count = 0;

            for (int i = 0; i < stes.length; i++) {
                StackTraceElement ste = stes[i];
                if (count < traceCount
                        && !ste.getClassName().equals(Thread.class.getName())
                        && !ste.getClassName().equals(Logger.class.getName())) {
                    sb.append(String.format("\tat %s.%s(%s)",
                            ste.getClassName(),
                            ste.getMethodName(),
                            ste.isNativeMethod() ? "Native Method" : String.format("%s:%d", ste.getFileName(), ste.getLineNumber())));
                    // With traceCount 3 and kept frames A, B and C, separators follow A and B
                    // only, so the text ends without a trailing break.
                    if (i < stes.length - 1 && count < traceCount - 1) {
                        sb.append(System.getProperty("line.separator"));
                    }
                    count++;
                }
            }
            content += System.getProperty("line.separator") + sb.toString();
        }

        try {
            // A ModelNotFoundException from loading providers is printed and swallowed after the
            // message has been echoed to the console, so callers of this overload never see it.
            write(new Log(title, level, content, type, source, user, new Date()));
        } catch (ModelNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用已配置的日志提供者写日志
     * @param log 日志
     */
    public static void write(Log log) throws ModelNotFoundException {

        // 使用标准输出输出日志
        if (log.getLevel().getValue() >= LogLevel.Error.getValue()) {
            // Every log is echoed to the console regardless of provider levels, before any
            // provider is consulted.
            System.err.println(log.toString());
        } else {
            System.out.println(log.toString());
        }

        // The first call here triggers provider loading from the configuration.
        for (Map.Entry<String, LogProvider> kv : getProviders().entrySet()) {
            LogProvider logProvider = kv.getValue();
            LogLevel[] logLevels = logProvider.getLevels();
            // Providers whose levels are null or empty receive nothing.
            if (logLevels != null && logLevels.length > 0) {
                for (LogLevel l : logLevels) {
                    if (l == log.getLevel()) {
                        logProvider.write(log);
                        // The break stops a level listed twice, as from "2,2", from writing the
                        // same log twice to one provider.
                        break;
                    }
                }
            }
        }
    }
}
