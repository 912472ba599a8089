/*
 * Drives the login screen. It binds LoginViewModel to the layout and wires the buttons for
 * password login, the WeChat authorization request, password reset and registration. A successful
 * login result stores the token in NetWorkManager and saves the phone, encrypted password,
 * reguserid and a login flag through UserInfo. It then opens WebActivity with the token and closes
 * itself. The WeChat button registers a local broadcast receiver before it sends the auth request,
 * so the reply broadcast is caught.
 */
package com.ralsavo.refutong.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.base.BaseActivity;
import com.ralsavo.refutong.bean.BaseResult;
import com.ralsavo.refutong.bean.UserInfo;
import com.ralsavo.refutong.constant.BroadcastAction;
import com.ralsavo.refutong.databinding.ActivityLoginBinding;
import com.ralsavo.refutong.net.NetWorkManager;
import com.ralsavo.refutong.net.Resource;
import com.ralsavo.refutong.utils.NSLog;
import com.ralsavo.refutong.utils.PasswordCipher;
import com.ralsavo.refutong.utils.ToastUtil;
import com.ralsavo.refutong.viewmodel.LoginViewModel;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class LoginActivity extends BaseActivity<LoginViewModel, ActivityLoginBinding> {
    @Override
    protected LoginViewModel createViewModel() {
        return getViewModel(LoginViewModel.class);
    }

    @Override
    public void initView() {
        super.initView();
        dataBinding.setViewModel(viewModel);
        // Null results are skipped, and a failed result does nothing here, so the user stays on
        // the login screen.
        viewModel.getLoginResult().observe(this, data -> {
            if (data == null) {
                return;
            }
            if (data.isSuccess()) {
                NetWorkManager.getInstance().setToken(data.getData().getToken());
                UserInfo.setString(this,"phoneNum",viewModel.getPhone().get());
                // Only the encrypted form of the password is persisted; the plain value is read
                // from the view model at this moment.
                UserInfo.setString(this,"password",PasswordCipher.encrypt(viewModel.getPassword().get()));
                UserInfo.setString(this,"reguserid",data.getData().getReguserid());
                UserInfo.setString(this,"isLogin","Yes");
                Intent intent=new Intent(this,WebActivity.class);
                intent.putExtra("token",data.getData().getToken());
                startActivity(intent);
                finish();
            }

        });

        // A successful follow result opens WebActivity with the token currently held by
        // NetWorkManager and a fixed companyId extra, then closes login; only onSuccess is
        // overridden here.
        viewModel.getAttentionCompany().observe(this, resource -> {

            resource.handle(new Resource.OnCallback<BaseResult>() {
                @Override
                public void onSuccess(BaseResult data) {
                    Intent intent=new Intent(LoginActivity.this,WebActivity.class);
                    intent.putExtra("token",NetWorkManager.getInstance().getToken());
                    intent.putExtra("companyId","639");
                    startActivity(intent);
                    finish();
                }
            });

        });
        dataBinding.setWechatCallback(v -> {

            IntentFilter filter = new IntentFilter();
            filter.addAction(BroadcastAction.BROADCAST_ACTION_WEIXIN_LOGIN);
            // The receiver is registered before sendReq below, so the broadcast that answers this
            // request has a listener when it arrives.
            LocalBroadcastManager.getInstance(LoginActivity.this).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(BroadcastAction.BROADCAST_ACTION_WEIXIN_LOGIN)) {

                        Bundle extras = intent.getExtras();
                        if (null != extras) {
                            // Only ERR_OK counts as success; any other code logs the message extra
                            // instead.
                            int errorcode = extras.getInt("errCode");
                            if (errorcode == BaseResp.ErrCode.ERR_OK) {
                                extras.getString("code");
                            } else {
                                String errorMsg = extras.getString("message");

                                NSLog.i(errorMsg);
                            }
                            // Unregistering happens only when extras exist, so a broadcast without
                            // extras leaves this receiver registered for the next one.
                            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                        }
                    }
                }
            }, filter);
            // When the client app is not installed, no request is sent and a toast is shown
            // instead.
            if (viewModel.getApp().getApi().isWXAppInstalled()) {
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                viewModel.getApp().getApi().sendReq(req);
            } else {
                ToastUtil.showToast("未安装微信");
            }
        });
        dataBinding.setForgetCallback(v -> {
            startActivity(ForgetActivity.class);
        });

        dataBinding.setLoginCallback(v -> {
           viewModel.login();
        });
        dataBinding.setRegistCallback(v -> {
            startActivity(RegistActivity.class);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}
