/*
 * Drives the square's activities list and its tip-off list under Robolectric, using the helpers of
 * BackendTestBase. After each row click, started(...) takes the intent the activity launched, and
 * that intent is opened as the next screen, so control passes from list to page as the app routes
 * it. WebView pages are checked through the shadow's last loaded URL and registered JavaScript
 * interface. The web activity's bridge methods are called by reflection, the way page scripts
 * would call them.
 */
package com.daltaria.square;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.daltaria.BackendTestBase;
import com.daltaria.R;
import com.daltaria.mine.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activities list (votes, surveys, web activities) and the tip-offs, on the stand-in's records. */
@RunWith(RobolectricTestRunner.class)
public class SquareActivitiesTest extends BackendTestBase {

    @Test
    public void activitiesOpenVoteSurveyAndWebActivityWithItsBridge() throws Exception {
        // An empty Intent is enough to open the list; the rows are located by title rather than by
        // position.
        SquareActiveListActivity list = open(SquareActiveListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // a running vote, then the vote page
        View vote = scrollTo(rows, "2026年度十佳社区评选");
        assertTrue(shows(vote, "进行中") && shows(vote, "投票") && shows(vote, "1280人参与"));
        vote.performClick();
        // The component class name decides which screen a row leads to: the running vote goes to
        // VoteContentActivity, while the ended vote below goes to ActiveWebActivity.
        Intent voteIntent = started(list);
        assertEquals(VoteContentActivity.class.getName(), voteIntent.getComponent().getClassName());
        VoteContentActivity votePage = open(VoteContentActivity.class, voteIntent);
        waitShows(votePage, "2026年度十佳社区评选", "协办：市社区服务中心");
        String voteUrl = shadowOf((WebView) votePage.findViewById(R.id.webSurvey)).getLastLoadedUrl();
        // Only the prefix is compared, so the uid value that follows is left open.
        assertTrue(voteUrl, voteUrl.startsWith("http://api.news-portal.example/h5/vote.html?voteid=1&uid="));

        // the survey page
        scrollTo(rows, "市民出行方式调查").performClick();
        SurveyContentActivity survey = open(SurveyContentActivity.class, started(list));
        waitShows(survey, "市民出行方式调查", "2026-11-20 至 2099-12-31");

        // an ended vote with its own page: the web activity and its JS bridge
        View web = scrollTo(rows, "最美街景投票");
        assertTrue(shows(web, "已结束"));
        web.performClick();
        Intent webIntent = started(list);
        assertEquals(ActiveWebActivity.class.getName(), webIntent.getComponent().getClassName());
        ActiveWebActivity page = open(ActiveWebActivity.class, webIntent);
        WebView view = page.findViewById(R.id.web);
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://api.news-portal.example/h5/streetvote.html?uid="));
        // The bridge is looked up by the name it was registered under, and the object found must
        // be a Goanywhere.
        Object bridge = shadowOf(view).getJavascriptInterface("jsInterfaceGo");
        assertEquals(Goanywhere.class, bridge.getClass());
        Method gologin = Goanywhere.class.getMethod("gologin", String.class);
        // Passing the loaded URL to gologin, as page JavaScript would, must start LoginActivity
        // from the web page.
        gologin.invoke(bridge, url);
        assertEquals(LoginActivity.class.getName(), started(page).getComponent().getClassName());
        Goanywhere.class.getMethod("goback").invoke(bridge);
        // goback must finish the page; waitFor polls isFinishing until it becomes true.
        waitFor(page::isFinishing);
    }

    @Test
    public void tipOffsShowTheNoteAndTheTipOffs() throws Exception {
        ActivityMoveDiscloseList tips = open(ActivityMoveDiscloseList.class, new Intent());
        waitShows(tips, "报料", "发现身边的新闻线索");
        // The row is found by its title, and its body text must be shown within the same row view.
        View row = scrollTo((RecyclerView) tips.findViewById(R.id.recyclerview), "路灯不亮");
        assertTrue(shows(row, "滨江路北段路灯连续三晚不亮。"));
    }
}
