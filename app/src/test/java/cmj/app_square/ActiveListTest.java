/*
 * Checks the activities list from two entry points. The first is the 发现 tab's 活动 button: its list
 * shows the backend's activities, and a row with a scheme path starts ShowListActivity. The second
 * is ChoiceSkip.commonGoWhere, where each of the four list channels must start ActiveListActivity
 * and votedetail must not.
 */
package cmj.app_square;

import android.content.Intent;

import cmj.app_square.ui.ActiveListActivity;
import cmj.app_square.ui.ShowListActivity;
import cmj.baselibrary.gowhere.ChoiceSkip;

import com.evvovo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The activities list (sqrb://square/activelist): opened from the square tab and by ChoiceSkip's activity
 * channels, it lists the stand-in's activities; a row with a scheme path opens that route.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveListTest extends SquareJobsBase {

    @Test
    public void theTabsActivityButtonListsTheActivitiesAndARowOpensItsRoute() {
        MainActivity main = openTab("发现");
        waitForText(main, "活动").performClick();
        ActiveListActivity list = open(nextStarted(), ActiveListActivity.class);
        waitForText(list, "城市读书月");
        System.out.println("activities: " + texts(list));
        assertTrue(texts(list).contains("·进行中·"));
        assertTrue(texts(list).contains("活动时间: 2026.12.01-2099.12.31"));
        rowOf(waitForText(list, "晒出你的周末")).performClick();
        open(nextStarted(), ShowListActivity.class);
    }

    @Test
    public void choiceSkipsActivityChannelsOpenTheActivitiesList() {
        MainActivity main = openTab("发现");
        for (String channel : new String[] {"enrolllist", "votelist", "surveylist", "activelist"}) {
            // The same id 7 and null extras go with every channel, so only the channel name
            // decides the target.
            ChoiceSkip.commonGoWhere(main, channel, 7, null, null);
            Intent next = nextStarted();
            // The channel name is the assertion message, so a failure names the channel that went
            // elsewhere.
            assertEquals(channel, ActiveListActivity.class.getName(), next.getComponent().getClassName());
        }
        ChoiceSkip.commonGoWhere(main, "votedetail", 7, null, null);
        Intent none = nextStarted();
        // votedetail may start nothing or another screen; either passes as long as it is not the
        // list.
        assertFalse(none != null && ActiveListActivity.class.getName().equals(none.getComponent().getClassName()));
    }
}
