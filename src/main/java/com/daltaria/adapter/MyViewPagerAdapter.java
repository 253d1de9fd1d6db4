/*
 * Supplies one fragment per news column to a ViewPager, keeping only columns whose isdefault is 1.
 * Column id 84 opens a picture list, 97 a live list, 98 a video list, and any other id a plain
 * news list; each gets the column bean under BaseConstant.BEAN. Titles, count and fragments all
 * read the same filtered list, so positions match. notifyData refilters and, because
 * getItemPosition returns POSITION_NONE, every existing page is rebuilt.
 */
package com.daltaria.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.daltaria.BaseConstant;
import com.daltaria.base.BaseFragment;
import com.daltaria.news.LiveListFragment;
import com.daltaria.news.NewsListFragment;
import com.daltaria.news.NewsPictureListFragment;
import com.daltaria.news.NewsVideoListFragment;
import com.daltaria.responbean.GetNextcolumnListRsp;

import java.util.ArrayList;
import java.util.List;

public class MyViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<GetNextcolumnListRsp> rsps = new ArrayList<>();//列表数据

    public MyViewPagerAdapter(FragmentManager fm, List<GetNextcolumnListRsp> rsps) {
        super(fm);
        // Stores a new filtered list rather than the caller's, so later changes to the caller's
        // list have no effect until notifyData.
        this.rsps = showList(rsps);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return rsps.get(position).mobilecolumnname;
    }


    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(BaseConstant.BEAN, rsps.get(position));
        switch (rsps.get(position).mobilecolumnid) {
            //图集
            case 84:
                NewsPictureListFragment pictureListFragment = new NewsPictureListFragment();
                pictureListFragment.setArguments(mBundle);
                fragment = pictureListFragment;
                break;
            //直播
            case 97:
                LiveListFragment liveListFragment = new LiveListFragment();
                fragment = liveListFragment;
                liveListFragment.setArguments(mBundle);
                break;
            //视频
            case 98:
                NewsVideoListFragment videoListFragment = new NewsVideoListFragment();
                videoListFragment.setArguments(mBundle);
                fragment = videoListFragment;
                break;
            //正常新闻列表
            default:
                NewsListFragment newsListFragment = new NewsListFragment();
                newsListFragment.setArguments(mBundle);
                fragment = newsListFragment;
                break;
        }


        return fragment;
    }

    @Override
    public int getCount() {
        return rsps.size();
    }

    /**
     * 刷新list
     */
    public void notifyData(List<GetNextcolumnListRsp> rsps) {
        this.rsps = showList(rsps);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no existing fragment keeps its place, so it destroys
        // and recreates them after each refresh.
        return POSITION_NONE;
    }

    private List<GetNextcolumnListRsp> showList(List<GetNextcolumnListRsp> rsps) {
        // Order is kept; e.g. flags 1, 0, 1 keep the first and third columns.
        List<GetNextcolumnListRsp> list = new ArrayList<>();
        for (GetNextcolumnListRsp item : rsps) {
            if (item.isdefault == 1) {
                list.add(item);
            }
        }
        return list;
    }
}
