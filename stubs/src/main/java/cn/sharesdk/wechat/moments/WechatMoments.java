/* Stand-in for ShareSDK's WeChat Moments platform name (not served; the share service can't be had). */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
