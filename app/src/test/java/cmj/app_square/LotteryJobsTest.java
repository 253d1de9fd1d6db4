/*
 * Exercises the lottery screens, reached from the 发现 tab and by route. The tests cover the draw
 * list and a running draw's shake screen, a member's shake whose dialog names the prize drawn, and
 * the member's paged prizes with their detail. They also cover misses that allow one more try,
 * refusals for a guest and for a draw not yet started, and an ended draw's prizes and winners. A
 * shake is a tap on the picture followed by two seconds of main-looper time. Result dialogs are
 * support fragments found among the activity's added fragments, then read and dismissed.
 */
package cmj.app_square;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import cmj.app_square.dialog.LotteryResultAgainDialog;
import cmj.app_square.dialog.LotteryResultFailDialog;
import cmj.app_square.dialog.LotteryResultGetDialog;
import cmj.app_square.ui.LotteryDetailActivity;
import cmj.app_square.ui.LotteryListActivity;
import cmj.app_square.ui.MineLotteryDetailActivity;
import cmj.app_square.ui.MineLotteryListActivity;
import cmj.app_square.ui.ShakeHomeActivity;
import cmj.app_square.ui.WinLotteryListActivity;

import com.evvovo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lotteries: the draw list from the square tab, shaking (the stand-in server draws the outcome from the prizes
 * it holds), a draw's detail and winners, and the member's prizes, paged, with their detail.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryJobsTest extends SquareJobsBase {

    @Test
    public void theTabsShakeButtonListsTheDrawsAndARunningOneOpensTheShake() {
        MainActivity main = openTab("发现");
        waitForText(main, "摇一摇").performClick();
        LotteryListActivity list = open(nextStarted(), LotteryListActivity.class);
        waitForText(list, "周末好礼摇一摇");
        List<String> shown = texts(list);
        System.out.println("draws: " + shown);
        assertTrue(shown.contains("进行中") && shown.contains("即将开始") && shown.contains("0/3"));
        rowOf(waitForText(list, "周末好礼摇一摇")).performClick();
        ShakeHomeActivity shake = open(nextStarted(), ShakeHomeActivity.class);
        // The row passes the draw id as a string extra and the type as an int; the default of -1
        // makes a missing type fail.
        assertEquals("1", shake.getIntent().getStringExtra("shake_detail"));
        assertEquals(1, shake.getIntent().getIntExtra("shake_type", -1));
    }

    @Test
    public void aMembersShakeWinsThePrizeTheServerDrawsAndItIsAmongTheirPrizes() {
        login();
        ShakeHomeActivity shake = openShake("1");
        shakeOnce(shake);
        List<String> dialog = waitForDialog(shake, LotteryResultGetDialog.class);
        System.out.println("shake result: " + dialog);
        assertTrue(dialog.contains("1等奖") && dialog.contains("电影票两张"));

        // my prizes, newest first, then the prize's detail with its code and where to get it
        waitForText(shake, "我的奖品").performClick();
        MineLotteryListActivity prizes = open(nextStarted(), MineLotteryListActivity.class);
        waitForText(prizes, "保温杯");
        rowOf(waitForText(prizes, "电影票两张")).performClick();
        MineLotteryDetailActivity detail = open(nextStarted(), MineLotteryDetailActivity.class);
        waitForText(detail, "人民路88号城市影院一楼");
        System.out.println("prize: " + texts(detail));
        assertTrue(texts(detail).contains("2099-12-31"));
        // The prize code is matched as any text of exactly eight digits, since its value is not
        // fixed.
        assertTrue(texts(detail).stream().anyMatch(t -> t.matches("\\d{8}")));

        // 20 a page: the end of the list loads the oldest prizes, and a tap on one opens that one
        rowOf(waitForTextAtEnd(prizes, R.id.mine_lottery_mRecyclerView, "城市日报纪念徽章")).performClick();
        MineLotteryDetailActivity oldest = open(nextStarted(), MineLotteryDetailActivity.class);
        // The detail opened from the later page must carry id 3 in mine_lottery_detail, so the tap
        // used that row's own data.
        assertEquals("3", oldest.getIntent().getStringExtra("mine_lottery_detail"));
        waitForText(oldest, "城市日报纪念徽章");
    }

    @Test
    public void missesOfferAnotherChanceUntilTheChancesAreUsedUp() {
        login();
        ShakeHomeActivity shake = openShake("2");
        shakeOnce(shake);
        // The first miss shows the again dialog with one chance left; after it is closed, the
        // second shake ends in the fail dialog.
        assertTrue(waitForDialog(shake, LotteryResultAgainDialog.class).contains("您还有1次机会，再摇一次吧"));
        shakeOnce(shake);
        waitForDialog(shake, LotteryResultFailDialog.class);
        // no chance left: the stand-in refuses the draw and the picture stops answering
        shakeOnce(shake);
        // With no chance left there is no dialog to wait for, so the wait checks, through the
        // ImageView shadow's resource id, that the picture shows yao_qiangguang.
        waitUntil(() -> shadowOf(((android.widget.ImageView) shake.findViewById(R.id.shake_home_iv)).getDrawable()).getCreatedFromResId() == R.drawable.yao_qiangguang);
    }

    @Test
    public void aGuestCannotShakeAndADrawThatHasNotStartedIsRefused() {
        ShakeHomeActivity guest = openShake("1");
        guest.findViewById(R.id.shake_home_iv).performClick();
        // Two seconds cover the 1.8 s effect, so the guest's toast has already been shown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());

        login();
        ShakeHomeActivity notYet = openShake("3");
        shakeOnce(notYet);
        // The refusal for the draw that has not started arrives from the backend, so its toast is
        // polled.
        waitUntil(() -> "活动还未开始".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEndedDrawsDetailShowsItsPrizesAndWinners() {
        MainActivity main = openTab("发现");
        waitForText(main, "摇一摇").performClick();
        LotteryListActivity list = open(nextStarted(), LotteryListActivity.class);
        // Scrolling to position 3 brings the ended draw's row into the laid-out children so it can
        // be found.
        list.<android.support.v7.widget.RecyclerView>findViewById(R.id.lottery_mRecyclerView).scrollToPosition(3);
        rowOf(waitForText(list, "国庆摇奖")).performClick();
        LotteryDetailActivity detail = open(nextStarted(), LotteryDetailActivity.class);
        waitForText(detail, "二等奖(剩余1份)");
        System.out.println("draw detail: " + texts(detail));
        assertTrue(texts(detail).contains("已结束"));
        waitForText(detail, "查看中奖名单").performClick();
        WinLotteryListActivity winners = open(nextStarted(), WinLotteryListActivity.class);
        waitForText(winners, "城市读者");
        System.out.println("winners: " + texts(winners));
        assertTrue(texts(winners).contains("中奖编号：20***1"));
    }

    private static ShakeHomeActivity openShake(String drawId) {
        return openRoute("sqrb://square/shakedetail?drawId=" + drawId, ShakeHomeActivity.class);
    }

    /** A tap on the picture: the shake effect runs 1.8 s, then the draw is asked for. */
    private static void shakeOnce(ShakeHomeActivity shake) {
        shake.findViewById(R.id.shake_home_iv).performClick();
        // Two seconds is a little longer than the 1.8 s effect, so the draw request has been sent
        // before the caller starts waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Waits for the dialog, returns what it shows and closes it. */
    private static List<String> waitForDialog(AppCompatActivity activity, Class<? extends Fragment> type) {
        // The wait needs both the fragment and its view, since the texts are read from the view.
        waitUntil(() -> find(activity, type) != null && find(activity, type).getView() != null);
        Fragment dialog = find(activity, type);
        List<String> shown = visibleTexts(dialog.getView());
        ((android.support.v4.app.DialogFragment) dialog).dismiss();
        shadowOf(getMainLooper()).idle();
        return shown;
    }

    private static Fragment find(AppCompatActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only added fragments count, so a dialog already on its way out is skipped; the first
            // match wins.
            if (type.isInstance(f) && f.isAdded()) {
                return f;
            }
        }
        return null;
    }
}
