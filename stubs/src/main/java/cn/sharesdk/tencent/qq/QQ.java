/* Stand-in for ShareSDK's QQ platform name (not served; the share service can't be had). */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
