/*
 * Robolectric round trip through App.requestJsonData. A comment is sent for news 1001, then page 1
 * of that item's comments, 10 per page, is requested and the sent comment is expected at index 0.
 * Each reply arrives through a callback that stores it in an AtomicReference, and waitFor polls
 * that reference until it is set.
 */
package com.daltaria;

import com.daltaria.requestbean.BeanSetDiscussList;
import com.daltaria.requestbean.GetDiscussListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDiscussListRsp;
import com.daltaria.responbean.SetDiscussListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** App.requestJsonData against the backend stand-in: a comment sent is listed back. */
@RunWith(RobolectricTestRunner.class)
public class AppRequestTest extends BackendTestBase {

    @Test
    public void commentSentIsListedBack() throws Exception {
        BeanSetDiscussList set = new BeanSetDiscussList();
        set.newsid = 1001;
        set.username = "读者";
        set.comment = "新馆周末人不少";
        AtomicReference<BaseBeanRsp<SetDiscussListBean>> added = new AtomicReference<>();
        App.getInstance().requestJsonData(set, added::set, null);
        waitFor(() -> added.get() != null);
        assertTrue(added.get().verification);
        // A state of 1 in the first data item is checked for the sent comment.
        assertEquals(1, added.get().data.get(0).state);

        GetDiscussListReq get = new GetDiscussListReq();
        get.newsid = 1001;
        get.pageIndex = 1;
        get.pageSize = 10;
        AtomicReference<BaseBeanRsp<GetDiscussListRsp>> list = new AtomicReference<>();
        App.getInstance().requestJsonData(get, list::set, null);
        waitFor(() -> list.get() != null);
        assertTrue(list.get().verification);
        // The comment and username must match what was sent, so the list reflects the write.
        assertEquals("新馆周末人不少", list.get().data.get(0).comment);
        assertEquals("读者", list.get().data.get(0).username);
    }
}
