/*
 * Shows a settings screen where a customer resets a six-digit payment password for a local pay
 * service, confirmed with an SMS verification code. Every server action starts with GetSysTime,
 * which fetches a server timestamp. Its callback then uses the token from
 * SharedUtils.getUserLPToken, or fetches one through GetSign, and finally calls GetSmsMessage
 * (type 4) or UserChangePsw (any other type, here 7). The token, SMS and password requests share
 * one envelope: sorted fields signed with the client secret, JSON-encoded, AES-encrypted under a
 * per-call key, with that key RSA-encrypted. An expired_token reply restarts the chain with
 * isGetToken true, so a new token is requested.
 */
package com.valmelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.lidroid.xutils.BitmapUtils;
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
import com.valmelia.util.MyDrawableUtils;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.TimeButton;
import com.valmelia.util.localpay.AESOperator;
import com.valmelia.util.localpay.MD5Util;
import com.valmelia.util.localpay.RSA2;
import com.valmelia.util.localpay.RequestHandler;
import com.valmelia.util.localpay.utils;
import com.valmelia.view.MyRoundImageView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.valmelia.commons.codec.binary.StringUtils;

public class LocalPaySetActivity extends BaseActivity implements View.OnClickListener {

    private EditText phone_reg;
    private EditText code_reg;
    private EditText psw_reg;
    private TextView reg_pay;
    /**
     * Loading overlay, shown when each request is sent and hidden again in that request's success
     * and failure callbacks.
     */
    private RelativeLayout public_diloag;

