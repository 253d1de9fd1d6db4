/*
 * Runs the mine area's account screens against the backend and checks what ends up in
 * BaseApplication's user data. Tests open screens by route through the mine base class, fill
 * fields and click, then wait for the screen to finish as the sign of success. A refusal is
 * checked by letting a short time pass and seeing that the screen is still open. SMS codes are
 * read back either from the base's smsCode or, reflectively, from the screen's private presenter,
 * through field and code. Several tests log in again at the end so that the stored account, not
 * only the screen's result, is checked.
 */
package cmj.app_mine;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cmj.app_mine.user.BindingPhoneActivity;
import cmj.app_mine.user.ScanHeaderActivity;
import cmj.app_mine.user.UserMessageActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.OtherLoginMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs of the mine area: login, third-party login, register, password, phone, binding,
 * user name, avatar upload and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest extends MineTestBase {

    @Test
    public void wrongPasswordIsRefused() {
        // waitFor with a condition that is never true lets the 1500 ms pass, giving the login
        // answer time to arrive before the screen is checked.
        Activity screen = login("13900000001", "wrong");
        waitFor(() -> false, 1500);
        assertFalse(screen.isFinishing());
        assertNull(BaseApplication.getInstance().getUserData());
    }

    @Test
    public void thirdPartyLoginIsCancelled() {
        Activity screen = login("", "");
        // The third-party login is given 1000 ms. The screen staying open with no user data means
        // that path did not log anyone in.
        screen.findViewById(R.id.mLoginWechat).performClick();
        waitFor(() -> false, 1000);
        assertFalse(screen.isFinishing());
        assertNull(BaseApplication.getInstance().getUserData());
    }

    @Test
    public void registerWithSmsCodeThenLogin() throws Exception {
        // type=0 opens the register form of the shared login screen.
        Activity screen = open("sqrb://mine/register?type=0");
        ((EditText) screen.findViewById(R.id.mLoginPhone)).setText("13900000077");
        screen.findViewById(R.id.mRegisterSendSms).performClick();
        waitFor(() -> false, 500);
        ((EditText) screen.findViewById(R.id.mLoginSmsCode)).setText(smsCode("13900000077", 0));
        ((EditText) screen.findViewById(R.id.mRegisterPassword)).setText("abc123");
        ((EditText) screen.findViewById(R.id.mRegisterPasswordSure)).setText("abc123");
        screen.findViewById(R.id.mRegisterGo).performClick();
        waitUntil(screen::isFinishing);
        // Registering alone is not enough: a login with the new phone and password has to succeed,
        // which shows the account was stored.
        waitUntil(login("13900000077", "abc123")::isFinishing);
    }

    @Test
    public void modifyPasswordNeedsTheOldOne() throws Exception {
        loginMember();
        Activity wrong = open("sqrb://mine/modifypassword");
        // A wrong old password must leave the screen open. Only the second screen, with the right
        // one, finishes.
        fillPasswords(wrong, "000000", "newpw1");
        waitFor(() -> false, 1000);
        assertFalse(wrong.isFinishing());
        Activity screen = open("sqrb://mine/modifypassword");
        fillPasswords(screen, "123456", "newpw1");
        waitUntil(screen::isFinishing);
        // The stored user is dropped so the login below really checks the new password against the
        // backend.
        BaseApplication.getInstance().removeUserData();
        waitUntil(login("13900000001", "newpw1")::isFinishing);
    }

    private static void fillPasswords(Activity screen, String old, String now) {
        ((EditText) screen.findViewById(R.id.mOldPassword)).setText(old);
        ((EditText) screen.findViewById(R.id.mNewPassword)).setText(now);
        ((EditText) screen.findViewById(R.id.mNewRePassword)).setText(now);
        screen.findViewById(R.id.mSure).performClick();
    }

    @Test
    public void modifyPhoneChecksTheCodeSent() throws Exception {
        loginMember();
        Activity screen = open("sqrb://mine/modifyphone");
        ((EditText) screen.findViewById(R.id.mNewPhone)).setText("13900000088");
        screen.findViewById(R.id.mNewsPhoneSendSms).performClick();
        // The screen's private presenter holds the code the backend sent, and it is read
        // reflectively.
        Object presenter = field(screen, "mPresenter");
        waitUntil(() -> code(presenter) != null);
        ((EditText) screen.findViewById(R.id.mNewPhoneSmsCode)).setText("000000".equals(code(presenter)) ? "111111" : "000000");
        screen.findViewById(R.id.mNext).performClick();
        // The check is made right after the click without waiting, so the presenter compares the
        // code locally.
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.mNewPhoneSmsCode)).setText(code(presenter));
        screen.findViewById(R.id.mNext).performClick();
        assertTrue(screen.isFinishing());
        // The new phone comes back to the caller in the result's "phone" extra.
        assertEquals("13900000088", shadowOf(screen).getResultIntent().getStringExtra("phone"));
    }

    /**
     * Calls the presenter's public getNewSmsCode reflectively and wraps any reflection failure in
     * a RuntimeException.
     */
    private static String code(Object presenter) {
        try {
            return (String) presenter.getClass().getMethod("getNewSmsCode").invoke(presenter);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * getDeclaredField searches only the target's own class, so a field declared in a superclass
     * is not found and the call throws.
     */
    private static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void bindPhoneMakesTheAccountLogIn() throws Exception {
        // The third-party account carries only an open id and a display name. Binding a phone to
        // it is what creates the login.
        OtherLoginMessage account = new OtherLoginMessage();
        account.setOpenid("wx-open-1");
        account.setRealname("微信用户");
        // The screen is built from the intent its own static factory returns, with the account
        // inside it.
        Activity screen = start(BindingPhoneActivity.newIntance(RuntimeEnvironment.getApplication(), account));
        ((EditText) screen.findViewById(R.id.mPhone)).setText("13900000066");
        screen.findViewById(R.id.mPhoneSendSms).performClick();
        Object presenter = field(screen, "mPresenter");
        waitUntil(() -> {
            try {
                return presenter.getClass().getMethod("getSmsCode").invoke(presenter) != null;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        ((EditText) screen.findViewById(R.id.mPhoneSmsCode)).setText((String) presenter.getClass().getMethod("getSmsCode").invoke(presenter));
        screen.findViewById(R.id.mNext).performClick();
        waitUntil(screen::isFinishing);
        // After binding, the stored user carries the bound phone.
        assertEquals("13900000066", BaseApplication.getInstance().getUserData().getPhone());
    }

    @Test
    public void modifyUserNameIsStored() throws Exception {
        loginMember();
        Activity screen = open("sqrb://mine/modifyusername");
        ((EditText) screen.findViewById(R.id.mUserName)).setText("新名字");
        screen.findViewById(R.id.mSure).performClick();
        waitUntil(screen::isFinishing);
        // The new name goes back to the caller in the "name" extra.
        assertEquals("新名字", shadowOf(screen).getResultIntent().getStringExtra("name"));
        waitUntil(login("13900000001", "123456")::isFinishing);
        // A fresh login loads the user from the backend, and the name is read back from getLocke.
        assertEquals("新名字", BaseApplication.getInstance().getUserData().getLocke());
    }

    @Test
    public void avatarFromTheCameraIsUploaded() throws Exception {
        loginMember();
        ScanHeaderActivity screen = (ScanHeaderActivity) open("sqrb://mine/scanheader");
        screen.findViewById(R.id.mRightImageView).performClick();
        waitFor(() -> false, 300);
        // This screen uses the framework DialogFragment, not the support one, so it is found in
        // getFragmentManager by the activity's simple class name.
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag(ScanHeaderActivity.class.getSimpleName());
        click((ViewGroup) dialog.getView(), "拍照");
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The camera answer is an 8 by 8 bitmap in the "data" extra, the form of a thumbnail-only
        // capture.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, photo);
        waitUntil(() -> {
            try {
                // The private photoPath changes from the local picture to the uploaded file's
                // address once the upload answers, so it is polled.
                return String.valueOf(field(screen, "photoPath")).startsWith("http://api.newsapp.example/files/");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The screen sets its result as it finishes, which is why the result code is read only
        // after finish.
        screen.finish();
        assertEquals(256, shadowOf(screen).getResultCode());
        String head = shadowOf(screen).getResultIntent().getStringExtra("photo");
        assertTrue(head, head.startsWith("http://api.newsapp.example/files/upload-"));
        waitUntil(login("13900000001", "123456")::isFinishing);
        // Logging in again must bring back the same head image address, which shows the upload was
        // stored on the account.
        assertEquals(head, BaseApplication.getInstance().getUserData().getHeadimg());
    }

    /**
     * Searches only the direct children of root, and only Button instances, for the label. The
     * first match is clicked, and no match is an assertion error.
     */
    private static void click(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void logoutFromUserMessage() throws Exception {
        loginMember();
        Activity screen = open("sqrb://mine/usermessage");
        // Logging out finishes the screen at once and clears the stored user without waiting for
        // the network.
        screen.findViewById(R.id.mUserExit).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(UserMessageActivity.NAME_RESULT_CODE, shadowOf(screen).getResultCode());
        assertNull(BaseApplication.getInstance().getUserData());
    }
}
