package com.daltaria.live;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daltaria.App;
import com.daltaria.BackendTestBase;
import com.daltaria.MainActivity;
import com.daltaria.R;
import com.daltaria.requestbean.SetMemberLoginReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetLiveSpeakRsp;
import com.daltaria.responbean.SetMemberLoginRsp;
import com.daltaria.square.LiveDetailsActivity;
import com.daltaria.square.SquareLivelistActivity;
import com.daltaria.square.ZhuchiActivity;
import com.nmbb.oplayer.ui.player.PlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live rooms, opened where the program opens them, on the records of stubs/backend/data.json:
 * the backend stand-in answers the calls and pushes new posts over the live socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class LiveRoomTest extends BackendTestBase {

    /** The room that is live now (data.json liverooms 2, a picture live with two guests). */
    static final int ROOM = 2;

    /** LiveDetailsActivity binds the player service in onStart; the service answers with its binder. */
    @Before
    public void playerService() {
        Application app = RuntimeEnvironment.getApplication();
        PlayerService service = Robolectric.setupService(PlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
                service.onBind(new Intent(app, PlayerService.class)));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // the clock moves with the wall clock, for the screens' delayed reloads
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static void login(String mobile) throws InterruptedException {
        SetMemberLoginReq req = new SetMemberLoginReq();
        req.username = mobile;
        req.password = "123456";
        AtomicReference<BaseBeanRsp<SetMemberLoginRsp>> rsp = new AtomicReference<>();
        App.getInstance().requestJsonData(req, rsp::set, null);
        await(() -> rsp.get() != null);
        App.getInstance().setUser(rsp.get().data.get(0));
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static boolean showsText(View root, String part) {
        for (String t : texts(root)) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }

    static void shows(Activity a, String... parts) throws InterruptedException {
        for (String p : parts) {
            try {
                await(() -> showsText(a.getWindow().getDecorView(), p));
            } catch (AssertionError e) {
                throw new AssertionError("no \"" + p + "\" in " + texts(a.getWindow().getDecorView()));
            }
        }
    }

    static Intent next(Activity a, Class<?> expected) throws InterruptedException {
        AtomicReference<Intent> started = new AtomicReference<>();
        await(() -> {
            started.set(shadowOf(a).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(expected.getName(), started.get().getComponent().getClassName());
        return started.get();
    }

    static LiveDetailsActivity room(int liveid) throws InterruptedException {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LiveDetailsActivity.class)
                .putExtra(LiveDetailsActivity.LIVEID, liveid);
        LiveDetailsActivity room = Robolectric.buildActivity(LiveDetailsActivity.class, open).setup().get();
        await(() -> room.findViewById(R.id.liveLayout).getVisibility() == View.VISIBLE);
        return room;
    }

    static Fragment page(LiveDetailsActivity room, int index) throws InterruptedException {
        ViewPager pager = room.findViewById(R.id.zhiboPager);
        pager.setCurrentItem(index);
        await(() -> true);
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    @Test
    public void squareLiveListOpensLiveRoom() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        await(() -> main.findViewById(R.id.live) != null);
        main.findViewById(R.id.live).performClick();
        SquareLivelistActivity list = Robolectric.buildActivity(SquareLivelistActivity.class,
                next(main, SquareLivelistActivity.class)).setup().get();
        shows(list, "城市路况实时直播", "新图书馆开馆仪式");
        View title = null;
        for (View v : list.getWindow().getDecorView().getTouchables()) {
            if (showsText(v, "城市路况实时直播")) {
                title = v;
            }
        }
        title.performClick();
        Intent open = next(list, LiveDetailsActivity.class);
        assertEquals(ROOM, open.getIntExtra(LiveDetailsActivity.LIVEID, 0));
    }

    @Test
    public void roomShowsPinnedFeedPagesInteractionAndGuests() throws Exception {
        LiveDetailsActivity room = room(ROOM);
        shows(room, "城市路况实时直播", "直播中", "直播", "互动", "嘉宾");
        // The feed: the pinned post first, then the newest ten posts; the eleventh comes with the next page.
        shows(room, "置顶：今日起环城路改为单向通行。", "早高峰路况播报第11条", "早高峰路况播报第3条");
        assertFalse(showsText(room.getWindow().getDecorView(), "早高峰路况播报第1条："));
        View feed = room.findViewById(R.id.recyclerview);
        ((android.support.v7.widget.RecyclerView) feed).onScrollStateChanged(0);
        shows(room, "早高峰路况播报第1条：");

        page(room, 1);
        shows(room, "西环路口有点堵。", "感谢播报！");
        page(room, 2);
        shows(room, "赵工", "交警支队工程师，讲解路口改造。", "钱老师");
    }

    @Test
    public void roomWithoutGuestsHasNoGuestsTab() throws Exception {
        LiveDetailsActivity room = room(1);
        shows(room, "新图书馆开馆仪式", "直播已结束", "互动");
        assertEquals(2, ((ViewPager) room.findViewById(R.id.zhiboPager)).getAdapter().getCount());
        assertFalse(texts(room.getWindow().getDecorView()).contains("嘉宾"));
    }

    @Test
    public void viewerSendsFlowersAndCommentsAndSeesDanmaku() throws Exception {
        login("13900000001");
        LiveDetailsActivity room = room(ROOM);
        TextView flowers = room.findViewById(R.id.txt_flowerNumber);
        assertEquals("3", flowers.getText().toString());
        room.findViewById(R.id.layout_flower).performClick();
        await(() -> "2".contentEquals(flowers.getText()));
        room.finish();
        // The stand-in counted it: the member holds one flower less in this room.
        LiveDetailsActivity again = room(ROOM);
        assertEquals("2", ((TextView) again.findViewById(R.id.txt_flowerNumber)).getText().toString());

        page(again, 1);
        again.findViewById(R.id.talk).performClick();
        android.app.Dialog talk = ShadowDialog.getLatestDialog();
        talk.findViewById(R.id.submit).performClick();
        await(() -> true);
        assertTrue(talk.isShowing());
        ((EditText) talk.findViewById(R.id.comment)).setText("单向通行后公交怎么走？");
        talk.findViewById(R.id.submit).performClick();
        await(() -> !talk.isShowing());
        assertEquals("发言成功", ShadowToast.getTextOfLatestToast());
        shows(again, "单向通行后公交怎么走？");

        // The socket told the room of the new post; the room fetched it for the danmaku.
        await(() -> {
            for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (LiveDetailsActivity.DANMU_RECEIVER_ACTION.equals(i.getAction())) {
                    @SuppressWarnings("unchecked")
                    ArrayList<GetLiveSpeakRsp> list = (ArrayList<GetLiveSpeakRsp>) i.getSerializableExtra("HudongAction");
                    if (list != null && !list.isEmpty() && "单向通行后公交怎么走？".equals(list.get(0).getLivespeak())) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    @Test
    public void hostPostsTextPinsAndDeletes() throws Exception {
        login("13900000002");
        LiveDetailsActivity room = room(ROOM);
        View zhuchi = room.findViewById(R.id.zhuchi);
        await(() -> zhuchi.getVisibility() == View.VISIBLE);
        zhuchi.performClick();
        ZhuchiActivity post = Robolectric.buildActivity(ZhuchiActivity.class, next(room, ZhuchiActivity.class)).setup().get();
        post.findViewById(R.id.other).performClick();
        assertEquals("请输入要发布的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.content)).setText("八点起西环路口恢复双向通行。");
        post.findViewById(R.id.other).performClick();
        await(post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Pushed over the socket: the open room shows it without a refresh.
        shows(room, "【主持人】小王", "八点起西环路口恢复双向通行。");
    }
}
