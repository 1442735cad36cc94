/*
 * Lets a signed-in user change their password behind an image captcha, then submits the change to
 * the server in two network steps. onCreate loads the user's stored id, name, phone, avatar and
 * password from the "user" preferences and builds the form. Tapping OK checks the captcha and then
 * the form fields. If they pass, it shows the progress dialog and calls GetAppToken(1). On a
 * usable token, that call invokes ChanngPassWord, which posts Base64-encoded fields with MD5
 * password hashes. A result code of "0" overwrites the stored user entries, and closing the result
 * dialog then finishes the activity. All messages go through one shared dialog builder.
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
import com.valmelia.util.PwdCheckUtil;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.checkcode.CheckView;
import com.valmelia.view.dialog.MyAlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class Change_pwd_Activity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Opened on the "user" preferences file in onCreate; the five string fields below are read
     * from it once and are not refreshed later.
     */
    SharedPreferences preferences;
    Context mcontext = this;
    /**
     * Compared in init with the MD5 of "000000" to decide whether the old-password row is hidden.
     */
    String password = null;
    String name = null;
    String phone = null;
    String img = null;
    String id = null;

    /**
     * Taken from the intent extra "leibie_type" (0 when absent); a value of 1 always keeps the
     * old-password row visible.
     */
    int lerbie_type = 0;

    ImageView back;
    TextView title;
    EditText old_pwd, new_pwd, qr_pwd;
    RelativeLayout ok;

    /**
     * Shared by every message dialog here; each use sets a new message and some paths also replace
     * the positive button, so a dialog keeps whichever button was set last.
     */
    CustomDialog2.Builder builder;

    //验证码变量

    private CheckView mMyView = null;
    /**
     * Holds the four captcha characters shown in the image; they are compared in order as one
     * concatenated string, and the array is replaced whenever the image is regenerated.
     */
    private String[] res = new String[4];
    private EditText checkCode;


    private CustomProgressDialog customProgressDialog;//加载的旋转对话框


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window contents out of screenshots and non-secure displays while
        // passwords are on screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_changepwd);

        preferences = getSharedPreferences("user",
                Context.MODE_PRIVATE);

        lerbie_type = getIntent().getIntExtra("leibie_type", 0);

        id = preferences.getString("id", "");

        name = preferences.getString("name", "");

        phone = preferences.getString("phone", "");

        img = preferences.getString("imghead", "");

        // The stored fields must be loaded before init, which reads password and lerbie_type to
        // set up the old-password row.
        password = preferences.getString("password", "");

        init();


        //图片验证码控件初始化
        mMyView = (CheckView) findViewById(R.id.login_checkView);
        // Draws the first captcha; tapping the image draws a new one and replaces res.
        res = mMyView.getValidataAndSetImage();
        mMyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                res = mMyView.getValidataAndSetImage();
            }
        });


        // Created after init; it is shown before the token request and dismissed in the failure
        // and result handlers.
        customProgressDialog = new CustomProgressDialog(this);


    }


    public void init() {
        //自定义主题色
        View main_bg = findViewById(R.id.layout_main_bg);
        View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
        String mainColor = SharedUtils.GetMainColor(this);
        int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
        // Prefixes "80" to the stored color string, e.g. "1E90FF" becomes "801E90FF", giving the
        // second color of the OK button's selector.
        int color_half = ColorStrToIntUtil.mainColorStr2Int("80" + mainColor);
        main_bg.setBackgroundColor(color);
        mainTitle_bg.setBackgroundColor(color);

        // The default positive button only dismisses, so validation messages close without leaving
        // the page.
        builder = new CustomDialog2.Builder(Change_pwd_Activity.this,color);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        RelativeLayout layout_oldps = (RelativeLayout) findViewById(R.id.layout_oldps);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        old_pwd = (EditText) findViewById(R.id.old_pwd);
        new_pwd = (EditText) findViewById(R.id.new_pwd);
        qr_pwd = (EditText) findViewById(R.id.qr_pwd);
        ok = (RelativeLayout) findViewById(R.id.ok);
        ok.setBackground(MyDrawableUtils.getSelectorDrawable(color, color_half, 20));


        // For a user whose stored password equals the MD5 of "000000" (case-insensitive) and whose
        // type is not 1, the old password is filled in as "000000" and its row is hidden. That
        // user then enters only a new password. The + "" turns the MD5 result into a string, and a
        // null becomes "null".
        if (lerbie_type == 1 || !password.equalsIgnoreCase(MD5util.md5("000000") + "")) {

        } else {
            old_pwd.setText("000000");
            layout_oldps.setVisibility(View.GONE);
        }


        findViewById(R.id.icon_notice).setOnClickListener(this);

        checkCode = (EditText) findViewById(R.id.code);

        ok.setOnClickListener(this);

        title.setText("修改密码");
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.icon_notice:  //密码提示

                MyAlertDialog sd = new MyAlertDialog(this);
                sd.setContentText("请输入不少于六位并且包含英文和数字组合的密码");
                sd.setCancelable(true);
                sd.setCanceledOnTouchOutside(true);
                sd.show();


                break;
            case R.id.ok:


                // Exact, case-sensitive match against the four characters joined; e.g. res
                // {"a","7","K","2"} accepts only "a7K2".
                if (!checkCode.getText().toString().equals(res[0] + res[1] + res[2] + res[3])) {
                    Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
                    // A wrong entry gets a fresh image, so the same captcha cannot be guessed
                    // twice.
                    res = mMyView.getValidataAndSetImage();
                } else {
                    MyLog.i("登录验证码正确");

                    // Regenerated on success too, so each captcha image is good for one
                    // submission.
                    res = mMyView.getValidataAndSetImage();

                    // Only the first failing rule is shown, in this order: old empty, new empty,
                    // trimmed new shorter than 6, not letters and digits, confirmation empty,
                    // confirmation different from new.
                    if (old_pwd.getText().toString().trim().equals("") || old_pwd.getText().toString().length() == 0) {
                        builder.setMessage("旧密码不能为空");
                        builder.create().show();

                    } else if (new_pwd.getText().toString().trim().equals("") || new_pwd.getText().toString().length() == 0) {
                        builder.setMessage("新密码不能为空");
                        builder.create().show();
                    } else if (new_pwd.getText().toString().trim().length() < 6) {
                        builder.setMessage("密码不能低于六位字符");
                        builder.create().show();
                    } else if (!PwdCheckUtil.isLetterDigit(new_pwd.getText().toString().trim())) {
                        builder.setMessage("密码应包含字母与数字");
                        builder.create().show();
                    } else if (qr_pwd.getText().toString().equals("") || qr_pwd.getText().toString().length() == 0) {
                        builder.setMessage("确认密码不能为空");
                        builder.create().show();
                    } else if (!qr_pwd.getText().toString().equals(new_pwd.getText().toString())) {
                        builder.setMessage("两次填写的密码不一致");
                        builder.create().show();
                    } else {
                        // The progress dialog stays up across both requests; GetAppToken with 1
                        // leads on to ChanngPassWord.
                        customProgressDialog.show();
                        GetAppToken(1);

                    }

                }
                break;
        }

    }


    /**
     * Reads the stream line by line and appends "\n" after every line, including the last; e.g.
     * "a\nb" returns "a\nb\n". On an IOException it prints the error and returns what was read so
     * far, and it always closes the stream.
     */
    public static String ConvertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        try {
            String line = null;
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


    /**
     * 修改密码信息
     */
    public void ChanngPassWord(String newToken, String userID, String userName, String phoneNum,
                               String oldPassW, String mD5PassW, String userImg) {

        // Every field except the token is Base64-encoded; vsInData16 carries the old-password hash
        // and vsInData3 the new one, followed by the app version name and area id.
        RequestParams params = new RequestParams();

        params.addBodyParameter("token", newToken);
        params.addBodyParameter("vsInData0", Base64Util.getBase64(userID));
        params.addBodyParameter("vsInData1", Base64Util.getBase64(userName));
        params.addBodyParameter("vsInData2", Base64Util.getBase64(phoneNum));
        params.addBodyParameter("vsInData16", Base64Util.getBase64(oldPassW));
        params.addBodyParameter("vsInData3", Base64Util.getBase64(mD5PassW));
        params.addBodyParameter("vsInData15", Base64Util.getBase64(userImg));
        params.addBodyParameter("vsInData18", Base64Util.getBase64(GetAppInfoUtil.getAppVersionName(this)));
        params.addBodyParameter("vsInData19", Base64Util.getBase64(Myurl.Area_id));

        HttpUtils httpUtils = new HttpUtils();

        // The suffix starts with "&", so Myurl.URL_BASE64 is expected to already contain a query
        // string.
        httpUtils.send(HttpRequest.HttpMethod.POST, Myurl.URL_BASE64 + "&vsDtype=3", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {

                // Network failure: closes the spinner and shows "操作失败" with a button that only
                // dismisses.
                customProgressDialog.dismiss();

                builder.setMessage("操作失败");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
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
                MyLog.i("返回数据：" + str);

                try {
                    // Keeps the parsed response in update; a JSONException goes to showFailDialog.
                    update = MyParse.Parser_version(str);

                    // The server's message is shown whether or not the change succeeded.
                    builder.setMessage(update.getVsResultmsg());

                    // Only the result code "0" counts as success; the null check keeps a missing
                    // code on the failure branch.
                    if (update.getVnResult() != null && update.getVnResult().equals("0")) {

                        //上传事件：用户修改个人资料
                        CountEvent countEvent = Monitor.GetPublicCountEvent(CountEventIds.USERCHANGEINFO.GetEventTitle(), "4", null);
                        CountEvent privateCountEvent = Monitor.GetPrivateCountEvent(CountEventIds.USERCHANGEINFO.GetEventTitle(), "4", null, null, null);
                        Monitor.CountEvent(Change_pwd_Activity.this, CountEventIds.USERCHANGEINFO.GetEventId() + "", countEvent, privateCountEvent);
                        //上传事件结束

                        SharedPreferences preferences;
                        // Replaces id, phone, password, name and avatar with the Base64-decoded
                        // values the server returned; commit writes them synchronously.
                        preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("id", Base64Util.getFromBase64(update.getVsOutData0()));
                        editor.putString("phone", Base64Util.getFromBase64(update.getVsOutData2()));
                        editor.putString("password", Base64Util.getFromBase64(update.getVsOutData3()));
                        editor.putString("name", Base64Util.getFromBase64(update.getVsOutData1()));
                        editor.putString("imghead", Base64Util.getFromBase64(update.getVsOutData15()));
                        editor.commit();

                        // After success, closing the dialog also finishes the activity.
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        builder.create().show();
                    } else {
                        // Any other result code resets the button to dismiss only, leaving the
                        // form open for another try.
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showFailDialog();
                }
            }
        });

    }


    /**
     * 获取Token
     */
    public void GetAppToken(final int typeNum) {

        // Expects JSON with an optional "data" object holding "token". A missing "data", an empty
        // token or a parse error all end in showFailDialog.
        HttpUtils httpUtils = new HttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {

                MyLog.i("获取token失败");
                showFailDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                JSONObject jsonObject2 = null;

                String result = arg0.result;

                MyLog.i("获取token成功");

                try {
                    jsonObject2 = new JSONObject(result);

                    String returnCode = "";
                    if (!jsonObject2.isNull("returnCode")) {
                        returnCode = jsonObject2.getString("returnCode");
                    }
                    if (!jsonObject2.isNull("returnMsg")) {
                        String returnMsg = jsonObject2.getString("returnMsg");
                    }
                    JSONObject jsonObjectData = null;
                    if (!jsonObject2.isNull("data")) {
                        jsonObjectData = jsonObject2.getJSONObject("data");
                    }
                    if (jsonObjectData != null) {
                        String token = "";
                        if (!jsonObjectData.isNull("token")) {
                            token = jsonObjectData.getString("token");
                        }
                        if (!jsonObjectData.isNull("userId")) {
                            String userId = jsonObjectData.getString("userId");
                        }
                        if (!TextUtils.isEmpty(token)) {

                            // The raw token is transformed with the area id before it is sent.
                            String newToken = Base64Util.Base64toGetToken(token, Myurl.Area_id);

                            // 1 is the password-change request; it hashes the old and confirmation
                            // texts with MD5, and validation has already made the confirmation
                            // equal the new password.
                            if (typeNum == 1) {

                                // The EditTexts are read when the token arrives, so the values
                                // sent are those in the fields at that moment.
                                ChanngPassWord(newToken, id, name, phone, MD5util.md5(old_pwd.getText().toString()), MD5util.md5(qr_pwd.getText().toString()), img);

                            } else if (typeNum == 2) {

                            }

                        } else {
                            showFailDialog();
                        }
                    } else {
                        showFailDialog();
                    }

                } catch (JSONException e) {
                    MyLog.i("获取token失败");
                    showFailDialog();
                }

            }
        });

    }

    @Override
    protected void onResume() {
        // Reports the change-password page "start" event; onPause sends the matching "end".
        super.onResume();
        //上传事件             start:修改密码
        PageEvent pageEvent = Monitor.GetPublicPageEvent(PageEventIds.CHANGEPSW.GetEventTitle(), null, null);
        PageEvent privatePageEvent = Monitor.GetPrivatePageEvent(PageEventIds.CHANGEPSW.GetEventTitle(), null, null, null, null);
        Monitor.PageEvent(this, "start", PageEventIds.CHANGEPSW.GetEventId(), pageEvent, privatePageEvent);
        //上传事件结束

    }

    @Override
    protected void onPause() {
        super.onPause();
        //上传事件         end:修改密码
        PageEvent pageEvent = Monitor.GetPublicPageEvent(PageEventIds.CHANGEPSW.GetEventTitle(), null, null);
        PageEvent privatePageEvent = Monitor.GetPrivatePageEvent(PageEventIds.CHANGEPSW.GetEventTitle(), null, null, null, null);
        Monitor.PageEvent(this, "end", PageEventIds.CHANGEPSW.GetEventId(), pageEvent, privatePageEvent);
        //上传事件结束
    }

    /**
     * Shared failure path: closes the spinner, shows "操作失败" and resets the button to dismiss only.
     */
    private void showFailDialog() {
        customProgressDialog.dismiss();
        builder.setMessage("操作失败");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Set on each successful response in ChanngPassWord and read straight away for the message,
     * result code and returned user data.
     */
    protected UpdateInfo update;//修改信息的对象


}
