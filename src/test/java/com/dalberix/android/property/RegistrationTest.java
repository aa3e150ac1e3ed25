package com.dalberix.android.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalberix.android.property.activity.LoginActivity;
import com.dalberix.android.property.activity.RegStep2Activity;
import com.dalberix.android.property.activity.RegStep3Activity;
import com.dalberix.android.property.activity.RegStep4Activity;
import com.dalberix.android.property.app.YFLoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegistrationTest extends ServerTestCase {

    /** From LoginActivity with the owner record's mobile, through identity and code, to the password step. */
    private RegStep4Activity passwordStep(boolean owner) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_login_phone, "13800000002");
        login.register(null);
        RegStep2Activity identity = next(login, RegStep2Activity.class);
        ((CheckBox) identity.findViewById(R.id.cb_tenant)).setChecked(!owner);
        identity.toNext(null);
        RegStep3Activity check = next(identity, RegStep3Activity.class);
        assertEquals("138****0002", text(check, R.id.tv_reg2_phone));
        check.findViewById(R.id.tv_reg2_code).performClick();
        check.toReSend(null);
        assertCountsDownOnce((TextView) check.findViewById(R.id.reg_reSend));
        waitFor(() -> text(check, R.id.reg_reSend).endsWith("秒后重新获取"));
        assertEquals(View.VISIBLE, check.findViewById(R.id.et_reg2_code).getVisibility());
        type(check, R.id.et_reg2_code, server.code("13800000002"));
        check.toNext(null);
        return next(check, RegStep4Activity.class);
    }

    /** Two sends answered together still count down one second a second: 2 (or 3) in two seconds. */
    private static void assertCountsDownOnce(TextView countdown) throws Exception {
        settle();
        waitFor(() -> countdown.getText().toString().matches(".*\\d.*"));
        int before = secondsLeft(countdown);
        Thread.sleep(2000);
        settle();
        assertTrue(countdown.getText().toString(), before - secondsLeft(countdown) <= 3);
    }

    private static int secondsLeft(TextView countdown) {
        return Integer.parseInt(countdown.getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void anOwnerRegistersAndSignsInWithTheNewPassword() throws Exception {
        RegStep4Activity step = passwordStep(true);
        assertEquals(View.GONE, step.findViewById(R.id.ll_reg_user).getVisibility());
        type(step, R.id.reg_password, "newpass1");
        type(step, R.id.reg_repass, "newpass1");
        step.complete(null);
        waitForToast("注册成功！");
        waitForStart(step, LoginActivity.class);
        signIn("13800000002", "newpass1");
    }

    @Test
    public void aTenantAccountIsMadeUnderTheOwnersHouse() throws Exception {
        RegStep4Activity step = passwordStep(false);
        assertEquals(View.GONE, step.findViewById(R.id.reg_repass).getVisibility());
        type(step, R.id.tenant_mobile, "13900000003");
        step.findViewById(R.id.tv_reg4_code).performClick();
        step.findViewById(R.id.tv_reg4_code).performClick();
        assertCountsDownOnce((TextView) step.findViewById(R.id.tv_reg4_code));
        type(step, R.id.et_reg4_code, server.code("13900000003"));
        type(step, R.id.reg_password, "tenant1");
        step.complete(null);
        waitForToast("注册成功！");
        waitForStart(step, LoginActivity.class);
        signIn("13900000003", "tenant1");
        assertEquals("幸福家园3号楼2单元502室", YFLoginManager.getInstance(step).getUser().getHouseInfo());
    }

    @Test
    public void eachStepRefusesWhatItsRulesForbid() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_login_phone, "1380000");
        login.register(null);
        assertEquals("手机号码输入不正确！", getTextOfLatestToast());

        Intent intent = new Intent().putExtra("mobile", "13800000002").putExtra("flag", true);
        RegStep2Activity identity = Robolectric.buildActivity(RegStep2Activity.class, intent).setup().get();
        ((CheckBox) identity.findViewById(R.id.cb_owner)).setChecked(false);
        identity.toNext(null);
        assertEquals("请选择您的身份！", getTextOfLatestToast());

        RegStep3Activity check = Robolectric.buildActivity(RegStep3Activity.class, intent).setup().get();
        check.toNext(null);
        assertEquals("验证码不能为空哦！", getTextOfLatestToast());
        type(check, R.id.et_reg2_code, "000000");
        check.toNext(null);
        waitForToast("验证码错误");

        intent.putExtra("id", "2").putExtra("tel", "13800000002");
        RegStep4Activity owner = Robolectric.buildActivity(RegStep4Activity.class, intent).setup().get();
        type(owner, R.id.reg_password, "abc");
        owner.complete(null);
        assertEquals("请输入6~16位字母和数字密码！", getTextOfLatestToast());
        type(owner, R.id.reg_password, "abc123");
        type(owner, R.id.reg_repass, "abc124");
        owner.complete(null);
        assertEquals("两次密码输入不相等！", getTextOfLatestToast());

        RegStep4Activity tenant = Robolectric.buildActivity(RegStep4Activity.class, intent.putExtra("flag", false)).setup().get();
        type(tenant, R.id.tenant_mobile, "13800000001");
        tenant.findViewById(R.id.tv_reg4_code).performClick();
        waitForToast("该手机号已注册");
    }
}
