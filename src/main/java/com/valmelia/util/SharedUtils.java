/*
 * Keeps the app's user data and server-supplied settings in one private SharedPreferences file
 * named "user", with a static getter or setter for each key. Every method first opens the shared
 * static handle if needed, using whichever Context it was given, so any method may be called
 * first. Getters return a fixed default for a key that was never written, so string results can be
 * used without null checks. Several keys hold semicolon-separated lists that the list methods
 * split and match against page URLs. A few methods combine keys: the stored phone picks test
 * domains, and addVideoInfo queues video records that upLoadVideoInfo hands out and then clears.
 */
package com.valmelia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.valmelia.request.Myurl;

import java.util.Locale;

public class SharedUtils {
    /**
     * Single preferences handle shared by every method, opened lazily from the first Context
     * passed in; later calls reuse it whatever Context they receive. MODE_PRIVATE limits the file
     * to this app.
     */
    private static SharedPreferences mySharedPreferences;

    /**
     * Returns an empty string, not null, when no id was saved, so callers test for emptiness
     * rather than null.
     */
    public static String getUserId(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("id", "");
    }

    public static String getUserName(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("name", "");
    }

    //手机号
    public static String getUserPhone(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        // The stored phone also chooses between normal and test domains in getDomain_redBag and
        // getDomain_nearShop.
        return mySharedPreferences.getString("phone", "");
    }

    //获取用户头像图片路径
    public static String getUserHeadImg(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("imghead", "");
    }

    //获取用户密码
    public static String getUserPS(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("password", "");
    }

