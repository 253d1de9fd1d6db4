/*
 * Hosts a two-page search screen in one container: a page of search terms (history and hot words)
 * and a page of results, switched by setSelectedItem through addOrShowFragment, which hides the
 * current fragment and adds or shows the other. The search box drives the switching. The
 * keyboard's search or Enter key opens results. Emptying the box while results show goes back to
 * the term page. Cancel goes back from results, or closes the screen from the term page. Each
 * search that goes through is also saved as a JSON list of past keys in SPUtils.
 */
package cmj.app_news.ui.report;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.util.KeyboardUtil;
import cmj.baselibrary.util.SPUtils;
import cmj.baselibrary.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * Description: 搜索两个页面
 */

public class SearchActivity extends BaseActivity {

    /**
     * The typed text is the search key read by setSelectedItem; tapping a history or hot-word
     * entry writes that word here first.
     */
    private EditText mSearchET;
    private TextView mCancleTV;

    @Override
    public void initData(Bundle savedInstanceState) {
        // 设置默认page
        setSelectedItem(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_search;
    }

    @Override
    public void initView() {
        mSearchET = findViewById(R.id.mSearchET);
        mCancleTV = findViewById(R.id.mCancleTV);

        final SearchActivity activity = this;

        // 监听软键盘输入完成
        mSearchET.setOnEditorActionListener((v, actionId, event) -> {
            // Either the IME search action or a hardware Enter key counts as finishing input, so
            // both open the result page.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                KeyboardUtil.hideSoftKeyboard(v);
                // 已输入完成
                activity.setSelectedItem(1);
            }
            // Returning false leaves the event unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
        mSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 如果显示的首页则输入任何字体都不管
                if (isShowFirstPage) return;

                String content = s.toString();
                // 要求清空字符的时候回到首页
                if (content.length() == 0) {
                    setSelectedItem(0);
                }
            }
        });
        mCancleTV.setOnClickListener(v -> {
            if (isShowFirstPage) {
                // 首页点击取消
                activity.finish();
            } else {
                // 点击取消
                activity.setSelectedItem(0);
            }
        });
    }

    /**
     * The fragment now visible in the container; null until the first switch, and compared by
     * addOrShowFragment to skip repeat switches.
     */
    private Fragment currentFragment;
    private SearchMessageFragment messageFragment;
    private SearchResultFragment resultFragment;


    // 0 搜索词页面，1 搜索结果页
    private void setSelectedItem(int position) {
        // Position 0 takes the term branch only when the term page is not already showing; every
        // other call, including 0 while it shows, takes the result branch.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        if (position == 0 && !isShowFirstPage) {
            // 点击取消的时候要显示首页
            isShowFirstPage = true;
            // Looking the fragment up by tag reuses an instance already in the manager, and a
            // reused one gets the tag listener too.
            messageFragment = (SearchMessageFragment) manager.findFragmentByTag(SearchMessageFragment.class.getSimpleName());

            if (messageFragment == null) {
                messageFragment = SearchMessageFragment.newInstance();
            }
            // The tag callback puts the chosen word into the box before switching, because the
            // result branch reads the key from mSearchET.
            messageFragment.setOnTagClickListener(searchKey -> {
                // 进入热词搜索页
                mSearchET.setText(searchKey);
                this.setSelectedItem(1);
            });
            addOrShowFragment(transaction, messageFragment, SearchMessageFragment.class.getSimpleName());

        } else {
            // 进入结果页
            String searchKey = mSearchET.getText().toString();
            // A non-empty hint is used as the key in place of the typed text; only when there is
            // no hint does an empty entry stop with a toast.
            if (mSearchET.getHint() != null && mSearchET.getHint().toString().length() > 0) {
                searchKey = mSearchET.getHint().toString();
            } else {
                if (searchKey.length() <= 0) {
                    // 没有输入明确关键词不允许搜索
                    ToastUtil.showShortSafe("请输入关键字");
                    return;
                }
            }
            // The flag changes only after the key check passes, so a refused search leaves the
            // page as it was and the transaction begun above is never committed.
            isShowFirstPage = false;
            resultFragment = (SearchResultFragment) manager.findFragmentByTag(SearchResultFragment.class.getSimpleName());

            // A new fragment carries the key in its arguments; a reused one reloads through
            // setSearchKey, which also covers a new search made while results already show, where
            // addOrShowFragment then returns early.
            if (resultFragment == null) {
                resultFragment = SearchResultFragment.newInstance(searchKey);
            } else {
                resultFragment.setSearchKey(searchKey);
            }
            // 记录搜索历史
            if (SPUtils.getInstance().contains(KEY_HISTORY)) {
                List<String> savedList = JSONArray.parseArray(SPUtils.getInstance().getString(KEY_HISTORY), String.class);
                if (!savedList.contains(searchKey)) {
                    savedList.add(0, searchKey);
                    SPUtils.getInstance().put(KEY_HISTORY, JSON.toJSONString(savedList));
                } else {
                    // 处理重复项
                    if (savedList.size() > 1 && !savedList.get(0).equals(searchKey)) {
                        savedList.remove(searchKey);
                        savedList.add(0, searchKey);
                        SPUtils.getInstance().put(KEY_HISTORY, JSON.toJSONString(savedList));
                    }
                }
            } else {
                // 存储历史搜索
                SPUtils.getInstance().put(KEY_HISTORY, JSON.toJSONString(new String[]{searchKey}));
            }

            addOrShowFragment(transaction, resultFragment, SearchResultFragment.class.getSimpleName());
        }
    }

    /**
     * True while the term page shows; it starts false so the call from initData with 0 enters the
     * term branch.
     */
    private boolean isShowFirstPage = false;
    /**
     * SPUtils key under which the history JSON is stored.
     */
    private final String KEY_HISTORY = "key_report_history";

    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment, String tagName) {
        // Switching to the visible fragment commits nothing, so the caller's transaction is
        // dropped.
        if (currentFragment == fragment) {
            // 重复切换同一个不加载
            return;
        }
        // Running pending commits first makes isAdded reflect earlier switches, so a fragment
        // committed but not yet attached is shown rather than added a second time.
        getSupportFragmentManager().executePendingTransactions();
        // Fragments are added under their class name as tag, which is what setSelectedItem passes
        // to findFragmentByTag to reuse them.
        if (!fragment.isAdded()) {
            if (currentFragment == null) {
                transaction.add(R.id.mContent, fragment, tagName).commit();
            } else {
                transaction.hide(currentFragment).add(R.id.mContent, fragment, tagName).commit();
            }
        } else {
            if (currentFragment == null) {
                transaction.show(fragment).commit();
            } else {
                transaction.hide(currentFragment).show(fragment).commit();
            }
        }
        // Set only after a commit, so the next switch hides this fragment.
        currentFragment = fragment;
    }
}
