package com.valmelia.receiver;

import com.valmelia.util.MyLog;

/** Holds the phone maker's push token of the school IM and hands it to the IM service once the user is logged in. */
public class ThirdPushTokenMgr {
    private static final ThirdPushTokenMgr instance = new ThirdPushTokenMgr();
    private String thirdPushToken;

    public static ThirdPushTokenMgr getInstance() {
        return instance;
    }

    public void setThirdPushToken(String token) {
        thirdPushToken = token;
    }

    /** The IM stand-in delivers no offline pushes: the token is only logged (none when the push client gave none). */
    public void setPushTokenToTIM() {
        if (thirdPushToken == null || thirdPushToken.isEmpty()) {
            MyLog.i("setPushTokenToTIM: no push token");
            return;
        }
        MyLog.i("setPushTokenToTIM: " + thirdPushToken);
    }
}
