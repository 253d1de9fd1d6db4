/*
 * Exercises the account screens reached from the mine tab: password login, a cancelled third-party
 * login, registering with an SMS code, resetting a forgotten password and changing the bound
 * mobile. Each test drives the screens through the helpers of MineTestBase and then checks the
 * effect with loginState, which sends a login request for a phone and password and returns the
 * state field of the reply, so the stored account is checked as well as the UI. A state of 1 is
 * treated as a successful login and 0 as refused, as the assertions below rely on.
 */
package com.daltaria.mine;

import android.app.Activity;
import android.content.Intent;

import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.SetMemberLoginReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The account jobs of the mine tab: login, third-party login, register, forget password, bind the mobile. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends MineTestBase {

    /**
     * Builds a SetMemberLoginReq from the phone and password and returns the state of the reply's
     * first record, without changing who is signed in on the device.
     */
    static int loginState(String phone, String password) throws InterruptedException {
        SetMemberLoginReq req = new SetMemberLoginReq();
        req.username = phone;
        req.password = password;
        return request(req).data.get(0).state;
    }

    static int loginStateQuiet(String phone, String password) {
        try {
            return loginState(phone, password);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void loginRefusesWrongPasswordThenSignsIn() throws Exception {
        MineFragment mine = openMine();
        Activity login = openFromMine(mine, R.id.login);
        type(login, R.id.phoneNum, PHONE);
        type(login, R.id.password, "wrong-1");
        login.findViewById(R.id.login).performClick();
        // A wrong password leaves the app signed out; the toast names the cause.
        waitForToast("密码错误");
        assertFalse(App.getInstance().isLogin());

        type(login, R.id.password, PASSWORD);
        login.findViewById(R.id.login).performClick();
        // Both conditions are waited for together because the login screen closes only once the
        // member is stored as logged in.
        waitFor(() -> App.getInstance().isLogin() && login.isFinishing());
        assertEquals("城市读者", App.getInstance().getUser_2().Locke);
        // The fragment is resumed by hand so it reads the now signed-in user and shows the name.
        mine.onResume();
        assertTrue(texts(mine.getView()).contains("城市读者"));
    }

    @Test
    public void thirdPartyLoginIsCancelled() throws Exception {
        Activity login = openFromMine(openMine(), R.id.login);
        // The third-party login ends in a cancellation, which leaves the member signed out and the
        // login screen open.
        login.findViewById(R.id.weixin).performClick();
        waitForToast("取消授权");
        assertFalse(App.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerWithSmsCodeThenLogin() throws Exception {
        Activity login = openFromMine(openMine(), R.id.login);
        login.findViewById(R.id.register).performClick();
        // The register screen is the activity the login screen started when the register link was
        // clicked.
        Activity register = open(login);
        assertEquals(RegisterActivity.class, register.getClass());
        type(register, R.id.phoneNum, "13900000021");
        type(register, R.id.password, "abc123");
        type(register, R.id.code, "000000");
        register.findViewById(R.id.confirm).performClick();
        // A made-up code is refused before any account is created, so the later login can succeed
        // only with the right code.
        waitForToast("验证码错误");

        // The right code comes from the smsCode helper for this number, and with it the register
        // screen closes.
        type(register, R.id.code, smsCode("13900000021", 0));
        register.findViewById(R.id.confirm).performClick();
        waitFor(register::isFinishing);
        // The new account can log in with the password chosen at registration.
        assertEquals(1, loginState("13900000021", "abc123"));
    }

    @Test
    public void forgetPasswordSetsANewOne() throws Exception {
        // An account is registered first so that its old password can be shown to stop working.
        register("13900000022", "old123");
        Activity login = openFromMine(openMine(), R.id.login);
        login.findViewById(R.id.forget).performClick();
        Activity forget = open(login);
        assertEquals(ForgetPasswordActivity.class, forget.getClass());
        type(forget, R.id.phoneNum, "13900000022");
        type(forget, R.id.code, smsCode("13900000022", 1));
        type(forget, R.id.newPwd, "new456");
        forget.findViewById(R.id.confirm).performClick();
        waitFor(forget::isFinishing);
        assertEquals(1, loginState("13900000022", "new456"));
        // The old password is now refused and the new one accepted, so the reset replaced it
        // rather than adding one.
        assertEquals(0, loginState("13900000022", "old123"));
    }

    @Test
    public void changeMobileWithCode() throws Exception {
        register("13900000023", "abc123");
        MineFragment mine = signIn("13900000023", "abc123");
        Activity user = openFromMine(mine, R.id.login);
        user.findViewById(R.id.layoutPhone).performClick();
        Activity config = open(user);
        config.findViewById(R.id.change).performClick();
        Intent telIntent = started(config);
        // The change screen is built from the started intent with setup(), which runs it through
        // create, start and resume before the fields are typed into.
        UpdateTelActivity tel = Robolectric.buildActivity(UpdateTelActivity.class, telIntent).setup().get();
        type(tel, R.id.phoneNum, "13900000024");
        tel.findViewById(R.id.sendCode).performClick();
        // Sending the code fills listData, and the test waits for it before confirming, because
        // the right code is read from it below.
        waitFor(() -> !tel.listData.isEmpty());
        type(tel, R.id.code, "1");
        tel.findViewById(R.id.confirm).performClick();
        waitForToast("验证码错误");

        // The right code is taken from the userid field of the first entry in listData.
        type(tel, R.id.code, String.valueOf(tel.listData.get(0).userid));
        tel.findViewById(R.id.confirm).performClick();
        waitFor(tel::isFinishing);
        assertEquals("13900000024", App.getInstance().getUser_2().usermobile);
        // The account's mobile is changed both on the device and in the store: login now works
        // with the new number and the same password.
        assertEquals(1, loginState("13900000024", "abc123"));
    }
}
