/*
 * Runs the government hall tab and the screens it opens against the server's data. Each started
 * intent is taken with next() and built by hand, and results between activities are passed on with
 * receiveResult. hall() opens MainActivity on tab index 3 and waits until the hall's three
 * adapters hold data; tap and shows add lookups that wait on the whole window. The tall screen
 * qualifier gives lists room to lay out more rows, so their texts are in the view tree, and one
 * test switches to a short screen so its list has to scroll. Subscriptions and comments made by
 * one test stay on the server for the later tests.
 */
package com.daltaria.goverment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.daltaria.App;
import com.daltaria.BackendTestBase;
import com.daltaria.MainActivity;
import com.daltaria.R;
import com.daltaria.mine.LoginActivity;
import com.daltaria.requestbean.GetInstitutionsComment1Req;
import com.daltaria.requestbean.GetMediaCommentReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDiscussList1Rsp;
import com.daltaria.responbean.GetInstitutionsListRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The government hall (政务 tab of MainActivity) and the screens it opens, on the records of
 * stubs/backend/data.json, with the backend stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GovermentHallTest extends BackendTestBase {

    static FragmentGovermentHall hall() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.main_tabs);
        // Index 3 is the hall's tab; MainActivity adds its fragment under the tag tab3.
        tabs.getChildAt(3).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab3") != null);
        FragmentGovermentHall hall = (FragmentGovermentHall) main.getSupportFragmentManager().findFragmentByTag("tab3");
        // All three lists must be filled, the question rows, the info list and the institution
        // grid, because any count read earlier races the requests.
        waitFor(() -> hall.adapter.getItemCount() > 0 && hall.infoAdapter.getCount() > 0 && hall.gridAdapter.getCount() > 0);
        return hall;
    }

    /** Taps the row showing text: the nearest view from it upwards that listens to clicks. */
    static void tap(Activity a, String text) throws InterruptedException {
        // findAnyText also searches hidden views, so the text only has to be in the tree, not on
        // screen.
        waitFor(() -> findAnyText(a.getWindow().getDecorView(), text) != null);
        // click climbs to the first ancestor with a click listener, which for a list is the row.
        click(findAnyText(a.getWindow().getDecorView(), text));
    }

    static void shows(Activity a, String... wanted) throws InterruptedException {
        // Unlike the base class's substring shows, containsAll compares whole entries with equals,
        // so each wanted text must be exactly a shown text.
        waitFor(() -> texts(a.getWindow().getDecorView()).containsAll(List.of(wanted)));
    }

    @Test
    public void hallShowsRecommendedQuestionsLatestInfoAndHotInstitutions() throws Exception {
        FragmentGovermentHall hall = hall();
        // Recommended and checked questions, recommended info, institutions marked hot (data.json).
        assertEquals(2, hall.adapter.getItemCount());
        assertEquals(2, hall.infoAdapter.getCount());
        assertEquals(3, hall.gridAdapter.getCount());
        shows(hall.getActivity(), "新图书馆周末几点闭馆？", "道路改造期间12路公交怎么走？", "图书馆五一期间开放时间调整", "市交通局");
        // One question in the data never reaches the hall; only its absence from the shown texts
        // is checked.
        assertFalse(texts(hall.getActivity().getWindow().getDecorView()).contains("灵活就业社保怎么缴？"));
    }

    @Test
    public void allInstitutionsByClassAndSubscribing() throws Exception {
        // Logged in first, because with no user the hall's buttons open login instead, as the last
        // test shows.
        login();
        FragmentGovermentHall hall = hall();
        // toAll is looked up from the window root, not from the fragment's view.
        hall.getView().getRootView().findViewById(R.id.toAll).performClick();
        ActivityAllInstitu all = Robolectric.buildActivity(ActivityAllInstitu.class,
                next(hall.getActivity(), ActivityAllInstitu.class)).setup().get();
        shows(all, "文化", "交通", "民生", "市文化局", "订阅量：1");
        // Choosing a class narrows the list to that class's institutions, so another class's
        // institution is no longer shown.
        tap(all, "民生");
        shows(all, "市人社局", "市民政局");
        assertFalse(texts(all.getWindow().getDecorView()).contains("市文化局"));

        // Subscribing: the stand-in keeps it, the list reloads with the count and the state.
        View row = (View) findAnyText(all.getWindow().getDecorView(), "市民政局").getParent().getParent().getParent();
        row.findViewById(R.id.isorder).performClick();
        // The toast comes once the server has answered; after the reload the shown count becomes
        // 5.
        waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        shows(all, "订阅量：5");
        // A new instance without an intent starts again on the first class; choosing the same
        // class shows the count the server kept.
        ActivityAllInstitu again = Robolectric.buildActivity(ActivityAllInstitu.class).setup().get();
        shows(again, "市文化局");
        tap(again, "民生");
        shows(again, "订阅量：5");
    }

    @Test
    public void institutionDetailsShowInfoQuestionsAndPersonnel() throws Exception {
        FragmentGovermentHall hall = hall();
        // performItemClick needs a laid-out child, so the grid must already hold item 0, the first
        // hot institution.
        hall.gridView.performItemClick(hall.gridView.getChildAt(0), 0, 0);
        ActivityInstituDetails details = Robolectric.buildActivity(ActivityInstituDetails.class,
                next(hall.getActivity(), ActivityInstituDetails.class)).setup().get();
        shows(details, "图书馆、博物馆等文化事务。", "图书馆五一期间开放时间调整");
        ViewPager pager = details.findViewById(R.id.pager);
        // Page 1 lists only this institution's questions, so another institution's question is
        // absent.
        pager.setCurrentItem(1);
        shows(details, "新图书馆周末几点闭馆？");
        assertFalse(texts(details.getWindow().getDecorView()).contains("道路改造期间12路公交怎么走？"));

        // Personnel, with their news; a person opens with news and records.
        pager.setCurrentItem(2);
        shows(details, "张明", "城市新图书馆正式开馆", "李华");
        tap(details, "张明");
        // Each tap starts one activity, and next takes exactly that one.
        Intent open = next(details, ActivityPersonnelDetail.class);
        ActivityPersonnelDetail person = Robolectric.buildActivity(ActivityPersonnelDetail.class, open).setup().get();
        shows(person, "张明", "市文化局局长。分管全市文化事务。", "城市新图书馆正式开馆");
        ((ViewPager) person.findViewById(R.id.pager)).setCurrentItem(1);
        shows(person, "市文化局局长");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void institutionInfoPagesAsTheListIsScrolled() throws Exception {
        FragmentGovermentHall hall = hall();
        // Position 2 of the grid is the institution whose infos fill more than one page.
        hall.gridView.performItemClick(hall.gridView.getChildAt(2), 2, 0);
        ActivityInstituDetails details = Robolectric.buildActivity(ActivityInstituDetails.class,
                next(hall.getActivity(), ActivityInstituDetails.class)).setup().get();
        android.support.v7.widget.RecyclerView infos = details.findViewById(R.id.recyclerview);
        // Waits until more than 20 items are bound before swiping.
        waitFor(() -> infos.getAdapter() != null && infos.getAdapter().getItemCount() > 20);
        // 市人社局 has 21 infos (data.json): page 1 holds 20; the oldest comes with page 2.
        swipeToEnd(infos);
        scrollTo(infos, "人社政策解读第1期");
    }

    @Test
    public void infoDetailsAndCommentOnIt() throws Exception {
        login();
        FragmentGovermentHall hall = hall();
        tap(hall.getActivity(), "老城区公交线路临时调整公告");
        Intent open = next(hall.getActivity(), ActivityInfo.class);
        // Checking the infoid extra ties the screen to record 2, the info that was tapped.
        assertEquals(2, open.getIntExtra("infoid", 0));
        ActivityInfo info = Robolectric.buildActivity(ActivityInfo.class, open).setup().get();
        shows(info, "老城区公交线路临时调整公告");
        // Index 3 of the shown texts must start with the publishing institution, which depends on
        // the order of views on this screen.
        assertTrue(texts(info.getWindow().getDecorView()).get(3).startsWith("市交通局"));

        info.findViewById(R.id.shuo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment)).setText("   ");
        // A comment of spaces only leaves the dialog open; one idle is enough, since nothing is
        // expected to arrive.
        dialog.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.comment)).setText("改线后站牌在哪里？");
        dialog.findViewById(R.id.submit).performClick();
        // The dialog closes only after the server accepts the comment.
        waitFor(() -> !dialog.isShowing());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        GetInstitutionsComment1Req get = new GetInstitutionsComment1Req();
        get.infoid = 2;
        // Reads the comments for info 2 straight from the server, with infotype 1, instead of
        // through the screen.
        get.infotype = 1;
        AtomicReference<BaseBeanRsp<GetDiscussList1Rsp>> list = new AtomicReference<>();
        App.getInstance().requestJsonData(get, list::set, null);
        waitFor(() -> list.get() != null);
        // Exactly one comment: the blank attempt was never stored.
        assertEquals(1, list.get().data.size());
        assertEquals("改线后站牌在哪里？", list.get().data.get(0).comment);
        // The stored comment carries the logged-in member's name.
        assertEquals("城市读者", list.get().data.get(0).username);
    }

    @Test
    public void mediumInfoDetailsAndCommentOnIt() throws Exception {
        // As InstitutionRecyclerAdapter opens a medium (ismediaself 3): its info list, then media details.
        GetInstitutionsListRsp medium = new GetInstitutionsListRsp();
        // A bean with only id and name set, as the list adapter would pass it.
        medium.id = 1;
        medium.name = "市文化局";
        ActivityInfoList infos = Robolectric.buildActivity(ActivityInfoList.class, new Intent()
                .putExtra("Bean", medium).putExtra("ismediaself", 3)).setup().get();
        tap(infos, "图书馆五一期间开放时间调整");
        ActivityInfodetail info = Robolectric.buildActivity(ActivityInfodetail.class,
                next(infos, ActivityInfodetail.class)).setup().get();
        shows(info, "图书馆五一期间开放时间调整");

        info.findViewById(R.id.shuo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment)).setText("开放时间很方便");
        dialog.findViewById(R.id.submit).performClick();
        waitFor(() -> !dialog.isShowing());
        GetMediaCommentReq get = new GetMediaCommentReq();
        // infoid 1 is the info tapped above; its comments are read back the same way.
        get.infoid = 1;
        AtomicReference<BaseBeanRsp<GetDiscussList1Rsp>> list = new AtomicReference<>();
        App.getInstance().requestJsonData(get, list::set, null);
        waitFor(() -> list.get() != null);
        assertEquals("开放时间很方便", list.get().data.get(0).comment);
        // This test does not log in, and the comment comes back under the username asserted here.
        assertEquals("网友", list.get().data.get(0).username);
    }

    @Test
    public void askQuestionThenSeeItWithAnswers() throws Exception {
        login();
        FragmentGovermentHall hall = hall();
        // tiwen opens an ActivityQuestion that at once starts a second ActivityQuestion to pick
        // the institution; both are taken with next.
        hall.getView().findViewById(R.id.tiwen).performClick();
        ActivityQuestion start = Robolectric.buildActivity(ActivityQuestion.class,
                next(hall.getActivity(), ActivityQuestion.class)).setup().get();
        Intent pickIntent = next(start, ActivityQuestion.class);
        ActivityQuestion pick = Robolectric.buildActivity(ActivityQuestion.class, pickIntent).setup().get();
        shows(pick, "市文化局");
        tap(pick, "交通");
        shows(pick, "市交通局");
        ((View) findAnyText(pick.getWindow().getDecorView(), "市交通局").getParent().getParent().getParent())
                .findViewById(R.id.isorder).performClick();
        // Pressing isorder on an institution's row ends the picker with that institution as its
        // result.
        assertTrue(pick.isFinishing());
        // Activities built with Robolectric are not linked to each other, so the picker's result
        // code and intent are handed to the first activity by hand; that activity then opens the
        // form.
        shadowOf(start).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        ActivityQuestion form = Robolectric.buildActivity(ActivityQuestion.class, next(start, ActivityQuestion.class)).setup().get();
        // The form names the chosen institution.
        shows(form, "向市交通局提问", "咨询");

        // An empty question is refused before anything is sent.
        form.findViewById(R.id.submit).performClick();
        // A question without title and content is refused with a toast, and the form stays open.
        assertEquals("请填写标题和内容", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.title)).setText("环城路几点通车？");
        ((EditText) form.findViewById(R.id.notes)).setText("请问环城路改造何时完工通车？");
        form.findViewById(R.id.submit).performClick();
        // The form finishes after the server answers, and the pending-review toast follows.
        waitFor(form::isFinishing);
        assertEquals("提问成功，等待审核", ShadowToast.getTextOfLatestToast());

        // My questions list it (waiting for review); its details, and an answered one's answer.
        hall.getView().findViewById(R.id.huifu).performClick();
        // huifu opens the member's own questions, which include the one just asked.
        ActivityAnswer mine = Robolectric.buildActivity(ActivityAnswer.class, next(hall.getActivity(), ActivityAnswer.class)).setup().get();
        shows(mine, "环城路几点通车？", "新图书馆周末几点闭馆？");
        tap(mine, "环城路几点通车？");
        ActivityRequestDetails asked = Robolectric.buildActivity(ActivityRequestDetails.class,
                next(mine, ActivityRequestDetails.class)).setup().get();
        shows(asked, "环城路几点通车？", "待审核", "请问环城路改造何时完工通车？");
        // Both taps start activities from the same list, and each next takes the one just started.
        tap(mine, "新图书馆周末几点闭馆？");
        ActivityRequestDetails answered = Robolectric.buildActivity(ActivityRequestDetails.class,
                next(mine, ActivityRequestDetails.class)).setup().get();
        // The answered question shows its state, the answer and the department that handled it.
        shows(answered, "已回复", "新图书馆周末18:00闭馆。", "办理部门：市文化局");
    }

    @Test
    public void loggedOutHallButtonsOpenLoginFirst() throws Exception {
        FragmentGovermentHall hall = hall();
        // With no user, each of the three buttons starts LoginActivity; next fails if any other
        // screen is started first.
        for (int id : new int[]{R.id.tiwen, R.id.huifu, R.id.toAll}) {
            hall.getView().getRootView().findViewById(id).performClick();
            next(hall.getActivity(), LoginActivity.class);
        }
    }
}
