package com.calrefen.log;

import com.calrefen.log.providers.FileLogProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

public class LoggerTest {
    @Test
    public void writesToTheConsoleAndTheConfiguredFile() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true, "UTF-8"));
        try {
            Logger.info("记录 %d 条", 42);
        } finally {
            System.setOut(out);
        }
        assertTrue(console.toString("UTF-8").contains("[Info] 记录 42 条"));

        FileLogProvider file = (FileLogProvider) Logger.getProviders().get("file");
        assertTrue(file.getPath().endsWith("target" + java.io.File.separator + "logs"));
        String log = new String(Files.readAllBytes(Paths.get(file.getPath(),
                new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log")), StandardCharsets.UTF_8);
        assertTrue(log.contains("[Info] 记录 42 条"));
    }

    @Test
    public void readsEveryLevelOfASpacedList() {
        assertArrayEquals(new LogLevel[]{LogLevel.Debug, LogLevel.Info}, LogLevel.getLogLevels(" 1, 2 "));
    }

    @Test
    public void fileProviderWritesUnderItsCurrentPath() throws Exception {
        File first = Files.createTempDirectory("log1").toFile();
        File second = Files.createTempDirectory("log2").toFile();
        FileLogProvider provider = new FileLogProvider();
        provider.setPath(first.getPath());
        provider.write(new Log(null, LogLevel.Info, "one", null, null, null, new Date()));
        provider.setPath(second.getPath());
        provider.write(new Log(null, LogLevel.Info, "two", null, null, null, new Date()));
        String name = new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log";
        assertTrue(new String(Files.readAllBytes(Paths.get(second.getPath(), name)), StandardCharsets.UTF_8).contains("two"));
    }
}
