/*
 * Uploads the push client id for the current user's mobile number through HttpUtils.putClientId,
 * or uploads an empty id to clear it. The static helpers start the service with a boolean extra,
 * and onHandleIntent passes that flag to the private putClientId. That method calls itself again
 * from the success callback until the reply reads as confirmed or its attempt count runs out.
 */
package com.jalnevio.employee.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.entity.ResultEntity;
import com.jalnevio.employee.utils.HttpUtils;

public class PutClientIdService extends IntentService {

    private int index = 0;
    public static final String PUT_OR_DELETE = "putOrDelete";
    public static final boolean DELETE_ID = false;
    public static final boolean PUT_CLIENT_ID = true;

    public PutClientIdService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra defaults to false, which takes the clearing path.
        boolean putOrDelete = intent.getBooleanExtra(PUT_OR_DELETE, false);
        putClientId(putOrDelete);
    }

    public static void putClientId(Context context) {
        Intent intent = new Intent(context, PutClientIdService.class);
        intent.putExtra(PUT_OR_DELETE, PUT_CLIENT_ID);
        context.startService(intent);
    }

    public static void deleteClientId(Context context) {
        Intent intent = new Intent(context, PutClientIdService.class);
        intent.putExtra(PUT_OR_DELETE, DELETE_ID);
        context.startService(intent);
    }

    // Retries the upload up to 30 times until the server confirms the change
    private void putClientId(final boolean putOrDelete) {
        // index counts attempts on this service instance. Each call raises it before sending, so
        // the thirtieth request sets it to 30 and the next call sends nothing.
        if (index < 30) {
            index++;
            String clientId = "";
            if (true == putOrDelete) {
                clientId = PushManager.getInstance().getClientid(this);
            } else if (false == putOrDelete) {
                clientId = "";
            }
            HttpUtils.putClientId(clientId, UserInfo.getInstance(this).getMoblie(), new PzfwCommonCallback<String>(this) {
                @Override
                protected void onSuccessResult(String s) {
                    // Any other reply content, even a parsed reply without that exact text,
                    // triggers another attempt with the same flag.
                    if ("修改成功".equals(JSON.parseObject(s, ResultEntity.class).getContent())) {
                        Log.i("mydata", "提交ClientId成功");
                    } else {
                        putClientId(putOrDelete);
                    }
                }
            });
        }

    }
}
