/*
 * Appends log entries as UTF-8 text lines to one file per day, named by the yyyyMMdd pattern under
 * a log directory. The directory is resolved lazily and the daily name is rebuilt on every write.
 * The two-argument write creates missing parent directories before appending.
 */
package com.calrefen.log.providers;

import com.calrefen.Path;
import com.calrefen.log.Log;
import com.calrefen.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件日志输出提供程序
 */
public class FileLogProvider extends LogProvider {

    private String path;
    /**
     * Last daily file name used; it is replaced whenever the freshly built name differs.
     */
    private String filename;

    /**
     * 日志保存路径,默认存在在项目根目录下的logs目录下
     *
     * @return
     */
    public String getPath() {
        if (StringUtils.isNullOrEmpty(path)) {
            // The resolved default is cached in the field, so later calls return the stored path.
            path = Path.getRealPath("~/logs");
        }
        return path;
    }

    /**
     * 日志保存路径
     *
     * @param path
     */
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void write(Log log) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String filePath = getPath();
        // A separator is added only when the path lacks a trailing one, so a path with or without
        // it gives the same file name.
        String currentFilename = filePath + (filePath.endsWith(File.separator) ? "" : File.separator) + sdf.format(new Date()) + ".log";
        if (StringUtils.isNullOrEmpty(filename) || !filename.equals(currentFilename)) {
            filename = currentFilename;
        }
        write(log, filename);
    }

    /**
     * 写入日志
     *
     * @param log      日志
     * @param filename 保存文件全名(physical filesystem path)
     */
    public void write(Log log, String filename) {
        File file = new File(filename);

        // If the directory is absent and cannot be created, a message is printed and the entry is
        // dropped.
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            System.out.println(String.format("Can't create directory %s,May be not have permission.", file.getParentFile().getPath()));
            return;
        }

        OutputStreamWriter writer = null;
        try {
            // Append mode keeps earlier entries; each entry is its toString text ended by the
            // platform line separator.
            writer = new OutputStreamWriter(new FileOutputStream(filename, true), "utf-8");
            writer.append(log.toString());
            writer.append(System.getProperty("line.separator"));
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {

                }
            }
        }
    }
}
