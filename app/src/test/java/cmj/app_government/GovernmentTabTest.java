/*
 * Opens the government tab with nothing but the base setup and checks that the first page shows an
 * info title and an institution name from the backend. Both wait on visible text only, so each one
 * holds only once its data has loaded and its view is on screen.
 */
package cmj.app_government;

import android.view.View;

import com.evvovo.AppTestBase;
import com.evvovo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The government tab of the 5.0.3 program against the backend stand-in: it opens on the info page,
 * which shows the stand-in's featured institutions and its newest recommended info.
 */
@RunWith(RobolectricTestRunner.class)
public class GovernmentTabTest extends AppTestBase {

    @Test
    public void theGovernmentTabShowsTheBackendsInstitutionsAndInfos() {
        MainActivity main = openTab("政务");
        View decor = main.getWindow().getDecorView();
        // Visible texts are read again on every poll, because the page fills in as its requests
        // answer.
        waitUntil(() -> visibleTexts(decor).contains("老城区公交线路临时调整公告"));
        waitUntil(() -> visibleTexts(decor).contains("市文化局"));
        System.out.println("government tab: " + visibleTexts(decor));
    }
}
