/*
 * Drives the profile screen end to end under Robolectric. A fresh account is registered and signed
 * in, each profile row is tapped to open its editor, and the editor is filled and confirmed. Each
 * change is then checked in the in-memory user held by App and in the record read back through
 * stored(). The profile activity opened from the mine tab stays alive across all the edits, so its
 * rows are tapped in turn and log out comes last, because it finishes that activity. The second
 * test uses the preset account to open the identity check and the about page, and checks that a
 * destroyed profile screen leaves no receiver behind.
 */
package com.daltaria.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.BeanGetMemberInformation;
import com.daltaria.responbean.GetMemberInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen opened from the mine tab: avatar, nickname, sex, password, level, id check, log out; about. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends MineTestBase {

    /**
     * Builds a member-information request keyed by userid alone and answers the first record of
     * the response's data list; an empty list throws IndexOutOfBoundsException and fails the
     * calling test.
     */
    static GetMemberInformation stored(int userid) throws InterruptedException {
        BeanGetMemberInformation bean = new BeanGetMemberInformation();
        bean.userid = userid;
        return request(bean).data.get(0);
    }

    @Test
    public void editProfileThenLogOut() throws Exception {
        register("13900000031", "abc123");
        MineFragment mine = signIn("13900000031", "abc123");
        // The userid of the newly registered account keys every read-back through stored() below.
        int userid = App.getInstance().getUser_2().userid;
        Activity user = openFromMine(mine, R.id.login);
        assertEquals(UserActivity.class, user.getClass());

        user.findViewById(R.id.layoutUsername).performClick();
        Activity locke = open(user);
        type(locke, R.id.itemLabel, "江边读者");
        locke.findViewById(R.id.other).performClick();
        // The editor finishes once the save has answered, so App's user and the stored record are
        // compared only after that.
        waitFor(locke::isFinishing);
        assertEquals("江边读者", App.getInstance().getUser_2().Locke);
        assertEquals("江边读者", stored(userid).Locke);

        user.findViewById(R.id.layoutSex).performClick();
        Activity sex = open(user);
        ((RadioGroup) sex.findViewById(R.id.item2)).check(R.id.male);
        sex.findViewById(R.id.sure).performClick();
        waitFor(sex::isFinishing);
        // Choosing the male button is stored as usersex true.
        assertTrue(stored(userid).usersex);

        user.findViewById(R.id.layoutPwd).performClick();
        Activity pwd = open(user);
        type(pwd, R.id.oldPwd, "wrong1");
        type(pwd, R.id.newPwd, "new789");
        type(pwd, R.id.newPwd2, "new789");
        pwd.findViewById(R.id.next).performClick();
        // A wrong old password only raises a toast; the same password screen stays usable and is
        // retyped below.
        waitForToast("原密码错误");
        type(pwd, R.id.oldPwd, "abc123");
        pwd.findViewById(R.id.next).performClick();
        // The change is proven by a login with the new password rather than by the screen's
        // reaction; the test takes a state of 1 as an accepted login.
        waitFor(() -> AccountTest.loginStateQuiet("13900000031", "new789") == 1);

        // The avatar: camera permission, the photo picker's result, the upload, then the stored portrait.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        user.findViewById(R.id.layoutHead).performClick();
        Intent picker = started(user);
        // A small file in the cache directory acts as the picked photo; its path is handed back in
        // the SELECTED_PHOTOS list.
        File photo = new File(user.getCacheDir(), "head.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        // receiveResult delivers this result to the profile activity as the answer to the picker
        // Intent it started.
        shadowOf(user).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        // The portrait counts as uploaded once it holds a path containing "/files/"; the stored
        // record must then carry the same value.
        waitFor(() -> App.getInstance().getUser_2().portrait != null && App.getInstance().getUser_2().portrait.contains("/files/"));
        assertEquals(App.getInstance().getUser_2().portrait, stored(userid).portrait);

        user.findViewById(R.id.layoutLevel).performClick();
        Activity level = open(user);
        // The level screen counts as loaded once memberupgrade shows any text.
        waitFor(() -> ((TextView) level.findViewById(R.id.memberupgrade)).getText().length() > 0);

        user.findViewById(R.id.logout).performClick();
        // Log out takes effect at once: no wait is needed before login state and finishing are
        // checked.
        assertFalse(App.getInstance().isLogin());
        assertTrue(user.isFinishing());
    }

    @Test
    public void idCheckAndAbout() throws Exception {
        MineFragment mine = signIn(PHONE, PASSWORD);
        UserActivity user = (UserActivity) openFromMine(mine, R.id.login);
        // The identity row is tapped only after the screen has its identity-card response.
        waitFor(() -> user.mIdCardRsp != null);
        user.findViewById(R.id.layoutidcard).performClick();
        Activity id = open(user);
        assertTrue(texts(id.getWindow().getDecorView()).contains("城市读者"));
        // a closed profile screen no longer listens for profile edits
        Intent edit = new Intent(UserActivity.ACTION);
        // Counted while user is still open; a second UserActivity is built and destroyed, and an
        // unchanged count shows that it unregistered whatever receiver it added in setup.
        int listening = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(edit).size();
        Robolectric.buildActivity(UserActivity.class).setup().destroy();
        assertEquals(listening, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(edit).size());

        Activity setting = openFromMine(mine, R.id.setting);
        setting.findViewById(R.id.about).performClick();
        Activity about = open(setting);
        waitFor(() -> "关于城市日报客户端".equals(((TextView) about.findViewById(R.id.aboutorguidetitle)).getText().toString()));
    }
}
