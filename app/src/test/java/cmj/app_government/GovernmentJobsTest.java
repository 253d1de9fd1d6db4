/*
 * Walks the government tab's subscription and persons pages into the screens they open, against
 * the backend. The tab's pages are fragments nested in the main activity's fragments, and child
 * finds them by type one level down. The subscription test keeps the all-institutions screen open
 * across reopening the tab, then uses it again to unsubscribe and open an institution. That makes
 * the order of its steps part of what it checks.
 */
package cmj.app_government;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cmj.app_government.ui.fragment.HomeInstitutionFragment;
import cmj.app_government.ui.fragment.HomePersonFragment;
import cmj.app_government.ui.ins.AllInstitutionListActivity;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.ui.person.PersonDetailActivity;
import cmj.app_square.SquareJobsBase;

import com.evvovo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The government tab's jobs: subscriptions and all institutions (subscribing), an institution's details,
 * persons and a person's details.
 */
@RunWith(RobolectricTestRunner.class)
public class GovernmentJobsTest extends SquareJobsBase {

    @Test
    public void aMemberSubscribesFromAllInstitutionsAndTheSubscriptionsShowTheInstitution() {
        login();
        MainActivity main = openTab("政务");
        // The subscription page only exists once its tab has been chosen, so the tap comes before
        // child looks for its fragment.
        tap(waitForText(main, "订阅"));
        View subscriptions = child(main, HomeInstitutionFragment.class).getView();
        // If the subscribe button never shows, the failure is rethrown with the page's visible
        // texts, whether it is shown and all the activity's texts, and the original error kept as
        // its cause.
        try {
            waitUntil(() -> findText(subscriptions, "去订阅") != null);
        } catch (AssertionError e) {
            throw new AssertionError("subs " + visibleTexts(subscriptions) + " shown " + subscriptions.isShown() + " all " + texts(main), e);
        }
        tap(findText(subscriptions, "去订阅"));
        AllInstitutionListActivity all = open(nextStarted(), AllInstitutionListActivity.class);
        System.out.println("all institutions: " + texts(all));
        // The add button sits in the institution's own row. Once it is tapped, that row swaps it
        // for the already-subscribed mark, which the next line waits for.
        tap(rowOf(waitForText(all, "市文化局")).findViewById(R.id.g_item_all_ins_add));
        waitUntil(() -> rowOf(findText(all.getWindow().getDecorView(), "市文化局")).findViewById(R.id.g_item_all_ins_already).isShown());

        // the stand-in keeps the subscription: the tab, opened again, lists it with its newest info
        MainActivity again = openTab("政务");
        tap(waitForText(again, "订阅"));
        View listed = child(again, HomeInstitutionFragment.class).getView();
        waitUntil(() -> findText(listed, "市文化局") != null && findText(listed, "图书馆五一期间开放时间调整") != null);
        System.out.println("subscriptions: " + visibleTexts(listed));

        // unsubscribing in the all-institutions list
        tap(rowOf(waitForText(all, "市文化局")).findViewById(R.id.g_item_all_ins_already));
        waitUntil(() -> rowOf(findText(all.getWindow().getDecorView(), "市文化局")).findViewById(R.id.g_item_all_ins_add).isShown());
        // A click on the row itself, not on its button, opens the institution's details.
        rowOf(waitForText(all, "市文化局")).performClick();
        InstitutionDetailsActivity details = open(nextStarted(), InstitutionDetailsActivity.class);
        waitForText(details, "图书馆五一期间开放时间调整");
        System.out.println("institution: " + texts(details));
    }

    @Test
    public void thePersonsPageOpensAPersonWithNewsAndRecords() {
        MainActivity main = openTab("政务");
        // The persons page is also a tab of the government home, picked by its title.
        tap(waitForText(main, "人物"));
        View persons = child(main, HomePersonFragment.class).getView();
        waitUntil(() -> findText(persons, "李华") != null);
        rowOf(findText(persons, "李华")).performClick();
        PersonDetailActivity person = open(nextStarted(), PersonDetailActivity.class);
        waitForText(person, "市交通局局长");
        System.out.println("person: " + texts(person));
        // The record tab lists its entries with year and month on two lines, hence the newline in
        // the text waited for.
        tap(waitForText(person, "个人履历"));
        waitForText(person, "2019年\n01月");
    }

    /**
     * Returns the first fragment of the given type among the child fragments of the activity's
     * fragments. Deeper nesting is not searched, and no match is an assertion error.
     */
    private static Fragment child(AppCompatActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) {
                    return c;
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
