/* Stand-in for ShareSDK's QQ Zone platform name (not served; the share service can't be had). */
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
