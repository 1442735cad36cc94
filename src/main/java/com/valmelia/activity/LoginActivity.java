/*
 * Signs a user in with account and password, gated by a locally drawn four-character check code,
 * or through QQ, WeChat or Weibo authorization via ShareSDK. Each login, score and agreement
 * request starts in GetAppToken's success callback, which derives a fresh token and picks the call
 * by typeNum: 1 password, 2 third-party, 3 score, 5 agreement links. A login whose account has a
 * phone stores Base64-decoded fields in the "user" preferences, then requests the score and
 * finishes. Otherwise BindPhoneCheckNumActivity opens, and its result 1001 with isToLogin "0"
 * repeats the login. isLoading holds back the back key while requests run.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralbenia.analytics.data.message.CountEvent;
import com.ralbenia.analytics.data.message.PageEvent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valmelia.application.TrafficUtils;
import com.valmelia.bean.ShareInfo;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.chiping.R;
import com.valmelia.parse.MyParse;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.Myurl;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.Base64Util;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.CustomDialog2;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.HomeWatcherUtil;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MD5util;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyDrawableUtils;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.WebUtils;
import com.valmelia.util.checkcode.CheckView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseCompatActivity implements OnClickListener {
    /**
     * Same object as this; used wherever an inner class needs the activity for toasts, intents and
     * the network check.
     */
    Context mcontext = this;

    /**
     * user_name, user_img and user_id are filled only by getinfo's onComplete from the platform
     * database and are read by GetAppToken(2); a non-empty user_id is what routes that call to
     * OtherToLogin instead of PhoneToLogin, and it stays set for the activity's lifetime.
     */
    String user_name = null;
    String user_img = null;
    String user_id = null;
    /**
     * Set only in the login-button branch, just before GetAppToken(1), and passed on to
     * PhoneToLogin as the password field.
     */
    String md5_password = null;
    /**
     * Default to "" so both login paths can write them to preferences as "openid" and "unionid"
     * even when no platform login has run.
     */
    String user_openid = "";
    String user_unionid = "";
    /**
     * Overwritten by each login button before its request starts; sent as vsInData5 by
     * OtherToLogin and stored there as the int "type".
     */
    int leibie_type = 0; // 1:手机号，3：QQ，4:微信，5：微博
    private static final int MSG_USERID_FOUND = 11;
    private static final int MSG_LOGIN = 12;
    private static final int MSG_AUTH_CANCEL = 13;
    private static final int MSG_AUTH_ERROR = 14;
    private static final int MSG_AUTH_COMPLETE = 15;
    /**
     * Taken from the "js_jave" intent extra, 0 when absent; when it is 1, request_score keeps
     * is_login true even if the score result is not "0".
     */
    public static int js_java = 0;
    /**
     * Public static, and this class only ever clears it; when onResume finds it true it resets it
     * and posts handler message 0, which fetches a token and logs in again.
     */
    public static boolean isCanTologin = false;
    LinearLayout QQ_login, WB_login, WX_login;
    RelativeLayout dialog;
    ImageView back;
    EditText name, password, checkCode;
    TextView forget_pwd, zhuce, denglu, title_tx;
    CustomDialog2.Builder builder;
    /**
     * Only its isNetworkConnected check is used, before every login, register and forgot-password
     * action.
     */
    WebUtils utils = new WebUtils();
    /**
     * Account name passed in by the caller and prefilled into the name field by init; normalized
     * to "" so setText never receives null.
     */
    private String oldName = "";
    /**
     * When true, a login response without a phone is accepted and stored instead of opening phone
     * binding; set by onActivityResult for result 1001 and cleared again once an account has been
     * stored.
     */
    boolean isCanGoLogin = false;
    /**
     * True from the start of a token fetch or platform authorization until a callback clears it;
     * onKeyDown consumes the back key and shows a wait toast while it is set.
     */
    private boolean isLoading = false;
    //检验码
    private CheckView mMyView = null;
    //登录验证码
    private String[] res = new String[4];
    /**
     * Static login flag set true once account data has been stored; request_score may set it false
     * again when the score lookup fails and js_java is not 1.
     */
    public static boolean is_login = false;
    /**
     * Parsed result of the most recent login response, read by both login callbacks.
     */
    protected UpdateInfo update;
    ShareInfo shareInfo;
    private HashMap<String, Object> str;
    private HomeWatcherUtil mHomeWatcher; //home键监听

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window, which holds the password field, out of screenshots and
        // screen recordings.
        getWindow().setFlags(LayoutParams.FLAG_SECURE,
                LayoutParams.FLAG_SECURE);
        setContentView(R.layout.logo_activity);

        Intent it = getIntent();
        // Reads the extra under the key "js_jave"; getIntExtra returns 0 when it is missing.
        js_java = it.getIntExtra("js_jave", 0);
        MyLog.i("jave:" + js_java);
        try {
            oldName = it.getStringExtra("oldName");
        } catch (Exception e) {
            oldName = "";
        }
        // getStringExtra returns null when the extra is absent, so this turns null into "" before
        // init puts it into the name field.
        if (TextUtils.isEmpty(oldName)) {
            oldName = "";
        }

        // Must run after oldName is settled, because init writes it into the name field; init also
        // starts GetAppToken(5) for the agreement links.
        init();

        mMyView = (CheckView) findViewById(R.id.login_checkView);

        // Draws the first code and keeps its characters so the login button has something to
        // compare against.
        res = mMyView.getValidataAndSetImage();

        mMyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image draws a new code and replaces res, so the code shown before
                // the tap no longer matches.
                res = mMyView.getValidataAndSetImage();
            }
        });
        // The overlay is looked up only here, after init has already started GetAppToken(5); that
        // is why GetAppToken's callbacks check it for null before hiding it.
        dialog = (RelativeLayout) findViewById(R.id.public_pro_relative);
        dialog.setVisibility(View.GONE);


        mHomeWatcher = new HomeWatcherUtil(this);

        // A short or long press of Home only hides the progress overlay; running requests continue
        // and isLoading is left as it is.
        mHomeWatcher.setOnHomePressedListener(new HomeWatcherUtil.OnHomePressedListener() {

            @Override
            public void onHomePressed() {
                MyLog.i("onHomePressed");
                dialog.setVisibility(View.GONE);
            }

            @Override
            public void onHomeLongPressed() {
                MyLog.i("onHomeLongPressed");
                dialog.setVisibility(View.GONE);
            }
        });
        // Watching runs until onDestroy calls stopWatch.
        mHomeWatcher.startWatch();

    }

    public void init() {
        View main_bg = findViewById(R.id.layout_main_bg);
        View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
        // The stored main color string colors both backgrounds; the same string with "80"
        // prepended gives the second color of the login button's selector.
        String mainColor = SharedUtils.GetMainColor(this);
        int color = ColorStrToIntUtil.mainColorStr2Int(mainColor); //主背景色
        int color_half = ColorStrToIntUtil.mainColorStr2Int("80" + mainColor);
        main_bg.setBackgroundColor(color);
        mainTitle_bg.setBackgroundColor(color);
        //对话框背景色
        builder = new CustomDialog2.Builder(this, color);
        // Default button that only dismisses the dialog; the login failure paths set an equivalent
        // one again before showing a message.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        tv_userAgreement = (TextView) findViewById(R.id.tv_userAgreement);
        tv_privatePolicy = (TextView) findViewById(R.id.tv_privatePolicy);
        // Fetches a token and then getAgreement, which fills url_userAgreement and
        // url_privatepolicy asynchronously; clicks made before it returns take the fallback branch
        // below.
        GetAppToken(5);
        tv_userAgreement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the URL has not arrived yet, the value saved by SharedUtils is used for
                // this click and a new fetch is started so later clicks use the server value.
                if (TextUtils.isEmpty(url_userAgreement)) {
                    url_userAgreement = SharedUtils.getUserAgreement(LoginActivity.this);
                    GetAppToken(5);
                    JumpInterfaceUtil.setData(LoginActivity.this, url_userAgreement, null, null);
                } else {
                    JumpInterfaceUtil.setData(LoginActivity.this, url_userAgreement, null, null);
                }
            }

        });

        tv_privatePolicy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the agreement link: use url_privatepolicy when set, otherwise
                // read a saved value, start another fetch and open the page with what was read.
                if (TextUtils.isEmpty(url_privatepolicy)) {
                    url_privatepolicy = SharedUtils.getUserAgreement(LoginActivity.this);
                    GetAppToken(5);
                    JumpInterfaceUtil.setData(LoginActivity.this, url_privatepolicy, null, null);
                } else {
                    JumpInterfaceUtil.setData(LoginActivity.this, url_privatepolicy, null, null);
                }

            }
        });

        QQ_login = (LinearLayout) findViewById(R.id.QQ_login);
        WB_login = (LinearLayout) findViewById(R.id.WB_login);
        WX_login = (LinearLayout) findViewById(R.id.WX_login);
        title_tx = (TextView) findViewById(R.id.title);
        title_tx.setText("登录");
        forget_pwd = (TextView) findViewById(R.id.forget_pwd);
        name = (EditText) findViewById(R.id.name);
        // oldName is already normalized to "" in onCreate, so the field starts empty when no name
        // was passed.
        name.setText(oldName);
        back = (ImageView) findViewById(R.id.back);
        password = (EditText) findViewById(R.id.password);

        zhuce = (TextView) findViewById(R.id.zhuce);
        denglu = (TextView) findViewById(R.id.denglu);
        checkCode = (EditText) findViewById(R.id.code);

        // The login button gets a selector drawable built from the full and prefixed colors
        // computed above.
        denglu.setBackground(MyDrawableUtils.getSelectorDrawable(color, color_half, 20));

        WB_login.setOnClickListener(this);
        WX_login.setOnClickListener(this);
        QQ_login.setOnClickListener(this);
        back.setOnClickListener(this);
        forget_pwd.setOnClickListener(this);
        zhuce.setOnClickListener(this);
        denglu.setOnClickListener(this);

        // Filters the account name while it is typed: when StringFilter changes the text it is
        // written back and the cursor is moved to the end, e.g. typing "ab@c" leaves "abc";
        // setText calls this listener again, but the filtered text then equals its own filter
        // result, so it stops.
        name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                name.getText().toString();
                String editable = name.getText().toString();
                String str = StringFilter(editable.toString());
                if (!editable.equals(str)) {
                    name.setText(str);
                    name.setSelection(str.length());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // 过滤特殊字符
    public static String StringFilter(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[/\\:*?<>|\"\n\t@]";
        // Strips / : * ? < > | " newline, tab and @, then trims; e.g. " a:b@c " loses ':' and '@'
        // to give " abc ", and trim returns "abc"; in the name watcher this also removes a
        // trailing space as soon as it is typed.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 with isToLogin "0" sets isCanGoLogin and posts message 0, so GetAppToken(2)
        // repeats the login and the empty-phone check no longer redirects; the extra is read
        // without a null check, so any 1001 result has to carry it.
        if (resultCode == 1001) {
            if (data.getStringExtra("isToLogin").equals("0")) {
                isCanGoLogin = true;
                handler.sendEmptyMessage(0);
            }
        } else if (resultCode == 1002) {
            // Result 1002 puts the returned account name into the field and clears the password,
            // so the user logs in with the new credentials.
            String isOldLogin = data.getStringExtra("isOldLogin");
            name.setText(isOldLogin);
            password.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.QQ_login:
                // QQ path: network check, traffic and count events, leibie_type 3, then the
                // overlay and ShareSDK authorization; the Weibo and WeChat cases below repeat this
                // with types 5 and 4.
                if (utils.isNetworkConnected(mcontext)) {
                    if (Myurl.isOpenTraffic()) {
                        TrafficUtils.event("我/立即登录", "QQ登录");
                    }
                    CountEvent publicevent = Monitor.GetPublicCountEvent(CountEventIds.USERLOGIN.GetEventTitle(), "3", null);
                    CountEvent privateevent = Monitor.GetPrivateCountEvent(CountEventIds.USERLOGIN.GetEventTitle(), "3", null, null, null);
                    Monitor.CountEvent(this, CountEventIds.USERLOGIN.GetEventId() + "", publicevent, privateevent);
                    leibie_type = 3;
                    dialog.setVisibility(View.VISIBLE);
                    getinfo(QQ.NAME);
                } else {
                    Toast.makeText(mcontext, R.string.no_net, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.WB_login:
                if (utils.isNetworkConnected(mcontext)) {
                    if (Myurl.isOpenTraffic()) {
                        TrafficUtils.event("我/立即登录", "微博登录");
                    }
                    CountEvent publicevent = Monitor.GetPublicCountEvent(CountEventIds.USERLOGIN.GetEventTitle(), "6", null);
                    CountEvent privateevent = Monitor.GetPrivateCountEvent(CountEventIds.USERLOGIN.GetEventTitle(), "6", null, null, null);
                    Monitor.CountEvent(this, CountEventIds.USERLOGIN.GetEventId() + "", publicevent, privateevent);
                    leibie_type = 5;
                    dialog.setVisibility(View.VISIBLE);
                    getinfo(SinaWeibo.NAME);
                } else {
                    Toast.makeText(mcontext, R.string.no_net, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.WX_login:
                if (utils.isNetworkConnected(mcontext)) {
                    if (Myurl.isOpenTraffic()) {
                        TrafficUtils.event("我/立即登录", "微信登录");
                    }
                    CountEvent publicevent = Monitor.GetPublicCountEvent(CountEventIds.USERLOGIN.GetEventTitle(), "4", null);
                    CountEvent privateevent = Monitor.GetPrivateCountEvent(CountEventIds.USERLOGIN.GetEventTitle(), "4", null, null, null);
                    Monitor.CountEvent(this, CountEventIds.USERLOGIN.GetEventId() + "", publicevent, privateevent);
                    leibie_type = 4;
                    dialog.setVisibility(View.VISIBLE);
                    getinfo(Wechat.NAME);
                } else {
                    Toast.makeText(mcontext, R.string.no_net, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.forget_pwd:
                if (utils.isNetworkConnected(mcontext)) {
                    // Started with request code 0; any data it returns comes back through
                    // onActivityResult, which only acts on result codes 1001 and 1002.
                    Intent its = new Intent(mcontext, Forgetpwd_Acitivy.class);
                    startActivityForResult(its, 0);
                } else {
                    Toast.makeText(mcontext, R.string.no_net, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.zhuce:
                if (utils.isNetworkConnected(mcontext)) {
                    Intent it = new Intent(mcontext, Rejest_Acitivy.class);
                    startActivityForResult(it, 0);
                } else {
                    Toast.makeText(mcontext, R.string.no_net, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.denglu:
                // The comparison is exact and case-sensitive: with res {"a","7","K","2"} only
                // "a7K2" passes, and "A7K2" goes to the error branch.
                if (checkCode.getText().toString().equals(res[0] + res[1] + res[2] + res[3])) {
                    MyLog.i("登录验证码正确");
                    // A new code is drawn even on a match, so each code is good for one attempt
                    // and a later retry needs the new one.
                    res = mMyView.getValidataAndSetImage();
                    //验证通过
                    if (utils.isNetworkConnected(mcontext)) {
                        leibie_type = 1;
                        // The trimmed name must be non-empty, while the password is only checked
                        // for emptiness without trimming; either failure shows the dialog and
                        // sends nothing.
                        if (name.getText().toString().trim().equals("")
                                || name.getText().toString().trim().length() == 0) {
                            builder.setMessage("登录帐号不能为空");
                            if (!isFinishing()) {
                                builder.create().show();
                            }
                        } else if (password.getText().toString().equals("")
                                || password.getText().toString().length() == 0) {
                            builder.setMessage("登录密码不能为空");
                            if (!isFinishing()) {
                                builder.create().show();
                            }
                        } else {
                            if (Myurl.isOpenTraffic()) {
                                TrafficUtils.event("我/立即登录", "登录");
                            }
                            CountEvent publicevent = Monitor.GetPublicCountEvent(CountEventIds.USERLOGIN.GetEventTitle(), "1", null);
                            CountEvent privateevent = Monitor.GetPrivateCountEvent(CountEventIds.USERLOGIN.GetEventTitle(), "1", null, null, null);
                            Monitor.CountEvent(this, CountEventIds.USERLOGIN.GetEventId() + "", publicevent, privateevent);
                            dialog.setVisibility(View.VISIBLE);
                            // The password is hashed with MD5util here, and PhoneToLogin sends
                            // only that digest, Base64-encoded.
                            md5_password = MD5util.md5(password.getText()
                                    .toString());
                            // Type 1 makes GetAppToken call PhoneToLogin directly, whatever
                            // user_id holds from an earlier platform login.
                            GetAppToken(1);
                        }
                    } else {
                        Toast.makeText(mcontext, R.string.no_net,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A wrong code also redraws the image, so the same code cannot be guessed
                    // twice.
                    Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
                    res = mMyView.getValidataAndSetImage();
                }
                break;
            default:
                break;
        }
    }

    protected void onResume() {
        super.onResume();
        // Rejest_Acitivy.is_loging is a static flag; when it is set, it is cleared and this screen
        // closes on returning to it.
        if (Rejest_Acitivy.is_loging) {
            Rejest_Acitivy.is_loging = false;
            finish();
        }
        // A pending request to log in is consumed once: cleared first, then message 0 starts
        // GetAppToken(2).
        if (isCanTologin) {
            isCanTologin = false;
            handler.sendEmptyMessage(0);
        }
        // The page "start" event pairs with the "end" event sent in onPause under the same LOGIN
        // id.
        PageEvent publicevent = Monitor.GetPublicPageEvent(PageEventIds.LOGIN.GetEventTitle(), null, null);
        PageEvent privateevent = Monitor.GetPrivatePageEvent(PageEventIds.LOGIN.GetEventTitle(), null, null, null, null);
        Monitor.PageEvent(this, "start", PageEventIds.LOGIN.GetEventId(), publicevent, privateevent);
    }

    protected void onPause() {
        super.onPause();
        PageEvent publicevent = Monitor.GetPublicPageEvent(PageEventIds.LOGIN.GetEventTitle(), null, null);
        PageEvent privateevent = Monitor.GetPrivatePageEvent(PageEventIds.LOGIN.GetEventTitle(), null, null, null, null);
        Monitor.PageEvent(this, "end", PageEventIds.LOGIN.GetEventId(), publicevent, privateevent);
    }

    /**
     * Reads the stream line by line and appends "\n" after each line, so "a\r\nb" becomes
     * "a\nb\n"; on an IOException it returns what was read so far, and the stream is closed in the
     * finally block either way.
     */
    public static String ConvertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append((line + "\n"));
            }
        } catch (IOException e) {
            System.out.println("Error=" + e.toString());
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                System.out.println("Error=" + e.toString());
            }
        }
        return sb.toString();
    }

    /**
     * Called from GetAppToken(3) with the stored user id and type "2"; posts Base64 fields for
     * type, id, area, app version and area again, and a failure, a success and a JSON parse error
     * each end by finishing the activity.
     */
    public void request_score(String newToken, String id, String type) {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", newToken);
        params.addBodyParameter("vsInData0",
                Base64Util.getBase64(type));
        params.addBodyParameter("vsInData1",
                Base64Util.getBase64(id));
        params.addBodyParameter("vsInData2", Base64Util.getBase64(Myurl.Area_id));
        params.addBodyParameter("vsInData18",
                Base64Util.getBase64(GetAppInfoUtil.getAppVersionName(this)));
        params.addBodyParameter("vsInData19", Base64Util.getBase64(Myurl.Area_id));
        http.send(HttpMethod.POST,
                Myurl.URL_BASE64 + "&vsDtype=100", params,
                new RequestCallBack<String>() {
                    private UpdateInfo get_score;

                    public void onFailure(HttpException arg0, String arg1) {
                        isLoading = false;
                        LoginActivity.this.finish();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        SharedPreferences sh_user = getSharedPreferences(
                                "user", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sh_user.edit();
                        MyLog.i("获取积分成功：" + arg0.result);
                        try {

                            get_score = MyParse
                                    .Parser_version(arg0.result);
                            // On result "0", stores the decoded score and gained score, plus the
                            // day of the month (1 to 31) under "time", e.g. "7" on the seventh,
                            // then confirms is_login.
                            if(get_score.getVnResult().equals("0") || get_score.getVnResult() == "0"){
                                editor.putString("score", Base64Util
                                        .getFromBase64(get_score.getVsOutData0()));

                                editor.putString("get_score", Base64Util
                                        .getFromBase64(get_score.getVsOutData1()));
                                Calendar c = Calendar.getInstance();
                                String year = c.get(Calendar.DAY_OF_MONTH) + "";
                                MyLog.i("time:" + year);
                                editor.putString("time", year);
                                editor.commit();
                                is_login = true;
                            }else{
                                // Otherwise the gained score is stored as "0" and is_login follows
                                // js_java: true when it is 1, false for any other value.
                                editor.putString("get_score", "0");
                                editor.commit();
                                if (js_java == 1) {
                                    is_login = true;
                                } else {
                                    is_login = false;
                                }
                            }
                            // With no pending WebActivity method, MainActivity is flagged to
                            // reload the user's head image.
                            if (WebActivity.method_name == null) {
                                MainActivity.is_refresh_head_img = true;
                            }
                            // The keyboard is hidden before finishing; getCurrentFocus can be
                            // null, hence the check.
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (getCurrentFocus() != null) {
                                imm.hideSoftInputFromWindow(getCurrentFocus()
                                                .getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            isLoading = false;
                            LoginActivity.this.finish();
                        } catch (JSONException e) {
                            isLoading = false;
                            LoginActivity.this.finish();
                        }
                    }

                });

    }

    /**
     * Runs one third-party authorization on the named ShareSDK platform; the listener reports back
     * by posting handler messages 0, 1 or 2, so the view work runs through the handler, which was
     * created on the main thread.
     */
    public void getinfo(String name) {
        isLoading = true;
        Platform weibo = ShareSDK.getPlatform(this, name);
        weibo.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform plat, int action, Throwable arg2) {
                arg2.printStackTrace();
                handler.sendEmptyMessage(1);
                isLoading = false;
            }

            @Override
            public void onComplete(final Platform platform, int action,
                                   HashMap<String, Object> res) {
                isLoading = false;
                // Only a user-info result is used; any other action is just logged.
                if (action == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();//获取数平台数据DB
                    //通过DB获取各种数据
                    platDB.getToken();
                    platDB.getUserGender();
                    user_img = platDB.getUserIcon();
                    user_id = platDB.getUserId();
                    user_name = platDB.getUserName();
                    // Both user_id and user_openid come from getUserId; unionid is read from the
                    // platform database and becomes "" when the key is missing.
                    user_openid = platDB.getUserId();
                    user_unionid = (platDB.get("unionid") == null) ? "" : platDB.get("unionid");
                    MyLog.i("第三方登录：id：" + user_id + "\n 名字：" + user_name + "\n openID:" + user_openid + "\n unionid：" + user_unionid);
                    // An empty id stops here with a toast; otherwise message 0 leads to
                    // GetAppToken(2) and, since user_id is now set, to OtherToLogin.
                    if (TextUtils.isEmpty(user_openid)) {
                        Toast.makeText(LoginActivity.this, "第三方数据异常，请重新登录", Toast.LENGTH_SHORT).show();
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    MyLog.i("微信没返回用户信息");
                }
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                handler.sendEmptyMessage(2);
                isLoading = false;
            }
        });
        // A saved authorization is removed first, so every button press runs a fresh authorization
        // before showUser asks for the user's info.
        if (weibo.isValid()) {  //判断是否授权
            weibo.removeAccount(true);
        }
        weibo.showUser(null);
    }


    /**
     * Static and holding the activity only weakly, so queued messages do not keep a destroyed
     * LoginActivity in memory; messages arriving after it has been collected are dropped. Message
     * 0 starts GetAppToken(2), 1 hides the overlay and shows an authorization error, and 2
     * (cancel) just hides the overlay.
     */
    private static class MyHandler extends Handler {
        private WeakReference<LoginActivity> mActivity;

        private MyHandler(LoginActivity activity) {
            mActivity = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        activity.GetAppToken(2);
                        break;
                    case 1:
                        activity.dialog.setVisibility(View.GONE);
                        Toast.makeText(activity, "授权错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        activity.dialog.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * Created while the activity is constructed, so it uses that thread's looper, which is the
     * main thread for an activity.
     */
    MyHandler handler = new MyHandler(this);


    protected void onDestroy() {
        super.onDestroy();
        // Stops the watcher started in onCreate.
        mHomeWatcher.stopWatch();
    }

    /**
     * Posts a password login: vsInData1 name or phone, vsInData3 the MD5 password, vsInData4 the
     * area id, vsInData18 the app version and vsInData19 Myurl.Area_id, all Base64-encoded; the
     * callers pass Myurl.Area_id as areaID, so fields 4 and 19 match.
     */
    public void PhoneToLogin(String newToken, String nameOrPhone, String mD5passw, String areaID) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", newToken);
        params.addBodyParameter("vsInData1", Base64Util.getBase64(nameOrPhone));
        params.addBodyParameter("vsInData3", Base64Util.getBase64(mD5passw));
        params.addBodyParameter("vsInData4", Base64Util.getBase64(areaID));
        params.addBodyParameter("vsInData18", Base64Util.getBase64(GetAppInfoUtil.getAppVersionName(this)));
        params.addBodyParameter("vsInData19", Base64Util.getBase64(Myurl.Area_id));


        // Logs the token and encoded fields, but not the password field.
        MyLog.i("1:" + newToken);
        MyLog.i("1:" + Base64Util.getBase64(nameOrPhone));
        MyLog.i("1:" + Base64Util.getBase64(areaID));
        MyLog.i("1:" + Base64Util.getBase64(GetAppInfoUtil.getAppVersionName(this)));
        MyLog.i("1:" + Base64Util.getBase64(Myurl.Area_id));

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Myurl.URL_BASE64+ "&vsDtype=2", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure: hide the overlay, set a dismiss-only button, show "登录失败" unless
                // finishing, and clear isLoading.
                dialog.setVisibility(View.GONE);
                builder.setMessage("登录失败");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                if (!isFinishing()) {
                    builder.create().show();
                }
                isLoading = false;
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dialog.setVisibility(View.GONE);
                isLoading = false;
                String re = arg0.result;
                MyLog.i("手机号登录返回数据：" + re);
                try {
                    update = MyParse
                            .Parser_version(re);
                    // Success needs a parsed result whose vnResult is exactly "0"; a null result
                    // or null code goes to the failure branch.
                    if (update != null && update.getVnResult() != null && update.getVnResult().equals("0")) {


                        // 登录成功
                        if (TextUtils.isEmpty(Base64Util.getFromBase64(update.getVsOutData2())) && !isCanGoLogin) {
                            // Reached when the decoded phone (vsOutData2) is empty and
                            // isCanGoLogin is false: the account is not stored yet, and
                            // BindPhoneCheckNumActivity gets the id, name, password and head image
                            // plus the saved "isMustPhone" flag, which defaults to "0".
                            String sHandImage = Base64Util.getFromBase64(update.getVsOutData15());
                            SharedPreferences preferences = getSharedPreferences("user",
                                    MODE_PRIVATE);
                            String isMustPhone = preferences.getString("isMustPhone", "0");
                            Intent intent = new Intent(LoginActivity.this, BindPhoneCheckNumActivity.class);
                            intent.putExtra("isMustPhone", isMustPhone);
                            intent.putExtra("isSan", "1");
                            intent.putExtra("sID", Base64Util.getFromBase64(update.getVsOutData0()));
                            intent.putExtra("sName", Base64Util.getFromBase64(update.getVsOutData1()));
                            intent.putExtra("sPasword", Base64Util.getFromBase64(update.getVsOutData3()));
                            intent.putExtra("sHandImage", sHandImage);
                            // Request code 1001; onActivityResult acts on result code 1001 with
                            // isToLogin "0" by setting isCanGoLogin and logging in again.
                            startActivityForResult(intent, 1001);
                        } else {
                            // Reset so the next login again goes through the phone check.
                            isCanGoLogin = false;
                            SharedPreferences preferences = getSharedPreferences("user",
                                    MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            // The decoded output fields are copied under fixed preference keys;
                            // openid and unionid come from the fields, which hold "" unless an
                            // earlier platform login in this activity filled them.
                            editor.putString("name", Base64Util.getFromBase64(update.getVsOutData1()));
                            editor.putString("phone", Base64Util.getFromBase64(update.getVsOutData2()));
                            editor.putString("password", Base64Util.getFromBase64(update.getVsOutData3()));
                            String imghead = Base64Util.getFromBase64(update.getVsOutData15());
                            editor.putString("imghead", imghead);
                            MyLog.i("用户头像地址：" + imghead);
                            editor.putString("id", Base64Util.getFromBase64(update.getVsOutData0()));
                            editor.putString("mine_tuijianma", Base64Util.getFromBase64(update.getVsOutData7()));
                            editor.putString("other_tuijianma", "" + Base64Util.getFromBase64(update.getVsOutData8()));
                            editor.putString("vs9", Base64Util.getFromBase64(update.getVsOutData9()));
                            editor.putString("vs10", Base64Util.getFromBase64(update.getVsOutData10()));
                            editor.putString("score", Base64Util.getFromBase64(update.getVsOutData12()));
                            editor.putString("Alipay", Base64Util.getFromBase64(update.getVsOutData13()));
                            editor.putString("loginType", Base64Util.getFromBase64(update.getVsOutData5()));
                            editor.putString("mainID", Base64Util.getFromBase64(update.getVsOutData14()));
                            editor.putString("openid", user_openid);
                            editor.putString("unionid", user_unionid);
                            editor.putString("userLevel", Base64Util.getFromBase64(update.getVsOutData17()));
                            editor.commit();
                            // is_login is set before the score request, and GetAppToken(3) then
                            // calls request_score, which finishes the activity.
                            is_login = true;
                            GetAppToken(3);
                        }
                    } else {
                        // 登录失败
                        MyLog.i("登录失败，数据获取为空");
                        // Shows the server's vsResultmsg, or "登录失败" when nothing was parsed.
                        builder.setMessage("" + (update == null ? "登录失败" : update.getVsResultmsg()));
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        if (!isFinishing()) {
                            builder.create().show();
                        }
                        isLoading = false;
                    }
                } catch (JSONException e) {
                    // An unparseable response shows a generic failure message and leaves the user
                    // on the screen.
                    MyLog.i("手机号登录解析异常");
                    builder.setMessage("登录失败");
                    if (!isFinishing()) {
                        builder.create().show();
                    }
                    isLoading = false;
                }
            }

        });
    }

    /**
     * Posts a third-party login; leibie_type, user_openid and user_unionid shadow the fields of
     * the same name, but GetAppToken passes those fields, so the values match. tuijianma is ""
     * from the caller and vsInData9 is always "0".
     */
    public void OtherToLogin(String newToken, String userName, String areaID, int leibie_type, String userID, String userImage, String tuijianma, String user_openid, String user_unionid) {
        MyLog.i("token:" + newToken);
        MyLog.i("vsInData1:" + userName);
        MyLog.i("vsInData4:" + areaID);
        MyLog.i("vsInData5:" + leibie_type);
        MyLog.i("vsInData6:" + userID);
        MyLog.i("vsInData15:" + userImage);
        MyLog.i("vsInData8:" + tuijianma);
        MyLog.i("vsInData9:0");
        MyLog.i("vsInData10:" + user_openid);
        MyLog.i("vsInData11:" + user_unionid);
        MyLog.i("vsInData18:" + GetAppInfoUtil.getAppVersionName(this));
        MyLog.i("vsInData19:" + Myurl.Area_id);


        // Same Base64 field encoding as PhoneToLogin, with the platform type in vsInData5, the
        // platform user id in vsInData6 and the avatar in vsInData15.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", newToken);
        params.addBodyParameter("vsInData1", Base64Util.getBase64(userName));
        params.addBodyParameter("vsInData4", Base64Util.getBase64(areaID));
        params.addBodyParameter("vsInData5", Base64Util.getBase64(leibie_type + ""));
        params.addBodyParameter("vsInData6", Base64Util.getBase64(userID));
        params.addBodyParameter("vsInData15", Base64Util.getBase64(userImage));
        params.addBodyParameter("vsInData8", Base64Util.getBase64(tuijianma));
        params.addBodyParameter("vsInData9", Base64Util.getBase64("0"));
        params.addBodyParameter("vsInData10", Base64Util.getBase64(user_openid));
        params.addBodyParameter("vsInData11", Base64Util.getBase64(user_unionid));
        params.addBodyParameter("vsInData18", Base64Util.getBase64(GetAppInfoUtil.getAppVersionName(this)));
        params.addBodyParameter("vsInData19", Base64Util.getBase64(Myurl.Area_id));

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Myurl.URL_BASE64 + "&vsDtype=2001", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.setVisibility(View.GONE);
                builder.setMessage("登录失败");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                if (!isFinishing()) {
                    builder.create().show();
                }
                isLoading = false;
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // The overlay and isLoading are cleared on any response before parsing, so every
                // branch below starts from a hidden overlay.
                dialog.setVisibility(View.GONE);
                isLoading = false;
                String re = arg0.result;
                MyLog.i("第三方登录返回数据：" + re);
                try {
                    update = MyParse
                            .Parser_version(re);
                    // Success is vnResult "0"; the checks that follow match PhoneToLogin's.
                    if (update.getVnResult() != null && update.getVnResult().equals("0")) {
                        // 登录成功
                        if (TextUtils.isEmpty(Base64Util.getFromBase64(update.getVsOutData2())) && !isCanGoLogin) {
                            // Same phone-binding redirect as the password path, without the
                            // "isSan" extra; isLoading is cleared again before the activity
                            // starts.
                            SharedPreferences preferences = getSharedPreferences("user",
                                    MODE_PRIVATE);
                            String isMustPhone = preferences.getString("isMustPhone", "0");
                            Intent intent = new Intent(LoginActivity.this, BindPhoneCheckNumActivity.class);
                            intent.putExtra("isMustPhone", isMustPhone);
                            intent.putExtra("sID", Base64Util.getFromBase64(update.getVsOutData0()));
                            intent.putExtra("sName", Base64Util.getFromBase64(update.getVsOutData1()));
                            intent.putExtra("sPasword", Base64Util.getFromBase64(update.getVsOutData3()));
                            intent.putExtra("sHandImage", Base64Util.getFromBase64(update.getVsOutData15()));
                            MyLog.i("sName:" + Base64Util.getFromBase64(update.getVsOutData1()));
                            MyLog.i("sHandImage:" + Base64Util.getFromBase64(update.getVsOutData15()));
                            isLoading = false;
                            startActivityForResult(intent, 1001);
                        } else {
                            isCanGoLogin = false;
                            SharedPreferences preferences = getSharedPreferences("user",
                                    MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            // Beyond the keys PhoneToLogin writes, this path also stores
                            // "sUserName" and the int "type" holding leibie_type (3, 4 or 5 here).
                            editor.putString("phone", Base64Util.getFromBase64(update.getVsOutData2()));
                            editor.putString("sUserName", Base64Util.getFromBase64(update.getVsOutData1()));
                            editor.putString("password", Base64Util.getFromBase64(update.getVsOutData3()));
                            editor.putString("name", Base64Util.getFromBase64(update.getVsOutData1()));
                            editor.putString("imghead", Base64Util.getFromBase64(update.getVsOutData15()));
                            editor.putString("id", Base64Util.getFromBase64(update.getVsOutData0()));
                            editor.putInt("type", leibie_type);
                            editor.putString("mine_tuijianma", Base64Util.getFromBase64(update.getVsOutData7()));
                            editor.putString("other_tuijianma", Base64Util.getFromBase64(update.getVsOutData8()));
                            editor.putString("vs9", Base64Util.getFromBase64(update.getVsOutData9()));
                            editor.putString("vs10", Base64Util.getFromBase64(update.getVsOutData10()));
                            editor.putString("score", Base64Util.getFromBase64(update.getVsOutData12()));
                            editor.putString("Alipay", Base64Util.getFromBase64(update.getVsOutData13()));
                            editor.putString("loginType", Base64Util.getFromBase64(update.getVsOutData5()));
                            editor.putString("mainID", Base64Util.getFromBase64(update.getVsOutData14()));
                            editor.putString("openid", user_openid);
                            editor.putString("unionid", user_unionid);
                            editor.putString("userLevel", Base64Util.getFromBase64(update.getVsOutData17()));
                            editor.commit();
                            isLoading = false;
                            is_login = true;
                            // Same ending as the password path: score request, then finish.
                            GetAppToken(3);
                        }
                    } else {
                        // 登录失败
                        builder.setMessage("" + update.getVsResultmsg());
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        if (!isFinishing()) {
                            builder.create().show();
                        }
                        isLoading = false;
                    }
                } catch (JSONException e) {
                    MyLog.i("第三方登录解析异常");
                    builder.setMessage("登录失败");
                    if (!isFinishing()) {
                        builder.create().show();
                    }
                    isLoading = false;
                }
            }

        });
    }

    /**
     * Sets isLoading and GETs a raw token; on success the "data.token" value goes through
     * Base64toGetToken with Myurl.Area_id, and typeNum picks the follow-up call. A missing data
     * object, an empty token, a parse error or a network failure each hide the overlay and clear
     * isLoading.
     */
    public void GetAppToken(final int typeNum) {
        isLoading = true;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {
                MyLog.i("获取token失败");
                // dialog is assigned in onCreate only after init has started GetAppToken(5), so
                // this can run before it exists.
                if (dialog != null) {
                    dialog.setVisibility(View.GONE);
                    isLoading = false;
                }
                isLoading = false;
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String re = arg0.result;
                MyLog.i("获取token成功");
                try {
                    JSONObject jsonObject = new JSONObject(re);
                    if (!jsonObject.isNull("returnCode")) {
                        jsonObject.getString("returnCode");
                    }
                    if (!jsonObject.isNull("returnMsg")) {
                        jsonObject.getString("returnMsg");
                    }
                    JSONObject jsonObjectBase64 = null;
                    if (!jsonObject.isNull("data")) {
                        jsonObjectBase64 = jsonObject.getJSONObject("data");
                    }
                    if (jsonObjectBase64 != null) {
                        String token = "";
                        if (!jsonObjectBase64.isNull("token")) {
                            token = jsonObjectBase64.getString("token");
                        }
                        if (!jsonObjectBase64.isNull("userId")) {
                            jsonObjectBase64.getString("userId");
                        }
                        // Without a usable token no login or agreement request is made.
                        if (!TextUtils.isEmpty(token)) {
                            String newToken = Base64Util.Base64toGetToken(token, Myurl.Area_id);
                            // Type 1: password login with the trimmed account name and the hash
                            // set by the login button.
                            if (typeNum == 1) {
                                MyLog.i("token:" + newToken);
                                PhoneToLogin(newToken, name.getText().toString().trim(), md5_password, Myurl.Area_id);
                            } else if (typeNum == 2) {
                                String tuijianma = "";
                                if (!TextUtils.isEmpty(user_id)) {
                                    OtherToLogin(newToken, user_name, Myurl.Area_id,
                                            leibie_type, user_id, user_img, tuijianma, user_openid, user_unionid);
                                } else {
                                    PhoneToLogin(newToken, name.getText().toString().trim(), md5_password, Myurl.Area_id);
                                }
                            } else if (typeNum == 3) {
                                // Type 3: isLoading is cleared before the score request, so the
                                // back key is not blocked while it runs.
                                isLoading = false;
                                request_score(newToken, SharedUtils.getUserId(LoginActivity.this), "2");
                            } else if (typeNum == 5) {
                                // Type 5: the agreement lookup needs no progress state, so
                                // isLoading is cleared here.
                                isLoading = false;
                                getAgreement(newToken);
                            }
                        } else {
                            if (dialog != null) {
                                dialog.setVisibility(View.GONE);
                            }
                            isLoading = false;
                        }
                    } else {
                        if (dialog != null) {
                            dialog.setVisibility(View.GONE);
                        }
                        isLoading = false;
                    }
                } catch (JSONException e) {
                    MyLog.i("获取token失败");
                    if (dialog != null) {
                        dialog.setVisibility(View.GONE);
                    }
                    isLoading = false;
                }
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hides the keyboard and, while a request is in flight, is consumed with a wait toast
        // instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InputMethodManager imm = (InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            if (isLoading) {
                Toast.makeText(LoginActivity.this, "正在登录，请稍候...", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 用户协议
     */
    private TextView tv_userAgreement;

    /**
     * 隐私政策
     */
    private TextView tv_privatePolicy;


    /**
     * Filled by getAgreement and read by the two link click listeners; null until the first lookup
     * returns.
     */
    private String url_userAgreement;
    private String url_privatepolicy;

    /**
     * Sends the area id and the derived token as query parameters; a network failure is ignored,
     * so the links keep using their fallback values.
     */
    public void getAgreement(final String newToken) {
        final String url = Myurl.url + "&vsDtype=17006&vsInData0=" + Myurl.Area_id + "&token=" + newToken;
        MyLog.i("获取注册的协议:" + url);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.GET, url, new RequestCallBack<String>() {

            public void onFailure(HttpException arg0, String arg1) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String string = arg0.result;
                MyLog.i("获取到注册协议：" + string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String returnCode = "";
                    String returnMsg = "";
                    if (!jsonObject.isNull("returnCode")) {
                        returnCode = jsonObject.getString("returnCode");
                    }
                    if (!jsonObject.isNull("returnMsg")) {
                        returnMsg = jsonObject.getString("returnMsg");
                    }
                    // Only returnCode "0" is read further; any other code toasts returnMsg, which
                    // is "" when the server sent none.
                    if (returnCode.equals("0")) {
                        JSONObject newjsonObject = jsonObject.getJSONObject("data");
                        if (newjsonObject == null) {
                            Toast.makeText(LoginActivity.this, "验证接口数据异常", Toast.LENGTH_SHORT).show();
                        } else {

                            if (!newjsonObject.isNull("vnResult")) {
                                newjsonObject.getString("vnResult");
                            }
                            if (!newjsonObject.isNull("vsOutData0")) {
                                newjsonObject.getString("vsOutData0");
                            }
                            String vsOutData1 = ""; //用户协议地址
                            if (!newjsonObject.isNull("vsOutData1")) {
                                vsOutData1 = newjsonObject.getString("vsOutData1");
                            }
                            String vsOutData2 = ""; //隐私政策地址
                            if (!newjsonObject.isNull("vsOutData2")) {
                                vsOutData2 = newjsonObject.getString("vsOutData2");
                            }
                            // An absent vsOutData1 or vsOutData2 stores "", which also overwrites
                            // the value saved through SharedUtils.
                            url_userAgreement = vsOutData1;
                            url_privatepolicy = vsOutData2;
                            SharedUtils.setUserAgreement(LoginActivity.this, url_userAgreement);
                            SharedUtils.setPrivacyPolicy(LoginActivity.this, url_privatepolicy);

                        }
                    } else {
                        Toast.makeText(LoginActivity.this, returnMsg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    MyLog.i("验证收号接口解析异常");

                }
            }

        });

    }

}
