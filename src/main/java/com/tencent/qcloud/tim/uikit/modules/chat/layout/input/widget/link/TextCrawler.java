package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.link;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Fetches a web page off the main thread and reads its title and images (og:image first, then img tags). */
public class TextCrawler {
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern OG_IMAGE = Pattern.compile("<meta[^>]+property=\"og:image\"[^>]+content=\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG = Pattern.compile("<img[^>]+src=\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);

    public void makePreview(final LinkPreviewCallback callback, final String url) {
        callback.onPre();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            SourceContent content = new SourceContent();
            boolean isNull = true;
            try {
                String page = fetch(url);
                Matcher title = TITLE.matcher(page);
                if (title.find()) {
                    content.title = Html.fromHtml(title.group(1).trim()).toString();
                }
                for (Pattern pattern : new Pattern[]{OG_IMAGE, IMG}) {
                    Matcher image = pattern.matcher(page);
                    while (image.find()) {
                        content.images.add(new URL(new URL(url), image.group(1)).toString());
                    }
                }
                isNull = false;
            } catch (IOException | RuntimeException e) {
                // the page can't be read: an empty preview
            }
            final boolean empty = isNull;
            main.post(() -> callback.onPos(content, empty));
        }).start();
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