    /**
     * Customer values come from intent extras in onCreate; password is sent in the token request,
     * while customerName is added unsigned to the password-change request.
     */
    private String customerName;
    private String password;
    private String customerId;
    private String mobilePhone;
    private String shopName;
    /**
     * Panel with the code and new-password fields; it stays hidden until the change-password row
     * is tapped, and the back key or a submit hides it again.
     */
    private View layout_local_pay_reg;
    /**
     * SMS code button: disabled on tap, re-enabled through resetCodeButton(4) or GetSmsMessage's
     * failure paths, and its countdown starts only after the server accepts the SMS request.
     */
    private TimeButton timeButton;
    private LinearLayout channge_pay_psw_layout;
    private String customerImg;
    private BitmapUtils bitmapUtils;
    private HttpUtils httpUtils;
    /**
     * Filled from string resources in onCreate. publicKey encrypts each request's AES key and the
     * new payment password, and privateKey decrypts the key that comes back with a token.
     */
    private String publicKey;
    private String privateKey;
    private String clientId;
    private String clientSecret;
    /**
     * Handler bound to this activity through a weak reference; see MyHandler.
     */
    MyHandler handler = new MyHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_localpayset);
        Intent intent = getIntent();
        customerId=intent.getStringExtra("id");
        customerName=intent.getStringExtra("name");
        password=intent.getStringExtra("psw");
        mobilePhone=intent.getStringExtra("phone");
        customerImg=intent.getStringExtra("img");
        public_diloag = (RelativeLayout) findViewById(R.id.public_pro_relative);
        public_diloag.setVisibility(View.GONE);
        httpUtils = new HttpUtils();
        // Each request gives up after 30000 ms, which reaches onFailure and resets the overlay and
        // button.
        httpUtils.configTimeout(30000);
        httpUtils.configDefaultHttpCacheExpiry(0);
        bitmapUtils=new BitmapUtils(this);
        //本地支付相关
        View main_bg = findViewById(R.id.layout_main_bg);
        View mainTitle_bg=findViewById(R.id.layout_maintitle_bg);
        String mainColor= SharedUtils.GetMainColor(this);
        // The theme color string is converted once and reused for the backgrounds, the change icon
        // tint and the code button's tint and text.
        int color= ColorStrToIntUtil.mainColorStr2Int(mainColor);
        ColorStrToIntUtil.mainColorStr2Int("80"+mainColor);
        main_bg.setBackgroundColor(color);
        mainTitle_bg.setBackgroundColor(color);
        //更改密码
        ImageView changeImg= (ImageView) findViewById(R.id.channge_pay_psw_img);
        changeImg.setColorFilter(color);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("设置");
        ImageView back = (ImageView) findViewById(R.id.back);
        //注册相关
        layout_local_pay_reg=findViewById(R.id.layout_local_pay_reg);
        MyRoundImageView roundImageView= (MyRoundImageView) findViewById(R.id.reg_image);
        bitmapUtils.display(roundImageView,customerImg);
        TextView name= (TextView) findViewById(R.id.reg_name);
        name.setText(customerName);
        phone_reg= (EditText) findViewById(R.id.edit_phone_reg);
        code_reg= (EditText) findViewById(R.id.edit_code_reg);
        psw_reg= (EditText) findViewById(R.id.edit_psw_reg);
        phone_reg.setText(mobilePhone);
        reg_pay= (TextView) findViewById(R.id.local_pay_regist);
        reg_pay.setOnClickListener(this);
        timeButton= (TimeButton) findViewById(R.id.timebutton_pay);
        timeButton.setOnClickListener(this);

        timeButton.setBackground(MyDrawableUtils.tintDrawable(this,R.drawable.icon_yzm,color));
        timeButton.setTextColor(color);

        // The button shows the "before" label until started, then counts down with the "after"
        // suffix over a length of 60 * 1000 = 60000.
        timeButton.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(  60 * 1000);
        channge_pay_psw_layout= (LinearLayout) findViewById(R.id.channge_pay_psw_layout);
        // The row is disabled while the form is open, so a second tap does nothing until the form
        // is closed by submit or back.
        channge_pay_psw_layout.setEnabled(true);
        back.setOnClickListener(this);
        channge_pay_psw_layout.setOnClickListener(this);
        // These four fields must be loaded before any click, since every request reads clientId
        // and clientSecret, and the crypto steps read the two keys.
        clientId = getResources().getString(R.string.local_one);
        clientSecret = getResources().getString(R.string.local_two);
        publicKey = getResources().getString(R.string.local_thr);
        privateKey = getResources().getString(R.string.local_fou);
    }

    @Override
    public void onClick(View v) {
        // Handles four views: back closes the screen, the row opens the form, the code button
        // requests an SMS, and the submit button changes the password.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.channge_pay_psw_layout:
                layout_local_pay_reg.setVisibility(View.VISIBLE);
                channge_pay_psw_layout.setEnabled(false);
                break;
            case R.id.timebutton_pay:
                MyLog.i("开始获取验证码");
                // Disabled before the request so repeated taps cannot queue duplicate SMS
                // requests; it is re-enabled here only if GetSysTime throws before sending.
                timeButton.setEnabled(false);
                try {
                    GetSysTime(4,false);//获取系统时间
                }catch (Exception e){
                    MyLog.i("获取验证码异常");
                    timeButton.setEnabled(true);
                }

                break;
            case R.id.local_pay_regist:
                // Both values are trimmed and must be exactly 6 characters; for example a 5-digit
                // code "12345" shows a toast and returns without any request.
                String codeStr=code_reg.getText().toString().trim();
                String pswStr=psw_reg.getText().toString().trim();
                if (codeStr.length()!=6){
                    Toast.makeText(LocalPaySetActivity.this,"请输入6位数验证码",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (pswStr.length()!=6){
                    Toast.makeText(LocalPaySetActivity.this,"请输入6位数支付密码",Toast.LENGTH_SHORT).show();
                    return;
                }
                reg_pay.setFocusable(true);
                KeyBoardUtils.hideKeyBoard(LocalPaySetActivity.this,reg_pay);
                // The form is hidden and the row re-enabled before the request, but the fields
                // keep their text because the callbacks of GetSysTime and GetSign read code_reg
                // and psw_reg later.
                layout_local_pay_reg.setVisibility(View.GONE);
                channge_pay_psw_layout.setEnabled(true);
                try {
                    // Type 7 routes the chain to UserChangePsw, since every callback treats any
                    // type other than 4 as a password change.
                    GetSysTime(7,false);//获取系统时间
                }catch (Exception e){
                    MyLog.i("修改异常");
                }
                break;
        }
    }

    /**
     * type picks the final request (4 = SMS code, anything else = password change). isGetToken
     * true skips the stored token and always calls GetSign. The server's "data" value becomes the
     * timestamp signed into the next request.
     */
    public void GetSysTime(final int type,final boolean isGetToken)throws Exception{
        public_diloag.setVisibility(View.VISIBLE);
        String url= SharedUtils.GetLocalPayDomian(this)+"/qczlpay/api/getSysTime";

        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                public_diloag.setVisibility(View.GONE);
                String s = responseInfo.result;
                // If parsing throws, jsonObject stays null, so only the button reset runs and the
                // overlay is already hidden.
                JSONObject jsonObject = null;
                try {
                    jsonObject = JSONObject.parseObject(s);
                }catch (Exception e){
                    MyLog.i("获取服务器时间异常:"+e.getMessage());
                    resetCodeButton(type);
                }
                if(jsonObject!=null){
                    String data="";
                    if(jsonObject.containsKey("data")){
                        data=jsonObject.getString("data");
                    }
                    // A missing or empty "data" value counts as failure, because no request can be
                    // signed without the server time.
                    if(!TextUtils.isEmpty(data)){
                        try {
                            if(isGetToken){
                                //访问重新获取token
                                GetSign(customerId,password,data,type);
                            }else {
                                // A non-empty stored token skips the token request; an empty one
                                // falls through to GetSign with the same timestamp.
                                String access_token= SharedUtils.getUserLPToken(LocalPaySetActivity.this);
                                if(!TextUtils.isEmpty(access_token)){
                                    if(type==4){
                                        GetSmsMessage(customerId,mobilePhone,data,access_token);
                                    }else {//修改密码
                                        // The code and new password are read from the fields now,
                                        // at callback time, not when the submit button was tapped.
                                        UserChangePsw(customerId,mobilePhone,data,code_reg.getText().toString().trim(),psw_reg.getText().toString().trim(),access_token);
                                    }
                                }else {
                                    //token为空，重新获取token
                                    GetSign(customerId,password,data,type);
                                }
                            }

                        }catch (Exception e){
                            MyLog.i("鉴权:"+e.getMessage());
                            resetCodeButton(type);
                        }
                    }else {
                        MyLog.i("获取服务器时间异常");
                        resetCodeButton(type);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                MyLog.i("获取时间失败："+s);
                // Failure resets the code button only for type 4, then hides the overlay and shows
                // the server message in a toast.
                resetCodeButton(type);
                public_diloag.setVisibility(View.GONE);
                Toast.makeText(LocalPaySetActivity.this,"服务器异常："+s,Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Requests an access token for customerId and password, then continues straight to the request
     * chosen by type with the same time value. The token is only passed on to that request, not
     * saved.
     */
    public void GetSign(final String customerId, final String password, final String time, final int type)throws Exception{
        public_diloag.setVisibility(View.VISIBLE);
        String url = SharedUtils.GetLocalPayDomian(this) + "/qczlpay/token/getToken";
        // TreeMap keeps keys in natural order, so createSign sees the fields sorted by name
        // whatever order they are put in.
        SortedMap<String, String> sign = new TreeMap<String, String>();
        String nonceStr = MD5Util.getNonceStr();
        sign.put("customerId", customerId);
        sign.put("password", password);
        sign.put("timestamp", time);
        sign.put("nonceStr", nonceStr);
        sign.put("clientId", clientId);
        sign.put("clientIdSecret", clientSecret);
        sign.put("devno", GetUUID.getMyUUID(this));
        // The signature covers every field, including clientIdSecret; the secret is removed
        // afterwards, so it affects the signature but is never sent.
        String signature = RequestHandler.createSign(sign, null,"utf-8");
        sign.put("signature", signature);
        sign.remove("clientIdSecret");
        JSONObject jsonObject = new JSONObject((Map) sign);

        //--AES加密参数param
        String key = utils.getNoc(16);
        String param = jsonObject.toJSONString();
        String params = AESOperator.encrypt(param,key);
        //--RSA加密秘钥key
        byte[] cipherText = RSA2.encrypt(key.getBytes(), publicKey);
        String BaseStr =RSA2.encryptBASE64(cipherText);
        //--完成报文拼接
        RequestParams params1 = new RequestParams();
        params1.addBodyParameter("clientId", clientId);
        params1.addBodyParameter("params", params);
        params1.addBodyParameter("state", BaseStr);
        params1.addBodyParameter("sysType", "Android");
        params1.addBodyParameter("appId", Myurl.Area_id);
        //--请求，响应
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params1, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                public_diloag.setVisibility(View.GONE);
                String s = responseInfo.result;
                JSONObject objec = JSONObject.parseObject(s);
                // An empty or null reply is only logged; the overlay was already hidden at the top
                // of the callback.
                if(objec==null||objec.isEmpty()){
                    MyLog.i("localpay_tok返回数据为空");
                } else if (!objec.containsKey("responseCode")){
                    //如果responseCode不存在，则返回错误代码
                    MyLog.i("localpay_tok返回码不存在");
                    //如果相应报文中存在error属性,则对应的error值为"expired_token"
                    if(objec.containsKey("error") && StringUtils.equals(objec.get("error").toString(),"expired_token")){
                        MyLog.i("提示："+(objec.containsKey("error_description")?objec.getString("error_description"):"服务超时"));
                        try {
                            //访问服务器时间并重新获取token
                            GetSysTime(type,true);
                        }catch (Exception e){
                            MyLog.i("重新获取token异常");
                        }
                    }else if(objec.containsKey("responseMsg")){
                        MyLog.i(objec.getString("responseMsg"));
                        resetCodeButton(type);
                        Toast.makeText(LocalPaySetActivity.this,objec.getString("responseMsg"),Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(LocalPaySetActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        resetCodeButton(type);
                    }
                }else if(StringUtils.equals(objec.get("responseCode").toString(),"1000")){
                    JSONObject jsonObject1 = JSONObject.parseObject(objec.get("data").toString());
                    try {
                        //RSA解出AES秘钥key
                        byte[] str = RSA2.decryptBASE64(jsonObject1.get("state").toString());
                        // The RSA step with privateKey recovers the AES key string, which then
                        // decrypts the token text into JSON.
                        byte[] plan = RSA2.decrypt(str, privateKey);
                        //将内容解密
                        String randKey = new String(plan);
                        String stateStr = AESOperator.decrypt(jsonObject1.getString("token"),randKey);
                        JSONObject	res = JSONObject.parseObject(stateStr);
                        String access_token="";
                        if(res.containsKey("access_token")){
                            access_token=res.getString("access_token");
                        }
                        // The same time value is reused for the follow-up request; no new server
                        // time is fetched after a token is obtained.
                        if(!TextUtils.isEmpty(access_token)){
                            if(type==4){
                                GetSmsMessage(customerId,mobilePhone,time,access_token);
                            }else {//修改密码
                                UserChangePsw(customerId,mobilePhone,time,code_reg.getText().toString().trim(),psw_reg.getText().toString().trim(),access_token);
                            }
                        }else {
                            // A reply without access_token ends the chain; for the SMS flow the
                            // button is re-enabled so the user can try again.
                            MyLog.i("access_token或refresh_token为空");
                            resetCodeButton(type);
                        }
                    }catch (Exception e){
                        MyLog.i("获取tok_state异常:"+e.getMessage());
                        resetCodeButton(type);
                    }
                }else {
                    // Any other responseCode is logged and shown, using responseMsg when present.
                    MyLog.i("localpay_tok返回码:"+objec.getString("responseCode"));
                    Toast.makeText(LocalPaySetActivity.this,objec.containsKey("responseMsg")?objec.getString("responseMsg"):"获取失败",Toast.LENGTH_SHORT).show();
                    resetCodeButton(type);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                MyLog.i("localpay_tok登录失败："+s);
                resetCodeButton(type);
                public_diloag.setVisibility(View.GONE);
            }
        });

    }
    /**
     * Sends the SMS code and new payment password to the update endpoint. The signature is
     * computed over the plain payment value and the token. Afterwards customerName is added
     * unsigned and payment is replaced by its encrypted form.
     */
    public void UserChangePsw(final String customerId, final String mobilePhone, final String time, String code, String payment, String token1)throws Exception{
        public_diloag.setVisibility(View.VISIBLE);
        String url = SharedUtils.GetLocalPayDomian(this) + "/qczlpay/api/account/update/payment";
        SortedMap<String, String> sign = new TreeMap<String, String>();
        String nonceStr = MD5Util.getNonceStr();
        sign.put("customerId", customerId);
        sign.put("mobilePhone", mobilePhone);
        sign.put("timestamp", time);
        sign.put("nonceStr", nonceStr);
        sign.put("clientId", clientId);
        sign.put("clientIdSecret", clientSecret);
        sign.put("devno", GetUUID.getMyUUID(this));
        sign.put("code", code);
        sign.put("payment", payment);
        sign.put("token", token1);
        String signature = RequestHandler.createSign(sign, null,"utf-8");
        sign.put("signature", signature);
        // Added after the signature, so customerName travels in the encrypted params but is not
        // part of the signed fields.
        sign.put("customerName",customerName);
        //支付密码再次RSA加密
        byte[] payText = RSA2.encrypt(payment.getBytes(), publicKey);
        String payPsw =RSA2.encryptBASE64(payText);
        sign.put("payment", payPsw);
        // As in GetSign, the secret is removed only after signing, so it is never sent.
        sign.remove("clientIdSecret");
        JSONObject jsonObject = new JSONObject((Map) sign);

        //--AES加密参数param
        String key = utils.getNoc(16);
        String param = jsonObject.toJSONString();
        String params = AESOperator.encrypt(param,key);
        //--RSA加密秘钥key
        byte[] cipherText = RSA2.encrypt(key.getBytes(), publicKey);
        String BaseStr =RSA2.encryptBASE64(cipherText);
        //--完成报文拼接
        RequestParams params1 = new RequestParams();
        params1.addBodyParameter("clientId", clientId);
        params1.addBodyParameter("params", params);
        params1.addBodyParameter("state", BaseStr);
        params1.addBodyParameter("sysType", "Android");
        params1.addBodyParameter("appId", Myurl.Area_id);
        //--请求，响应
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params1, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                public_diloag.setVisibility(View.GONE);
                // Both fields are cleared on every reply, success or not, so a new attempt needs
                // the code and password entered again.
                code_reg.setText("");
                psw_reg.setText("");
                String s = responseInfo.result;
                JSONObject jsonObject = JSONObject.parseObject(s);
                if(jsonObject!=null){
                    // Success requires responseCode "1000"; the server's message is shown if
                    // present, otherwise a default success text.
                    if(jsonObject.containsKey("responseCode") && jsonObject.getString("responseCode").equals("1000")){
                        if(jsonObject.containsKey("responseMsg")){
                            MyLog.i(jsonObject.getString("responseMsg"));
                            Toast.makeText(LocalPaySetActivity.this,jsonObject.getString("responseMsg"),Toast.LENGTH_SHORT).show();
                        }else
                            Toast.makeText(LocalPaySetActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                    }else if(jsonObject.containsKey("error") && StringUtils.equals(jsonObject.get("error").toString(),"expired_token")){
                        MyLog.i("提示："+(jsonObject.containsKey("error_description")?jsonObject.getString("error_description"):"服务超时"));
                        try {
                            //访问服务器时间并重新获取token
                            GetSysTime(7,true);
                        }catch (Exception e){
                            MyLog.i("重新获取token异常");
                        }
                    }else if(jsonObject.containsKey("responseMsg")){
                        MyLog.i(jsonObject.getString("responseMsg"));
                        Toast.makeText(LocalPaySetActivity.this,jsonObject.getString("responseMsg"),Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(LocalPaySetActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    MyLog.i("修改失败");
                    Toast.makeText(LocalPaySetActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure shows a not-connected message and also clears both fields.
                Toast.makeText(LocalPaySetActivity.this,"修改失败：服务器未连接",Toast.LENGTH_SHORT).show();
                MyLog.i("修改失败："+s);
                public_diloag.setVisibility(View.GONE);
                code_reg.setText("");
                psw_reg.setText("");
            }
        });
    }
    /**
     * Asks the server to send an SMS verification code to mobilePhone, using the same signed and
     * encrypted envelope without code or payment fields.
     */
    public void GetSmsMessage(final String customerId, final String mobilePhone, final String time, String token1)throws Exception{
        public_diloag.setVisibility(View.VISIBLE);
        String url = SharedUtils.GetLocalPayDomian(this) + "/qczlpay/api/users/getSmsMessage";
        SortedMap<String, String> sign = new TreeMap<String, String>();
        String nonceStr = MD5Util.getNonceStr();
        sign.put("customerId", customerId);
        sign.put("mobilePhone", mobilePhone);
        sign.put("timestamp", time);
        sign.put("nonceStr", nonceStr);
        sign.put("clientId", clientId);
        sign.put("clientIdSecret", clientSecret);
        sign.put("devno", GetUUID.getMyUUID(this));
        sign.put("token", token1);
        String signature = RequestHandler.createSign(sign, null,"utf-8");
        sign.put("signature", signature);
        sign.remove("clientIdSecret");
        JSONObject jsonObject = new JSONObject((Map) sign);

        //--AES加密参数param
        String key = utils.getNoc(16);
        String param = jsonObject.toJSONString();
        String params = AESOperator.encrypt(param,key);
        //--RSA加密秘钥key
        byte[] cipherText = RSA2.encrypt(key.getBytes(), publicKey);
        String BaseStr =RSA2.encryptBASE64(cipherText);
        //--完成报文拼接
        RequestParams params1 = new RequestParams();
        params1.addBodyParameter("clientId", clientId);
        params1.addBodyParameter("params", params);
        params1.addBodyParameter("state", BaseStr);
        params1.addBodyParameter("sysType", "Android");
        params1.addBodyParameter("appId", Myurl.Area_id);
        //--请求，响应
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params1, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                public_diloag.setVisibility(View.GONE);
                String s = responseInfo.result;
                JSONObject jsonObject = JSONObject.parseObject(s);
                if(jsonObject!=null){
                    // On success the countdown starts and keeps the button busy; every other path
                    // below re-enables it directly.
                    if(jsonObject.containsKey("responseCode") && jsonObject.getString("responseCode").equals("1000")){
                        MyLog.i(jsonObject.getString("responseMsg"));
                        timeButton.start();
                    }else if(jsonObject.containsKey("error") && StringUtils.equals(jsonObject.get("error").toString(),"expired_token")){
                        MyLog.i("提示："+(jsonObject.containsKey("error_description")?jsonObject.getString("error_description"):"服务超时"));
                        try {
                            //访问服务器时间并重新获取token
                            GetSysTime(4,true);
                        }catch (Exception e){
                            MyLog.i("重新获取token异常");
                        }
                    }else if(jsonObject.containsKey("responseMsg")){
                        MyLog.i(jsonObject.getString("responseMsg"));
                        Toast.makeText(LocalPaySetActivity.this,jsonObject.getString("responseMsg"),Toast.LENGTH_SHORT).show();
                        timeButton.setEnabled(true);
                    }else {
                        Toast.makeText(LocalPaySetActivity.this,"绑定失败",Toast.LENGTH_SHORT).show();
                        timeButton.setEnabled(true);
                    }
                }else {
                    MyLog.i("绑定失败");
                    timeButton.setEnabled(true);
                    Toast.makeText(LocalPaySetActivity.this,"绑定失败",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

                MyLog.i("绑定失败："+s);
                timeButton.setEnabled(true);
                public_diloag.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if (layout_local_pay_reg!=null&&layout_local_pay_reg.getVisibility()==View.VISIBLE){
                layout_local_pay_reg.setVisibility(View.GONE);
                if (channge_pay_psw_layout!=null)
                    channge_pay_psw_layout.setEnabled(true);
                result=true;
            }else {
                finish();
                result=true;
            }
        }else {
            result=super.onKeyDown(keyCode,event);
        }
        return result;
    }
    /**
     * Only the SMS flow (type 4) disables the code button, so only that type re-enables it;
     * password-change failures leave the button untouched.
     */
    private void resetCodeButton(int type){
        if(type==4){
            timeButton.setEnabled(true);
        }
    }
    /**
     * Holds the activity through a WeakReference so a queued message does not keep a finished
     * activity in memory; handleMessage checks for null before using it.
     */
    private static class MyHandler extends Handler {
        private WeakReference<LocalPaySetActivity> mActivity;

        private MyHandler(LocalPaySetActivity activity) {
            mActivity = new WeakReference<LocalPaySetActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LocalPaySetActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    default:
                        break;
                }
            }
        }
    }
}
