/*
 * Supplies one fragment per news column to a ViewPager. notifyData copies the column list and
 * rebuilds a matching list of category entries. getItem then picks a fragment by content type; any
 * other type gets a news list, which receives the category list only when the column's guide type
 * is 2.
 */
package cmj.app_news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cmj.app_news.data.CateType;
import cmj.app_news.ui.live.LiveListFragment;
import cmj.app_news.ui.news.AtlasListFragment;
import cmj.app_news.ui.news.NewsListFragment;
import cmj.app_news.ui.news.VideoListFragment;
import cmj.baselibrary.data.result.GetNextcolumnListResult;

import java.util.ArrayList;
import java.util.List;

public class NewsViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<GetNextcolumnListResult> rsps = new ArrayList<>();
    private ArrayList<CateType> cateTypes = new ArrayList<>();

    public NewsViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        GetNextcolumnListResult result = this.rsps.get(position);
        // Content types 1, 2 and 4 map to atlas, video and live lists. Any other value falls
        // through to a news list.
        switch (result.getContenttype()) {
            case 1:
                return new AtlasListFragment();
            case 2:
                return new VideoListFragment();
            case 4:
                return new LiveListFragment();
        }
        // Only guide type 2 hands the whole category list to the news fragment.
        if (result.getGuidetype() != 2) {
            return NewsListFragment.newInstance(this.rsps.get(position));
        } else
            return NewsListFragment.newInstance(this.rsps.get(position), cateTypes);
    }

    @Override
    public int getCount() {
        return this.rsps.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.rsps.get(position).getCatename();
    }

    /**
     * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so a new
     * column list never shows stale fragments.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Replaces the columns and their category entries, then refreshes the pager.
     */
    public void notifyData(List<GetNextcolumnListResult> data) {
        this.rsps = showList(data);
        this.notifyDataSetChanged();
    }

    /**
     * @param data 数据
     * @return 显示的列表
     */
    private List<GetNextcolumnListResult> showList(List<GetNextcolumnListResult> data) {
        // Adds each column to a new list, so later changes to the caller's list do not change what
        // the pager counts.
        List<GetNextcolumnListResult> showList = new ArrayList<>();
        // cateTypes is rebuilt on each call to notifyData, so it matches the current column list.
        cateTypes = new ArrayList<>();
        for (GetNextcolumnListResult mInfo : data) {
            showList.add(mInfo);
            // Each column adds one CateType with its id and name, so both lists keep the same
            // order and size.
            cateTypes.add(new CateType(mInfo.getCateid(), mInfo.getCatename()));
        }
        return showList;
    }
}
