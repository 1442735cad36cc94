/*
 * Payment screen that sends a typed amount from the customer to a shop through a remote pay
 * service. onClick checks the amount against the balance passed in the Intent and a 5000 cap, then
 * opens a password pad. Finishing the pad calls GetSysTime(false), whose server timestamp feeds
 * either GoPay with a stored token or GetSign, which fetches a token and then calls GoPay. GetSign
 * and GoPay both sign a sorted parameter map, AES-encrypt its JSON under a fresh 16-character key
 * and send that key RSA-encrypted as "state". An expired_token reply from either restarts the
 * chain through GetSysTime(true).
 */
package com.valmelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.chiping.R;
import com.valmelia.request.Myurl;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.GetUUID;
import com.valmelia.util.KeyBoardUtils;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.localpay.AESOperator;
import com.valmelia.util.localpay.CashierInputFilter;
import com.valmelia.util.localpay.MD5Util;
import com.valmelia.util.localpay.OnPasswordInputFinish;
import com.valmelia.util.localpay.RSA2;
import com.valmelia.util.localpay.RequestHandler;
import com.valmelia.util.localpay.utils;
import com.valmelia.view.PasswordView;

import java.math.BigDecimal;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.valmelia.commons.codec.binary.StringUtils;

public class LocalPayPayActivity extends BaseActivity implements View.OnClickListener {
    private TextView local_pay_sure;
    private TextView pay_sure;
    private LinearLayout layout_conplete;
    private EditText edit_num;
    private EditText edit_remark;
    private RelativeLayout public_diloag;
    HttpUtils httpUtils;
    /**
     * Customer identity read from the Intent in onCreate; password is sent only by GetSign, and
     * mobilePhone and customerName go into the payment request.
     */
    String customerId = "";
    String password = "";
    String mobilePhone = "";
    String customerName = "";
    private String clientId;
    private String clientSecret;
    private String businessId;
    private String transactionNo;        //商户系统流水号
    /**
     * Read from the Intent and forwarded unchanged into the signed payment parameters.
     */
    private String keyStr;
    private String shopName = "";
    /**
     * Balance as passed in; mMoneyNums_d is its parsed value, or -1 when it is not a number, so
     * every positive amount then fails the balance check in onClick.
     */
    private String mMoneyNum = "";
    private double mMoneyNums_d = 0;

    private String payment;
    private TextView secult_str;
    private ImageView secult_img;
    private String publicKey;
    private String privateKey;
    private PasswordView passwordView;
    private LinearLayout passwordView_layout;
    /**
     * Digits from the password pad, set when input finishes and read by GoPay after GetSysTime
     * returns.
     */
    private String payPsw1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_localpaypay);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every exit path (this button, the result panel's close button and the back key)
                // returns result code 1002 with no data.
                setResult(1002, null);
                finish();
            }
        });
        Intent intent = getIntent();
        customerId = intent.getStringExtra("id");
        customerName = intent.getStringExtra("name");
        mobilePhone = intent.getStringExtra("phone");
        shopName = intent.getStringExtra("shopName");
        password = intent.getStringExtra("psw");
        transactionNo = intent.getStringExtra("transactionNo");
        businessId = intent.getStringExtra("businessId");
        keyStr = intent.getStringExtra("keyStr");
        mMoneyNum = intent.getStringExtra("mMoneyNum");

        httpUtils = new HttpUtils();
        // Requests time out after 30 seconds, and a zero default cache expiry keeps any response
        // from being reused across calls.
        httpUtils.configTimeout(30 * 1000);
        httpUtils.configDefaultHttpCacheExpiry(0);
        // Client credentials and the RSA key pair come from string resources; publicKey encrypts
        // outgoing AES keys and the pay password, and privateKey decrypts the state in the token
        // reply.
        clientId = getResources().getString(R.string.local_one);
        clientSecret = getResources().getString(R.string.local_two);
        publicKey = getResources().getString(R.string.local_thr);
        privateKey = getResources().getString(R.string.local_fou);
        try {
            // For example "250.5" gives 250.5, which onClick compares each entered amount against.
            mMoneyNums_d = Double.parseDouble(mMoneyNum);
        } catch (NumberFormatException e) {
            mMoneyNums_d = -1;
        }
        // init must run after the Intent extras are read, because it uses shopName for the header
        // text.
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        View main_bg = findViewById(R.id.layout_main_bg);
        View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
        // Both background views take the theme color stored in shared preferences.
        String mainColor = SharedUtils.GetMainColor(this);
        int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
        main_bg.setBackgroundColor(color);
        mainTitle_bg.setBackgroundColor(color);
        local_pay_sure = (TextView) findViewById(R.id.local_pay_sure);
        local_pay_sure.setOnClickListener(this);

        //标题
        TextView title = ((TextView) findViewById(com.daasuu.ei.R.id.title));
        title.setText("付款");

        //付款给商户
        TextView name = ((TextView) findViewById(R.id.tv_pay_to_shop));
        name.setText("付款给" + shopName);
