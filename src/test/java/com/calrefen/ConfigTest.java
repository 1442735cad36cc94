package com.calrefen;

import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ConfigTest {
    public static class Server {
        public String name;
        public int maxClients;
        public boolean enabled;
        public String host;
        public List<Integer> ports;
        public Map<String, Integer> limits;
    }

    @Test
    public void readsTheSettingsAndBindsANodeToAnObject() throws Exception {
        assertEquals("default", Config.getString("/config/file/@default-storage"));

        java.io.File xml = Files.createTempFile("config", ".xml").toFile();
        try (PrintWriter writer = new PrintWriter(xml, "UTF-8")) {
            writer.print("<config><server name=\"推送\" max-clients=\"20\" enabled=\"true\"><host>127.0.0.1</host>"
                    + "<ports>80</ports><ports>81</ports><limits key=\"a\">1</limits><limits name=\"b\">2</limits></server></config>");
        }
        assertEquals(Integer.valueOf(20), Config.getInteger(xml.getPath(), "/config/server/@max-clients"));
        assertEquals(Integer.valueOf(20), Config.getInteger(Config.getDocument(xml.getPath()), "/config/server/@max-clients"));
        Server server = Config.getObject(xml.getPath(), "/config/server", Server.class);
        assertEquals("推送", server.name);
        assertEquals(20, server.maxClients);
        assertEquals(true, server.enabled);
        assertEquals("127.0.0.1", server.host);
        assertEquals(Arrays.asList(80, 81), server.ports);
        assertEquals("{a=1, b=2}", server.limits.toString());
        xml.delete();
    }

    @Test
    public void storagesResolvePathsAndFilesSaveAndLoadTheirContent() {
        String root = System.getProperty("user.dir");
        assertEquals(root, Path.getApplicationPath());
        String expected = root + java.io.File.separator + "target" + java.io.File.separator + "files" + java.io.File.separator + "a.txt";
        assertEquals(expected, Path.getRealPath("${default}/a.txt"));
        assertEquals(expected, Path.getRealPath("$/a.txt"));
        assertEquals(root + java.io.File.separator + "b.txt", Path.getRealPath("~/b.txt"));

        File file = new File("${default}/a.txt");
        file.setContent("存储的内容", "utf-8");
        assertEquals(true, file.save());
        assertEquals(expected, file.getPath());
        assertEquals(true, new File("$/a.txt").save());
        assertEquals("存储的内容", new File("$/a.txt").getContent("utf-8"));
        file.delete();
    }
}
