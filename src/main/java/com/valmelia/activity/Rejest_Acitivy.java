/*
 * Runs the sign-up screen. The user enters a name, phone number, SMS code, password and an
 * optional referral code, can pick a cropped avatar, and then submits. Every server call except
 * the avatar upload first gets a fresh token through GetAppToken, and its integer argument picks
 * the next step. This builds callback chains: phone check then SMS send; optional avatar upload
 * then registration then score fetch; and loading the agreement links. Fields such as phone_num,
 * data, md5_password, img_url and fanhui_img_url carry values between these asynchronous steps,
 * and one shared dialog builder shows each validation or server message.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.CountEvent;
import com.ralbenia.analytics.data.message.PageEvent;
import com.doublefi123.diary.widget.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valmelia.application.TrafficUtils;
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
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MD5util;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyDrawableUtils;
import com.valmelia.util.MyLog;
import com.valmelia.util.MyPhoneUtil;
import com.valmelia.util.PwdCheckUtil;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.TimeButton;
import com.valmelia.view.dialog.MyAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the send-code button, back arrow, password hint icon, avatar and register
 * button. The two agreement links and the name field get their own listeners in init.
 */
public class Rejest_Acitivy extends BaseActivity implements View.OnClickListener {
    /**
     * One builder serves every error and result dialog. Callers set its message and call
     * create().show(), so a dialog shows whatever message was set last.
     */
    CustomDialog2.Builder builder;
    /**
     * Static, so it outlives this screen. It becomes true once the score request after
     * registration returns a parsable reply.
     */
    public static Boolean is_loging = false;
    BitmapUtils bitmapUtils;
    private EditText approve_name;
    private EditText edit_tuijianma;
    private EditText approve_password;// 密码
    private EditText approve_phone;// 手机号码
    UpdateInfo update;
    private EditText approve_put_verify;
    /**
     * Static holder for the raw vsOutData15 of a successful registration. It is kept as received,
     * not Base64-decoded as it is when stored under "imghead".
     */
    public static String geturl = null;
    PopupWindow pop;
    Context mContext = this;
    private Bitmap bm;
    ImageView back;
    View view;
    CircularImage cover_user_photo;
    RelativeLayout rejest;
    TextView title_tx;
    /**
     * Local path of the cropped avatar. Empty means no avatar was picked, and registration then
     * skips the upload.
     */
    String img_url = "";
    /**
     * Server-side avatar address sent as the image field of the registration. It is "" with no
     * avatar, null right after a new pick, and set from the upload reply.
     */
    String fanhui_img_url = "";
    private CheckBox checkBox;
    private TimeButton approve_verify;

    private File picFile;

