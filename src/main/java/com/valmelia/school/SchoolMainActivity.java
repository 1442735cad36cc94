/*
 * Entry screen that signs a user into the Tencent IM SDK and then hands off to MainActivity.
 * onCreate reads the "phone" and "userImg" extras, arms a five-second poor-network toast, and asks
 * for storage, camera, audio and phone-state permissions. Once the user answers, it calls tologin
 * with the phone number as the IM user id, or closes if that number is empty. A successful login
 * runs intent(), which forwards the phone maker's push id to TIM, applies offline push sounds and
 * starts MainActivity; a failed login shows a message and closes. The loading dialog pDialog is
 * shared by these steps.
 */
package com.valmelia.school;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.meizu.cloud.pushsdk.PushManager;
import com.valmelia.chiping.R;
import com.valmelia.receiver.ThirdPushTokenMgr;
import com.valmelia.request.Myurl;
import com.valmelia.schools.tencent.qcloud.tim.demo.main.MainActivity;
import com.valmelia.schools.tencent.qcloud.tim.demo.signature.GenerateTestUserSig;
import com.valmelia.util.MyLog;
import com.valmelia.view.dialog.MyAlertDialog;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

public class SchoolMainActivity extends Activity {
    /**
     * Replaced in onCreate by the "phone" extra, which is null if the launching intent lacks it.
     * That value becomes the IM user id.
     */
    String phone = "2";
    /**
     * Created only after permissions are answered and the phone number is non-empty, so every
     * dismissal checks for null first.
     */
    private MyAlertDialog pDialog;
    private  String userImg;


