/*
 * Checks two lists reached from the mine tab of a signed-in member: messages and collections. A
 * push row must open the news it points to, and the notices tab must list the system notices. In
 * collections, a news item and a goods item are deleted from their rows, and the counts the
 * backend still holds are read back. News collections come through request(), while goods
 * collections come from the shop endpoint through callShop.
 */
package com.daltaria.mine;

import android.app.Activity;
import android.content.Intent;

import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.news.NewsDetailsActivity;
import com.daltaria.requestbean.GetMemberCollectionReq;
import com.daltaria.requestbean.GetOnlineshopMycollectionReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Messages (pushes, system notices) and collections (news, goods) opened from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends MineTestBase {

    @Test
    public void pushRowOpensItsTargetAndNoticesList() throws Exception {
        MineFragment mine = signIn(PHONE, PASSWORD);
        Activity messages = openFromMine(mine, R.id.message);
        click(waitForText(messages, "城市新图书馆正式开馆"));
        // The push row starts news details itself; getNextStartedActivity reads that intent
        // without building the screen, so its newsid extra can be checked.
        Intent news = shadowOf(messages).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(1001, news.getIntExtra("newsid", 0));

        // rb1 switches the list to system notices, which load only after the switch, hence the
        // waits for their text.
        messages.findViewById(R.id.rb1).performClick();
        waitForText(messages, "本周日凌晨 2:00-4:00 系统维护，期间暂停服务。");
        waitForText(messages, "您的签到奖励 5 金币已到账。");
    }

    @Test
    public void collectionsOfNewsAndGoodsDelete() throws Exception {
        MineFragment mine = signIn(PHONE, PASSWORD);
        Activity collect = openFromMine(mine, R.id.collect);
        waitForText(collect, "春季招聘会本周六举行");
        // other switches the collection screen into the mode where each row shows its delete
        // button.
        collect.findViewById(R.id.other).performClick();
        row(waitForText(collect, "春季招聘会本周六举行")).findViewById(R.id.delete).performClick();
        GetMemberCollectionReq news = new GetMemberCollectionReq();
        news.userid = App.getInstance().getUser_2().userid;
        news.collectiontype = 1;
        // News collections are counted with collectiontype 1, and one must remain; the wait covers
        // the delete request that may still be under way.
        waitFor(() -> count(news) == 1);

        row(waitForText(collect, "牛肉面双人套餐")).findViewById(R.id.delete).performClick();
        waitForToast("已取消收藏");
        GetOnlineshopMycollectionReq goods = new GetOnlineshopMycollectionReq();
        goods.userid = App.getInstance().getUser_2().userid;
        // Goods collections are read from the shop endpoint, a separate call from news
        // collections; one goods collection must remain after the delete.
        assertEquals(1, callShop(goods).total);
    }

    /**
     * Wraps request so it can be called inside a waitFor lambda, which cannot throw the checked
     * InterruptedException; an interrupt fails the test as an AssertionError instead.
     */
    static int count(GetMemberCollectionReq news) {
        try {
            return request(news).total;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
