/*
 * Sets up the inherited coin list for personal coin goods by setting goodtype 4 and isFamily false
 * in the constructor. newInstance gives the fragment an empty argument bundle and stores the
 * host's XRecyclerView in the inherited recyclerview field.
 */
package com.daltaria.mine;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 个人金币兑换：金币商品（goodtype 4）分页列表，翻页由宿主的 XRecyclerView 驱动
 */
public class CoinListFragment extends CoinHomeListFragment {

    public CoinListFragment() {
        goodtype = 4;
        isFamily = false;
    }

    public static CoinListFragment newInstance(XRecyclerView recyclerviews) {
        CoinListFragment newFragment = new CoinListFragment();
        Bundle bundle = new Bundle();
        newFragment.setArguments(bundle);
        newFragment.recyclerview = recyclerviews;
        return newFragment;
    }
}
