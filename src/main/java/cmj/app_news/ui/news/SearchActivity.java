/*
 * Drives a news search screen that swaps three fragments in one container: a page of hot words and
 * search history, a list of autocomplete suggestions fetched as the user types, and a list of
 * search results. Typing, the keyboard search action, the cancel button and clicks inside the
 * fragments all lead into setSelectedItem or showAutoCompleteFragment. Those two methods record
 * the shown page in selectPosition and hand a fresh transaction to addOrShowFragment. That method
 * tracks currentFragment so the previous page is hidden rather than removed. Each search that runs
 * also moves its keyword to the front of a JSON string list saved under KEY_HISTORY.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetNewsContentList;
import cmj.baselibrary.data.result.GetNewsAutoComplete;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.KeyboardUtil;
import cmj.baselibrary.util.SPUtils;
import cmj.baselibrary.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(path = "/allsearch", desc = "搜索页面")
public class SearchActivity extends BaseActivity {


    /**
     * Preferences key for the search history, stored as a JSON array of strings with the newest
     * keyword first.
     */
    private final String KEY_HISTORY = "key_history";

    private TextView mCancleTV;
    private AppCompatEditText mSearchET;

    private SearchMessageFragment messageFragment;
    private SearchAutoCompleteFragment autoFragment;
    private SearchResultFragment resultFragment;

    /**
     * Values are -1 before the first page is shown, 0 for the history page, 1 for results and 2
     * for suggestions; the text watcher and the cancel button branch on it.
     */
    private int selectPosition = -1;//选中的Position
    /**
     * Cleared just before a setText done in code, so the next onTextChanged skips the suggestion
     * request and sets the flag back to true.
     */
    private boolean isAutoComplete = true;//是否是自动补齐，如果不是则不出现补齐UI

    /**
     * Created on the first suggestion request and reused afterwards; only searchkey changes
     * between requests.
     */
    private ReqGetNewsContentList req;

    @Override
    public void initData(Bundle savedInstanceState) {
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


        mSearchET.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Fires for the IME search action or for an Enter key event; returning false leaves
            // the event unconsumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // 关闭软键盘
                KeyboardUtil.hideSoftKeyboard(v);
                // 进行搜索操作的方法实现
                setSelectedItem(1);

            }
            return false;
        });

        mSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isAutoComplete) {//如果不是自动补齐，将自动补齐状态复原，方法在这里结束执行
                    isAutoComplete = true;
                    return;
                }

                // Empty text sends no request; afterTextChanged switches back to the history page
                // in that case.
                if (mSearchET.getText().toString().length() > 0) {

                    if (req == null) {
                        req = new ReqGetNewsContentList();
                    }

                    req.searchkey = mSearchET.getText().toString().trim();
                    //执行自动补齐
                    ApiClient.getApiClientInstance(SearchActivity.this).getNewsAutoComplete(req,
                            new SimpleArrayCallBack(null, new ProcessArrayCallBack<GetNewsAutoComplete>() {
                                @Override
                                public void onProcessResult(ArrayList<GetNewsAutoComplete> list) {
                                    //根据返回结果展示自动补齐ui界面
                                    showAutoCompleteFragment(mSearchET.getText().toString(), list);
                                }

                                @Override
                                public void onProcessResultBean(BaseArrayResult result) {
                                    // Position 2 is not 0, so setSelectedItem takes its search
                                    // branch and shows results for the current text instead of
                                    // staying on the suggestion page.
                                    if (!result.isSuccessRequest() && selectPosition == 2) {//补齐查询失败时直接展示搜索结果
                                        setSelectedItem(selectPosition);
                                    }
                                }

                            }));

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();

                // Runs after onTextChanged for every edit, so clearing the field returns to the
                // history page. The selectPosition check keeps setSelectedItem(0) from being
                // called while already on 0, where it would run a search instead.
                if (selectPosition != 0 && length == 0) {
                    setSelectedItem(0);
                }

            }
        });


        mCancleTV.setOnClickListener(v -> {
            if (selectPosition == 0) {
                finish();
            } else {
                setSelectedItem(0);//点击取消按钮，先选中搜索页面
            }
        });


    }

    /**
     * 显示自动完成列表
     *
     * @param key  搜索关键字
     * @param list 结果数据
     */
    private void showAutoCompleteFragment(String key, ArrayList<GetNewsAutoComplete> list) {
        selectPosition = 2;//记录当前显示为自动补齐页面
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A fragment already held by the manager under its tag is reused, and a reused one gets
        // the item-click listener too.
        autoFragment = (SearchAutoCompleteFragment) fm.findFragmentByTag(SearchAutoCompleteFragment.class.getSimpleName());
        if (autoFragment == null) {
            autoFragment = SearchAutoCompleteFragment.newInstance(key, list);
        } else {
            autoFragment.setData(key, list);
        }
        autoFragment.setItemClick(text -> {
            isAutoComplete = false;//阻止自动补齐Search多次调用接口showAutoFragment
            // Order matters: the flag is cleared first, so this setText's onTextChanged consumes
            // it without a request, and only then is the search run.
            mSearchET.setText(text);
            setSelectedItem(1);//autoComplete的item点击事件，自动搜索

        });
        addOrShowFragment(ft, autoFragment, SearchAutoCompleteFragment.class.getSimpleName());
    }


    /**
     * 选中Item 3种情况
     * 1. 刚进入Searchactivity 或者 点击取消按钮
     * 2. 点击清除搜索内容按钮
     * 3. 点击搜索按钮或者键盘自带的搜索按钮后进行的操作
     *
     * @param position
     */
    private void setSelectedItem(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Only a switch to 0 from another page shows the history fragment; any other position,
        // including 2 and a repeated 0, runs the search branch below.
        if (position == 0 && selectPosition != 0) {//如果是搜索哪页面就展示对应的Fragment
            selectPosition = 0;//记下当前选中的item
            messageFragment = (SearchMessageFragment) fm.findFragmentByTag(SearchMessageFragment.class.getSimpleName());
            if (messageFragment == null) {
                messageFragment = SearchMessageFragment.newInstance();
            }
            messageFragment.setOnTagClickListener(text -> {
                isAutoComplete = false;
                mSearchET.setText(text);
                setSelectedItem(1);//热词和历史 记录Item点击方法，自动搜索
            });

            addOrShowFragment(ft, messageFragment, SearchMessageFragment.class.getSimpleName());


        } else {//如果是搜索列表页面就  加载数据并展示对应的Fragment
            String s = mSearchET.getText().toString();
            // A non-empty hint wins over typed text: with hint "x" and typed "y" the search uses
            // "x". The empty-input toast appears only when both are empty.
            if (mSearchET.getHint() != null && mSearchET.getHint().toString().length() > 0) {//如果输入框占位符号有内容就使用输入框占位符的内容
                s = mSearchET.getHint().toString();
            } else if (s.length() <= 0) {
                ToastUtil.showShortSafe("请输入关键字");
                return;
            }

            // Set only after the keyword check, so an empty search leaves the current page and
            // selectPosition unchanged.
            selectPosition = 1;
            resultFragment = (SearchResultFragment) fm.findFragmentByTag(SearchResultFragment.class.getSimpleName());

            if (resultFragment == null) {
                resultFragment = SearchResultFragment.newInstance(s);//第一次加载使用构造参数的方法
            } else {
                //将EditTextView输入内容发送给Fragment加载数据
                resultFragment.setSearchKey(s);
            }
            //处理search缓存历史
            if (SPUtils.getInstance().contains(KEY_HISTORY)) {
                List<String> objects = JSONArray.parseArray(SPUtils.getInstance().getString(KEY_HISTORY), String.class);
                // Worked example with stored ["a","b","c"]: searching "d" saves ["d","a","b","c"];
                // searching "b" removes it and reinserts it, saving ["b","a","c"]; searching "a"
                // matches the head and writes nothing.
                if (!objects.contains(s)) {
                    objects.add(0, s);
                    SPUtils.getInstance().put(KEY_HISTORY, JSON.toJSONString(objects));
                } else if (objects.size() > 1 && !objects.get(0).equals(s)) {
                    objects.remove(s);
                    objects.add(0, s);
                    SPUtils.getInstance().put(KEY_HISTORY, JSON.toJSONString(objects));
                }
            } else {
                // The first search creates the list as a one-element JSON array.
                SPUtils.getInstance().put(KEY_HISTORY, JSON.toJSONString(new String[]{s}));
            }


            addOrShowFragment(ft, resultFragment, SearchResultFragment.class.getSimpleName());
        }
    }

    /**
     * The fragment last shown in R.id.mContent; null until the first call of addOrShowFragment.
     */
    private Fragment currentFragment;

    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment, String tag) {
        // Reselecting the visible fragment does nothing, so no hide or show is committed.
        if (currentFragment == fragment) {
            return;
        }

        // Runs earlier commits now so that isAdded reflects them, since commit() only schedules
        // its transaction.
        getSupportFragmentManager().executePendingTransactions();

        if (!fragment.isAdded()) { // 如果当前fragment未被添加，则添加到Fragment管理器中
            if (currentFragment == null) {
                transaction.add(R.id.mContent, fragment, tag).commit();
            } else {
                // The previous fragment stays added but hidden, so its views and state survive
                // page switches.
                transaction.hide(currentFragment).add(R.id.mContent, fragment, tag).commit();
            }
        } else {
            if (currentFragment == null) {
                transaction.show(fragment).commit();
            } else {
                transaction.hide(currentFragment).show(fragment).commit();
            }
        }

        currentFragment = fragment;

    }


}