    /**
     * Message 200 is posted with a five-second delay in onCreate. If the activity is still open by
     * then, because the permission prompt is unanswered or login has not returned, the user is
     * told the network is poor.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 200://网络状态不好

                    Toast.makeText(SchoolMainActivity.this, "网络状态不好，建议切换网络", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_school);

        handler.sendEmptyMessageDelayed(200, 5000);

        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        userImg = intent.getStringExtra("userImg");

        RxPermissions rxPermissions = new RxPermissions(this);
        // The callback gets true only when all five permissions are granted. It goes on to the
        // phone check and login either way, so a refusal only adds a warning toast.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        MyLog.i("已授权");
                    } else {
                        Toast.makeText(this, "未全部授权，部分功能可能无法使用！", Toast.LENGTH_LONG).show();
                        MyLog.i("未授权");
                    }

                    // TextUtils.isEmpty treats both null and "" as empty, so a missing extra ends
                    // the activity here.
                    if (TextUtils.isEmpty(phone)) {

                        Toast.makeText(SchoolMainActivity.this, "手机号为空", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {

                        pDialog = new MyAlertDialog(this, 5)
                                .setTitleText("加载中...");
                        pDialog.show();
                        // Not cancelable, so the user cannot dismiss the loader while TUIKit.login
                        // is pending. It is closed in intent() or in onError.
                        pDialog.setCancelable(false);

                        tologin(phone);

                    }
                });

        // False means app notifications are off or the Myurl.Area_id channel has importance none.
        // The channel is then registered again with default importance, and the outcome is only
        // logged.
        if (!isNotificationEnabled(getApplicationContext(), Myurl.Area_id)) {//判断通知权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "消息推送";
                String description = "消息推送";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(Myurl.Area_id, name, importance);
                mChannel.setDescription(description);
                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(mChannel);
            }
            Log.e("通知权限", "false");
        } else {
            Log.e("通知权限", "yes");

        }

    }

    /**
     * Called from the login success callback. Each recognised brand hands its vendor push id to
     * ThirdPushTokenMgr, and setPushTokenToTIM then forwards it. Any other brand skips straight to
     * the push settings and the hand-off below.
     */
    public void intent() {
        if (IMFunc.isBrandHuawei()) {
            //华为离线推送
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    MyLog.i("huawei-huawei push HMS connect end:" + rst);
                }
            });
            // The Huawei path only connects and requests a token, logging the result codes; no
            // token is handed to ThirdPushTokenMgr in this method.
            getHuaWeiPushToken();
        } else if (IMFunc.isBrandVivo()) {
            //vivo离线推送
            PushClient.getInstance(getApplicationContext()).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // State 0 is treated as success, and only then is the registration id read and
                    // forwarded. Any other state is just logged.
                    if (state == 0) {
                        String regId = PushClient.getInstance(getApplicationContext()).getRegId();
                        MyLog.i("vivopush open vivo push success regId =" + regId);
                        ThirdPushTokenMgr.getInstance().setThirdPushToken(regId);
                        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                    } else {
                        MyLog.i("vivopush open vivo push fail state = " + state);
                    }
                }
            });
        } else if (IMFunc.isBrandXiaoMi()) {
            //小米离线推送
            String regId = MiPushClient.getRegId(getApplicationContext());
            // The Xiaomi, Meizu and Oppo ids are read at once without waiting on any callback, so
            // whatever the SDK holds at this moment is what gets forwarded.
            ThirdPushTokenMgr.getInstance().setThirdPushToken(regId);
            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
            Log.d("XiaomiMsgReceiver", "isBrandXiaoMi" + regId);
        } else if (IMFunc.isBrandMeizu()) {
            //魅族离线推送
            String pushId = PushManager.getPushId(getApplicationContext());
            ThirdPushTokenMgr.getInstance().setThirdPushToken(pushId);
            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        } else if (IMFunc.isBrandOppo()) {
            String token = com.coloros.mcssdk.PushManager.getInstance().getRegisterID();
            Log.e("huawei", "oppo的" + token);
            ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        }

        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(true);
        settings.setC2cMsgRemindSound(Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.msg));
        settings.setGroupMsgRemindSound(Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.msg));
        TIMManager.getInstance().setOfflinePushSettings(settings);


        // Dismissed before finish so the dialog does not stay attached to a finishing activity.
        if (null != pDialog) {
            pDialog.dismiss();
        }
        // userImg is forwarded as read in onCreate, null included. finish removes this screen so
        // Back does not return to the loader.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("userImg", userImg);

        startActivity(intent);

        finish();
    }

    // 登录IM
    public void tologin(String userId) {

        // The signature is generated on the device from the user id alone, and the same id is then
        // passed to TUIKit.login.
        String userSign = GenerateTestUserSig.genTestUserSig(userId);

        // IM登录
        TUIKit.login(userId, userSign, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {

                intent();

            }

            @Override
            public void onError(String module, int code, String desc) {
                Log.v("valmelia", "登陆ode" + code);

                // runOnUiThread runs the dismissal, toast and finish at once if already on the
                // main thread, and posts them to it otherwise.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (null != pDialog) {
                            pDialog.dismiss();
                        }

                        // Code 6208 gets the message that the account is signed in on another
                        // client. Every other code gets a generic failure message, and both paths
                        // close the activity.
                        if (code == 6208) {
                            ToastUtil.toastLongMessage("您的账号在其它端登录，请重新进入宁学堂");
                        } else {
                            ToastUtil.toastLongMessage("登录失败，请重新请重新进入宁学堂");
                        }

                        finish();

                    }
                });

            }
        });

    }


    private void getHuaWeiPushToken() {
        // Only the return code is logged here.
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                MyLog.i("huawei-huawei push get token: end" + rtnCode);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending five-second warning so it cannot toast for a screen that is gone, such
        // as after a fast login has called finish.
        handler.removeMessages(200);
    }

    /**
     * Starts from the app-wide switch in areNotificationsEnabled. On Android 8.0 and later it also
     * requires the named channel to have an importance other than none, and it creates that
     * channel with high importance if it is absent, so calling it has that side effect. Example:
     * app notifications on but this channel set to none gives true && false, so the result is
     * false.
     */
    public static boolean isNotificationEnabled(Context context, String channel) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean isOpened = notificationManagerCompat.areNotificationsEnabled();
        // android 8.0以上需要特殊处理
        if (mNotificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = mNotificationManager.getNotificationChannel(channel);
            if (notificationChannel == null) {
                //渠道不存在时先创建
                notificationChannel = new NotificationChannel(channel, "我的推送类别", NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(notificationChannel);
                // Read back so that the importance checked is the one the system stored.
                notificationChannel = mNotificationManager.getNotificationChannel(channel);
            }
            int importance = notificationChannel.getImportance();
            isOpened = isOpened && importance != NotificationManager.IMPORTANCE_NONE;
        }
        return isOpened;
    }

}
