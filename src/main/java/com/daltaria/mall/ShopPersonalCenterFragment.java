/*
 * Shows the shop's personal-center page: onCreateView inflates the layout, and onViewCreated makes
 * this fragment the click handler for the order row, four text rows, service rows, the login text
 * and the avatar. It keeps references to the login text, avatar and nickname views and labels the
 * order row. Clicks are dispatched by view id in onClick.
 */
package com.daltaria.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.base.BaseFragment;
import com.daltaria.view.CircularImage;

/**
 * 个人中心
 */
public class ShopPersonalCenterFragment extends BaseFragment implements View.OnClickListener {

    TextView goLogin;
    CircularImage head;
    /**
     * Read by onClick to check whether the nickname is currently visible.
     */
    TextView name;//昵称

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_shop_personal_center, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each of these rows reports to this fragment's onClick, so a new row only needs its id
        // handled there.
        view.findViewById(R.id.order).setOnClickListener(this);
        view.findViewById(R.id.textview1).setOnClickListener(this);
        view.findViewById(R.id.textview2).setOnClickListener(this);
        view.findViewById(R.id.textview3).setOnClickListener(this);
        view.findViewById(R.id.textview4).setOnClickListener(this);
        view.findViewById(R.id.collect).setOnClickListener(this);
        view.findViewById(R.id.redpacket).setOnClickListener(this);
        view.findViewById(R.id.coupon).setOnClickListener(this);
        view.findViewById(R.id.address).setOnClickListener(this);
        view.findViewById(R.id.call).setOnClickListener(this);
        view.findViewById(R.id.help).setOnClickListener(this);
        goLogin = (TextView) view.findViewById(R.id.goLogin);
        goLogin.setOnClickListener(this);
        head = (CircularImage) view.findViewById(R.id.iamgeView);
        head.setOnClickListener(this);
        name = (TextView) view.findViewById(R.id.name);
        ((TextView) view.findViewById(R.id.itemName)).setText("我的订单");
        ((TextView) view.findViewById(R.id.itemLabel)).setText("查看所有订单");
    }

    @Override
    public void onClick(View v) {
        // Only the avatar id has its own case; every other registered id, including order, the
        // four text rows and goLogin, reaches default and returns with no action.
        switch (v.getId()) {
            case R.id.iamgeView:
                if (name.getVisibility() != View.VISIBLE) {
                }
                break;
            default:
                break;
        }
    }

}