//加载提示框
        public_diloag = (RelativeLayout) findViewById(R.id.public_pro_relative);
        // The loading overlay stays hidden until one of the three request methods shows it; each
        // of their callbacks hides it again.
        if (public_diloag != null) {
            public_diloag.setVisibility(View.GONE);
        }
        //付款
        pay_sure = (TextView) findViewById(R.id.pay_sure);
        pay_sure.setOnClickListener(this);
        if (pay_sure != null) {
            pay_sure.setEnabled(true);
        }
        edit_num = (EditText) findViewById(R.id.edit_num);
        InputFilter[] filters = {new CashierInputFilter()};//过滤器，控制金额输入
        edit_num.setFilters(filters);
        edit_remark = (EditText) findViewById(R.id.edit_remark);
        TextView comple = (TextView) findViewById(R.id.comple);
        comple.setOnClickListener(this);
        layout_conplete = (LinearLayout) findViewById(R.id.layout_conplete);
        //付款结果
        secult_str = ((TextView) findViewById(R.id.secult_str));
        secult_img = ((ImageView) findViewById(R.id.secult_img));
        // The empty listener makes this view clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        findViewById(R.id.text_nulld).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        passwordView_layout = (LinearLayout) findViewById(R.id.local_pay_grid_layout);
        passwordView = (PasswordView) findViewById(R.id.local_passwordView);
        // When the last digit is entered, the password is stored and the request chain starts with
        // GetSysTime(false), which reuses a saved token if there is one.
        passwordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                payPsw1 = passwordView.getStrPassword();
                try {
                    GetSysTime(false);
                } catch (Exception e) {
                    MyLog.i("服务器异常");
                }

            }
        });
        //取消按钮
        passwordView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordView_layout != null) {
                    passwordView_layout.setVisibility(View.GONE);
                }
                //恢复付款按钮与金额输入
                try {
                    pay_sure.setEnabled(true);
                    edit_num.setEnabled(true);
                    // Clearing the pad makes a reopened pad start empty.
                    passwordView.SetPswEmpty();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取token
     *
     * @param customerId 客户id
     * @param password   密码
     * @param time       时间戳
     */

    public void GetSign(final String customerId, String password, final String time) throws Exception {
        // The overlay covers the screen until onSuccess or onFailure hides it.
        public_diloag.setVisibility(View.VISIBLE);

        final String url = SharedUtils.GetLocalPayDomian(this) + "/qczlpay/token/getToken";
        // A TreeMap iterates in key order, so the signature is computed over the fields in a fixed
        // alphabetical order.
        SortedMap<String, String> sign = new TreeMap<String, String>();

        String nonceStr = MD5Util.getNonceStr();
        sign.put("customerId", customerId);
        sign.put("password", password);
        sign.put("timestamp", time);
        sign.put("nonceStr", nonceStr);
        sign.put("clientId", clientId);
        // The secret takes part in the signature only; it is removed before serialization, so it
        // never appears in the request body.
        sign.put("clientIdSecret", clientSecret);
        sign.put("devno", GetUUID.getMyUUID(this));

        String signature = RequestHandler.createSign(sign, null, "utf-8");
        sign.put("signature", signature);
        sign.remove("clientIdSecret");
        // The JSON holds every remaining field plus the signature.
        final JSONObject jsonObject = new JSONObject((Map) sign);
        // A new random 16-character AES key is made for each request; the body is encrypted with
        // it, and the key itself is RSA-encrypted with publicKey and Base64-encoded into the
        // "state" parameter.
        String key = utils.getNoc(16);
        String params = AESOperator.encrypt(jsonObject.toJSONString(), key);
        byte[] cipherText = RSA2.encrypt(key.getBytes(), publicKey);
        String BaseStr = RSA2.encryptBASE64(cipherText);
        RequestParams params1 = new RequestParams();
        params1.addBodyParameter("clientId", clientId);
        params1.addBodyParameter("params", params);
        params1.addBodyParameter("state", BaseStr);
        params1.addBodyParameter("sysType", "Android");
        params1.addBodyParameter("appId", Myurl.Area_id);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params1, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                public_diloag.setVisibility(View.GONE);
                String s = responseInfo.result;
                // An empty or unparsable reply is only logged; the overlay is already hidden.
                final JSONObject objec = JSONObject.parseObject(s);
                if (objec == null || objec.isEmpty()) {
                    MyLog.i("localpay_tok返回数据为空");
                } else if (!objec.containsKey("responseCode")) {
                    MyLog.i("localpay_tok返回码不存在");
                    // An expired_token error restarts the chain with GetSysTime(true), which
                    // fetches a new timestamp and then calls GetSign again.
                    if (objec.containsKey("error") && StringUtils.equals(objec.get("error").toString(), "expired_token")) {
                        MyLog.i("提示："+(objec.containsKey("error_description") ? objec.getString("error_description") : "服务超时"));
                        try {
                            GetSysTime(true);//重新获取token
                        } catch (Exception e) {
                            MyLog.i("重新获取token异常");
                        }
                    } else if (objec.containsKey("responseMsg")) {
                        MyLog.i(objec.getString("responseMsg"));
                        Toast.makeText(LocalPayPayActivity.this, objec.getString("responseMsg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LocalPayPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Only responseCode "1000" continues; any other code ends the flow with
                    // nothing shown to the user.
                    if (StringUtils.equals(objec.get("responseCode").toString(), "1000")) {
                        //获取Token成功，state解密，获取token
                        JSONObject jsonObject1 = JSONObject.parseObject(objec.get("data").toString());
                        try {
                            byte[] stateBytes = RSA2.decryptBASE64(jsonObject1.get("state").toString());
                            byte[] randKeyBytes = RSA2.decrypt(stateBytes, privateKey);
                            String randKey = new String(randKeyBytes);
                            String stateStr = AESOperator.decrypt(jsonObject1.getString("token"), randKey);
                            JSONObject res = JSONObject.parseObject(stateStr);
                            String access_token;
                            if (res.containsKey("access_token")) {
                                access_token = res.getString("access_token");
                            } else {
                                access_token = "";
                            }

                            // The token goes straight to GoPay with the same server timestamp that
                            // was used to request it.
                            if (!TextUtils.isEmpty(access_token)) {
                                GoPay(customerId, mobilePhone, time, access_token);
                            } else {
                                MyLog.i("access_token或refresh_token为空");
                            }

                        } catch (Exception e) {
                            // Any decoding or decryption error is only logged, so the user sees
                            // the overlay disappear and nothing else.
                            MyLog.i("获取tok_state异常:" + e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                MyLog.i("localpay_tok登录失败：" + msg);
                public_diloag.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 付款
     *
     * @param customerId 客户id
     * @param time       时间戳
     * @param access_token  token
     */

    public void GoPay(final String customerId, String mobilePhone, final String time,String access_token) throws Exception {
        // Reached from GetSysTime when a token is stored, or from GetSign after a new token is
        // obtained.
        public_diloag.setVisibility(View.VISIBLE);

        String url = SharedUtils.GetLocalPayDomian(this) + "/qczlpay/app/payment";
        SortedMap<String, String> sign = new TreeMap<String, String>();

        String nonceStr = MD5Util.getNonceStr();
        sign.put("customerId", customerId);
        sign.put("mobilePhone", mobilePhone);
        sign.put("timestamp", time);
        sign.put("nonceStr", nonceStr);
        sign.put("clientId", clientId);
        sign.put("clientIdSecret", clientSecret);
        // setScale(2) without a rounding mode pads or keeps the scale: "12.5" becomes "12.50" and
        // "12" becomes "12.00", but "12.345" throws ArithmeticException, which the caller's catch
        // block logs. The amount field is disabled while the pad is open, so this is the value
        // onClick checked.
        sign.put("money", String.valueOf(new BigDecimal(edit_num.getText().toString().trim()).setScale(2)));//总费用
        sign.put("transactionNo", transactionNo);//商户系统流水号
        sign.put("businessId", businessId);
        // The plain password is signed, then replaced after signing by its RSA-encrypted,
        // Base64-encoded form, so the signature covers the plain value.
        sign.put("payment", payPsw1);//支付密码
        sign.put("customerName", customerName);//用户名
        sign.put("keyStr", keyStr);
        sign.put("devno", GetUUID.getMyUUID(this));//设备号
        sign.put("token", access_token); //加入sign
        String signature = RequestHandler.createSign(sign, null, "utf-8");
        sign.put("signature", signature);
        // 支付密码
        byte[] payText = RSA2.encrypt(payPsw1.getBytes(), publicKey);
        String payPsw = RSA2.encryptBASE64(payText);
        sign.put("payment", payPsw);//支付密码
        // The remark is added after the signature, so it is sent but not signed; a null text gives
        // an empty remark.
        if (edit_remark.getText() != null) {
            sign.put("remark", edit_remark.getText().toString().trim());
        } else {
            sign.put("remark", "");

        }

        // As in GetSign, the secret is dropped before the map becomes the encrypted JSON body.
        sign.remove("clientIdSecret");
        final JSONObject jsonObject = new JSONObject((Map) sign);
        String key=utils.getNoc(16);
        String params= AESOperator.encrypt(jsonObject.toJSONString(),key);
        byte[] cipherText = RSA2.encrypt(key.getBytes(), publicKey);
        String BaseStr = RSA2.encryptBASE64(cipherText);
        RequestParams params1 = new RequestParams();
        params1.addBodyParameter("clientId", clientId);
        params1.addBodyParameter("params", params);
        params1.addBodyParameter("state", BaseStr);
        params1.addBodyParameter("sysType", "Android");
        params1.addBodyParameter("appId", Myurl.Area_id);

        // The pad is cleared before sending; payPsw1 still holds the digits.
        passwordView.SetPswEmpty();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params1, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                public_diloag.setVisibility(View.GONE);
                String s = responseInfo.result;
                // Every outcome below either shows the result panel, whose close button finishes
                // the screen, or restarts the chain.
                JSONObject objec = JSONObject.parseObject(s);
                if (objec == null || objec.isEmpty()) {
                    MyLog.i("获取余额返回数据为空");
                    secult_str.setText("付款失败");
                    secult_img.setImageResource(R.drawable.local_pay_err);
                    layout_conplete.setVisibility(View.VISIBLE);
                } else {
                    if (!objec.containsKey("responseCode")) {
                        MyLog.i("获取余额返回码不存在");
                        // An expired token restarts the chain through GetSysTime(true); the
                        // failure panel shows here only if that call throws straight away.
                        if (objec.containsKey("error") && StringUtils.equals(objec.get("error").toString(), "expired_token")) {
                            MyLog.i("提示："+(objec.containsKey("error_description") ? objec.getString("error_description") : "服务超时"));
                            try {
                                GetSysTime(true);//重新获取token
                            } catch (Exception e) {
                                MyLog.i("数据异常3");
                                secult_str.setText("付款失败");
                                secult_img.setImageResource(R.drawable.local_pay_err);
                                layout_conplete.setVisibility(View.VISIBLE);
                            }
                        } else {
                            MyLog.i("提示："+(objec.containsKey("error_description") ? objec.getString("error_description") : "服务超时"));
                            Toast.makeText(LocalPayPayActivity.this, objec.containsKey("error_description") ?
                                    objec.getString("error_description") : "支付失败", Toast.LENGTH_SHORT).show();
                            MyLog.i("数据异常2");
                            secult_str.setText("付款失败");
                            secult_img.setImageResource(R.drawable.local_pay_err);
                            layout_conplete.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // "1000" is the only success code; any other responseCode shows the
                        // failure panel without a toast.
                        if (StringUtils.equals(objec.get("responseCode").toString(), "1000")) {
                            secult_str.setText("付款成功");
                            secult_img.setImageResource(R.drawable.local_pay_suc);
                            layout_conplete.setVisibility(View.VISIBLE);
                            Toast.makeText(LocalPayPayActivity.this, objec.containsKey("responseMsg") ?
                                    objec.getString("responseMsg") : "支付成功", Toast.LENGTH_SHORT).show();
                        } else {
                            secult_str.setText("付款失败");
                            secult_img.setImageResource(R.drawable.local_pay_err);
                            layout_conplete.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure also shows the failure panel, so the user always gets a
                // result after a network error.
                MyLog.i("支付失败：" + msg);
                public_diloag.setVisibility(View.GONE);
                secult_str.setText("付款失败");
                secult_img.setImageResource(R.drawable.local_pay_err);
                layout_conplete.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 获取系统时间
     * @param isGetToken 是否重新获取token
     */
    public void GetSysTime(final boolean isGetToken) throws Exception {
        // First request of every payment attempt; the server time it returns becomes the timestamp
        // signed by GetSign and GoPay.
        public_diloag.setVisibility(View.VISIBLE);

        String url = SharedUtils.GetLocalPayDomian(this) + "/qczlpay/api/getSysTime";

        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                public_diloag.setVisibility(View.GONE);
                String s = responseInfo.result;
                JSONObject jsonObject = JSONObject.parseObject(s);
                if (jsonObject != null) {
                    String data;
                    // A missing or empty data field stops the chain, with only a log entry and the
                    // overlay hidden; a null parse result does the same without the log.
                    if (jsonObject.containsKey("data")) {
                        data = jsonObject.getString("data");
                    } else {
                        data = "";
                    }
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            // isGetToken is true after an expired_token reply, so the stored token
                            // is skipped and a new one is fetched.
                            if (isGetToken) {

                                GetSign(customerId, password, data);
                            } else {
                                // A saved token lets GoPay run at once; with none, GetSign fetches
                                // one first and then calls GoPay itself.
                                String access_token = SharedUtils.getUserLPToken(LocalPayPayActivity.this);
                                if (!TextUtils.isEmpty(access_token)) {
                                    //已有token，直接付款
                                    GoPay(customerId, mobilePhone, data, access_token);
                                } else {
                                    GetSign(customerId, password, data);
                                }

                            }

                        } catch (Exception e) {
                            // Exceptions thrown while building either request are only logged.
                            MyLog.i("鉴权:" + e.getMessage());
                        }

                    } else {
                        MyLog.i("获取服务器时间异常");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                MyLog.i("获取时间失败：" + msg);
                public_diloag.setVisibility(View.GONE);
                // On failure the user sees a toast with the library's message, and the pad stays
                // open with the amount locked.
                Toast.makeText(LocalPayPayActivity.this, "服务器异常：" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close button of the result panel shown after a payment attempt.
            case R.id.comple:
                setResult(1002, null);
                finish();
                break;
            case R.id.pay_sure:
                //判断是否输入金额
                if (edit_num.getText().toString().trim().length() > 0) {
                    Double aDouble = 0.0;
                    try {
                        // If parsing fails, aDouble stays 0.0, so the invalid-amount toast below
                        // also appears.
                        aDouble = Double.parseDouble(edit_num.getText().toString().trim());

                    } catch (NumberFormatException e) {
                        Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
                    }

                    // The checks run in order: amount above zero, then within balance, then at
                    // most 5000. With a balance of 100, entering 150 gives the low-balance
                    // message; with a balance of 8000, entering 6000 passes the balance check and
                    // stops at the 5000 cap.
                    if (aDouble <= 0) {
                        Toast.makeText(LocalPayPayActivity.this, "请输入有效金额", Toast.LENGTH_SHORT).show();
                    } else if (aDouble > mMoneyNums_d) {
                        Toast.makeText(LocalPayPayActivity.this, "您的余额不足", Toast.LENGTH_SHORT).show();
                    } else if (aDouble > 5000) {
                        Toast.makeText(LocalPayPayActivity.this, "单笔支付金额上限不能超过5000元", Toast.LENGTH_SHORT).show();
                    } else {
                        //显示输入密码界面
                        //禁用付款按钮与金额输入
                        passwordView_layout.setVisibility(View.VISIBLE);
                        KeyBoardUtils.hideKeyBoard(this, pay_sure);
                        pay_sure.setEnabled(false);
                        edit_num.setEnabled(false);
                    }
                } else {
                    // An empty field leaves both controls enabled so the user can type an amount.
                    pay_sure.setEnabled(true);
                    edit_num.setEnabled(true);
                    Toast.makeText(LocalPayPayActivity.this, "请输入付款金额", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first closes an open password pad and unlocks the controls; unlike the
                // cancel button it leaves the typed digits in the pad. Only when the pad is hidden
                // does it leave the screen.
                if (passwordView_layout.getVisibility() == View.VISIBLE) {
                    //先取消输入密码的操作
                    passwordView_layout.setVisibility(View.GONE);
                    pay_sure.setEnabled(true);
                    edit_num.setEnabled(true);
                } else {
                    setResult(1002, null);
                    finish();
                }

                break;
            default:
                // Other keys get the default handling, and its return value is passed on.
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }
}
