/*
 * Runs a password-reset screen in three network steps. Step one: the code button checks the phone
 * number, posts a verification-code request and starts a 60-second countdown that keeps the button
 * disabled. Step two: the change button checks that all three inputs are filled and that the phone
 * is valid, then posts the code for checking. Step three: only if that check returns result 0 does
 * it chain into changePassword, which on success stores the encrypted password through UserInfo
 * and closes the screen. One loadingDialog spans steps two and three and is dismissed on whichever
 * path ends the chain, and onDestroy releases it together with the countdown timer.
 */
package com.ralsavo.refutong.password;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.constant.MethodConstant;
import android.support.v7.app.AppCompatActivity;
import com.ralsavo.refutong.tools.LoadingDialog;
import com.ralsavo.refutong.tools.RequestManager;
import com.ralsavo.refutong.tools.UserInfo;
import com.ralsavo.refutong.tools.VerifyMobile;
import com.ralsavo.refutong.utils.PasswordCipher;
import com.ralsavo.refutong.utils.ToastUtil;
import com.qy.common.StatusBarUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordActivity extends AppCompatActivity{
    private ImageButton back;
    private EditText phoneT;
    private EditText codeT;
    private EditText passwordT;
    private Button getCode;
    private Button regist;
    /**
     * Created anew on each verify attempt and shared with changePassword; it must exist before
     * either request callback runs.
     */
    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        StatusBarUtil.setTransparent(this);
        creatUI();
    }

    /**
     * Must run after setContentView, because findViewById needs the inflated layout. It wires
     * three listeners: back closes the screen, getCode starts step one, and change starts
     * validation.
     */
    protected void creatUI(){
        back =(ImageButton)findViewById(R.id.password_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PasswordActivity.this.finish();
            }
        });
        phoneT = (EditText)findViewById(R.id.password_phone);
        codeT = (EditText)findViewById(R.id.password_code);
        passwordT = (EditText)findViewById(R.id.password_password);
        getCode = (Button)findViewById(R.id.password_getCode);
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request and the countdown start together, and only for a number that passes
                // VerifyMobile. The countdown runs whether or not the request later succeeds.
                if (VerifyMobile.isMobile(phoneT.getText().toString())) {
                    getCodeRequest();
                    getCodeTiming();
                }else {
                    Toast toast = Toast.makeText(PasswordActivity.this	,"请输入正确手机号",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        regist =(Button)findViewById(R.id.password_change);
        regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeString();
            }
        });
    }

    /**
     * timer and i are shared between this method and the TimerTask, which runs on the Timer's own
     * thread. i holds the seconds left to display.
     */
    Timer timer;
    int i;
    private void getCodeTiming() {
        timer = new Timer();
        // With delay 0 and a period of 1000 ms, the first tick fires at once and drops i to 59.
        // Ticks continue, so the label reads 59, 58 and so on down to 0 at about 59 s, which makes
        // 60 ticks in all.
        i = 60;//计时60s
        // Disabling the button blocks a second tap from creating a second Timer while this one
        // runs. Without it, the timer field would be overwritten and the older timer could no
        // longer be cancelled.
        getCode.setEnabled(false);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                i --;
                // The current value is copied into a final local so the posted Runnable shows this
                // tick's number, not whatever i holds by the time the UI thread runs it.
                final int seconds = i;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCode.setText(seconds +"秒");
                    }
                });
                // On the last tick, "0秒" and the restore Runnable are posted in that order, so the
                // restored label "获取验证码" is the one left showing. Cancelling the timer then stops
                // any further ticks.
                if (i == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //退到ui主线程，改变文字，按钮可点击
                            getCode.setEnabled(true);
                            getCode.setText("获取验证码");
                        }
                    });
                    //将计时器取消
                    timer.cancel();
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * Only a transport failure gives feedback here. onResponse leaves the body unread, so the
     * running countdown is the only visible sign that the request went out.
     */
    private void getCodeRequest(){
        final FormBody formBody = new FormBody.Builder()
                .add("method", MethodConstant.CREATE_TEL_VERIFY_CODE)
                .add("tel",phoneT.getText().toString())
                .build();

        final String url="https://pay.example/handler/CoreService.ashx";
        RequestManager.postRequest(url, formBody, new RequestManager.RequestBlock() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.showToast("验证码发送失败", Gravity.CENTER);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
            }
        });
    }

    /**
     * Fields are checked in order (phone, then code, then password), and only the first empty one
     * is reported. The phone format is checked last. For example, "123" with a code and a password
     * filled in reaches VerifyMobile and shows "手机格式不正确".
     */
    private void judgeString(){
        String phone = phoneT.getText().toString();
        String code = codeT.getText().toString();
        String password = passwordT.getText().toString();
        if(phone.length() == 0) {
            Toast toast = Toast.makeText(PasswordActivity.this,"请填写手机号",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if(code.length() == 0) {
            Toast toast = Toast.makeText(PasswordActivity.this,"请填写验证码",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if(password.length() == 0) {
            Toast toast = Toast.makeText(PasswordActivity.this,"请填写密码",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            if (VerifyMobile.isMobile(phone)) {
                verifytelcodeRequest();
            } else {
                Toast toast = Toast.makeText(PasswordActivity.this	,"手机格式不正确",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

    }

    private void verifytelcodeRequest(){
        // Shown here and dismissed later by the verify failure path, by changePassword's
        // callbacks, or by onDestroy.
        loadingDialog = new LoadingDialog(this,"修改中..");
        loadingDialog.show();
        //验证码校验请求
        final FormBody formBody = new FormBody.Builder()
                .add("method", MethodConstant.VERIFY_TEL_CODE)
                .add("tel",phoneT.getText().toString())
                .add("verifycode",codeT.getText().toString())
                .build();

        final String url="https://pay.example/handler/CoreService.ashx";
        RequestManager.postRequest(url, formBody, new RequestManager.RequestBlock() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(PasswordActivity.this	,"验证码错误",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback's thread before posting to the UI thread, so
                // only the parsed work and the view updates run on the main thread.
                final String body = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            JSONObject jsonObject = new JSONObject(body);
                            // A result that is missing or non-zero counts as failure. A toast
                            // appears only when errmsg is present, so a body such as {"result":1}
                            // just closes the dialog. On success the dialog is left open because
                            // the chain continues.
                            if (jsonObject.isNull("result")||jsonObject.optInt("result")!=0){
                                loadingDialog.dismiss();
                                if (!jsonObject.isNull("errmsg")){
                                    Toast.makeText(PasswordActivity.this, jsonObject.optString("errmsg"), Toast.LENGTH_LONG).show();
                                }
                            }else {
                                // The inputs are read again at this point, so any edits made while
                                // verification was running are the values sent.
                                changePassword(phoneT.getText().toString(),passwordT.getText().toString());
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            Toast.makeText(PasswordActivity.this, "数据解析失败", Toast.LENGTH_LONG).show();
                            loadingDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Expects loadingDialog to have been created by verifytelcodeRequest, since both callbacks
     * dismiss it. Calling this method on its own, before any verify attempt, would leave that
     * field null.
     */
    protected void changePassword(String phone,String password){
        final FormBody formBody = new FormBody.Builder()
                .add("method", MethodConstant.MODIFY_REG_USER_PWD)
                .add("tel",phone)
                .add("password", password)
                .build();

        final String url = "https://pay.example/handler/CoreService.ashx";
        RequestManager.postRequest(url,formBody, new RequestManager.RequestBlock() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(PasswordActivity.this, "修改失败" ,Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Dismissed before parsing, so the dialog closes on every response outcome,
                // whether success, error code or parse failure.
                loadingDialog.dismiss();
                String result = response.body().string();
                try{
                    JSONObject object = new JSONObject(result);
                    // The result is read as a string and then parsed to an int. If the result key
                    // is absent, getString throws JSONException, which lands in the catch block
                    // below.
                    int errorCode = Integer.parseInt(object.getString("result"));
                    if (errorCode == 0){
                        // The stored value is taken from the password field again rather than from
                        // the password parameter, and it is encrypted with PasswordCipher before
                        // being saved under the "password" key.
                        UserInfo.setString(PasswordActivity.this,"password",PasswordCipher.encrypt(passwordT.getText().toString()));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(PasswordActivity.this	,"修改成功",Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                        finish();
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(PasswordActivity.this	,"修改失败",Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    ToastUtil.showToast("修改失败", Gravity.CENTER);
                }
            }
        });
    }

    /**
     * Cancelling the timer stops countdown ticks from posting to a destroyed screen, and the
     * dialog is released through its own onDestory method. Both fields are null-checked because
     * either step may never have started.
     */
    @Override
    public void onDestroy() {
        if (loadingDialog!=null) {
            loadingDialog.onDestory();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
