/*
 * Shows two tag clouds of search terms. One holds the user's past searches, read from a local
 * table on a background task each time the fragment resumes. The other holds hot keywords, fetched
 * from the server once when the view is created. Tapping a tag in either cloud passes its text to
 * the host activity, which onAttach requires to implement HistoryOrHotValuesListener. The delete
 * button asks for confirmation and then removes the loaded entries from the table. On destroy,
 * entries past the first twenty of the loaded list are removed from the table.
 */
package com.daltaria.mall;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.BaseFragment;
import com.daltaria.db.table.SearchHistoryDao;
import com.daltaria.dialog.DialogLoginOut;
import com.daltaria.requestbean.BeanGetSearchHot;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetSearchHot;
import com.daltaria.responbean.SearchHistory;
import com.daltaria.view.flowlayout.FlowLayout;
import com.daltaria.view.flowlayout.TagAdapter;
import com.daltaria.view.flowlayout.TagFlowLayout;

import java.util.Collections;
import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnClickListener{


    /**
     * Clear-history button, made visible only when the loaded history is non-empty.
     */
    private TextView delete;
    private TagFlowLayout historyLayout;
    private TagFlowLayout hotLayout;
    /**
     * Created lazily on a background thread by whichever task runs first, then reused by delete().
     */
    SearchHistoryDao historyDao;
    /**
     * History rows in reversed query order; tag positions in historyLayout index straight into
     * this list. Null until the first read finishes.
     */
    List<SearchHistory> histories;
    /**
     * Keywords from the last accepted hot-search response; tag positions in hotLayout index into
     * it.
     */
    List<GetSearchHot> hotHistories;
    /**
     * Placeholder text shown once the history has been cleared.
     */
    private TextView no_history;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before getData, because the hot-search response fills hotLayout.
        init(view);
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads history on every resume, so the cloud reflects the table's current state.
        new readHistoryDataAsync().execute();

    }

    void init(View v){
        delete = (TextView) v.findViewById(R.id.delete);
        delete.setOnClickListener(SearchFragment.this);
        historyLayout = (TagFlowLayout) v.findViewById(R.id.historyLayout);
        historyLayout.setVisibility(View.VISIBLE);
        hotLayout = (TagFlowLayout) v.findViewById(R.id.hotLayout);
        no_history = (TextView) v.findViewById(R.id.no_history);
        // true makes the listener read from histories, false from hotHistories.
        historyLayout.setOnTagClickListener(new valueListener(true));
        hotLayout.setOnTagClickListener(new valueListener(false));
    }

    /**
     * 更新历史记录数据
     */
    void addData(){
        // With a null or empty list only the delete button is hidden; the other views keep
        // whatever visibility they already had.
        if(histories != null && histories.size()>0){
            delete.setVisibility(View.VISIBLE);
            no_history.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
            // A new adapter is built on each call. Each tag is a centred gray TextView with the
            // search_values background.
            historyLayout.setAdapter(new TagAdapter<SearchHistory>(histories) {

                @Override
                public View getView(FlowLayout parent, int position, SearchHistory o) {
                    TextView historyTV = new TextView(parent.getContext());
                    historyTV.setTextColor(parent.getResources().getColor(R.color.gray));
                    historyTV.setText(o.searchStr);
                    historyTV.setTextSize(16);
                    historyTV.setPadding(30,20,30,20);
                    historyTV.setGravity(Gravity.CENTER);
                    historyTV.setBackgroundResource(R.drawable.search_values);
                    return historyTV;
                }
            });
        }else{
            delete.setVisibility(View.GONE);
        }
    }

    /*
    * 获取热门记录
    * */
    void getData(){
        BeanGetSearchHot hot = new BeanGetSearchHot();
        // The result arrives asynchronously in HotSearchListener.
        App.getInstance().requestOnlineShopJsonData(hot, new HotSearchListener(), null);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                // The dialog is created on the first tap and reused on later taps.
                if (dialog == null) {
                    dialog = new DialogLoginOut(getActivity(),  "是否清空搜索记录?",
                            successClick);
                }
                dialog.show();
                break;
        }
    }
    DialogLoginOut dialog;


    /**
     * One instance per cloud. The reported tag position is used directly as an index into the
     * matching list.
     */
    private class valueListener implements TagFlowLayout.OnTagClickListener{

        private boolean isHistorySearch;

        public valueListener(boolean isHistorySearch) {
            this.isHistorySearch = isHistorySearch;
        }

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            if(isHistorySearch){
                valuesListener.valuesClick(histories.get(position).searchStr);
            }else{
                valuesListener.valuesClick(hotHistories.get(position).keyword);
            }
            return false;
        }
    }

    /**
     * Runs when the user confirms in the dialog: clears history first, then closes the dialog.
     */
    private DialogLoginOut.DialogSureOnSuccess successClick = new DialogLoginOut.DialogSureOnSuccess() {

        @Override
        public void onSuccess() {
            delete();
            dialog.dismiss();
        }
    };

    private void delete(){
        delete.setVisibility(View.GONE);
        no_history.setVisibility(View.VISIBLE);
        // Database rows are removed one by one for each entry that was loaded.
        if(histories != null && histories.size()>0){
            historyLayout.setVisibility(View.GONE);
            historyLayout.removeAllViews();
            for(SearchHistory history : histories){
                historyDao.delete(history);
            }
        }
    }

    HistoryOrHotValuesListener valuesListener;
    public interface HistoryOrHotValuesListener {
        public void valuesClick(String values);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so later tag taps can call valuesListener without a null check.
        if (context instanceof HistoryOrHotValuesListener) {
            valuesListener = (HistoryOrHotValuesListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement HistoryOrHotValuesListener");
        }
    }

    private class readHistoryDataAsync extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            if (historyDao == null) {
                historyDao = new SearchHistoryDao(getActivity());
            }
            histories =  historyDao.queryAll();
            // The cloud and the trim on destroy both use this reversed order of the rows queryAll
            // returned.
            Collections.reverse(histories);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread, so the views can be updated here.
            addData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The table is trimmed when the fragment goes away rather than after each search.
        new deleteHistoryDataAsync().execute();
    }

    private class deleteHistoryDataAsync extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            if (historyDao == null) {
                historyDao = new SearchHistoryDao(getActivity());
            }
            // Example: with 25 loaded entries, indices 20 to 24 are deleted, leaving the first 20
            // of the reversed list. With 20 or fewer entries nothing is deleted.
            if(histories!=null && histories.size()>20) {
                for (int i = 20; i < histories.size(); i++) {
                    historyDao.delete(histories.get(i));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

        }
    }

    private class HotSearchListener implements Response.Listener<BaseBeanRsp<GetSearchHot>> {

        @Override
        public void onResponse(BaseBeanRsp<GetSearchHot> response) {
            // A null, unverified or data-less response leaves hotHistories and hotLayout
            // unchanged.
            if(response!=null && response.verification && response.data!=null){
                hotHistories = response.data;
                hotLayout.setAdapter(new TagAdapter<GetSearchHot>(hotHistories) {

                    @Override
                    public View getView(FlowLayout parent, int position, GetSearchHot o) {
                        TextView hotTV = new TextView(parent.getContext());
                        hotTV.setTextColor(parent.getResources().getColor(R.color.gray));
                        hotTV.setText(o.keyword);
                        hotTV.setTextSize(16);
                        hotTV.setPadding(30,20,30,20);
                        hotTV.setGravity(Gravity.CENTER);
                        hotTV.setBackgroundResource(R.drawable.search_values);
                        return hotTV;
                    }
                });
            }
        }
    }
}
