package com.daltaria.live;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daltaria.BackendTestBase;
import com.daltaria.MainActivity;
import com.daltaria.R;
import com.daltaria.dialog.FlowerDialog;
import com.daltaria.requestbean.GetLiveSpeakReq;
import com.daltaria.responbean.GetLiveSpeakRsp;
import com.daltaria.square.LiveDetailsActivity;
import com.daltaria.square.SquareLivelistActivity;
import com.daltaria.square.ZhuchiActivity;
import com.daltaria.tools.AdListener;
import com.duanqu.qupai.recorder.RecordPageActivity;
import com.nmbb.oplayer.ui.player.PlayerService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live rooms, opened where the program opens them, on the records of stubs/backend/data.json:
 * the backend stand-in answers the calls and pushes new posts over the live socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LiveRoomTest extends BackendTestBase {

    /** The room that is live now (data.json liverooms 2, a picture live with two guests). */
    static final int ROOM = 2;

    /** LiveDetailsActivity binds the player service in onStart; the service answers with its binder. */
    @Before
    public void playerService() {
        Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs its onCreate, so the binder handed out below
        // comes from a started service.
        PlayerService service = Robolectric.setupService(PlayerService.class);
        // With this mapping, any bindService call for PlayerService is answered with this binder,
        // so the activity's connection callback runs instead of the bind going unanswered.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
                service.onBind(new Intent(app, PlayerService.class)));
    }

    /** The wait loop moves the clock with the wall clock, for the screens' delayed reloads. */
    @BeforeClass
    public static void clockMoves() {
        // Replaces the base class's plain idle: each turn now also moves the looper's clock 20 ms,
        // and with the 20 ms sleep between turns the virtual clock keeps pace with real time, so
        // postDelayed reloads fire; the base class restores the plain idle after the class.
        looperStep = () -> shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /**
     * Waits for each part separately, in order, each with its own 15 s limit; a failure names the
     * missing part and lists every visible text, which makes timeouts readable.
     */
    static void shows(Activity a, String... parts) throws InterruptedException {
        for (String p : parts) {
            // Inside the lambda shows(View, String) resolves to the base class's check, not to
            // this method.
            waitFor(() -> shows(a.getWindow().getDecorView(), p), () -> "no \"" + p + "\" in " + texts(a.getWindow().getDecorView()));
        }
    }

    /** What the stand-in holds for room 2: the newest page of the feed (type 0) or its pinned post (type 2). */
    static List<GetLiveSpeakRsp> speaks(int type) throws InterruptedException {
        GetLiveSpeakReq req = new GetLiveSpeakReq();
        req.liveid = ROOM;
        req.type = type;
        // pageSize 10 means type 0 returns only the ten newest posts; the tests read element 0 as
        // the newest one.
        req.pageSize = 10;
        return request(req).data;
    }

    static LiveDetailsActivity room(int liveid) throws InterruptedException {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LiveDetailsActivity.class)
                .putExtra(LiveDetailsActivity.LIVEID, liveid);
        // setup runs create, start, resume and makes the window visible, so onStart's bind to
        // PlayerService already happens here.
        LiveDetailsActivity room = Robolectric.buildActivity(LiveDetailsActivity.class, open).setup().get();
        // Returning only once liveLayout is visible keeps callers from reading fields before the
        // room's details have arrived.
        waitFor(() -> room.findViewById(R.id.liveLayout).getVisibility() == View.VISIBLE);
        return room;
    }

    static Fragment page(LiveDetailsActivity room, int index) throws InterruptedException {
        ViewPager pager = room.findViewById(R.id.zhiboPager);
        pager.setCurrentItem(index);
        // waitFor with a done that is always true runs exactly one looper step (20 ms of clock)
        // and returns, giving the pager time to create the page.
        waitFor(() -> true);
        // instantiateItem is used to get the page's Fragment so callers can read its view; the
        // cast assumes the adapter hands out Fragments.
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    @Test
    public void squareLiveListOpensLiveRoom() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        waitFor(() -> main.findViewById(R.id.live) != null);
        main.findViewById(R.id.live).performClick();
        SquareLivelistActivity list = Robolectric.buildActivity(SquareLivelistActivity.class,
                next(main, SquareLivelistActivity.class)).setup().get();
        shows(list, "城市路况实时直播", "新图书馆开馆仪式");
        View title = null;
        // The loop does not stop at the first match: title ends up as the last touchable whose
        // subtree shows the room title.
        for (View v : list.getWindow().getDecorView().getTouchables()) {
            if (shows(v, "城市路况实时直播")) {
                title = v;
            }
        }
        title.performClick();
        Intent open = next(list, LiveDetailsActivity.class);
        // Default 0 means a missing extra fails the comparison with ROOM rather than passing.
        assertEquals(ROOM, open.getIntExtra(LiveDetailsActivity.LIVEID, 0));

        // An ad whose target is the live list opens the same list.
        AdListener.clickAd("{\"type\":\"livelist\"}", main, 0, false);
        next(main, SquareLivelistActivity.class);
    }

    @Test
    public void roomShowsPinnedFeedPagesInteractionAndGuests() throws Exception {
        LiveDetailsActivity room = room(ROOM);
        shows(room, "城市路况实时直播", "直播中", "直播", "互动", "嘉宾");
        // The feed: the pinned post (the stand-in's, data.json's unless a host pinned another) first, then the
        // newest ten posts; the oldest comes with the next page.
        List<GetLiveSpeakRsp> pinned = speaks(2);
        android.support.v7.widget.RecyclerView feed = room.findViewById(R.id.recyclerview);
        // Reaching post 11 shows the first page has arrived before the pinned check and the item
        // count are read.
        scrollTo(feed, "早高峰路况播报第11条");
        if (!pinned.isEmpty()) {
            shows(room, pinned.get(0).getLivespeak());
            List<String> texts = texts(room.getWindow().getDecorView());
            // texts() walks the view tree depth-first in child order, so a lower index means
            // higher on screen; both texts are present, so indexOf is never -1 here.
            assertTrue(texts.indexOf(pinned.get(0).getLivespeak()) < texts.indexOf("早高峰路况播报第11条：主要路口通行正常。"));
        }
        int firstPage = feed.getAdapter().getItemCount();
        // Dragging to the bottom triggers the next page; the count taken before it is what the
        // wait below compares against.
        swipeToEnd(feed);
        waitFor(() -> feed.getAdapter().getItemCount() > firstPage);
        scrollTo(feed, "早高峰路况播报第1条：");

        // Page 1 is the interaction tab; its own RecyclerView holds viewer comments, separate from
        // the feed.
        android.support.v7.widget.RecyclerView talk = page(room, 1).getView().findViewById(R.id.recyclerview);
        scrollTo(talk, "西环路口有点堵。");
        scrollTo(talk, "感谢播报！");
        page(room, 2);
        shows(room, "赵工", "交警支队工程师，讲解路口改造。", "钱老师");
    }

    @Test
    public void roomWithoutGuestsHasNoGuestsTab() throws Exception {
        LiveDetailsActivity room = room(1);
        shows(room, "新图书馆开馆仪式", "直播已结束", "互动");
        // Two pages only (live and interaction) since room 1 has no guests.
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
        waitFor(() -> "2".contentEquals(flowers.getText()));
        room.finish();
        // The stand-in counted it: the member holds one flower less in this room.
        LiveDetailsActivity again = room(ROOM);
        assertEquals("2", ((TextView) again.findViewById(R.id.txt_flowerNumber)).getText().toString());

        page(again, 1);
        again.findViewById(R.id.talk).performClick();
        android.app.Dialog talk = ShadowDialog.getLatestDialog();
        // First submit with an empty comment: after one looper step the dialog must still be
        // showing, so nothing was sent.
        talk.findViewById(R.id.submit).performClick();
        waitFor(() -> true);
        assertTrue(talk.isShowing());
        ((EditText) talk.findViewById(R.id.comment)).setText("单向通行后公交怎么走？");
        talk.findViewById(R.id.submit).performClick();
        waitFor(() -> !talk.isShowing());
        assertEquals("发言成功", ShadowToast.getTextOfLatestToast());
        shows(again, "单向通行后公交怎么走？");

        // The socket told the room of the new post; the room fetched it for the danmaku.
        waitFor(() -> {
            // Only broadcasts sent through the application context are recorded here; the loop
            // scans all of them because other broadcasts may be in the list.
            for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (LiveDetailsActivity.DANMU_RECEIVER_ACTION.equals(i.getAction())) {
                    @SuppressWarnings("unchecked")
                    ArrayList<GetLiveSpeakRsp> list = (ArrayList<GetLiveSpeakRsp>) i.getSerializableExtra("HudongAction");
                    // The comment must be the first post of the list that the room fetched after
                    // the socket push.
                    if (list != null && !list.isEmpty() && "单向通行后公交怎么走？".equals(list.get(0).getLivespeak())) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    @Test
    public void visitorsCannotSendFlowersAndViewersOnlyReply() throws Exception {
        LiveDetailsActivity visitor = room(ROOM);
        // Waiting for the feed first makes sure the room has finished loading before the visitor
        // controls are checked.
        scrollTo(visitor.findViewById(R.id.recyclerview), "早高峰路况播报第11条");
        assertFalse(visitor.findViewById(R.id.layout_flower).isEnabled());
        assertEquals(View.GONE, visitor.findViewById(R.id.zhuchi).getVisibility());
        visitor.finish();

        login("13900000001");
        LiveDetailsActivity viewer = room(ROOM);
        tapRow(viewer, "早高峰路况播报第11条：主要路口通行正常。");
        android.app.Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals("回复", ((TextView) choice.findViewById(R.id.first)).getText().toString());
        // A viewer gets a single option; the host in hostPostsTextPinsAndDeletes sees 置顶 and 删除
        // instead.
        assertEquals(View.GONE, choice.findViewById(R.id.second).getVisibility());
    }

    @Test
    public void flowersRunOut() throws Exception {
        login("13900000002");
        LiveDetailsActivity room = room(ROOM);
        TextView count = room.findViewById(R.id.txt_flowerNumber);
        for (int left = 2; left >= 0; left--) {
            String expected = String.valueOf(left);
            room.findViewById(R.id.layout_flower).performClick();
            waitFor(() -> expected.contentEquals(count.getText()));
        }
        // None left: the app says so instead of sending, and the stand-in holds none for the member.
        room.findViewById(R.id.layout_flower).performClick();
        // The exact class is compared, so a different dialog kind would fail even if it says the
        // same.
        assertEquals(FlowerDialog.class, ShadowDialog.getLatestDialog().getClass());
        room.finish();
        assertEquals("0", ((TextView) room(ROOM).findViewById(R.id.txt_flowerNumber)).getText().toString());
    }

    @Test
    public void hostPostsTextPinsAndDeletes() throws Exception {
        login("13900000002");
        LiveDetailsActivity room = room(ROOM);
        View zhuchi = room.findViewById(R.id.zhuchi);
        // The host button shows up only after the room learns the logged-in member hosts it, hence
        // the wait.
        waitFor(() -> zhuchi.getVisibility() == View.VISIBLE);
        zhuchi.performClick();
        ZhuchiActivity post = Robolectric.buildActivity(ZhuchiActivity.class, next(room, ZhuchiActivity.class)).setup().get();
        post.findViewById(R.id.other).performClick();
        // R.id.other is the send control; with no content it only toasts and stays open.
        assertEquals("请输入要发布的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.content)).setText("八点起西环路口恢复双向通行。");
        post.findViewById(R.id.other).performClick();
        waitFor(post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Pushed over the socket: the open room shows it without a refresh.
        scrollTo(room.findViewById(R.id.recyclerview), "八点起西环路口恢复双向通行。");

        // Pinning it: the room's pinned post (the header) is now this one, and the stand-in keeps it.
        tapRow(room, "八点起西环路口恢复双向通行。");
        android.app.Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals("置顶", ((TextView) choice.findViewById(R.id.first)).getText().toString());
        choice.findViewById(R.id.first).performClick();
        waitFor(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("八点起西环路口恢复双向通行。", speaks(2).get(0).getLivespeak());
        // Deleting it from the header (the feed's first row): gone from the room and from the stand-in.
        ((android.support.v7.widget.RecyclerView) room.findViewById(R.id.recyclerview)).scrollToPosition(0);
        waitFor(() -> room.findViewById(R.id.layouts).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.layouts).performClick();
        choice = ShadowDialog.getLatestDialog();
        assertEquals("删除", ((TextView) choice.findViewById(R.id.second)).getText().toString());
        choice.findViewById(R.id.second).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, room.findViewById(R.id.layouts).getVisibility());
        // With the pin deleted, type 2 returns nothing and the newest ten no longer include the
        // post.
        assertTrue(speaks(2).isEmpty());
        for (GetLiveSpeakRsp s : speaks(0)) {
            assertFalse(s.getLivespeak().contains("八点起"));
        }
    }

    @Test
    public void hostPostsPictureVoiceAndVideo() throws Exception {
        login("13900000002");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        // ZhuchiActivity reads the room from the plain "liveid" extra here, not from
        // LiveDetailsActivity.LIVEID.
        Intent open = new Intent(app, ZhuchiActivity.class).putExtra("liveid", ROOM);

        // A picture from the gallery: uploaded (set.picture.add), then posted with the text.
        ZhuchiActivity post = Robolectric.buildActivity(ZhuchiActivity.class, open).setup().get();
        post.findViewById(R.id.img1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        // The gallery request is captured so its result can be delivered with receiveResult below.
        Intent album = shadowOf(post).getNextStartedActivityForResult().intent;
        File picture = file(app, "crossing.png", new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(post).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) post.findViewById(R.id.content)).setText("西环路口现场。");
        post.findViewById(R.id.other).performClick();
        waitFor(post::isFinishing);
        GetLiveSpeakRsp newest = speaks(0).get(0);
        assertEquals("西环路口现场。", newest.getLivespeak());
        // The stored image path keeps the uploaded file's name, which is how the upload is matched
        // to the post.
        assertTrue(newest.getImage().get(0)[0].endsWith("crossing.png"));

        // A voice note: the recorder (here the test) hands over its file, it is uploaded (set.audio.add) and posted.
        post = Robolectric.buildActivity(ZhuchiActivity.class, open).setup().get();
        post.findViewById(R.id.img4).performClick();
        File voice = file(app, "note.m4a", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Stands in for the recorder: the screen listens on LocalBroadcastManager for this action
        // and path extra.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(ZhuchiActivity.ACTION_RECORD_VOICE_FILEPATH_NAME).putExtra("record_voice_filepath", voice.getPath()));
        // audio_Url is static; it is non-empty once the voice file is uploaded.
        waitFor(() -> !ZhuchiActivity.audio_Url.isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // Registers a 4000 ms duration for the uploaded URL so the player can report it; that
        // value comes back as audiolength.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(post, Uri.parse(ZhuchiActivity.audio_Url)),
                new ShadowMediaPlayer.MediaInfo(4000, 0));
        post.findViewById(R.id.other).performClick();
        waitFor(post::isFinishing);
        newest = speaks(0).get(0);
        assertTrue(newest.getVoice().get(0)[0].endsWith("note.m4a"));
        assertEquals("4000", newest.audiolength);

        // A voice note the player can't open is posted all the same.
        post = Robolectric.buildActivity(ZhuchiActivity.class, open).setup().get();
        post.findViewById(R.id.img4).performClick();
        File unreadable = file(app, "note2.m4a", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(ZhuchiActivity.ACTION_RECORD_VOICE_FILEPATH_NAME).putExtra("record_voice_filepath", unreadable.getPath()));
        waitFor(() -> !ZhuchiActivity.audio_Url.isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // No media info is registered for note2, so the player cannot read its length, and the
        // post still goes through.
        post.findViewById(R.id.other).performClick();
        waitFor(post::isFinishing);
        newest = speaks(0).get(0);
        assertTrue(newest.getVoice().get(0)[0].endsWith("note2.m4a"));

        // The record page left without a clip: the text is posted alone.
        post = Robolectric.buildActivity(ZhuchiActivity.class, open).setup().get();
        post.findViewById(R.id.img2).performClick();
        // A cancelled result with no data must leave the screen able to post text alone.
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ((EditText) post.findViewById(R.id.content)).setText("路口已恢复通行。");
        post.findViewById(R.id.other).performClick();
        waitFor(post::isFinishing);
        assertEquals("路口已恢复通行。", speaks(0).get(0).getLivespeak());

        // A video: the record page is the phone's camera; the page keeps the clip where the program asked, with
        // its first frame; the clip (set.video.add) and the frame (set.picture.add) are uploaded, then posted.
        ZhuchiActivity video = Robolectric.buildActivity(ZhuchiActivity.class, open).setup().get();
        video.findViewById(R.id.img2).performClick();
        Intent recordPage = shadowOf(video).getNextStartedActivityForResult().intent;
        Activity record = Robolectric.buildActivity(RecordPageActivity.class, recordPage).setup().get();
        Intent camera = shadowOf(record).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        File recorded = file(app, "VID_0001.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4'});
        // The record page was told where to keep the clip through the "path" extra; the frame and
        // the upload names are based on it.
        String clip = recordPage.getStringExtra("path");
        // Registers a 48x36 frame at time 0 for that path, so extracting the first frame yields a
        // bitmap.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip), 0, Bitmap.createBitmap(48, 36, Bitmap.Config.ARGB_8888));
        shadowOf(record).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));
        // The record page's result is forwarded to the posting screen by hand, as Robolectric does
        // not pass results between activities.
        shadowOf(video).receiveResult(recordPage, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        assertEquals(View.VISIBLE, video.findViewById(R.id.videoLayout).getVisibility());
        video.findViewById(R.id.other).performClick();
        waitFor(video::isFinishing);
        newest = speaks(0).get(0);
        assertTrue(newest.getVideo().get(0)[0].endsWith(new File(clip).getName()));
        // The frame is uploaded as the clip's name plus .png and stored as the post's video image.
        assertTrue(newest.speakvideoimg.endsWith(new File(clip).getName() + ".png"));
    }

    static File file(Context context, String name, byte[] data) throws IOException {
        // Writes into the cache dir, replacing any file of that name from an earlier post.
        File f = new File(context.getCacheDir(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    /** Scrolls the feed to the row showing text and taps it (the row view listens to taps). */
    static void tapRow(Activity a, String text) throws InterruptedException {
        // scrollTo returns the row; findAnyText needs the row's whole text, so callers pass the
        // full post text, and click climbs to the nearest view with a click listener.
        click(findAnyText(scrollTo(a.findViewById(R.id.recyclerview), text), text));
    }
}
