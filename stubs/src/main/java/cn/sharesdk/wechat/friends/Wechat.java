/* Stand-in for ShareSDK's WeChat friends platform name (not served; the share service can't be had). */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
