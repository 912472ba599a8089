/*
 * Binds a heating card to the logged-in phone number by sending the chosen company, the typed card
 * number and a group alias in a form POST. The company and group are picked in other screens
 * opened for result with request codes 2 and 3. Picking a company also starts a second POST that
 * fills telStr with the company phone, and telStr and numStr are then handed to the "more" screen
 * (code 4). A successful bind, whether here or in that screen, posts RefreshHomeCards and
 * RefreshMyCards and closes this screen.
 */
package com.ralsavo.refutong.addcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsavo.refutong.R;
import android.support.v7.app.AppCompatActivity;
import com.ralsavo.refutong.event.RefreshHomeCards;
import com.ralsavo.refutong.event.RefreshMyCards;
import com.ralsavo.refutong.tools.LoadingDialog;
import com.ralsavo.refutong.tools.RequestManager;
import com.ralsavo.refutong.tools.UserInfo;
import com.ralsavo.refutong.utils.ToastUtil;
import com.qy.common.StatusBarUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCardActivity extends AppCompatActivity {
    protected ImageButton back;
    private TextView groupBtn;
    private TextView companyBtn;
    private TextView moreBtn;
    private EditText cardNum;
    private Button addCrad;
    private String nameStr;
    private String groupStr;
    /**
     * Company number returned by the company chooser. It is null until a company is picked and is
     * forwarded as the "id" extra to WebMoreActivity.
     */
    private String numStr;
    /**
     * Filled asynchronously by getCompanyTel's response callback. It is null before that response
     * arrives and is reset to null when the response cannot be parsed.
     */
    private String telStr;
    private boolean haveCompany;
    /**
     * Shared by the bind request and the phone lookup, and each request replaces it, so onDestroy
     * releases only the most recent dialog.
     */
    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        StatusBarUtil.setTransparent(this);
        back = (ImageButton) findViewById(R.id.add_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        companyBtn = (TextView)findViewById(R.id.add_company);
        companyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddCardActivity.this, WebChooseActivity.class);
                AddCardActivity.this.startActivityForResult(intent, 2);
            }
        });

        groupBtn = (TextView)findViewById(R.id.add_group);

        groupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Intent intent = new Intent(AddCardActivity.this, WebGroupActivity.class);
            AddCardActivity.this.startActivityForResult(intent, 3);
            }
        });

        moreBtn = (TextView)findViewById(R.id.add_more);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The company label still holds its fixed prompt text until a company result
                // replaces it, so this comparison acts as the "no company chosen" check.
                if(companyBtn.getText().toString().equals("点击选择供热公司(全国)")){
                    Toast.makeText(AddCardActivity.this, "请选择公司", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(AddCardActivity.this, WebMoreActivity.class);
                    intent.putExtra("name", companyBtn.getText().toString());
                    // numStr and telStr come from the company result and the phone lookup. If that
                    // lookup has not answered yet, the "tel" extra is null.
                    intent.putExtra("id", numStr);
                    intent.putExtra("tel", telStr);
                    AddCardActivity.this.startActivityForResult(intent, 4);
                }
            }
        });
        cardNum = (EditText)findViewById(R.id.add_write);
        addCrad = (Button)findViewById(R.id.add_addcard);
        addCrad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs in order: company chosen first, then a non-empty card number.
                // Only when both pass are the dialog and the request started.
                if(companyBtn.getText().toString().equals("点击选择供热公司(全国)")){
                    Toast.makeText(AddCardActivity.this, "请选择供热公司", Toast.LENGTH_SHORT).show();
                }else if(cardNum.getText().toString().equals("")){
                    Toast.makeText(AddCardActivity.this, "请填写供热卡号", Toast.LENGTH_SHORT).show();
                }else {
                    loadingDialog = new LoadingDialog(AddCardActivity.this, "添加中...");
                    loadingDialog.show();
                    // The alias is whatever the group label currently shows, so if no group was
                    // picked its initial text is sent.
                    FormBody formBody = new FormBody.Builder()
                            .add("method", "bindingwarmcard")
                            .add("tel", UserInfo.getString(AddCardActivity.this,"phoneNum"))
                            .add("companyname", companyBtn.getText().toString())
                            .add("cardnum", cardNum.getText().toString())
                            .add("alias", groupBtn.getText().toString())
                            .build();
                    String url = "https://api.example/handler/CoreService.ashx";
                    RequestManager.postRequest(url, formBody, new RequestManager.RequestBlock() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            loadingDialog.dismiss();
                            // The toast is posted to the UI thread because this callback is given
                            // to the network helper and is not assumed to run on the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast toast = Toast.makeText(AddCardActivity.this,"添加失败",Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String result = response.body().string();
                            loadingDialog.dismiss();
                            try {
                                final JSONObject jsonObject = new JSONObject(result);
                                // The server's "result" field is a string and is parsed as an
                                // integer. Only 0 counts as success, and every other value shows
                                // the server's errmsg.
                                if (Integer.parseInt(jsonObject.getString("result")) == 0){
                                    // Both refresh events are posted before finish so that the
                                    // home card list and the card list screen reload with the new
                                    // card.
                                    EventBus.getDefault().post(new RefreshHomeCards());
                                    EventBus.getDefault().post(new RefreshMyCards());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast toast = Toast.makeText(AddCardActivity.this,"添加成功",Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                            finish();
                                        }
                                    });
                                }else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Reading errmsg can throw JSONException inside the
                                            // Runnable, which is outside the outer try, so it gets
                                            // its own catch.
                                            try {
                                                Toast toast = Toast.makeText(AddCardActivity.this,jsonObject.getString("errmsg"),Toast.LENGTH_SHORT);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.showToast("添加失败", Gravity.CENTER);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picker screen answers with a result code equal to its request code, so both codes
        // are checked before the extras are read.
        if (resultCode == 2){
            if (requestCode == 2){
            // String.valueOf turns a missing extra into the text "null" rather than a null
            // reference.
            nameStr = String.valueOf(data.getStringExtra("companyName"));
            numStr = String.valueOf(data.getStringExtra("companyNum"));
            haveCompany = true;
            // nameStr is assigned first because getCompanyTel reads it as the company name it
            // sends.
            getCompanyTel();
            companyBtn.setText(nameStr);
            }
        }
        if (resultCode == 3) {
            if (requestCode == 3) {
            groupStr = String.valueOf(data.getStringExtra("groupName"));
            groupBtn.setText(groupStr);
            }
        }else if (requestCode == 4 && resultCode == 4){
            EventBus.getDefault().post(new RefreshHomeCards());
            EventBus.getDefault().post(new RefreshMyCards());
            finish();
        }
    }
    /**
     * Looks up the chosen company's phone by name. The response's "result" string is stored in
     * telStr, and a failed call shows an alert dialog instead.
     */
    private void getCompanyTel(){
        loadingDialog = new LoadingDialog(AddCardActivity.this, "加载中...");
        loadingDialog.show();
        FormBody formBody = new FormBody.Builder()
                .add("method", "getcompanytel")
                .add("companyname",nameStr)
                .build();
        String url = "https://api.example/handler/CoreService.ashx";
        RequestManager.postRequest(url, formBody, new RequestManager.RequestBlock() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(AddCardActivity.this).setTitle(null)
                                .setMessage("公司电话获取失败")
                                .setPositiveButton("确定",null)
                                .show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    telStr = jsonObject.getString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                    telStr = null;
                    ToastUtil.showToast("公司电话获取失败", Gravity.CENTER);
                }
                loadingDialog.dismiss();
            }
        });
    }
    @Override
    public void onDestroy() {
        // The field is null if no request has been started yet.
        if (loadingDialog != null){
            loadingDialog.onDestory();
        }
        super.onDestroy();
    }
}
