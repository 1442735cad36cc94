package com.calrefen.language;

import com.calrefen.Path;
import com.calrefen.utils.FileUtils;

import java.io.File;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LanguageTest {
    @Test
    public void readsStringsAndFallsBackToTheDefaultLanguage() {
        File root = new File(Path.getRealPath("~/language"));
        boolean created = !root.exists();
        File zh = new File(root, "zh");
        zh.mkdirs();
        FileUtils.writeFile(zh.getPath() + "/string.xml",
                "<strings><string name=\"hello\">你好</string><string name=\"bye\">再见</string></strings>", "UTF-8");
        try {
            assertEquals("你好", Language.getString("zh", "hello"));
            assertEquals("再见", Language.getString("en", "bye"));
            assertEquals(null, Language.getString("zh", "missing"));
        } finally {
            FileUtils.deleteDirectory(created ? root : zh);
        }
    }
}
