/*
 * Drives the family account screens from the mine tab with two fresh members, checking each step
 * through GetHomerelationListReq. The first test has one member create a family and invite the
 * other by phone, then signs in as the invitee to accept and finally quit, after which neither
 * side lists the other. The second creates a family and sends the invitation by direct requests,
 * checking that a repeated invite is refused, then refuses it on screen and opens the guide's
 * first answer. Members take turns on the same device by logging out and signing in, so the user
 * id is read right after each sign-in.
 */
package com.daltaria.mine;

import android.app.Activity;
import android.widget.TextView;

import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.GetHomerelationListReq;
import com.daltaria.requestbean.SetHomeAccountAddReq;
import com.daltaria.requestbean.SetHomerelationAddReq;
import com.daltaria.responbean.GetHomerelationListRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The family account from the mine tab: create, invite by phone, accept, quit; refuse; the guide. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest extends MineTestBase {

    /**
     * Asks for a member's family with home id 0 and returns the first record, whose selfinfo is
     * null when the member belongs to no family.
     */
    static GetHomerelationListRsp home(int userid) throws InterruptedException {
        GetHomerelationListReq req = new GetHomerelationListReq();
        req.userid = userid;
        req.homeid = 0;
        return request(req).data.get(0);
    }

    /**
     * Presses the confirm button of the dialog opened last, so it must follow the click that opens
     * the dialog.
     */
    static void sure() {
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
    }

    @Test
    public void createInviteAcceptQuit() throws Exception {
        register("13900000051", "abc123");
        register("13900000052", "abc123");
        MineFragment mine = signIn("13900000051", "abc123");
        // The owner's id is kept before logging out, since the second check at the end reads the
        // owner's family.
        int owner = App.getInstance().getUser_2().userid;
        mine.getView().findViewById(R.id.family).performClick();
        Activity add = open(mine.getActivity());
        assertEquals(AcivityHomeAccountAdd.class, add.getClass());
        add.findViewById(R.id.add).performClick();
        // Creating the family waits on a confirm dialog; only after it is confirmed is the family
        // list started.
        sure();
        Activity list = open(add);
        click(waitForText(list, "+ 配偶"));
        Activity byPhone = open(list);
        type(byPhone, R.id.tel, "13900000052");
        byPhone.findViewById(R.id.addFamily).performClick();
        Activity confirm = open(byPhone);
        confirm.findViewById(R.id.sureAddFamily).performClick();
        // The confirm screen starts one more activity, which is opened but not checked.
        open(confirm);

        // The owner logs out so the invitee can sign in on the same app instance.
        App.getInstance().logout();
        mine = signIn("13900000052", "abc123");
        int member = App.getInstance().getUser_2().userid;
        mine.getView().findViewById(R.id.family).performClick();
        Activity invited = open(mine.getActivity());
        invited.findViewById(R.id.messageLayout).performClick();
        Activity check = open(invited);
        // The accept button is pressed only after the activity's homerelationCheck field has been
        // filled with the invitation.
        waitFor(() -> ((ActivityHomerelationCheck) check).homerelationCheck != null);
        check.findViewById(R.id.addHome).performClick();
        Activity joined = open(check);
        assertEquals(ActivityHomerelationList.class, joined.getClass());
        // Once accepted, the invitee's family lists the owner, and the invitee's own role is the
        // one chosen when inviting.
        assertEquals("13900000051", home(member).relationlist.get(0).usermobile);
        assertEquals("配偶", home(member).selfinfo.rolename);

        waitForText(joined, "13900000051");
        joined.findViewById(R.id.quitFamily).performClick();
        sure();
        // Either the list closing or the store showing no family ends the wait, whichever comes
        // first.
        waitFor(() -> joined.isFinishing() || hasNoHome(member));
        assertNull(home(member).selfinfo);
        // Quitting removes the member from both sides: the member has no family and the owner's
        // list is empty.
        assertTrue(home(owner).relationlist.isEmpty());
    }

    static boolean hasNoHome(int userid) {
        try {
            return home(userid).selfinfo == null;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void refuseAnInvitationAndReadTheGuide() throws Exception {
        register("13900000053", "abc123");
        register("13900000054", "abc123");
        signIn("13900000053", "abc123");
        SetHomeAccountAddReq create = new SetHomeAccountAddReq();
        create.userid = App.getInstance().getUser_2().userid;
        // The family is created by request with role id -1, and the reply's recode is used as the
        // home id.
        create.roleid = -1;
        int homeid = request(create).data.get(0).recode;
        App.getInstance().logout();
        MineFragment mine = signIn("13900000054", "abc123");
        SetHomerelationAddReq invite = new SetHomerelationAddReq();
        invite.userid = App.getInstance().getUser_2().userid;
        invite.roleid = 4;
        invite.homeid = homeid;
        // The first invite returns state 1 and the same invite again returns -2, so a duplicate
        // invite is refused.
        assertEquals(1, request(invite).data.get(0).state);
        assertEquals(-2, request(invite).data.get(0).state);

        mine.getView().findViewById(R.id.family).performClick();
        Activity add = open(mine.getActivity());
        add.findViewById(R.id.messageLayout).performClick();
        Activity check = open(add);
        waitFor(() -> ((ActivityHomerelationCheck) check).homerelationCheck != null);
        check.findViewById(R.id.refuseHome).performClick();
        sure();
        Activity refused = open(check);
        // The refused screen names the role the invite used (role id 4) and the owner's number
        // with its middle four digits masked.
        assertEquals("加入儿子(139****0053)的家庭账户", ((TextView) refused.findViewById(R.id.refuseAddHome)).getText().toString());

        // The guide is opened from the same family add screen, after the check screens opened on
        // top of it.
        add.findViewById(R.id.question).performClick();
        Activity guide = open(add);
        click(waitForText(guide, "如何邀请家人？"));
        Activity answer = open(guide);
        waitForText(answer, "在家庭账户页点选关系，输入家人的注册手机号并确认邀请，家人在消息中接受即可加入。");
    }
}
