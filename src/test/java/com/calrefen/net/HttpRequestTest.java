package com.calrefen.net;

import com.calrefen.Result;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HttpRequestTest {
    private HttpServer server;
    private String url;

    /** 回显请求：方法、查询串、内容类型和请求体 */
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + "\n"
                    + (type == null ? "" : type.replaceAll("boundary=.*", "boundary")) + "\n"
                    + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getSendsTheParametersInTheQuery() {
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("q", "中 文");
        parameters.put("skip", null);
        parameters.put("n", 2);
        String text = HttpRequest.getText(url, parameters, null, null);
        assertEquals("GET q=%E4%B8%AD+%E6%96%87&n=2\n\n", text.replace(System.lineSeparator(), "\n") + "\n");
    }

    @Test
    public void postSendsAFormOrMultipartDataWithAFile() throws Exception {
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("name", "纸杯");
        form.put("count", 3);
        Result<?> result = HttpRequest.postData(url, form, HttpRequest.ENCTYPE_APPLICATION_X_WWW_FORM_URLENCODED, "utf-8", "utf-8");
        assertTrue(result.isSuccess());
        assertEquals("POST null\napplication/x-www-form-urlencoded\nname=%E7%BA%B8%E6%9D%AF&count=3",
                String.valueOf(result.getReturnValue()).replace(System.lineSeparator(), "\n"));

        File upload = Files.createTempFile("upload", ".txt").toFile();
        Files.write(upload.toPath(), "文件内容".getBytes(StandardCharsets.UTF_8));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", "标题");
        data.put("file", upload);
        result = HttpRequest.postData(url, data, "utf-8", "utf-8");
        upload.delete();
        String body = String.valueOf(result.getReturnValue()).replace(System.lineSeparator(), "\n");
        assertTrue(body.startsWith("POST null\nmultipart/form-data;boundary\n--"));
        assertTrue(body.contains("Content-Disposition: form-data; name=\"title\"\nContent-Type: text/plain; charset=utf-8\n"
                + "Content-Transfer-Encoding: 8bit\n\n标题\n"));
        assertTrue(body.contains("name=\"file\"; filename=\"" + upload.getName() + "\"\n"));
        assertTrue(body.contains("\n\n文件内容\n--"));
    }

    @Test
    public void downloadSavesTheResponseAndPostFailsWhenNothingListens() throws Exception {
        File file = Files.createTempFile("download", ".txt").toFile();
        assertTrue(HttpRequest.download(url + "?id=7", file.getPath()));
        assertEquals("GET id=7\n\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        file.delete();

        Result<?> result = HttpRequest.postData("http://127.0.0.1:1/none", null, "utf-8", "utf-8");
        assertEquals(false, result.isSuccess());
    }
}