    private String picName = "";
    private TextView tv_userAgreement;
    private TextView tv_privatePolicy;
    private String url_userAgreement;
    private String url_privatepolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.zhuce);
        bitmapUtils = new BitmapUtils(mContext);
        init();
        // Only click and network callbacks use the progress dialog, and they run after onCreate,
        // so creating it after init is enough.
        customProgressDialog = new CustomProgressDialog(this);

    }

    private void init() {
        View main_bg = findViewById(R.id.layout_main_bg);
        View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
        // The theme color string from SharedUtils tints the backgrounds, the code button and the
        // register button. color_half comes from the same string with "80" in front and is the
        // second color of the register button's selector.
        String mainColor = SharedUtils.GetMainColor(this);
        int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
        int color_half = ColorStrToIntUtil.mainColorStr2Int("80" + mainColor);
        main_bg.setBackgroundColor(color);
        mainTitle_bg.setBackgroundColor(color);
        // The builder gets a default OK button that only dismisses. Several later error paths set
        // the same kind of button again.
        builder = new CustomDialog2.Builder(mContext, color);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        tv_userAgreement = (TextView) findViewById(R.id.tv_userAgreement);
        tv_privatePolicy = (TextView) findViewById(R.id.tv_privatePolicy);
        tv_userAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no link cached in the field, the URL saved by SharedUtils opens at once.
                // GetAppToken(5) then fetches the agreement links asynchronously, filling the
                // fields and storage for later clicks; it cannot change what this click opens.
                if (TextUtils.isEmpty(url_userAgreement)) {
                    url_userAgreement = SharedUtils.getUserAgreement(Rejest_Acitivy.this);
                    GetAppToken(5);
                    JumpInterfaceUtil.setData(Rejest_Acitivy.this, url_userAgreement, null, null);
                } else {
                    JumpInterfaceUtil.setData(Rejest_Acitivy.this, url_userAgreement, null, null);
                }
            }
        });
        tv_privatePolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the user-agreement link: the saved privacy URL opens now and
                // both links refresh in the background.
                if (TextUtils.isEmpty(url_privatepolicy)) {
                    url_privatepolicy = SharedUtils.getPrivacyPolicy(Rejest_Acitivy.this);
                    GetAppToken(5);
                    JumpInterfaceUtil.setData(Rejest_Acitivy.this, url_privatepolicy, null, null);
                } else {
                    JumpInterfaceUtil.setData(Rejest_Acitivy.this, url_privatepolicy, null, null);
                }
            }
        });
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        title_tx = (TextView) findViewById(R.id.title);
        title_tx.setText("注册");
        cover_user_photo = (CircularImage) findViewById(R.id.cover_user_photo);
        approve_password = (EditText) findViewById(R.id.edit_password);//注册密码
        back = (ImageView) findViewById(R.id.back);
        approve_phone = (EditText) findViewById(R.id.edit_phone_num);//注册手机号码
        approve_put_verify = (EditText) findViewById(R.id.edit_yanzhengma);//验证码
        approve_name = (EditText) findViewById(R.id.edit_name);//注册用户名
        edit_tuijianma = (EditText) findViewById(R.id.edit_tuijianma);//推荐码
        approve_verify = (TimeButton) findViewById(R.id.approve_verify);//获取验证码
        approve_verify.setBackground(MyDrawableUtils.tintDrawable(this, R.drawable.icon_yzm, color));
        approve_verify.setTextColor(color);
        rejest = (RelativeLayout) findViewById(R.id.rejest);
        rejest.setBackground(MyDrawableUtils.getSelectorDrawable(color, color_half, 20));
        findViewById(R.id.icon_notice).setOnClickListener(this);

        rejest.setOnClickListener(this);
        approve_verify.setOnClickListener(this);
        back.setOnClickListener(this);
        cover_user_photo.setOnClickListener(this);
        // The countdown button shows the "before" text until started and the "after" suffix while
        // counting. request_yzm starts it after its request succeeds.
        approve_verify.setTextAfter("秒后重新获取").setTextBefore("获取验证码")
                .setLenght(100000);
        //设置用户名输入特殊字符判断
        approve_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String name = approve_name.getText().toString();

                // Every edit reruns StringFilter, and the filtered text replaces the field only
                // when filtering changed something.
                String str = StringFilter(name.toString());
                String editable = approve_name.getText().toString();
                if (!editable.equals(str)) {
                    // setText fires onTextChanged again, but that pass filters already-clean text,
                    // finds it unchanged and stops, so there is no endless loop. The cursor is
                    // then moved to the end because setText resets it.
                    approve_name.setText(str);
                    //设置新的光标所在位置
                    approve_name.setSelection(str.length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Strips slash, colon, asterisk, question mark, angle brackets, pipe, double quote, newline,
     * tab and at-sign, then trims. The doubled backslash in the literal only escapes the colon, so
     * a backslash itself is kept. Example: "a/b@c " loses / and @ to give "abc ", and trim makes
     * it "abc".
     */
    public static String StringFilter(String str) throws PatternSyntaxException {
        // 清除掉特殊字符
        String regEx = "[/\\:*?<>|\"\n\t@]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * First step of the send-code flow. An 11-character trimmed number must also pass MyPhoneUtil.
     * GetAppToken(4) then checks whether the number is already registered, and only an unused
     * number goes on to the SMS request. An empty field and other lengths get their own messages,
     * and the phone field takes focus.
     */
    public void getverify() {

        if (approve_phone.getText().toString().trim().length() == 11) {
            if (MyPhoneUtil.isPhoneNumberValid(approve_phone.getText()
                    .toString().trim())) {
                // 先判断手机号是否可用
                GetAppToken(4);
            } else {
                builder.setMessage("请输入正确的手机号");
                builder.create().show();
            }
        } else if (approve_phone.getText().toString().trim().length() == 0) { // 手机号长度为0
            builder.setMessage("手机号不能为空");
            approve_phone.requestFocus();
            builder.create().show();
        } else { // 位数不对
            builder.setMessage("请输入正确的手机号");
            builder.create().show();
            approve_phone.requestFocus();
        }

    }


    public void CheckPhone(String phonenum) {

    }

    /**
     * Routes clicks by view id; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.approve_verify:// 获取验证码
                getverify();
                break;

            case R.id.back:
                finish();
                break;
            //密码规则提示
            case R.id.icon_notice:
                MyAlertDialog sd = new MyAlertDialog(this);
                sd.setContentText("请输入不少于六位并且包含英文和数字组合的密码");
                sd.setCancelable(true);
                sd.setCanceledOnTouchOutside(true);
                sd.show();
                break;
            case R.id.cover_user_photo:
                startpic();
                break;

            // Checks run in order and stop at the first failure: name, phone, a non-empty
            // 4-character code, password present, at least 6 characters, letters and digits per
            // PwdCheckUtil, agreement box ticked, and finally that a code was sent to this number.
            // Submission starts only when all of them pass.
            case R.id.rejest: // 注册
                if (approve_name.getText().toString().trim().equals("")) {// 用户名
                    builder.setMessage("用户名不能为空");
                    builder.create().show();
                } else if (approve_phone.getText().toString().trim().equals("")) {// 手机
                    builder.setMessage("手机号不能为空");
                    builder.create().show();
                } else if (approve_put_verify.getText().toString().trim().equals("")) {// 验证码
                    builder.setMessage("验证码不能为空");
                    builder.create().show();
                } else if (approve_put_verify.getText().toString().trim().length() != 4) {
                    builder.setMessage("验证码格式不对");
                    builder.create().show();
                } else if (TextUtils.isEmpty(approve_password.getText().toString().trim())) {// 密码
                    builder.setMessage("密码不能为空");
                    builder.create().show();
                } else if (approve_password.getText().toString().trim().length() < 6) {// 密码
                    builder.setMessage("密码不能低于六位数");
                    builder.create().show();
                } else if (!PwdCheckUtil.isLetterDigit(approve_password.getText().toString().trim())) {// 密码
                    builder.setMessage("密码应包含字母与数字");
                    builder.create().show();
                } else if (!checkBox.isChecked()) {
                    builder.setMessage("请阅读并同意《用户隐私》及《隐私政策》");
                    builder.create().show();
                } else if (TextUtils.isEmpty(phone_num)) {
                    // Only a successful request_yzm request fills phone_num, so an empty value
                    // means no code has been sent from this screen.
                    builder.setMessage("请先获取验证码");
                    builder.create().show();
                } else if (!phone_num
                        .equals(approve_phone.getText().toString().trim())) {
                    // Registration must use the same trimmed number the code was sent to. Editing
                    // the phone field after sending lands here.
                    builder.setMessage("请使用发送验证码的手机号进行注册");
                    builder.create().show();
                } else {
                    // The progress dialog stays up until GoToRejest replies or a token or upload
                    // failure path dismisses it.
                    customProgressDialog.show();
                    // The hash is taken from the untrimmed password, while the checks above use
                    // the trimmed text. Leading or trailing spaces therefore change the hash.
                    md5_password = MD5util.md5(approve_password.getText()
                            .toString());
                    if (Myurl.isOpenTraffic())
                        TrafficUtils.event("我/立即登录", "注册");

                    // Without an avatar, the token fetch goes straight to registration with
                    // fanhui_img_url still "". With one, the upload runs first and calls
                    // GetAppToken(2) itself on success.
                    if (TextUtils.isEmpty(img_url)) {
                        GetAppToken(2);

                    } else {
                        // The upload makes blocking HttpClient calls, so it runs on its own thread
                        // instead of the UI thread.
                        new Thread(networkTask).start(); // 网络上传
                    }

                }

                break;

        }

    }

    /**
     * Worker body for the avatar upload. An IOException from SubmitPost is only printed.
     */
    Runnable networkTask = new Runnable() {

        @Override
        public void run() {
            // Looper.prepare gives this worker thread a message queue, which is needed because
            // SubmitPost builds dialogs on it. Looper.loop then blocks and serves that queue until
            // something quits it, and nothing here does.
            Looper.prepare();
            try {
                SubmitPost(img_url, Myurl.url_noface + "interface=upload");
            } catch (IOException e) {
                e.printStackTrace();
            }
            Looper.loop();
        }
    };

    /**
     * Opens the picker for exactly one image (minimum and maximum 1), with camera, a 1:1 crop and
     * compression. The choice comes back through onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    public void startpic() { // 开始选照片
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .isDragFrame(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Posts the token, the app's area id and the trimmed phone to the send-code endpoint. Any
     * successful HTTP reply counts as sent: it records phone_num, keeps the reply's data string
     * for registration, shows returnMsg or a default notice, and starts the countdown whatever
     * returnCode says.
     */
    public void request_yzm(final String newToken) { // 请求验证码接口
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", newToken);
        params.addBodyParameter("belongsapptype", Myurl.Area_id);
        params.addBodyParameter("phone", approve_phone.getText().toString().trim());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Myurl.SEND_YZM,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        System.out.println("arg1:" + arg1);
                        Toast.makeText(mContext, "获取验证码失败:" + arg1, Toast.LENGTH_SHORT)
                                .show();
                        // CheckIsPhoneBind disabled the button before this request, so a failure
                        // enables it again to allow a retry.
                        approve_verify.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // Set before parsing, so the number is recorded even if the body is not
                        // valid JSON.
                        phone_num = approve_phone.getText().toString().trim();
                        String s = arg0.result;
                        MyLog.i("验证码：" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // GoToRejest later sends this data string as seqno, linking the
                            // registration to this SMS send.
                            data = jsonObject.isNull("data") ? "" : jsonObject.getString("data");
                            String code = jsonObject.isNull("returnCode") ? "" : jsonObject.getString("returnCode");
                            String msg = jsonObject.isNull("returnMsg") ? "" : jsonObject.getString("returnMsg");
                            if (!TextUtils.isEmpty(msg)) {
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "短信发送成功，请耐心等候", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            MyLog.i("发送验证码解析异常");
                        }
                        // Sits after the try block, so the countdown starts even when parsing
                        // fails.
                        approve_verify.start();
                    }
                });

    }

    private final int INTENT_TAKE =  108;
    private final int INTENT_SELECT =  109;
    public static final int NONE = 0;
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESOULT = 3;// 结果
    public static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * Sends the image file as the multipart part "file" in a blocking HttpClient POST. Only status
     * 200 counts: the reply is parsed for the stored image address, which goes into fanhui_img_url
     * before GetAppToken(2) continues to registration. Any other status, a protocol or I/O error,
     * or a parse failure dismisses the progress dialog and shows the upload failure message, and
     * registration is not sent.
     */
    public void SubmitPost(String imgfile, String url) throws IOException {
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(url);

            FileBody bin = new FileBody((new File(imgfile)));
            MultipartEntity reqEntity = new MultipartEntity();
            reqEntity.addPart("file", bin);
            httppost.setEntity(reqEntity);
            HttpResponse response;
            try {
                response = httpclient.execute(httppost);

                if (response.getStatusLine().getStatusCode() == 200) {
                    // Set on status 200 before the body is parsed, so it is true even when parsing
                    // then fails.
                    MainActivity.avatarUploaded = true;

                    String result = EntityUtils.toString(response.getEntity(),
                            "UTF-8");
                    try {
                        MyLog.i("获取网络头像：" + result);
                        // The image address comes from vsResultmsg. GetAppToken(2) later prefixes
                        // it with Myurl.ip if it does not start with "http".
                        update = MyParse.Parser_result_img(result);
                        fanhui_img_url = update.getVsResultmsg();
                        GetAppToken(2);
                    } catch (JSONException e) {
                        customProgressDialog.dismiss();
                        e.printStackTrace();
                        builder.setMessage("头像上传失败");
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    }
                } else {
                    customProgressDialog.dismiss();
                    builder.setMessage("头像上传失败");
                    builder.create().show();
                }

            } catch (ClientProtocolException e) {
                e.printStackTrace();
                customProgressDialog.dismiss();
                builder.setMessage("头像上传失败");
                builder.create().show();
            } catch (IOException e) {
                e.printStackTrace();
                customProgressDialog.dismiss();
                builder.setMessage("头像上传失败");
                builder.create().show();
            } finally {
                try {
                    httpclient.getConnectionManager().shutdown();
                } catch (Exception ignore) {
                }
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        } finally {
            try {
                httpclient.getConnectionManager().shutdown();
            } catch (Exception ignore) {
            }


        }

    }


    /**
     * Only RESULT_OK replies to the picker's request code are handled, so a cancelled pick keeps
     * the previous avatar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://选择照片后返回码

                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The picker allows one item, so the loop runs once; if several came back, the
                    // last would win.
                    for (LocalMedia localMedia : selectList) {
                        //用户头像的url
                        img_url = localMedia.getCutPath();
                        // The cropped copy's path is both shown and kept for the upload.
                        cover_user_photo.setImageURI(Uri.parse(localMedia.getCutPath()));
                        // Clearing the old server address makes a new pick upload again instead of
                        // reusing an earlier upload's URL.
                        fanhui_img_url = null;
                    }
                    break;
            }
        }
    }

    /**
     * Reports a "start" page event for the register page with public and private event data.
     * onPause sends the matching "end".
     */
    @Override
    protected void onResume() {
        super.onResume();

        // page: 注册
        PageEvent pubpageEvent = Monitor.GetPublicPageEvent(
                PageEventIds.REGISTER.GetEventTitle(), null, null);
        PageEvent pripageEvent = Monitor.GetPrivatePageEvent(
                PageEventIds.REGISTER.GetEventTitle(), null, null, null,
                null);
        Monitor.PageEvent(this, "start",
                PageEventIds.REGISTER.GetEventId(), pubpageEvent,
                pripageEvent);
    }

    /**
     * Closes the page event opened in onResume, so each visible period is reported as one
     * start/end pair.
     */
    @Override
    protected void onPause() {
        super.onPause();

        //page: 注册
        PageEvent pubpageEvent = Monitor.GetPublicPageEvent(
                PageEventIds.REGISTER.GetEventTitle(), null, null);
        PageEvent pripageEvent = Monitor.GetPrivatePageEvent(
                PageEventIds.REGISTER.GetEventTitle(), null, null, null,
                null);
        Monitor.PageEvent(this, "end",
                PageEventIds.REGISTER.GetEventId(), pubpageEvent,
                pripageEvent);
    }

    /**
     * Back finishes the activity directly. The method returns false for every key, back included,
     * and never calls super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;

    }

    /**
     * Posts the action type, customer id, area id (twice, as vsInData2 and vsInData19) and app
     * version, each Base64-encoded. After registration it is called with type "1".
     */
    public void request_score(final String newToken, String custumerid, String Acttype) { // 请求并更新积分
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", newToken);
        params.addBodyParameter("vsInData0",
                Base64Util.getBase64(Acttype));
        params.addBodyParameter("vsInData1",
                Base64Util.getBase64(custumerid)); // 用户id
        params.addBodyParameter("vsInData2",
                Base64Util.getBase64(Myurl.Area_id));

        params.addBodyParameter("vsInData18", Base64Util.getBase64(GetAppInfoUtil.getAppVersionName(this)));
        params.addBodyParameter("vsInData19",
                Base64Util.getBase64(Myurl.Area_id));

        // Same Base64 endpoint as GoToRejest, with vsDtype=100 instead of 1.
        http.send(HttpRequest.HttpMethod.POST, Myurl.URL_BASE64 + "&vsDtype=100", params,
                new RequestCallBack<String>() {
                    private UpdateInfo get_score;

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // On failure the screen just closes without saving a score.
                        finish();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        SharedPreferences sp = getSharedPreferences("user",
                                MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        MyLog.i("arg0.result:" + arg0.result);
                        try {
                            get_score = MyParse.Parser_version(arg0.result);
                            // A vnResult of "0" stores the decoded score values under "score" and
                            // "get_score" in the "user" preferences and sets
                            // LoginActivity.is_login.
                            if (get_score.getVnResult().equals("0")) {
                                editor.putString("score", Base64Util
                                        .getFromBase64(get_score
                                                .getVsOutData0()));
                                editor.putString("get_score", Base64Util
                                        .getFromBase64(get_score
                                                .getVsOutData1()));
                                editor.commit();
                                LoginActivity.is_login = true;

                            }
                            // Any parsed reply, whether or not vnResult is "0", sets is_loging and
                            // closes the screen. Only a JSONException leaves it open.
                            is_loging = true;
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        approve_verify.clear();
    }

    /**
     * Set just before submission and read later by the GetAppToken(2) callback when it builds the
     * registration request.
     */
    String md5_password = null;
    /**
     * Number a code was last sent to. The register button compares it with the phone field.
     */
    String phone_num = "";
    private int num;
    private int[] nums = new int[4];
    private CustomProgressDialog customProgressDialog;
    /**
     * The data string from the send-code reply, sent as seqno with the registration.
     */
    private String data = "";

    /**
     * Every value is Base64-encoded before posting. vsInData1 is the name, 2 the phone, 3 the
     * hashed password, 4 the area, 15 the avatar address, 8 the referral code, 18 the app version
     * and 19 the area id, plus seqno and the SMS code. vsInData5 and vsInData9 carry the constants
     * "1" and "0".
     */
    public void GoToRejest(final String newToken, String vsInData1,
                           String vsInData2, String md5_password, String areaid, String img,
                           String trid, String seqno, String code) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", newToken);
        params.addBodyParameter("vsInData1",
                Base64Util.getBase64(vsInData1));
        params.addBodyParameter("vsInData2",
                Base64Util.getBase64(vsInData2));
        params.addBodyParameter("vsInData3",
                Base64Util.getBase64(md5_password));
        params.addBodyParameter("vsInData4", Base64Util.getBase64(areaid));
        params.addBodyParameter("vsInData5", Base64Util.getBase64("1"));
        params.addBodyParameter("vsInData15", Base64Util.getBase64(img));
        params.addBodyParameter("vsInData8", Base64Util.getBase64(trid));
        params.addBodyParameter("vsInData9", Base64Util.getBase64("0"));

        params.addBodyParameter("vsInData18", Base64Util.getBase64(GetAppInfoUtil.getAppVersionName(mContext)));
        params.addBodyParameter("vsInData19",
                Base64Util.getBase64(Myurl.Area_id));
        params.addBodyParameter("seqno", Base64Util.getBase64(seqno));
        params.addBodyParameter("code", Base64Util.getBase64(code));

        // The log lines mirror the parameters but print *** in place of the token and password
        // hash.
        MyLog.i("token:***");
        MyLog.i("vsInData1:" + Base64Util.getBase64(vsInData1));
        MyLog.i("vsInData2:" + Base64Util.getBase64(vsInData2));
        MyLog.i("vsInData3:***");
        MyLog.i("vsInData4:" + Base64Util.getBase64(areaid));
        MyLog.i("vsInData5:" + Base64Util.getBase64("1"));
        MyLog.i("vsInData15:" + Base64Util.getBase64(img));
        MyLog.i("vsInData8:" + Base64Util.getBase64(trid));
        MyLog.i("vsInData9:" + Base64Util.getBase64("0"));
        MyLog.i("vsInData18:" + Base64Util.getBase64(GetAppInfoUtil.getAppVersionName(mContext)));
        MyLog.i("vsInData19:" + Base64Util.getBase64(Myurl.Area_id));
        MyLog.i("seqno:" + Base64Util.getBase64(seqno));
        MyLog.i("code:" + Base64Util.getBase64(code));

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Myurl.URL_BASE64 + "&vsDtype=1",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A transport failure ends the wait and shows a generic failure dialog.
                        customProgressDialog.dismiss();
                        builder.setMessage("注册失败");
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        customProgressDialog.dismiss();
                        String s = arg0.result;
                        MyLog.i("注册返回数据：" + s);
                        try {
                            update = MyParse.Parser_version(s);
                            // The server message is set first but only shown on the failure
                            // branch, since success moves on to the score fetch.
                            builder.setMessage(update.getVsResultmsg() + "");
                            if (update.getVnResult().equals("0")) {
                                // Kept raw; the same field is Base64-decoded below when stored as
                                // "imghead".
                                geturl = update.getVsOutData15();

                                CountEvent pubcountEvent = Monitor
                                        .GetPublicCountEvent(
                                                CountEventIds.USERREGIST
                                                        .GetEventTitle(), null, null);
                                CountEvent pricountEvent = Monitor
                                        .GetPrivateCountEvent(
                                                CountEventIds.USERREGIST
                                                        .GetEventTitle(), null, null, null, null);
                                Monitor.CountEvent(Rejest_Acitivy.this, CountEventIds.USERREGIST.GetEventId() + "", pubcountEvent, pricountEvent);
                                SharedPreferences sp = getSharedPreferences(
                                        "user", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();

                                // Each output field is decoded into the "user" preferences:
                                // vsOutData0 as id, 1 as name, 2 as phone, 3 as password, 15 as
                                // avatar, 7 and 8 as the two referral codes, and 9 and 10 as vs9
                                // and vs10.
                                editor.putString("phone", Base64Util
                                        .getFromBase64(update.getVsOutData2()));
                                editor.putString("id", Base64Util
                                        .getFromBase64(update.getVsOutData0()));
                                editor.putString("password", Base64Util
                                        .getFromBase64(update.getVsOutData3()));
                                editor.putString("name", Base64Util
                                        .getFromBase64(update.getVsOutData1()));
                                editor.putString("imghead", Base64Util
                                        .getFromBase64(update.getVsOutData15()));
                                editor.putString("mine_tuijianma", Base64Util
                                        .getFromBase64(update.getVsOutData7()));
                                // Concatenating with "" turns a null decode result into the text
                                // "null".
                                editor.putString(
                                        "other_tuijianma",
                                        ""
                                                + Base64Util
                                                .getFromBase64(update
                                                        .getVsOutData8()));
                                editor.putString("vs9", Base64Util
                                        .getFromBase64(update.getVsOutData9()));
                                editor.putString("vs10", Base64Util
                                        .getFromBase64(update.getVsOutData10()));
                                editor.commit();
                                // After saving, GetAppToken(3) leads to request_score, which
                                // closes the screen.
                                GetAppToken(3);
                            } else {
                                // A vnResult other than "0" shows the server message with an OK
                                // button; the progress dialog was already dismissed above.
                                builder.setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.create().show();
                            }
                        } catch (JSONException e) {
                            // A reply that cannot be parsed shows the generic failure text.
                            MyLog.i("返回注册数据解析异常");
                            builder.setMessage("注册失败");
                            builder.create().show();
                        }
                    }

                });
    }

    /**
     * Looks the phone number up with a GET request. A returnCode of "0" with a data object means
     * the lookup worked. A non-empty vsOutData1 means the number is taken; otherwise the send-code
     * button is disabled and GetAppToken(1) requests the SMS. Other codes show returnMsg.
     */
    public void CheckIsPhoneBind(final String newToken, String phonenum) { // 检查手机是否绑定过
        // The values go into the query string as they are, without URL encoding.
        String url = Myurl.url + "&vsDtype=3005&vsInData2=" + phonenum
                + "&vsInData18=" + GetAppInfoUtil.getAppVersionName(this) + "&vsInData19=" + Myurl.Area_id + "&token=" + newToken;
        MyLog.i("检测手机是否被注册过:" + url);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (Rejest_Acitivy.this != null)
                            Toast.makeText(Rejest_Acitivy.this, "手机号码验证失败，请检查手机号是否正确", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String s = arg0.result;
                        MyLog.i("验证手机号获取成功数据：" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.isNull("returnCode") ? "" : jsonObject.getString("returnCode");
                            String msg = jsonObject.isNull("returnMsg") ? "" : jsonObject.getString("returnMsg");
                            if (code.equals("0")) {
                                JSONObject data1 = jsonObject.optJSONObject("data");
                                if (data1 == null) {
                                    Toast.makeText(Rejest_Acitivy.this, "验证接口数据异常", Toast.LENGTH_SHORT).show();
                                } else {
                                    String result = data1.isNull("vnResult") ? "" : data1.getString("vnResult");
                                    String token = data1.isNull("vsOutData0") ? "" : data1.getString("vsOutData0");
                                    String userid = data1.isNull("vsOutData1") ? "" : data1.getString("vsOutData1");
                                    String veriyfph = data1.isNull("vsOutData3") ? "" : data1.getString("vsOutData3");
                                    if (!TextUtils.isEmpty(userid)) {
                                        //手机号被占用
                                        builder.setMessage("该手机号已被占用");
                                        if (Rejest_Acitivy.this != null)
                                            builder.create().show();
                                    } else {
                                        //手机号可用
                                        approve_verify.setEnabled(false);
                                        // Disabling the button first stops repeat taps while the
                                        // token and SMS requests run. The failure paths of both
                                        // steps enable it again.
                                        GetAppToken(1);
                                    }
                                }

                            } else {
                                if (Rejest_Acitivy.this != null)
                                    Toast.makeText(Rejest_Acitivy.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            MyLog.i("验证收号接口解析异常");
                            Toast.makeText(Rejest_Acitivy.this, "验证接口数据异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Fetches a token and decodes it with Base64toGetToken and the area id, then picks the next
     * step by typeNum: 1 sends the SMS code, 2 registers, 3 fetches the score, 4 checks the phone
     * and 5 loads the agreement links. A reply without data or token, or one that is not JSON,
     * also goes through onFailure, so every caller gets the same cleanup.
     */
    public void GetAppToken(final int typeNum) // 向服务器获取token值
    {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        //提示请求接口tocken失败
                        MyLog.i("获取token失败");
                        Toast.makeText(Rejest_Acitivy.this, "提示：token值获取失败，请联系管理员", Toast.LENGTH_SHORT).show();
                        // Only steps 1 and 2 have state to undo, the disabled send-code button and
                        // the open progress dialog. Other types only get the toast.
                        if (typeNum == 1) {
                            approve_verify.setEnabled(true);
                        } else if (typeNum == 2) {
                            customProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String s = arg0.result;
                        MyLog.i("获取token成功");
                        try {
                            JSONObject object = new JSONObject(s);
                            String code = object.isNull("returnCode") ? "" : object.getString("returnCode");
                            String msg = object.isNull("returnMsg") ? "" : object.getString("returnMsg");
                            JSONObject data = object.isNull("data") ? null : object.getJSONObject("data");
                            if (data != null) {
                                String tocken = data.isNull("token") ? "" : data.getString("token");
                                String userid = data.isNull("userId") ? "" : data.getString("userId");
                                if (!TextUtils.isEmpty(tocken)) {
                                    //字符解密获取服务器返回的token
                                    String newToken = Base64Util.Base64toGetToken(tocken, Myurl.Area_id);
                                    if (typeNum == 1) {
                                        request_yzm(newToken); //请求服务器发送验证码
                                    } else if (typeNum == 2) {
                                        // A relative address from the upload, such as
                                        // "/img/a.jpg", becomes Myurl.ip + "/img/a.jpg". Empty,
                                        // null and "http" addresses pass through unchanged.
                                        if (!TextUtils.isEmpty(fanhui_img_url) && !fanhui_img_url.startsWith("http")) {
                                            fanhui_img_url = Myurl.ip + fanhui_img_url;
                                        }
                                        // Name, phone, referral code and SMS code are read from
                                        // the fields now, at callback time. The password hash and
                                        // seqno come from fields set earlier.
                                        GoToRejest(newToken,
                                                approve_name.getText().toString()
                                                        .trim(), approve_phone
                                                        .getText().toString().trim(),
                                                md5_password, Myurl.Area_id,
                                                fanhui_img_url, edit_tuijianma
                                                        .getText().toString().trim(), Rejest_Acitivy.this.data
                                                , approve_put_verify.getText().toString().trim());

                                    } else if (typeNum == 3) {
                                        request_score(newToken, SharedUtils.getUserId(Rejest_Acitivy.this), "1");

                                    } else if (typeNum == 4) {
                                        CheckIsPhoneBind(newToken, approve_phone.getText().toString().trim());
                                    } else if (typeNum == 5) {
                                        getAgreement(newToken);
                                    }
                                } else {
                                    // Reusing onFailure runs the same toast and cleanup. onFailure
                                    // ignores its message argument.
                                    onFailure(null, msg);
                                }
                            } else {
                                onFailure(null, msg);
                            }

                        } catch (JSONException e) {
                            onFailure(null, s);
                        }

                    }
                });
    }

    /**
     * Loads the agreement links with vsDtype=17006 for this area. On returnCode "0", the data's
     * vsOutData1 and vsOutData2 become the user-agreement and privacy links in both the fields and
     * SharedUtils. Other codes toast returnMsg.
     */
    public void getAgreement(String token) {
        String url = Myurl.url + "&vsDtype=17006&vsInData0=" + Myurl.Area_id
                + "&token=" + token;
        MyLog.i("获取注册的协议:" + url);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {

                    // A network failure does nothing, and the links read from SharedUtils stay in
                    // use.
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String s = arg0.result;
                        MyLog.i("获取到注册协议：" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.isNull("returnCode") ? "" : jsonObject.getString("returnCode");
                            String msg = jsonObject.isNull("returnMsg") ? "" : jsonObject.getString("returnMsg");
                            if (code.equals("0")) {
                                JSONObject data1 = jsonObject.getJSONObject("data");
                                if (data1 == null) {
                                    Toast.makeText(Rejest_Acitivy.this, "验证接口数据异常", Toast.LENGTH_SHORT).show();
                                } else {
                                    String result = data1.isNull("vnResult") ? "" : data1.getString("vnResult");
                                    String protocol = data1.isNull("vsOutData0") ? "" : data1.getString("vsOutData0");
                                    String url_privatepolicy = data1.isNull("vsOutData1") ? "" : data1.getString("vsOutData1");
                                    String url_userAgreement = data1.isNull("vsOutData2") ? "" : data1.getString("vsOutData2");
                                    // vsOutData1 是用户协议，vsOutData2 是隐私政策
                                    Rejest_Acitivy.this.url_userAgreement = url_privatepolicy;
                                    Rejest_Acitivy.this.url_privatepolicy = url_userAgreement;

                                    SharedUtils.setUserAgreement(Rejest_Acitivy.this, url_privatepolicy);
                                    SharedUtils.setPrivacyPolicy(Rejest_Acitivy.this, url_userAgreement);
                                }
                            } else {
                                // A returnCode other than "0" only shows the server message, and
                                // the stored links are left as they were.
                                Toast.makeText(Rejest_Acitivy.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            MyLog.i("验证收号接口解析异常");
                        }
                    }
                });

    }

}
