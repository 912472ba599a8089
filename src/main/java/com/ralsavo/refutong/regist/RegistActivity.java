/*
 * Registers a new account from a phone number, an SMS verification code and a password, then signs
 * in with the same credentials and opens the home screen. The code button checks the number, posts
 * a code request and starts a 60-tick countdown that keeps the button disabled. The register
 * button validates the three fields and posts the registration. A successful registration chains
 * into login, which saves the phone number, encrypted password, a login flag, the card array and
 * the user ID through UserInfo before starting HomeActivity. The loading dialog opened by
 * registRequest stays up across both requests and is dismissed by whichever step ends the chain.
 */
package com.ralsavo.refutong.regist;

import android.content.Intent;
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
import com.ralsavo.refutong.home.HomeActivity;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends AppCompatActivity{

    private ImageButton back;

    private EditText phoneT;
    private EditText codeT;
    private EditText passwordT;

    private Button regist;
    private Button getCode;

    private LoadingDialog loadingDialog;

    /**
     * Countdown timer for the code button. A new one is created on each code request, and it is
     * cancelled when the count reaches zero or in onDestroy.
     */
    Timer timer ;

    /**
     * Seconds left in the countdown. Only the timer task's background thread changes it, and each
     * tick copies it into a final local before posting it to the UI thread.
     */
    int i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_old);
        StatusBarUtil.setTransparent(this);
        creatUI();

    }
    protected void creatUI(){
        /*
         *back
         */
        back = ((ImageButton) findViewById(R.id.regist_back));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        phoneT = (EditText) findViewById(R.id.regist_phone);
        codeT = (EditText) findViewById(R.id.regist_code);
        passwordT = (EditText) findViewById(R.id.regist_password);

        /*
         * 获取验证码
         */
        getCode = (Button) findViewById(R.id.regist_getCode);
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked before anything is sent, so an invalid number neither
                // contacts the server nor starts the countdown.
                if (VerifyMobile.isMobile(phoneT.getText().toString())){

                    getCodeRequest();
                    // The countdown starts right after the request is posted, without waiting for
                    // the server's answer, so the button is disabled even if sending the code
                    // fails.
                    getCodeTiming();

                }else{
                    Toast toast = Toast.makeText(RegistActivity.this,"请输入正确手机号",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
            }
        });

        /*
         * 注册
         */
        regist = ((Button) findViewById(R.id.regist_regist));
        regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeString();
            }
        });
    }

    /*
     * 60秒重新获取验证码
     */
    private void getCodeTiming(){
        // A new Timer is made for each run because a cancelled java.util.Timer cannot be scheduled
        // again.
        timer = new Timer();
        i = 60;


        // Keeping the button disabled stops a second tap from starting an overlapping countdown
        // while this one runs.
        getCode.setEnabled(false);
        //开始定时器
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The first tick runs at once and lowers 60 to 59, so the label reads 59秒
                // immediately. The count reaches 0 on the 60th tick, 59 seconds after the tap.
                i--;
                final int seconds = i;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCode.setText(seconds+"秒");
                    }
                });
                // At zero the label and enabled state are restored. This Runnable is posted after
                // the one showing 0秒, so the restored label is what remains.
                if (i == 0){

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getCode.setEnabled(true);
                            getCode.setText("获取验证码");
                        }
                    });

                    // Cancelling from inside run lets this tick finish and stops all later ones.
                    timer.cancel();

                }
            }
        };
        // No initial delay and a 1000 ms period give one tick per second, starting now.
        timer.schedule(task,0,1000);
    }

    /**
     * 获取验证码请求
     */
    private void getCodeRequest(){
        String url = "https://portal.example/handler/CoreService.ashx";

        FormBody body = new FormBody.Builder()
                .add("method",MethodConstant.CREATE_TEL_VERIFY_CODE)
                .add("tel",phoneT.getText().toString())
                .build();

        // Only a network failure is reported. onResponse ignores the body, so a server-side
        // rejection of the code request shows nothing to the user.
        RequestManager.postRequest(url, body, new RequestManager.RequestBlock() {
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
     * 判断输入的信息是否有误
     */
    private void judgeString(){
        String phone = phoneT.getText().toString();
        String code = codeT.getText().toString();
        String password = passwordT.getText().toString();

        Toast toast = null;

        // Checks run in order: phone, code, password, then phone format. Only the first failing
        // one shows a toast, and registRequest is reached only when all of them pass.
        if (phone.length() == 0){
            toast = Toast.makeText(this,"请填写手机号",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();

        }else if (code.length() == 0){
            toast = Toast.makeText(this,"请填写验证码",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();

        }else if (password.length() == 0){
            toast = Toast.makeText(this,"请填写密码",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();

        }else if (!VerifyMobile.isMobile(phone)){

            toast = Toast.makeText(this,"手机格式不正确",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }else {

           registRequest();
        }
    }

    /***
     * 请求注册
     */
    private void registRequest(){
        // The dialog is kept in a field because it must outlive this call: login dismisses it when
        // the chain ends, and onDestroy releases it.
        loadingDialog = new LoadingDialog(this,"登录中..");
        loadingDialog.show();

        String url = "https://portal.example/handler/CoreService.ashx";
        // The form carries the method constant, a fixed origin label, and the raw code, phone and
        // password text read from the fields at tap time.
        FormBody body = new FormBody.Builder()
                .add("method",MethodConstant.REG_USER)
                .add("origin","热付通app")
                .add("verifycode",codeT.getText().toString())
                .add("tel",phoneT.getText().toString())
                .add("password",passwordT.getText().toString())
                .build();

        RequestManager.postRequest(url, body, new RequestManager.RequestBlock() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        Toast toast = Toast.makeText(RegistActivity.this,"注册失败",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before switching to the UI thread, where
                // the JSON is parsed and the toasts are shown.
                final String result = response.body().string();
                RegistActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject jsonObject = null;

                        try {
                            jsonObject = new JSONObject(result);

                            // Success needs a "result" key equal to 0. A missing key fails the
                            // isNull test, and any other value shows the server's errmsg, or 注册失败
                            // when errmsg is absent.
                            if (!jsonObject.isNull("result") && jsonObject.optInt("result") == 0){

                                // The dialog stays open here; login takes over and dismisses it
                                // when it finishes.
                                login(phoneT.getText().toString(),passwordT.getText().toString());

                            }else {
                                Toast.makeText(RegistActivity.this,jsonObject.optString("errmsg","注册失败"),Toast.LENGTH_LONG).show();
                                loadingDialog.dismiss();
                            }

                        } catch (JSONException e) {
                            // JSON that cannot be parsed is treated as a failed registration.
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            ToastUtil.showToast("注册失败", Gravity.CENTER);
                        }

                    }
                });
            }
        });
    }

    /*
     * 在登录
     */
    protected void login(String phoneNum,String password) {
        // Posts the phone number and password to fetch the account. The two arguments feed only
        // this request; the values saved on success are read again from the text fields.
        String url = "https://portal.example/handler/CoreService.ashx";
        FormBody body = new FormBody.Builder()
                .add("method",MethodConstant.GET_USER_ACCOUNT)
                .add("tel",phoneNum)
                .add("password",password)
                .build();

        RequestManager.postRequest(url, body, new RequestManager.RequestBlock() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        Toast toast = Toast.makeText(RegistActivity.this,"登录失败",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                // A missing body or the literal text null counts as a failed login.
                if (result!= null && !result.equals("null")) {

                    //保存用户名密码
                    UserInfo.setString(RegistActivity.this,"phoneNum",phoneT.getText().toString());
                    // The phone number, encrypted password and the Yes flag are written before the
                    // JSON is checked. The catch below sets the flag back to No if parsing fails.
                    UserInfo.setString(RegistActivity.this,"password",PasswordCipher.encrypt(passwordT.getText().toString()));
                    UserInfo.setString(RegistActivity.this,"isLogin","Yes");

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Both WarmUserInfo (saved as cardsArr) and RegUserID are required.
                        // getJSONArray and getString throw if either is missing, which takes the
                        // failure path.
                        JSONArray jsonArray = jsonObject.getJSONArray("WarmUserInfo");

                        UserInfo.setObject(RegistActivity.this,"cardsArr",jsonArray);
                        UserInfo.setString(RegistActivity.this,"userID",jsonObject.getString("RegUserID"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        UserInfo.setString(RegistActivity.this,"isLogin","No");
                        loadingDialog.dismiss();
                        ToastUtil.showToast("登录失败", Gravity.CENTER);
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            loadingDialog.dismiss();
                            Toast toast = Toast.makeText(RegistActivity.this,"登录成功",Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();

                            // HomeActivity is started, and result code 1001 is set with the
                            // incoming intent before this screen finishes, so the launching screen
                            // receives 1001.
                            Intent intent = new Intent(RegistActivity.this,HomeActivity.class);
                            startActivity(intent);

                            Intent it = getIntent();
                            setResult(1001,it);

                            finish();
                        }
                    });

                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            loadingDialog.dismiss();
                            Toast toast = Toast.makeText(RegistActivity.this,"登录失败",Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroy() {

        // Both null checks are needed because the dialog exists only after a registration attempt
        // and the timer only after a code request.
        if (loadingDialog != null){
            loadingDialog.onDestory();
        }
        if (timer != null){
            // Cancelling stops a running countdown from updating the button after the screen is
            // gone.
            timer.cancel();
        }

        super.onDestroy();
    }
}