    //更新积分时更新缓存
    public static void setUserScore(Context cxt, String score) {
        if (mySharedPreferences == null) {
            mySharedPreferences = cxt.getSharedPreferences("user", cxt.MODE_PRIVATE);
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // later getUserScore in the same process sees the new score before the write finishes. The
        // log line runs once the write is queued, not after it is on disk.
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("score", score);
        editor.apply();
        MyLog.i("积分缓存已更新");
    }

    //设置设计风格
    public static void SetMainColor(Context cxt, String color) {
        if (mySharedPreferences == null) {
            mySharedPreferences = cxt.getSharedPreferences("user", cxt.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("mainColor", color);
        editor.apply();
    }

    //获取设计风格
    public static String GetMainColor(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        // The default colour is chosen before the read: "ff0000" normally, and the alternate value
        // only when Myurl.Area_id equals the literal below. A stored "mainColor" overrides both.
        // For example, with nothing stored and any other Area_id the result is "ff0000". Neither
        // default has a leading '#'.
        String color = "ff0000";
        if (Myurl.Area_id.equals("18cnapp")) {
            color = "1b6ae0";
        }
        return mySharedPreferences.getString("mainColor", color);
    }

    //设置短视频类型
    public static void SetShowShortVideoType(Context cxt, String TypeNum) {
        if (mySharedPreferences == null) {
            mySharedPreferences = cxt.getSharedPreferences("user", cxt.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("shortVideoType", TypeNum);
        editor.apply();
    }

    //获取短视频类型
    public static String GetShowShortVideoType(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        // Defaults to the text "0", not a number, so callers compare strings.
        return mySharedPreferences.getString("shortVideoType", "0");
    }

    //设置短视频页面右侧显示类型
    public static void SetShowSeeNumType(Context cxt, String TypeNum) {
        if (mySharedPreferences == null) {
            mySharedPreferences = cxt.getSharedPreferences("user", cxt.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("seeNumType", TypeNum);
        editor.apply();
    }

    //获取短视频页面右侧显示类型
    public static String GetShowSeeNumType(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        // Same "0" string default as the short-video type, but stored under its own key.
        return mySharedPreferences.getString("seeNumType", "0");
    }


    //获取积分
    public static String getUserScore(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("score", "");
    }

    //获取城市code
    public static String getCityCode(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("cityCode", "");
    }

    //获取程序Logo
    public static String getAppLogo(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("logo", "");
    }

    //获取程序名称title
    public static String getAppName(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("title_name", "");
    }

    //获取程序版本号
    public static String getAppVersion(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("versionName", "");
    }

    //获取程序下载链接
    public static String getAppDownloadUrl(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("appDownloadUrl", "");
    }

    public static String getScoreShopUrl(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("scoreShopUrl", "");
    }

    public static String getIsvideoAll(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        // Flags such as this one are strings defaulting to "0", unlike the boolean keys further
        // down, so they must be read with getString.
        return mySharedPreferences.getString("isvideoAll", "0");
    }

    public static String getHeadimgBg(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("headimg_bg", "");
    }

    public static String getMe_more(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("me_more", "");
    }
    public static String getCMSIP(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("ip", "");
    }
    //获取是否需要有弹窗提示
    public static String getIsShowWindow(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        // String flag with a default of "0" when the server never supplied it.
        return mySharedPreferences.getString("isShowWindow", "0");
    }
    //获取天气id
    public static String getAPPWeatherArea(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("areaWeatherId", "");
    }
    //获取红包IP
    public static String getRedbagIP(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("redbagIP", "");
    }
    //获取附近商家IP
    public static String getNearbyshopIP(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("nearbyshopIP", "");
    }
    //是否必须绑定电话
    public static String getIsMustPhone(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        // String flag kept separately from the boolean "mustBindPhone" written by
        // setIsMustBindPhone. The two keys are not linked.
        return mySharedPreferences.getString("isMustPhone", "0");
    }
    //获取宣介视频IP
    public static String getVideoIP(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        // Falls back to Myurl.fuwuqi_ip only when the key is absent. An empty string that was
        // explicitly stored is returned as is, because getString uses its default only for missing
        // keys.
        return mySharedPreferences.getString("videoIP", Myurl.fuwuqi_ip);
    }
    //获取党建视频IP
    public static String getVideoIP_DJ(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("videoIP_DJ", Myurl.fuwuqi_ip);
    }
    //获取微信支付IP
    public static String getWechatpayIP(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("wechatpayIP", Myurl.fuwuqi_ip);
    }

    //获取电动车IP
    public static String getElectrombileIP(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("electrombileIP", Myurl.fuwuqi_ip);
    }

    public static String getSingleDomainName(Context context){
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("singleDomainName", "");
    }

    //设置是否含有广告
    public static void setIsHasGuangGao(Context cxt, boolean isHasGuangGao) {
        if (mySharedPreferences == null) {
            mySharedPreferences = cxt.getSharedPreferences("user", cxt.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // Stored as a boolean, unlike most flags here. Reading this key with getString would throw
        // ClassCastException.
        editor.putBoolean("isHasGuangGao", isHasGuangGao);
        editor.apply();
    }
    //获取是否含有广告
    public static boolean getIsHasGuangGao(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getBoolean("isHasGuangGao", false);
    }

    public static String getTitle_icon1_url(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences =
                    context.getSharedPreferences("user", context.MODE_PRIVATE);
        }

        return mySharedPreferences.getString("title_icon1_url", "");
    }

    public static String getTitle_icon2_url(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences =
                    context.getSharedPreferences("user", context.MODE_PRIVATE);
        }

        return mySharedPreferences.getString("title_icon2_url", "");
    }

    public static String getDomain_redBag(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }

        // When the stored phone equals either of the two fixed values, the "_tast" key is returned
        // instead, so those accounts get a separate domain from the same file. If that key is
        // empty, the result is empty and the normal domain is not used as a fallback. An empty
        // phone never matches.
        if (getUserPhone(context).equals("10000000001")||getUserPhone(context).equals("10000000002")) {
            return getDomain_redBag_tast(context);
        }
        return mySharedPreferences.getString("Domain_redBag", "");
    }
      //测试版域名
    public static String getDomain_redBag_tast(Context context){
        if (mySharedPreferences == null) {
        mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("Domain_redBag_tast", "");
    }
    public static String getDomain_nearShop(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        // Same phone-based switch as getDomain_redBag, using the near-shop keys.
        if (getUserPhone(context).equals("10000000001")||getUserPhone(context).equals("10000000002")) {
            return getDomain_nearShop_tast(context);
        }
        return mySharedPreferences.getString("Domain_nearShop", "");
    }
    public static String getDomain_nearShop_tast(Context context){
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("Domain_nearShop_tast", "");
    }
    public static String getDomain_weather(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("Domain_weather", "");
    }
    public static String getDomain_faceOnline(Context context){
        if (mySharedPreferences == null) {
            mySharedPreferences =
                    context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("Domain_faceOnline", "");
    }
    public static String getDomain_shortVideo(Context context){
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("Domain_shortVideo", "");
    }
    public static String getDomain_shortVideoDownUrl(Context context){
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("Domain_shortVideoDownUrl", "");
    }
    public static String[] getDomain_Yidian(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences =
                    context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        // Returns null, not an empty array, when nothing is stored, so callers must check for
        // null. String.split drops trailing empty strings, so "a;b;" yields two entries.
        String Domain = mySharedPreferences.getString("Domain_Yidian", "");
        String[] Domains = null;
        if (!TextUtils.isEmpty(Domain)) {
            Domains = Domain.split(";");
        }
        return Domains;
    }
    public static String[] getDomain_WhiteList(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences =
                    context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        // Same null-or-split rule as getDomain_Yidian. The entries are returned raw, without the
        // trimming and host normalising that getIsIn_WhiteList applies.
        String Domain = mySharedPreferences.getString("Domain_WhiteList", "");
        String[] Domains = null;
        if (!TextUtils.isEmpty(Domain)) {
            Domains = Domain.split(";");
        }
        return Domains;
    }
    /**
     * Matches the URL's host, not its full text, against each entry through isHostInDomain. A URL
     * whose path or query only contains a listed domain therefore does not match.
     */
    public static boolean getIsIn_WhiteList(Context context, String URL) {
        boolean bl = false;
        if (mySharedPreferences == null) {
            mySharedPreferences =
                    context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        String Domain = mySharedPreferences.getString("Domain_WhiteList", "");
        if (!TextUtils.isEmpty(Domain)) {
            String[] Domains;
            try {
                // A URL with no host, such as a relative path, returns false before the list is
                // split. Any exception inside the try is swallowed and also gives false.
                String host = Uri.parse(URL).getHost();
                if (TextUtils.isEmpty(host)) {
                    return bl;
                }
                // Lowercased with Locale.ROOT so matching ignores case and does not depend on the
                // device locale; the Turkish dotted and dotless i is the usual case where this
                // matters.
                host = host.toLowerCase(Locale.ROOT);
                Domains = Domain.split(";");
                if (Domains.length > 0) {
                    for (int i = 0; i < Domains.length; i++) {
                        // Returns on the first matching entry, so the order of entries never
                        // changes the result.
                        if (isHostInDomain(host, Domains[i])) {
                            bl = true;
                            return bl;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return bl;
    }

    /**
     * Reduces one list entry to a bare lowercase domain, then accepts the host if it equals that
     * domain or is a subdomain of it.
     */
    private static boolean isHostInDomain(String host, String entry) {
        String d = entry.trim();
        // Entries with a scheme are parsed as URIs to take their host. Entries without one are
        // treated as host text that may carry a port or a path.
        if (d.contains("://")) {
            d = Uri.parse(d).getHost();
            if (d == null) {
                return false;
            }
        } else {
            // The path is cut first, then the port. For example, "example.org:8080/x" becomes
            // "example.org:8080" and then "example.org".
            int end = d.indexOf('/');
            if (end >= 0) {
                d = d.substring(0, end);
            }
            end = d.indexOf(':');
            if (end >= 0) {
                d = d.substring(0, end);
            }
        }
        d = d.toLowerCase(Locale.ROOT);
        // A leading dot is stripped, so ".example.org" and "example.org" behave as the same entry.
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        // An entry that reduces to nothing, such as a blank entry or a lone ".", never matches.
        if (d.isEmpty()) {
            return false;
        }
        // The "." + d requires a label boundary. With d "example.org", host "a.example.org"
        // matches but "badexample.org" does not.
        return host.equals(d) || host.endsWith("." + d);
    }
    /**
     * 是否是需要测试的黑名单页面不添加onapp=yes 字段
     */
    public static boolean getIsIn_BlueList(Context context, String URL) {

        // Two fixed substrings are checked before the stored list, so those pages return true even
        // when "Domain_BlueList" is empty, and without opening the preferences.
        boolean bl = false;
        /***是否为指定的文明码页面****/
        if (URL.contains("changning_Civilization")||URL.contains("ad.portal.example")){
            MyLog.i("页面包含指定字段changning_Civilization，不添加onapp=yes");
            return true;
        }

        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        String Domain = mySharedPreferences.getString("Domain_BlueList", "");
        if (!TextUtils.isEmpty(Domain)) {
            String[] Domains;
            try {
                Domains = Domain.split(";");
                if (Domains.length > 0) {
                    for (int i = 0; i < Domains.length; i++) {
                        // Plain substring test on the whole URL text, unlike the host-based
                        // whitelist. An entry "news" matches any URL that contains those letters
                        // anywhere, including in the query.
                        if (URL.contains(Domains[i])) {
                            bl = true;
                            return bl;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return bl;
    }
    /**
     * Same shape as getIsIn_BlueList, using the "Domain_GreenList" key and no fixed entries. An
     * empty or missing list always gives false.
     */
    public static boolean getIsIn_GreenList(Context context, String URL) {

        boolean bl = false;
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        String Domain = mySharedPreferences.getString("Domain_GreenList", "");
        if (!TextUtils.isEmpty(Domain)) {
            String[] Domains;
            try {
                Domains = Domain.split(";");
                if (Domains.length > 0) {
                    for (int i = 0; i < Domains.length; i++) {
                        if (URL.contains(Domains[i])) {
                            bl = true;
                            return bl;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return bl;
    }
    /**
     * Same substring matching against the "Domain_YellowList" key. Any exception during the split
     * or the loop is swallowed and gives false.
     */
    public static boolean getIsIn_YellowList(Context context, String URL) {

        boolean bl = false;
        if (mySharedPreferences == null) {
            mySharedPreferences =
                    context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        String Domain = mySharedPreferences.getString("Domain_YellowList", "");
        if (!TextUtils.isEmpty(Domain)) {
            String[] Domains;
            try {
                Domains = Domain.split(";");
                if (Domains.length > 0) {
                    for (int i = 0; i < Domains.length; i++) {
                        if (URL.contains(Domains[i])) {
                            bl = true;
                            return bl;
                        }
                    }
                 }
            }
            catch (Exception e) {    }
        }
        return bl;
    }

    public static boolean getIsIn_GreyList(Context context, String URL) {
        /**
         *
         * guajiang 刮刮卡页面
         * 每个页面唯一性
         * app升级完成打开、
         * 所有过度页
         * */
        boolean bl = false;
        // Checked before the stored list and before the preferences are opened, so any URL
        // containing "guajiang" returns true even when nothing is stored.
        if (URL.contains("guajiang")){
            bl = true;
            MyLog.i("页面包含指定字段guajiang，不允许刷新");
            return bl;
        }
        if (mySharedPreferences == null) {
            mySharedPreferences =
                    context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        String Domain = mySharedPreferences.getString("Domain_GreyList", "");

        if (!TextUtils.isEmpty(Domain)) {
            String[] Domains;
            try{
                Domains = Domain.split(";");
                if (Domains.length > 0) {
                    for (int i = 0; i < Domains.length; i++) {
                        // Substring match on the full URL, as in the other coloured lists.
                        if (URL.contains(Domains[i])) {
                            bl = true;
                            return bl;
                        }
                    }
                }
            }
            catch (Exception e){}

        }
        return bl;
    }
    //个人中心，发现页面
    public static String getDomain_mine(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        // The default is a fixed portal address, so unlike most domain getters this never returns
        // empty unless a blank value was stored.
        return mySharedPreferences.getString("Domain_mine", "http://portal.example/index.php?m=content&c=sitePeizhiInfo&a=showDetail&domain=me.portal.example");
    }

    public static String getDomain_find(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("Domain_find", "http://portal.example/index.php?m=content&c=sitePeizhiInfo&a=showDetail&domain=find.portal.example");
    }


    public static String getDomain_valmelia_news(Context context){
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("Domain_valmelia_news", "");
    }

    //设置是否强制绑定手机号
    public static void setIsMustBindPhone(Context cxt, boolean isMust) {
        if (mySharedPreferences == null) {
            mySharedPreferences = cxt.getSharedPreferences("user", cxt.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean("mustBindPhone", isMust);
        editor.apply();
    }
    //获取是否强制绑定手机号
    public static boolean getIsMustBindPhone(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getBoolean("mustBindPhone", false);
    }

    /**
     * The result is inverted: it is false only when the stored value is exactly "1". A missing
     * key, "" or "0" all give true.
     */
    public static boolean GetIsShowVoiceBroadcastIcon(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences =
                    context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        String IsShowVoice = mySharedPreferences.getString("voiceBroadcast", "");
        return !IsShowVoice.equals("1");
    }

    public static String GetLocalPayDomian(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        // Three levels of fallback: the stored "localPayDomian" value, then the JVM system
        // property "chiping.pay.server", then the fixed HTTPS default. The property is read on
        // each call while the key is absent.
        return mySharedPreferences.getString("localPayDomian", System.getProperty("chiping.pay.server", "https://pay.merchant.example"));
    }

    //手机唯一识别码
    public static String getMEID(Context cxt) {
        if (mySharedPreferences == null) {
            mySharedPreferences = cxt.getSharedPreferences("user", cxt.MODE_PRIVATE);
        }

        String meid = mySharedPreferences.getString("meid", "");

        // An identifier is generated only when none is stored. Once saved, the same value is
        // returned on every later call for as long as the preferences file exists.
        if (TextUtils.isEmpty(meid)) {
            meid = GetUUID.getMyUUID(cxt);
            // A blank or whitespace-only result from GetUUID.getMyUUID falls back to
            // Myurl.Area_id, a hyphen and the current time in milliseconds. For example, area
            // "abc" at 123456789 ms gives "abc-123456789".
            if (TextUtils.isEmpty(meid) || TextUtils.isEmpty(meid.trim())) {
                try {
                    meid = Myurl.Area_id + "-" + System.currentTimeMillis();
                } catch (Exception e) {
                    meid = Myurl.Area_id + "-" + "0000-0000-0000";
                }

                if (TextUtils.isEmpty(meid)) {
                    meid = Myurl.Area_id + "-" + "0000-0000-0000";
                }
            }

            // The value is saved whichever source produced it, so later calls skip generation.
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putString("meid", meid);
            editor.apply();
        }

        return meid;
    }

    //存一个视频用户步骤记录
    public static String addVideoInfo(Context cxt, String videoInfo) {
        if (mySharedPreferences == null) {
            mySharedPreferences = cxt.getSharedPreferences("user", cxt.MODE_PRIVATE);
        }
        // Records are kept as the text of a bracketed, comma-separated array. Each record is
        // appended verbatim, with no validation or escaping.
        String videoInfos = mySharedPreferences.getString("videoInfos", "");
        if (TextUtils.isEmpty(videoInfos)) {
            // The first record is wrapped on its own, so "x" becomes "[x]".
            videoInfos = "[" + videoInfo + "]";
        } else {

            // Later records cut the text at the last ']' and add a comma. For example, stored
            // "[a]" plus "b" gives "[a" + "," + "b]" = "[a,b]". If the stored text has no ']', the
            // record is appended directly, followed by ']', with no comma.
            int end = videoInfos.lastIndexOf("]");
            videoInfos = end < 0 ? videoInfos : videoInfos.substring(0, end) + ",";
            videoInfos = videoInfos + videoInfo + "]";
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("videoInfos", videoInfos);
        editor.apply();
        return videoInfos;
    }

    public static String upLoadVideoInfo(Context cxt) {
        if (mySharedPreferences == null) {
            mySharedPreferences = cxt.getSharedPreferences("user", cxt.MODE_PRIVATE);
        }
        // Reads the queue and then clears it, so each batch of records is handed out once; returns
        // null when nothing is queued. After the clear, the next addVideoInfo starts a fresh
        // "[...]" array.
        String videoInfos = mySharedPreferences.getString("videoInfos", "");
        if (TextUtils.isEmpty(videoInfos)) {
            videoInfos = null;
        } else {
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putString("videoInfos", "");
            editor.apply();
        }
        return videoInfos;
    }

    public static boolean isHaveVideoUser(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences =
                    context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getBoolean("isHaveVideoUser", false);
    }

    /**
     * Only ever writes true. No method in this class sets "isHaveVideoUser" back to false.
     */
    public static void setVideoUser(Context cxt) {
        if (mySharedPreferences == null) {
            mySharedPreferences = cxt.getSharedPreferences("user", cxt.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean("isHaveVideoUser", true);
        editor.apply();
    }

    public static void SetIsAgreeAgreement(Context context, boolean isAgree) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean("isAgreeAgreement", isAgree);
        editor.apply();
    }

    public static boolean GetIsAgreeAgreement(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        // Defaults to false, so a fresh install reports that the agreement has not been accepted
        // until SetIsAgreeAgreement(context, true) runs.
        return mySharedPreferences.getBoolean("isAgreeAgreement", false);
    }


    public static void setUserAgreement(Context context, String Agreement) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("userAgreement", Agreement);
        editor.apply();
    }

    public static String getUserAgreement(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("userAgreement", "");
    }

    public static void setAreaId(Context context, String areaId) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("areaId", areaId);

        editor.apply();
    }

    public static String getAreaId(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }

        // Falls back to the built-in Myurl.Area_id until setAreaId stores a value.
        return mySharedPreferences.getString("areaId", Myurl.Area_id);
    }

    public static void setUserLPToken(Context cxt, String LPToken) {
        if (mySharedPreferences == null) {
            mySharedPreferences = cxt.getSharedPreferences("user", cxt.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("LPToken", LPToken);
        editor.apply();
    }

    //获取LPToken
    public static String getUserLPToken(Context context) {

        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        return mySharedPreferences.getString("LPToken", "");
    }

    public static void SetFirstPageIcons(Context cxt,String urlStr,int iconNum){
        if (mySharedPreferences == null) {
            mySharedPreferences = cxt.getSharedPreferences("user", cxt.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // iconNum 1, 2 and 3 each have their own key. Any other number, including 0 or a negative,
        // writes the shared "firstIcon" key.
        if (iconNum==1){
            editor.putString("firstIcon1", urlStr);
        }else if (iconNum==2){
            editor.putString("firstIcon2", urlStr);
        }else if (iconNum==3){
            editor.putString("firstIcon3", urlStr);
        }else {
            editor.putString("firstIcon", urlStr);
        }
        editor.apply();
    }
    public static String GetFirstPageIcons(Context context,String urlStr,int iconNum){
        String icon="";
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        // Uses the same iconNum-to-key mapping as SetFirstPageIcons, so a value saved with a given
        // number is read back with that number. An unsaved slot gives "".
        if (iconNum==1){
          icon=mySharedPreferences.getString("firstIcon1","");
        }else if (iconNum==2){
            icon=mySharedPreferences.getString("firstIcon2","");
        }else if (iconNum==3){
            icon=mySharedPreferences.getString("firstIcon3","");
        }else {
            icon=mySharedPreferences.getString("firstIcon","");
        }
        return icon;
    }

    public static void setPrivacyPolicy(Context context, String url) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("privacyPolicy", url);

        editor.apply();
    }

    public static String getPrivacyPolicy(Context context) {
        if (mySharedPreferences == null) {
            mySharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        }

        // Returns an empty string until setPrivacyPolicy has stored a URL.
        return mySharedPreferences.getString("privacyPolicy","" );
    }
}
