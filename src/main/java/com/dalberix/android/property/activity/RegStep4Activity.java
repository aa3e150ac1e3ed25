/*
 * Final registration step, which sets the login password. Owners register with the tel returned by
 * the code check, type "1", and a repeated password. Tenants instead enter and verify their own
 * mobile number with a fresh SMS code, use type "2", and have no repeat field. The send-code link
 * first checks the typed number with checkTel and requests a code only on success; that starts the
 * same 60-second Timer countdown, posted to the main thread through handler. complete validates
 * the fields for the current role, submits them with the id from the previous step, and on success
 * returns to the login screen.
 */
package com.dalberix.android.property.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalberix.android.property.R;
import com.dalberix.android.property.api.YFAjaxCallBack;
import com.dalberix.android.property.api.YFHttpClientImpl;
import com.dalberix.android.property.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 1.注册第四个步骤
 *  设置登录密码
 */
public class RegStep4Activity extends BaseTitleActivity {

    /**
     * Taken from the "flag" extra; true means owner, and it decides which fields are shown and
     * validated.
     */
    private boolean isOwner;

    private EditText tenantMobile, tenantCode, regPassword, regRepass;
    private View regUser;
    private TextView sendCode;

    /**
     * id and tel come from the code-check result of the previous step.
     */
    private String id;
    private String tel;

    private Timer timer;
    private TimerTask task;

    private int remainingMillis = 0;
    /**
     * Bound to the thread that builds the activity, so the Timer thread's messages update sendCode
     * there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The first tick is immediate, so the label starts at 59 seconds, and the link is
            // re-enabled after the 60th tick.
            remainingMillis = remainingMillis - 1000;
            if (remainingMillis <= 0) {
                sendCode.setEnabled(true);
                sendCode.setText("重新发送");
                clearTimer();
                // Replaces the validating listener set in initView, so later taps call getCode
                // directly without the blank, format and checkTel checks.
                sendCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getCode();
                    }
                });
            } else {
                sendCode.setText((remainingMillis / 1000) + "秒后重发");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_step4);
        isOwner = getIntent().getBooleanExtra("flag", false);
        id = getIntent().getStringExtra("id");
        tel = getIntent().getStringExtra("tel");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearTimer();
    }

    private void initView() {
        regUser = findViewById(R.id.ll_reg_user);

        tenantMobile = (EditText) findViewById(R.id.tenant_mobile);
        tenantCode = (EditText) findViewById(R.id.et_reg4_code);
        regPassword = (EditText) findViewById(R.id.reg_password);
        regRepass = (EditText) findViewById(R.id.reg_repass);

        sendCode = (TextView) findViewById(R.id.tv_reg4_code);
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strMobile = tenantMobile.getText().toString();

                // The checks run in this order: blank, then format via isMobileNO, then the server
                // check in checkMoble.
                if (StringUtils.isBlank(strMobile)) {
                    showToast("手机号码不能为空哦！");
                } else if (!isMobileNO(strMobile)) {
                    showToast("手机号码输入不正确！");
                } else {
                    checkMoble();
                }
            }
        });

        // Owners hide regUser and show the repeat-password field, and tenants get the reverse,
        // which matches the fields complete reads for each role.
        if (isOwner) {
            regUser.setVisibility(View.GONE);
            regRepass.setVisibility(View.VISIBLE);
        } else {
            regUser.setVisibility(View.VISIBLE);
            regRepass.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化倒计时
     */
    private void initTimer() {
        // A timer still running from an earlier send is stopped, or both would tick.
        clearTimer();
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
    }

    private void clearTimer() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    public void complete(View view) {
        // Stays empty for owners, who send no code.
        String strCode = "";
        String strPass = regPassword.getText().toString();

        String phone;
        String type;

        // Each check returns early with a toast, so nothing is sent until all pass. For owners the
        // order is blank password, format via isPassword, blank repeat, then equality.
        if (isOwner) {
            phone = tel;
            type = String.valueOf(1);
            String strRePass = regRepass.getText().toString();
            if (StringUtils.isBlank(strPass)) {
                showToast("登录密码不能为空！");
                return;
            }
            if (!isPassword(strPass)) {
                showToast("请输入6~16位字母和数字密码！");
                return;
            }
            if (StringUtils.isBlank(strRePass)) {
                showToast("确认登录密码不能为空！");
                return;
            }
            if (!strPass.equals(strRePass)) {
                showToast("两次密码输入不相等！");
                return;
            }
        } else {
            // Tenants register under the number they typed, not the tel passed in.
            phone = tenantMobile.getText().toString();
            type = String.valueOf(2);
            strCode = tenantCode.getText().toString();
            if (StringUtils.isBlank(strCode)) {
                showToast("验证码不能为空！");
                return;
            }

            if (StringUtils.isBlank(strPass)) {
                showToast("登录密码不能为空！");
                return;
            }

            if (!isPassword(strPass)) {
                showToast("请输入6~16位字母和数字密码！");
                return;
            }
        }

        showProgressDialog("正在提交数据...");

        // id is sent for both roles, and strCode is empty for owners.
        YFHttpClientImpl.getInstance().setPassword(phone, strPass, id, type, strCode, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String strJson, String msg, int code) {
                cancelProgressDialog();
                showToast("注册成功！");
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // If a login screen is already in the task, the activities above it are finished
                // and that screen is reused instead of a new one being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

            @Override
            public void onReceiveError(String errMsg, int code) {
                cancelProgressDialog();
                showToast(errMsg);
            }
        });
    }

    private void getCode() {
        // Reads the field again at request time, so the number sent is whatever is typed at that
        // moment.
        String strMobile = tenantMobile.getText().toString();
        showProgressDialog("正在获取验证码...");
        YFHttpClientImpl.getInstance().getCode(strMobile, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String strJson, String msg, int code) {
                cancelProgressDialog();
                showToast("获取验证码成功！");
                remainingMillis = 60000;
                initTimer();
                sendCode.setEnabled(false);
                // Scheduled only after initTimer has created the timer and task; the link stays
                // disabled until the countdown ends.
                timer.schedule(task, 0, 1000);
                tenantCode.requestFocus();
                tenantCode.setFocusable(true);
                tenantCode.setFocusableInTouchMode(true);
            }

            @Override
            public void onReceiveError(String errMsg, int code) {
                cancelProgressDialog();
                showToast(errMsg);
                sendCode.setEnabled(true);
                clearTimer();
            }
        });
    }

    private void checkMoble() {
        String strMobile = tenantMobile.getText().toString();
        // Only a success reply leads to sending a code; an error just shows its message.
        YFHttpClientImpl.getInstance().checkTel(strMobile, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String strJson, String msg, int code) {
                getCode();
            }

            @Override
            public void onReceiveError(String errMsg, int code) {
                showToast(errMsg);
            }
        });
    }
}
