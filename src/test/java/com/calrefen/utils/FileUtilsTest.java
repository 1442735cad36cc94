package com.calrefen.utils;

import com.calrefen.Path;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FileUtilsTest {
    @Test
    public void writesReadsZipsAndUnzips() throws Exception {
        File dir = new File(Path.getRealPath("~/target/file-utils"));
        FileUtils.deleteDirectory(dir);
        FileUtils.writeFile("~/target/file-utils/原文.txt", "第一行\nsecond", "UTF-8");
        File source = new File(dir, "原文.txt");
        assertTrue(source.exists());
        assertEquals("第一行\nsecond\n", FileUtils.readFile("~/target/file-utils/原文.txt").replace(System.lineSeparator(), "\n"));

        String zip = new File(dir, "a.zip").getPath();
        FileUtils.compressFile(source, zip, null);
        assertTrue(new FileUtils().unzip(zip, new File(dir, "out").getPath()));
        assertEquals("第一行\nsecond\n", FileUtils.readFile(new File(dir, "out/原文.txt").getPath(), "UTF-8").replace(System.lineSeparator(), "\n"));
        FileUtils.deleteDirectory(dir);
    }

    @Test
    public void unzipsIntoMissingFoldersAndKeepsEmptyFiles() throws Exception {
        File dir = Files.createTempDirectory("unzip").toFile();
        File zip = new File(dir, "b.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("sub/a.txt"));
            out.write("a".getBytes("UTF-8"));
            out.putNextEntry(new ZipEntry("sub/empty.txt"));
        }
        assertTrue(new FileUtils().unzip(zip.getPath(), new File(dir, "out").getPath()));
        assertEquals("a", FileUtils.readFile(new File(dir, "out/sub/a.txt").getPath(), "UTF-8").trim());
        assertTrue(new File(dir, "out/sub/empty.txt").exists());
        FileUtils.deleteDirectory(dir);
    }
}
