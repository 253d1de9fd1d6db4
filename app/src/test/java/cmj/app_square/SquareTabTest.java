/*
 * Opens the 发现 tab and checks that SquareFragment shows what the server's data file holds: first
 * the header texts, then a show that appears only after the list is scrolled to its last item.
 */
package cmj.app_square;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvovo.AppTestBase;
import com.evvovo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The square tab of the 5.0.3 program against the backend stand-in: it shows the stand-in's
 * channels, live, services and shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareTabTest extends AppTestBase {

    @Test
    public void theSquareTabShowsTheBackendsContent() {
        MainActivity main = openTab("发现");
        View square = fragment(main, SquareFragment.class).getView();
        // The three texts are polled together, since each one appears only after a network answer.
        waitUntil(() -> {
            List<String> texts = visibleTexts(square);
            return texts.contains("城市新图书馆正式开馆") && texts.contains("城市地图") && texts.contains("新图书馆开馆仪式直播");
        });
        System.out.println("square tab shows " + visibleTexts(square));
        // the shows follow the header
        RecyclerView list = square.findViewById(R.id.mRecyclerView);
        // Waits for more than three items before scrolling, so that the end reached holds the
        // shows and not only the first rows.
        waitUntil(() -> list.getAdapter().getItemCount() > 3);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> visibleTexts(square).contains("马拉松终点的志愿者们辛苦了！"));
        System.out.println("square tab shows " + visibleTexts(square));
    }
}
