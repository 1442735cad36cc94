/*
 * Lets a logged-in user replace the phone number stored in the "user" preferences. onCreate loads
 * the user's id, name, phone, avatar and password hash, and init wires the three clickable views.
 * Both sending the SMS code and submitting the change first fetch a token through GetAppToken,
 * whose typeNum selects request_yzm (1) or ChanngePhone (2), while onTokenFailed restores the UI
 * for either path. The two requests are linked by shared fields: request_yzm records the number it
 * sent to in phone_num and the server's data in data, which submit then checks and passes on as
 * seqno.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.CountEvent;
import com.ralbenia.analytics.data.message.PageEvent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.chiping.R;
import com.valmelia.parse.MyParse;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.Myurl;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.Base64Util;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.CustomDialog2;
import com.valmelia.util.CustomProgressDialog;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.MD5util;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyDrawableUtils;
import com.valmelia.util.MyLog;
import com.valmelia.util.MyPhoneUtil;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.TimeButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号
 */
public class Change_phone_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Both fields refer to this activity, but mContext is only assigned in init, so the network
     * callbacks that toast with it depend on onCreate having run init first.
     */
    Context mContext, mcontext = this;
    TextView title_tx;
    ImageView back;
    SharedPreferences preferences;
    CustomDialog2.Builder builder;
    RelativeLayout ok, rejest;
    UpdateInfo update;

    /**
     * Filled from preferences in onCreate with "" as the default; password holds the stored hash
     * that onClick compares against the MD5 of the typed password, and id, name and img are sent
     * unchanged in the change request.
     */
    String password = null;
    String name = null;
    String phone = null;
    String img = null;
    String id = null;

    private EditText approve_phone;// 手机号
    private EditText approve_password;// 密码
    private EditText approve_put_verify;// 验证码
    private EditText old_phone;//原手机号
    private TimeButton approve_verify;// 验证按钮

    /**
     * Set from the "data" field of a successful send-code response and later passed as seqno to
     * ChanngePhone; it stays "" until a code request has been answered.
     */
    private String data = "";
    private int num;

    private CustomProgressDialog customProgressDialog;

    /**
     * Number the last code was sent to, recorded in request_yzm's onSuccess; submit refuses while
     * it is empty or differs from the current input, so editing the number after sending forces a
     * new code.
     */
    String phone_num = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window, which shows the password and code fields, out of
        // screenshots and screen recordings.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(com.valmelia.chiping.R.layout.activity_changephone);
        // The keys read here are the same keys ChanngePhone rewrites on success, so reopening the
        // screen shows the new number as the old one.
        preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        getIntent();

        id = preferences.getString("id", "");
        name = preferences.getString("name", "");
        phone = preferences.getString("phone", "");
        img = preferences.getString("imghead", "");
        password = preferences.getString("password", "");

        init();
        // Shown only on the submit path and dismissed either by ChanngePhone's callbacks or by
        // onTokenFailed with a typeNum other than 1.
        customProgressDialog = new CustomProgressDialog(this);
    }

    private int[] nums = new int[4];

    private void init() {
        View main_bg = findViewById(R.id.layout_main_bg);
        View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
        String mainColor = SharedUtils.GetMainColor(this);
        int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
        // The second colour string is the main colour with "80" put in front, for example "3366FF"
        // becomes "803366FF"; it is used as the other state of the submit button's selector.
        int color_half = ColorStrToIntUtil.mainColorStr2Int("80" + mainColor);
        main_bg.setBackgroundColor(color);
        mainTitle_bg.setBackgroundColor(color);

        // One builder serves every message: each use calls setMessage and then create().show(),
        // and the ChanngePhone callbacks replace its positive button, so later dialogs keep
        // whichever listener was set last.
        builder = new CustomDialog2.Builder(this,color);
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });



        mContext = this;
        title_tx = (TextView) findViewById(com.daasuu.ei.R.id.title);
        title_tx.setText("修改手机号");
        approve_password = (EditText) findViewById(R.id.edit_password);

        back = (ImageView) findViewById(R.id.back);
        approve_phone = (EditText) findViewById(R.id.edit_phone_num);
        approve_put_verify = (EditText) findViewById(R.id.edit_yanzhengma);
        old_phone = (EditText) findViewById(R.id.old_phone);
        old_phone.setText(phone);
        approve_verify = (TimeButton) findViewById(R.id.approve_verify);
        approve_verify.setBackground(MyDrawableUtils.tintDrawable(this, R.drawable.icon_yzm, color));
        approve_verify.setTextColor(color);

        rejest = (RelativeLayout) findViewById(R.id.rejest);
        rejest.setBackground(MyDrawableUtils.getSelectorDrawable(color, color_half, 20));

        rejest.setOnClickListener(this);
        approve_verify.setOnClickListener(this);
        back.setOnClickListener(this);

        // The length passed is 1000 * 100 = 100000; the countdown itself is only started by
        // request_yzm after a send request succeeds.
        approve_verify.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(1000 * 100);

    }

    /**
     * 剔除手机号中非有效号码
     */
    public static String StringFilter(String str) throws PatternSyntaxException {
        // Inside the class the escaped colon is a plain colon, so the removed characters are / : *
        // ? < > | " newline, tab and @; for example "138/1234:5678 " becomes "13812345678" after
        // the final trim.
        String regEx = "[/\\:*?<>|\"\n\t@]"; // 要过滤的手机号中的特殊字符
        Pattern p = Pattern.compile(regEx);
        return p.matcher(str).replaceAll("").trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.approve_verify:
                getverify();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.rejest:
                // Checks run in this order and only the first failure is shown; for example a code
                // "12345" passes the empty test but fails the exact-length-4 test. The password,
                // unlike the other inputs, is not trimmed before checking or hashing.
                if (approve_phone.getText().toString().trim().equals("")) {
                    builder.setMessage("手机号不能为空");
                    builder.create().show();
                } else if (approve_put_verify.getText().toString().trim().equals("")) {
                    builder.setMessage("验证码不能为空");
                    builder.create().show();
                } else if (approve_put_verify.getText().toString().trim().length() != 4) {
                    builder.setMessage("验证码格式不对");
                    builder.create().show();
                } else if (approve_password.getText().toString().equals("")) {
                    builder.setMessage("密码不能为空");
                    builder.create().show();
                } else if (TextUtils.isEmpty(phone_num)) {
                    builder.setMessage("请先获取验证码");
                    builder.create().show();
                } else if (!phone_num.equals(approve_phone.getText().toString().trim())) {
                    builder.setMessage("请使用发送验证码的手机号进行注册");
                    builder.create().show();
                }else if (!password.equalsIgnoreCase(MD5util.md5(approve_password.getText().toString()))) {
                    builder.setMessage("密码错误");
                    builder.create().show();
                }else {
                    // The progress dialog stays up across two requests, the token fetch and the
                    // change call, until one of them ends.
                    customProgressDialog.show();
                    GetAppToken(2);
                }
                break;


        }
    }


    /**
     * 验证码
     */
    public void getverify() {

        // Length is tested first, so an 11-character entry equal to the current number is rejected
        // before the format check; a 10-digit entry goes to the last branch and an empty one gets
        // the "cannot be empty" message.
        if (approve_phone.getText().toString().trim().length() == 11) {
            //先验证新手机号与原手机号是否相同
            if (approve_phone.getText().toString().trim().equals(phone)) {
                builder.setMessage("手机号不能和原号码相同");
                builder.create().show();
            } else {
                if (MyPhoneUtil.isPhoneNumberValid(approve_phone.getText().toString().trim())) {
                    // Disabling the button before the request blocks repeated taps; it is
                    // re-enabled by onTokenFailed(1) or request_yzm's onFailure, and on success
                    // the countdown takes over.
                    approve_verify.setEnabled(false);
                    GetAppToken(1);

                } else {
                    builder.setMessage("请输入正确的手机号");
                    builder.create().show();
                }
            }


        } else if (approve_phone.getText().toString().trim().length() == 0) {
            builder.setMessage("手机号不能为空");
            approve_phone.requestFocus();
            builder.create().show();
        } else {
            builder.setMessage("请输入正确的手机号");
            builder.create().show();
            approve_phone.requestFocus();
        }
    }

    /**
     * Reads the stream line by line and appends "\n" after each, so the result ends in a newline
     * even when the input did not; an empty stream gives "". On IOException the text read so far
     * is returned, and the stream is closed in every case.
     */
    public static String ConvertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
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


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // approve_verify is non-null here because init, which sets it, runs within onCreate.
        approve_verify.clear();
    }

    /**
     * Sends the token, the app area id and the phone number as POST body fields; the number is
     * read from the field when the token arrives, not when the button was tapped.
     */
    public void request_yzm(String newToken) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", newToken);// token
        params.addBodyParameter("belongsapptype", Myurl.Area_id);// 应用ID
        params.addBodyParameter("phone", approve_phone.getText().toString().trim());// 手机号
        HttpUtils http = new HttpUtils();

        http.send(HttpRequest.HttpMethod.POST, Myurl.SEND_YZM,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(com.lidroid.xutils.exception.HttpException arg0,
                                          String msg) {
                        System.out.println("arg1:" + msg);
                        Toast.makeText(mContext,"获取验证码失败:"+msg,Toast.LENGTH_SHORT).show();
                        approve_verify.setEnabled(true);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // Recorded as soon as the HTTP call succeeds and before the body is
                        // parsed, so it is set whatever returnCode holds.
                        phone_num = approve_phone.getText().toString().trim();

                        JSONObject jsonObject;

                        String returnCode, returnMsg;
                        try {
                            jsonObject = new JSONObject(arg0.result);
                            data = jsonObject.isNull("data") ? "" : jsonObject.getString("data");
                            returnCode = jsonObject.isNull("returnCode") ? "" : jsonObject.getString("returnCode");
                            returnMsg = jsonObject.isNull("returnMsg") ? "" : jsonObject.getString("returnMsg");
                            // A server message is shown when present; otherwise the generic "SMS
                            // sent" text is used.
                            if (!TextUtils.isEmpty(returnMsg)) {
                                Toast.makeText(mContext, returnMsg, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "短信发送成功，请耐心等候", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            MyLog.i("发送验证码解析异常");
                        }


                        // Runs after the try block, so the countdown starts even when the body is
                        // not valid JSON.
                        approve_verify.start();
                    }
                });
    }

    /**
     * Every field is Base64-encoded before sending, including the MD5 password hash, the app
     * version name, the area id, the seqno from the send-code response and the typed code; the
     * request goes to the Base64 endpoint with vsDtype=3.
     */
    public void ChanngePhone(String newToken, String UserID, String userName,
                             String phoneNum, String passW, String userImg, String seqno,
                             String code
    ) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", newToken);// token
        params.addBodyParameter("vsInData0",
                Base64Util.getBase64(UserID));// vsInData0 - 用户ID
        params.addBodyParameter("vsInData1", Base64Util.getBase64(userName));// vsInData1 - 用户名
        params.addBodyParameter("vsInData2", Base64Util.getBase64(phoneNum));// vsInData2 - 用户手机号
        params.addBodyParameter("vsInData3", Base64Util.getBase64(passW));// vsInData3 - 用户密码（MD5）
        params.addBodyParameter("vsInData15",
                Base64Util.getBase64(userImg));// vsInData15 - 用户头像
        params.addBodyParameter("vsInData18", Base64Util.getBase64(GetAppInfoUtil.getAppVersionName(mContext)));
        params.addBodyParameter("vsInData19", Base64Util.getBase64(Myurl.Area_id));
        params.addBodyParameter("seqno", Base64Util.getBase64(seqno));
        params.addBodyParameter("code", Base64Util.getBase64(code));
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Myurl.URL_BASE64
                        + "&vsDtype=3",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        customProgressDialog.dismiss();
                        builder.setMessage("操作失败");
                        // The failure dialog gets a button that only dismisses, replacing any
                        // listener left on the shared builder.
                        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        customProgressDialog.dismiss();
                        String str = arg0.result;
                        try {
                            // The parsed result decides the branch: a vnResult of exactly "0" is
                            // treated as success, and null or any other value falls to the else
                            // branch with the server's message still shown.
                            update = MyParse.Parser_version(str);
                            System.out.println("update.getVnResult():"+update.getVnResult());
                            builder.setMessage(update.getVsResultmsg());
                            if (update.getVnResult()!=null&&update.getVnResult().equals("0")) {
                                // 统计用户修改信息事件
                                CountEvent ce = Monitor.GetPublicCountEvent(CountEventIds.USERCHANGEINFO.GetEventTitle(), "5", null);
                                CountEvent cpe = Monitor.GetPrivateCountEvent(CountEventIds.USERCHANGEINFO.GetEventTitle(), "5",
                                        null, null, null);
                                Monitor.CountEvent(Change_phone_Activity.this, "" + CountEventIds.USERCHANGEINFO.GetEventId(), ce, cpe);
                                // The saved values are the Base64-decoded output fields from the
                                // response, not the inputs that were sent, so the preferences hold
                                // what the server returned.
                                SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("id", Base64Util.getFromBase64(update.getVsOutData0()));
                                editor.putString("phone", Base64Util.getFromBase64(update.getVsOutData2()));
                                editor.putString("password", Base64Util.getFromBase64(update.getVsOutData3()));
                                editor.putString("name", Base64Util.getFromBase64(update.getVsOutData1()));
                                editor.putString("imghead", Base64Util.getFromBase64(update.getVsOutData15()));
                                // commit writes synchronously, so the new values are stored before
                                // the dialog appears.
                                editor.commit();
                                // On success the button both dismisses the dialog and finishes the
                                // activity, returning the user to the previous screen.
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();

                                    }
                                });
                                builder.create().show();
                            } else {

                                // The button is reset to dismiss only, so the user stays on the
                                // screen to correct the input and retry.
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });
                                builder.create().show();
                            }
                        } catch (JSONException e) {
                            // A parse failure reuses the builder's current positive button,
                            // whichever listener was last assigned.
                            MyLog.i("更换手机号接口解析异常");
                            builder.setMessage("操作失败");
                            builder.create().show();
                        }
                    }
                });
    }

    /**
     * Type 1 is the send-code path, whose only pending state is the disabled button; any other
     * type is the submit path, whose progress dialog must be closed.
     */
    private void onTokenFailed(int typeNum) {
        if (typeNum == 1) {
            approve_verify.setEnabled(true);
        } else {
            customProgressDialog.dismiss();
        }
    }

    /**
     * Fetches a fresh token by GET for every action. The response must contain a data object with
     * a non-empty token, which is decoded with the area id before use; a missing data object, an
     * empty token, a JSON error or an HTTP failure all end in onTokenFailed(typeNum). A typeNum
     * other than 1 or 2 that receives a token triggers nothing.
     */
    public void GetAppToken(final int typeNum) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET,
                Myurl.URL_GETTOKEN, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        MyLog.i("获取token失败");
                        onTokenFailed(typeNum);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String s = arg0.result;
                        MyLog.i("获取token成功");
                        JSONObject jsonObject, data_object;
                        String returnCode, returnMsg, newToken = "", newUserId = "";
                        try {
                            jsonObject = new JSONObject(s);
                            returnCode = jsonObject.isNull("returnCode") ? "" : jsonObject
                                    .getString("returnCode");
                            returnMsg = jsonObject.isNull("returnMsg") ? "" : jsonObject
                                    .getString("returnMsg");
                            data_object = jsonObject.isNull("data") ? null : jsonObject
                                    .getJSONObject("data");
                            if (data_object != null) {
                                newToken = data_object.isNull("token") ? "" : data_object
                                        .getString("token");
                                newUserId = data_object.isNull("userId") ? ""
                                        : data_object.getString("userId");
                                if (!TextUtils.isEmpty(newToken)) {
                                    newToken = Base64Util.Base64toGetToken(newToken, Myurl.Area_id);

                                    if (typeNum == 1) {
                                        request_yzm(newToken);
                                    } else if (typeNum == 2) {
                                        // Argument values are read when the token arrives: id,
                                        // name and img come from preferences, the phone, password
                                        // and code come from the fields, and data is the seqno
                                        // from the last send-code response.
                                        ChanngePhone(newToken,id,name,
                                                approve_phone.getText().toString()
                                                        .trim(),
                                                MD5util.md5(approve_password
                                                        .getText().toString()), img, data, approve_put_verify
                                                        .getText().toString().trim());
                                    }
                                } else {
                                    onTokenFailed(typeNum);
                                }
                            } else {
                                onTokenFailed(typeNum);
                            }
                        } catch (JSONException e) {
                            MyLog.i("获取token失败");
                            onTokenFailed(typeNum);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The "start" page event here pairs with the "end" event sent in onPause, so each visible
        // period of the screen is reported once.
        PageEvent pe = Monitor.GetPublicPageEvent(PageEventIds.CHANGEPHONE.GetEventTitle(), null, null);
        PageEvent ppe = Monitor.GetPrivatePageEvent(PageEventIds.CHANGEPHONE.GetEventTitle(), null, null, null, null);
        Monitor.PageEvent(this, "start", PageEventIds.CHANGEPHONE.GetEventId(), pe,
                ppe);

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Built the same way as in onResume so that start and end events carry the same page title
        // and id.
        PageEvent pe = Monitor.GetPublicPageEvent(PageEventIds.CHANGEPHONE.GetEventTitle(), null, null);
        PageEvent ppe = Monitor.GetPrivatePageEvent(PageEventIds.CHANGEPHONE.GetEventTitle(), null, null, null, null);
        Monitor.PageEvent(this, "end", PageEventIds.CHANGEPHONE.GetEventId(), pe,
                ppe);
    }


}
