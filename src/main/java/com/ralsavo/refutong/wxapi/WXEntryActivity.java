/*
 * Receives the messaging SDK's callbacks and turns login-authorization results into a local
 * broadcast. onCreate and onNewIntent both pass their intent to the application's shared API
 * object, whose handleIntent calls back onReq or onResp here. For authorization responses, onResp
 * broadcasts the error code, a message and, on success, the authorization code. Send-message
 * responses are only logged. Each onResp closes the activity without a transition animation.
 */
package com.ralsavo.refutong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavo.refutong.MainApplication;
import com.ralsavo.refutong.constant.BroadcastAction;
import com.ralsavo.refutong.utils.NSLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainApplication.APPLICATION.getApi().handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new callback can arrive through onNewIntent instead of onCreate when this activity
        // instance is already running, so it must be handled here too.
        MainApplication.APPLICATION.getApi().handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        NSLog.i(baseReq.openId);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only authorization responses are broadcast, under the login action, to receivers
        // registered with LocalBroadcastManager.
        if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
            Intent intent = new Intent(BroadcastAction.BROADCAST_ACTION_WEIXIN_LOGIN);

            intent.putExtra("errCode",resp.errCode);

            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    NSLog.i(TAG,"被拒绝");
                    intent.putExtra("message","取消授权");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    NSLog.i(TAG,"被取消");
                    intent.putExtra("message","拒绝授权");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    NSLog.i(TAG,"成功");
                    // The cast depends on the type check above, because only authorization
                    // responses carry a code.
                    NSLog.i(TAG,"code = " + ((SendAuth.Resp) resp).code);
                    intent.putExtra("code",((SendAuth.Resp)resp).code);
                    intent.putExtra("message","微信授权成功");
                    break;
                // Unrecognized codes forward the SDK's own error text as the message.
                default:
                    NSLog.i(TAG,"errorCode = " + resp.errCode);
                    intent.putExtra("message",resp.errStr);
                    break;
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }else if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    NSLog.i(TAG,"被拒绝");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    NSLog.i(TAG,"成功");
                    break;
                default:
                    NSLog.i(TAG,"errorCode = " + resp.errCode);
                    break;
            }
        }
        // The activity finishes after every response, whatever its type.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations makes the activity close without a visible transition.
        overridePendingTransition(0, 0);
    }
}
