/*
 * Signs the user in by phone and password, or hands a valid phone number on to registration.
 * onCreate skips the form when YFLoginManager already holds a user. login checks that both fields
 * are non-blank, sends them, stores the first returned user and opens MainActivity. register
 * checks the number with isMobileNO and passes it on as the "mobile" extra.
 */
package com.dalberix.android.property.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ly.quickdev.library.utils.JsonUtils;
import com.dalberix.android.property.R;
import com.dalberix.android.property.api.YFAjaxCallBack;
import com.dalberix.android.property.api.YFHttpClientImpl;
import com.dalberix.android.property.app.YFLoginManager;
import com.dalberix.android.property.bean.User;
import com.dalberix.android.property.util.StringUtils;

import java.util.List;

/**
 * 登录: a stored user goes straight on to the main screen.
 */
public class LoginActivity extends BaseTitleActivity {

    private EditText phone, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early return skips the layout and the field lookups, since the screen closes at
        // once.
        if (YFLoginManager.getInstance(this).getUser() != null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        phone = (EditText) findViewById(R.id.et_login_phone);
        password = (EditText) findViewById(R.id.et_login_password);
    }

    public void login(View view) {
        String strPhone = phone.getText().toString();
        String strPass = password.getText().toString();
        // Only blankness is checked here; the isPassword format rule is not applied when signing
        // in.
        if (StringUtils.isBlank(strPhone)) {
            showToast("手机号码不能为空哦！");
            return;
        }
        if (StringUtils.isBlank(strPass)) {
            showToast("登录密码不能为空！");
            return;
        }
        showProgressDialog("正在登录...");
        YFHttpClientImpl.getInstance().login(strPhone, strPass, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String strJson, String msg, int code) {
                cancelProgressDialog();
                // The server answers with a list; an empty one leaves the user on the form with no
                // message once the dialog closes.
                List<User> users = JsonUtils.parseList(strJson, User.class);
                if (!isEmpty(users)) {
                    // Stores the first user, which the other screens read back through getUser.
                    YFLoginManager.getInstance(getActivity()).login(users.get(0));
                    // A MainActivity that still lives takes this in onNewIntent.
                    startActivity(new Intent(getActivity(), MainActivity.class).putExtra("isLogout", true));
                    finish();
                }
            }

            @Override
            public void onReceiveError(String errMsg, int code) {
                cancelProgressDialog();
                showToast(errMsg);
            }
        });
    }

    public void register(View view) {
        String strPhone = phone.getText().toString();
        if (StringUtils.isBlank(strPhone)) {
            showToast("手机号码不能为空哦！");
        } else if (!isMobileNO(strPhone)) {
            showToast("手机号码输入不正确！");
        } else {
            startActivity(new Intent(this, RegStep2Activity.class).putExtra("mobile", strPhone));
        }
    }
}
