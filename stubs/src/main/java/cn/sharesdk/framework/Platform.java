/* Stand-in for ShareSDK's platform (not served; the share and sign-in services can't be had): a share completes at once when it
 * carries what a platform needs to post (a text, or an image, or a title with its link) and reports an error otherwise;
 * signing in to read the user's profile fails. */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signed in when a token is stored. */
    public boolean isValid() {
        return db.getToken() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        if (has(params, "text") || has(params, "imageUrl") || has(params, "imagePath")
                || has(params, "title") && (has(params, "url") || has(params, "titleUrl"))) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<>(params.values));
        } else {
            listener.onError(this, ACTION_SHARE,
                    new IllegalArgumentException(name + " needs a text, an image, or a title and a link to share"));
        }
    }

    private static boolean has(ShareParams params, String key) {
        Object value = params.values.get(key);
        return value != null && !value.toString().trim().isEmpty();
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR,
                    new IllegalStateException(name + " sign-in service is not available"));
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
