/* Stand-in for ShareSDK's Sina Weibo platform name (not served; the share service can't be had). */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
