/* Stand-in for the WeChat open SDK's API factory (WeChat can't be had): WeChat is not installed, nothing can be sent
 * to it, so no payment is made; a payment answer handed to the app (an intent with WeChat's command type 5) is
 * always unpaid (errCode -1). */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    /** the intent extra in which WeChat names the kind of answer it hands back */
    public static final String COMMAND_TYPE = "_wxapi_command_type";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(COMMAND_TYPE, 0) != PayResp.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = -1;
                resp.errStr = "WeChat is not installed: nothing was paid";
                handler.onResp(resp);
                return true;
            }
        };
    }
}
