/*
 * Robolectric tests of signing in and out against the stub server. A good sign-in stores the user,
 * while a wrong password or an empty field stores nothing. A stored user skips the form, and a
 * logout followed by a new sign-in reuses the running MainActivity.
 */
package com.dalberix.android.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import com.dalberix.android.property.activity.LoginActivity;
import com.dalberix.android.property.activity.MainActivity;
import com.dalberix.android.property.app.YFLoginManager;
import com.dalberix.android.property.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

public class LoginTest extends ServerTestCase {

    @Test
    public void signInKeepsTheUserAndOpensMain() throws Exception {
        Intent main = signIn();
        assertTrue(main.getBooleanExtra("isLogout", false));
        User user = YFLoginManager.getInstance(RuntimeEnvironment.getApplication()).getUser();
        assertEquals("张三", user.getOwnename());
        assertEquals("幸福家园3号楼2单元502室", user.getHouseInfo());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefused() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_login_phone, "13800000001");
        // With only the phone typed, login is refused with the empty-password toast.
        login.login(null);
        assertEquals("登录密码不能为空！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_password, "wrong1");
        login.login(null);
        waitForToast("手机号或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(YFLoginManager.getInstance(login).getUser());
    }

    @Test
    public void aStoredUserGoesStraightOn() throws Exception {
        signIn();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // A stored user makes LoginActivity start MainActivity by itself and finish, with nothing
        // typed.
        waitForStart(login, MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void logoutThenSignInAgainReachesTheLivingMainActivity() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, signIn()).setup();
        MainActivity main = controller.get();
        // Tab 3 is the profile page, which holds the logout button once its view exists.
        main.setCurrentTab(3);
        waitFor(() -> main.findViewById(R.id.btn_logout) != null);
        main.findViewById(R.id.btn_logout).performClick();
        assertNull(YFLoginManager.getInstance(main).getUser());
        waitForStart(main, LoginActivity.class);

        // The alias is reset, so the wait below sees only the value set after the second sign-in.
        JPushInterface.alias = null;
        // newIntent delivers the sign-in to the same MainActivity, which must set the push alias
        // again and go back to tab 0.
        controller.newIntent(signIn());
        waitFor(() -> "13800000001".equals(JPushInterface.alias));
        assertEquals(0, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }
}
