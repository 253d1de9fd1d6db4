/*
 * Hosts the mall special-products fragment in a plain activity and waits for its data. It loops
 * until both the goods list and the four-item recommended strip in the list header are filled,
 * then checks the strip's title. The base's stored state is emptied, since the fragment needs
 * neither tabs nor a login.
 */
package cmj.app_mall;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cmj.app_mall.product.SpecialProductListFragment;
import cmj.baselibrary.data.result.GetMallClassListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.evvovo.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall special list, which no screen of this program hosts: put in a bare activity, it shows the
 * recommended strip and the first page of goods from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialProductListTest extends AppTestBase {

    /** Nothing stored beforehand: the list needs no tabs and no member. */
    @Override
    protected void storedState() {
    }

    @Test
    public void showsRecommendedStripAndGoods() {
        // A bare activity is enough here, because the fragment is added to its content frame
        // directly.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // An empty class result is passed in, so whatever the fragment shows comes from its own
        // requests.
        SpecialProductListFragment fragment = SpecialProductListFragment.newInstance(new GetMallClassListResult());
        // commitNow creates the fragment's view at once, so getView below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView goods = fragment.getView().findViewById(R.id.mRecyclerView);
        // The loop gives up with a failure after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        RecyclerView featured;
        // the strip is the list's header row
        while ((featured = fragment.getView().findViewById(R.id.mFeaturedRecyclerView)) == null
                || ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData().isEmpty()
                || ((BaseQuickAdapter<?, ?>) featured.getAdapter()).getData().size() != 4) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Posted answers and adapter updates run on the main looper, so it is idled on each
            // pass.
            shadowOf(getMainLooper()).idle();
            // RecyclerView only binds rows after a layout, and nothing lays out the view here on
            // its own, so it is measured and laid out at 480 by 800 each pass to bring in the
            // header.
            goods.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
            goods.layout(0, 0, 480, 800);
        }
        assertEquals("精选推荐", ((TextView) fragment.getView().findViewById(R.id.mTitle1)).getText().toString());
    }
}
