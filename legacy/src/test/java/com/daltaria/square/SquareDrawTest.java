/*
 * Walks the draw features under Robolectric through BackendTestBase's helpers: the draw list,
 * shaking, the draw detail with its winners and shop, my prizes and a prize's QR code. Screens are
 * chained by opening the intent each click started. After the UI steps, request(...) queries the
 * backend directly, so the draw's stock, its use count and the member's winnings are checked at
 * the source. The shake test depends on its order: it logs in before shaking, and it shakes before
 * listing prizes, because the prize list expects the tickets just won.
 */
package com.daltaria.square;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daltaria.BackendTestBase;
import com.daltaria.R;
import com.daltaria.mine.LoginActivity;
import com.daltaria.requestbean.GetDrawDetailReq;
import com.daltaria.requestbean.GetDrawUserlistReq;
import com.daltaria.requestbean.PrizeQrCodeActivity;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDrawDetailRsp;
import com.daltaria.responbean.GetDrawUserlistRsp;
import com.daltaria.responbean.SetMemberLoginRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The draws: list, shake (the stand-in draws), detail, winners, the shop, my prizes and a prize's QR code. */
@RunWith(RobolectricTestRunner.class)
public class SquareDrawTest extends BackendTestBase {

    /**
     * Clicks shake, polls until the result text leaves its in-progress wording, and returns the
     * final text, so each call yields exactly one draw outcome.
     */
    static String result(ShakeActivity shake) throws InterruptedException {
        TextView result = shake.findViewById(R.id.result);
        shake.findViewById(R.id.shake).performClick();
        waitFor(() -> !result.getText().toString().startsWith("正在抽奖"));
        return result.getText().toString();
    }

    @Test
    public void shakeUntilThePrizesAndShakesRunOutThenMyPrizes() throws Exception {
        ShakeListActivity list = open(ShakeListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        View running = scrollTo(rows, "摇一摇赢电影票");
        // logged out: login first
        running.performClick();
        assertEquals(LoginActivity.class.getName(), started(list).getComponent().getClassName());

        SetMemberLoginRsp me = login();
        running.performClick();
        Intent shakeIntent = started(list);
        assertEquals(ShakeActivity.class.getName(), shakeIntent.getComponent().getClassName());
        ShakeActivity shake = open(ShakeActivity.class, shakeIntent);
        // the stand-in holds two tickets and lets a member shake three times
        assertEquals("恭喜您抽中：电影票两张", result(shake));
        assertEquals("恭喜您抽中：电影票两张", result(shake));
        assertEquals("奖品已经抽完了", result(shake));
        assertEquals("您的抽奖次数已用完", result(shake));
        GetDrawDetailReq detail = new GetDrawDetailReq();
        detail.DrawId = 1;
        BaseBeanRsp<GetDrawDetailRsp> drawn = request(detail);
        // The detail confirms the stock is "0" and useCount is 3, so the refused fourth shake was
        // not counted.
        assertEquals("0", drawn.data.get(0).AwardInfo.get(0).quantity);
        assertEquals(3, drawn.data.get(0).useCount);

        // a draw that has not started yet is refused
        ShakeActivity early = open(ShakeActivity.class, new Intent().putExtra("drawid", 3));
        assertEquals("抽奖还未开始", result(early));

        // my prizes: the two tickets won, newest first, and an earlier one
        PrizeActivity prizes = open(PrizeActivity.class, new Intent());
        RecyclerView prizeRows = prizes.findViewById(R.id.recyclerview);
        // The prize list fills asynchronously, so the test waits for at least three rows before
        // looking one up.
        waitFor(() -> prizeRows.getAdapter().getItemCount() >= 3);
        GetDrawUserlistReq mine = new GetDrawUserlistReq();
        mine.uid = me.userid;
        BaseBeanRsp<GetDrawUserlistRsp> won = request(mine);
        // total 3 covers the two tickets won here plus one earlier prize; entry 0 is the newest.
        assertEquals(3, won.total);
        String code = won.data.get(0).winnernumber;
        scrollTo(prizeRows, "消费码：" + code).performClick();
        Intent prizeIntent = started(prizes);
        // The awardid extra must carry the winnerid of the same record whose code was clicked,
        // tying the UI row to the backend entry.
        assertEquals(won.data.get(0).winnerid, prizeIntent.getIntExtra("awardid", -1));
        PrizeContentActivity prize = open(PrizeContentActivity.class, prizeIntent);
        waitShows(prize, "电影票两张", "消费码：" + code, "领奖地址：滨江路88号城市广场三楼", "有效期至2099-12-31");
        // The QR screen must show the same code, the venue and the prize, matching the prize page
        // it was opened from.
        prize.findViewById(R.id.winnerqrcode).performClick();
        PrizeQrCodeActivity qr = open(PrizeQrCodeActivity.class, started(prize));
        waitShows(qr, code, "城市影城", "电影票两张");
    }

    @Test
    public void endedDrawShowsItsPrizesWinnersAndShop() throws Exception {
        ShakeListActivity list = open(ShakeListActivity.class, new Intent());
        scrollTo((RecyclerView) list.findViewById(R.id.recyclerview), "端午面包免费领").performClick();
        Intent detailIntent = started(list);
        assertEquals(DrawDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // The ended draw's row passes its id 2 under DrawDetailActivity.DRAWID.
        assertEquals(2, detailIntent.getIntExtra(DrawDetailActivity.DRAWID, -1));
        DrawDetailActivity detail = open(DrawDetailActivity.class, detailIntent);
        waitShows(detail, "已结束!", "招牌吐司一条", "街角面包房", "07:00-21:00", "0000-7654321");

        // The other button opens the winners list, whose phone number is shown masked.
        detail.findViewById(R.id.other).performClick();
        WinnerActivity winners = open(WinnerActivity.class, started(detail));
        waitShows(winners, "街角面包房", "城市读者", "20****05");

        detail.findViewById(R.id.merchantdetails).performClick();
        Intent shopIntent = started(detail);
        // merchantdetails passes the draw's merchant id 2 as MerchantID to the shop page.
        assertEquals(2, shopIntent.getIntExtra("MerchantID", -1));
        DrawShopDetailActivity shop = open(DrawShopDetailActivity.class, shopIntent);
        waitShows(shop, "街角面包房", "人民路12号");
    }
}
