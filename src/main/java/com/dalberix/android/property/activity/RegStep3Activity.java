/*
 * Third registration step: sends an SMS code to the mobile number from the previous step and
 * checks the code the user enters. A successful send starts a Timer whose ticks are posted through
 * handler to the main thread. The ticks count remainingMillis down from 60 seconds on the resend
 * link and re-enable the link at zero. A successful check passes the first returned record's id
 * and tel, plus the owner flag, to the password step. clearTimer is shared by countdown expiry,
 * send errors, restarts and onDestroy.
 */
package com.dalberix.android.property.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ly.quickdev.library.utils.JsonUtils;
import com.dalberix.android.property.R;
import com.dalberix.android.property.api.YFAjaxCallBack;
import com.dalberix.android.property.api.YFHttpClientImpl;
import com.dalberix.android.property.bean.RegBean;
import com.dalberix.android.property.util.StringUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 *  1.注册第三个步骤
 *      校验手机验证码
 *
 */
public class RegStep3Activity extends BaseTitleActivity {

    private TextView mobile, sendCode, reSend;
    private EditText inputCode;

    /**
     * Owner choice from the previous step, only passed through to the next one.
     */
    private boolean flag;
    private String strMobile;

    private Timer timer;
    private TimerTask task;

    /**
     * Time left in the countdown; getCode sets it to 60000 and each tick subtracts 1000.
     */
    private int remainingMillis = 0;
    /**
     * Created with no Looper argument on the thread that builds the activity, so messages sent
     * from the Timer's background thread are handled on that thread, where views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The first tick runs as soon as the task is scheduled, so the label first reads 59
            // seconds; the 60th tick reaches 0 and ends the countdown.
            remainingMillis = remainingMillis - 1000;
            if (remainingMillis <= 0) {
                reSend.setEnabled(true);
                reSend.setText("重新发送验证码");
                clearTimer();
                // Replaces any click handler on the link, so a tap after expiry requests a new
                // code.
                reSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getCode();
                    }
                });
            } else {
                reSend.setText((remainingMillis / 1000) + "秒后重新获取");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_step2);
        flag = getIntent().getBooleanExtra("flag", false);
        strMobile = getIntent().getStringExtra("mobile");
        initView();
    }

    private void initView() {
        mobile = (TextView) findViewById(R.id.tv_reg2_phone);
        mobile.setText(hideRealPhone(strMobile));

        sendCode = (TextView) findViewById(R.id.tv_reg2_code);
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCode();
                // Swaps the send button for the input field right away, before the request's reply
                // arrives.
                sendCode.setVisibility(View.GONE);
                inputCode.setVisibility(View.VISIBLE);
            }
        });
        inputCode = (EditText) findViewById(R.id.et_reg2_code);

        reSend = (TextView) findViewById(R.id.reg_reSend);
        reSend.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearTimer();
    }

    public void toNext(View view) {
        String strCode = inputCode.getText().toString();
        if (StringUtils.isBlank(strCode)) {
            showToast("验证码不能为空哦！");
        } else {
            showProgressDialog("正在提交数据...");
            YFHttpClientImpl.getInstance().checkCode(strMobile, strCode, new YFAjaxCallBack() {
                @Override
                public void onReceiveData(String strJson, String msg, int code) {
                    cancelProgressDialog();
                    List<RegBean> beans = JsonUtils.parseList(strJson, RegBean.class);

                    // Only the first record is used; if none come back, nothing further happens.
                    if (!isEmpty(beans)) {
                        RegBean bean = beans.get(0);
                        Intent intent = new Intent(getActivity(), RegStep4Activity.class);
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("tel", bean.getTel());
                        intent.putExtra("flag", flag);
                        startActivity(intent);
                    }
                }

                @Override
                public void onReceiveError(String errMsg, int code) {
                    cancelProgressDialog();
                    showToast(errMsg);
                }
            });
        }
    }

    public void toReSend(View view) {
        getCode();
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
        // Reset outside the null check, so timer is null after every call whichever branch ran.
        timer = null;
    }

    private void getCode() {
        showProgressDialog("正在获取验证码...");
        YFHttpClientImpl.getInstance().getCode(strMobile, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String strJson, String msg, int code) {
                cancelProgressDialog();
                showToast("获取验证码成功！");
                remainingMillis = 60000;
                initTimer();
                // The first run is immediate, then one every 1000 ms. initTimer must run first,
                // because it creates both the timer and the task.
                timer.schedule(task, 0, 1000);
                reSend.setEnabled(false);
            }

            @Override
            public void onReceiveError(String errMsg, int code) {
                cancelProgressDialog();
                showToast(errMsg);
                // Re-enables the controls and clears the countdown so the user can try again after
                // a failed send.
                sendCode.setEnabled(true);
                reSend.setEnabled(true);
                reSend.setText("重新发送验证码");
                clearTimer();
            }
        });
    }
}
