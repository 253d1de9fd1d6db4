/*
 * Exercises the news search screen in Robolectric, checking what it shows and what it stores as
 * history under key_history in SPUtils. The first test routes to the search screen and taps a hot
 * word. It then types a query to get suggestions, submits it with the keyboard's search action and
 * opens the first result, which must be the news with id 1001. The second test builds
 * SearchActivity directly and recreates it while suggestions show, then checks that a suggestion
 * and then a hot word still search. The history checks use startsWith, so the newest word must
 * come first.
 */
package cmj.app_news;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cmj.app_news.ui.news.NewsDeatailsActivity;
import cmj.app_news.ui.news.SearchActivity;
import cmj.app_news.ui.news.SearchResultFragment;
import cmj.baselibrary.util.SPUtils;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Search (sqrb://news/allsearch): hot words, autocomplete, results that open the news, history.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsSearchTest extends NewsTestBase {

    @Test
    public void hotWordAutocompleteResultsAndHistory() {
        Activity search = route(host(), "sqrb://news/allsearch");
        waitUntil(() -> shows(search, "马拉松"));
        System.out.println("search shows " + texts(search));
        // a hot word searches at once and goes into the history
        TagFlowLayoutCompact tags = search.findViewById(R.id.mTagLayout);
        // marathon stays null if no tag holds the word, and the click below would then fail with a
        // NullPointerException.
        View marathon = null;
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Each child of the tag layout is one tag; the last one whose visible texts contain
            // the word is kept.
            if (visibleTexts(tags.getChildAt(i)).contains("马拉松")) marathon = tags.getChildAt(i);
        }
        marathon.performClick();
        waitUntil(() -> shows(search, "图集：城市马拉松赛场掠影"));
        // The history is read as a raw string, so contains only proves the word appears somewhere
        // in it.
        assertTrue(SPUtils.getInstance().getString("key_history").contains("马拉松"));

        // typing asks for suggestions; the search key picks the results, whose row opens the news
        EditText input = search.findViewById(R.id.mSearchET);
        input.setText("图书");
        waitUntil(() -> shows(search, "城市新图书馆正式开馆"));
        // IME_ACTION_SEARCH acts as the keyboard's search key; the results fragment is then looked
        // up under its simple class name as tag.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultFragment results = (SearchResultFragment) ((AppCompatActivity) search).getSupportFragmentManager()
                .findFragmentByTag(SearchResultFragment.class.getSimpleName());
        RecyclerView list = results.getView().findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getChildCount() > 0 && visibleTexts(list).toString().contains("城市新图书馆正式开馆"));
        // Child 0 is the first laid-out row, which the wait above requires to exist and to hold
        // the expected title.
        list.getChildAt(0).performClick();
        Activity details = next(search);
        assertTrue(details instanceof NewsDeatailsActivity);
        assertEquals("1001", details.getIntent().getStringExtra("newsid"));
        // The history is a JSON array string; a start of [\"图书\" requires the typed query to sit
        // ahead of the hot word searched earlier.
        assertTrue(SPUtils.getInstance().getString("key_history").startsWith("[\"图书\""));
    }

    @Test
    public void suggestionsAndHotWordsStillSearchAfterTurning() {
        // The controller is kept so the same screen can be recreated later; the empty Intent
        // starts it without route extras.
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, new android.content.Intent()).setup();
        Activity search = laidOut(screen.get());
        waitUntil(() -> shows(search, "马拉松"));
        ((EditText) search.findViewById(R.id.mSearchET)).setText("图书");
        waitUntil(() -> shows(search, "城市新图书馆正式开馆"));
        // turned while the suggestions show: a suggestion still searches, and so does a hot word
        SearchActivity turned = (SearchActivity) laidOut(screen.recreate().get());
        RecyclerView suggestions = turned.getSupportFragmentManager().findFragmentByTag("SearchAutoCompleteFragment").getView().findViewById(R.id.mRecyclerView);
        waitUntil(() -> suggestions.getChildCount() > 0);
        suggestions.getChildAt(0).performClick();
        waitUntil(() -> turned.getSupportFragmentManager().findFragmentByTag(SearchResultFragment.class.getSimpleName()) != null);
        turned.findViewById(R.id.mCancleTV).performClick();
        TagFlowLayoutCompact tags = turned.findViewById(R.id.mTagLayout);
        waitUntil(() -> !visibleTexts(tags).isEmpty());
        // The first tag's text is captured before the click, so the history check compares against
        // whatever word is first rather than a fixed one.
        String word = visibleTexts(tags).get(0);
        tags.getChildAt(0).performClick();
        assertTrue(SPUtils.getInstance().getString("key_history").startsWith("[\"" + word + "\""));
    }
}
