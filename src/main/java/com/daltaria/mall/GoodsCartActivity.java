/*
 * Hosts a ShopCartFragment in R.id.content and passes it isFromGoodsDetails = 1 as an argument.
 * The fragment is added only on a fresh start; after recreation the fragment manager restores the
 * existing one, so no second copy is stacked.
 */
package com.daltaria.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.daltaria.R;
import com.zhy.autolayout.AutoLayoutActivity;

public class GoodsCartActivity extends AutoLayoutActivity {
    public static final int ResultCode = 2;
    /**
     * Used as the argument key, with the same text as its name.
     */
    public static final String isFromGoodsDetails = "isFromGoodsDetails";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_cart);
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = new ShopCartFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(isFromGoodsDetails, 1);
            fragment.setArguments(bundle);
            fm.beginTransaction().replace(R.id.content, fragment).commit();
        }
    }
}
