/*
 * Hosts five tabs of group-buy orders, each a TuanOrderListFragment built with one order-state
 * filter, and swaps the chosen one into the frame when the radio selection changes. The header's
 * right-hand label doubles as the mode flag: "编辑" means browsing and "删除" means the shown tab is
 * in edit mode with the tabs locked. setCheck enters edit mode, and on the next tap it confirms
 * and calls deleteOrder on that tab's fragment; back leaves edit mode without deleting. Each
 * fragment gets an onRefreshDate, so a delete in one tab can reload every tab whose view exists.
 */
package com.daltaria.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.daltaria.R;

public class TuanOrderActivity extends FragmentActivity implements View.OnClickListener {

    private TextView other;
    boolean isEdit;
    private RadioButton refund, comment, payed, nonPay, all;
    int pageSize = 10;
    int pageIndex = 1;
    /**
     * Filter value per tab by index: 0 all (empty), 1 nonPay, 2 payed, 3 comment, 4 refund. The
     * same index picks the fragment in fragments.
     */
    String[] orderstate = new String[]{"", "0", "3", "4", "-3"};
    /**
     * Built once in onCreate and reused, so a tab keeps its fragment and its loaded list while
     * other tabs are shown.
     */
    Fragment[] fragments = new Fragment[5];
    /**
     * setCheck reassigns this to the fragment of the checked tab before edit mode can start, and
     * the back and dialog handlers act on that fragment.
     */
    TuanOrderListFragment orderTuanList = new TuanOrderListFragment(orderstate[0], new onRefreshDate());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuan_order);
        TextView back = (TextView) findViewById(R.id.back);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        other = (TextView) findViewById(R.id.other);
        other.setVisibility(View.VISIBLE);
        topTitle.setText("团购订单");
        other.setText("编辑");
        other.setTextSize(16);
        other.setTextColor(getResources().getColor(R.color.textGray));
        other.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        other.setOnClickListener(this);
        FrameLayout layout = (FrameLayout) findViewById(R.id.orderFragment);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        refund = (RadioButton) findViewById(R.id.refund);
        comment = (RadioButton) findViewById(R.id.comment);
        payed = (RadioButton) findViewById(R.id.payed);
        nonPay = (RadioButton) findViewById(R.id.nonPay);
        all = (RadioButton) findViewById(R.id.all);
        // The tab is checked before the listener is attached, so this check fires no transaction;
        // fragments[0] is shown directly below instead.
        all.setChecked(true);
        radioGroup.setOnCheckedChangeListener(new radioGroupListener());

        // The loop runs over the five states in order, so fragments[i] always matches
        // orderstate[i].
        for (int i = 0; i < 5; i++) {
            TuanOrderListFragment orderList = new TuanOrderListFragment(orderstate[i], new onRefreshDate());
            fragments[i] = orderList;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.orderFragment, fragments[0]).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The label text is the only record of the mode, and any text other than "编辑" is
                // treated as edit mode.
                if (other.getText().equals("编辑")) {
                    finish();
                } else {
                    other.setText("编辑");
                    setRadioEnable(true);
                    // Clears the adapter's selected orders, the same list deleteOrder turns into
                    // ids, so leaving edit mode drops the selection.
                    orderTuanList.adapter.getOrderList().clear();
                    orderTuanList.adapter.setEdit(false);
                    orderTuanList.adapter.notifyDataSetChanged();
                }
                break;
            case R.id.other:
                setCheck();
                break;
        }
    }

    class radioGroupListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Resets the activity's own counter only; each fragment keeps its own page state.
            pageIndex = 1;
            switch (checkedId) {
                case R.id.all:
                    getSupportFragmentManager().beginTransaction().replace(R.id.orderFragment, fragments[0]).commit();
                    break;
                case R.id.nonPay:
                    getSupportFragmentManager().beginTransaction().replace(R.id.orderFragment, fragments[1]).commit();
                    break;
                case R.id.payed:
                    getSupportFragmentManager().beginTransaction().replace(R.id.orderFragment, fragments[2]).commit();
                    break;
                case R.id.comment:
                    getSupportFragmentManager().beginTransaction().replace(R.id.orderFragment, fragments[3]).commit();
                    break;
                case R.id.refund:
                    getSupportFragmentManager().beginTransaction().replace(R.id.orderFragment, fragments[4]).commit();
                    break;
            }
        }
    }

    class onRefreshDate implements RefreshDate {

        @Override
        public void refresh() {
            try {
                pageIndex = 1;
                TuanOrderListFragment tuan = (TuanOrderListFragment) fragments[0];
                if (tuan.adapter != null)
                    tuan.getOrderList(pageIndex);
                tuan = (TuanOrderListFragment) fragments[1];
                if (tuan.adapter != null)
                    tuan.getOrderList(pageIndex);
                tuan = (TuanOrderListFragment) fragments[2];
                if (tuan.adapter != null)
                    tuan.getOrderList(pageIndex);
                tuan = (TuanOrderListFragment) fragments[3];
                if (tuan.adapter != null)
                    tuan.getOrderList(pageIndex);
                tuan = (TuanOrderListFragment) fragments[4];
                if (tuan.adapter != null)
                    tuan.getOrderList(pageIndex);
            } catch (Exception e) {
                Toast.makeText(TuanOrderActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Locking the tabs during edit mode keeps orderTuanList pointing at the fragment that is
     * displayed.
     */
    void setRadioEnable(boolean isEnable) {
        all.setEnabled(isEnable);
        nonPay.setEnabled(isEnable);
        payed.setEnabled(isEnable);
        comment.setEnabled(isEnable);
        refund.setEnabled(isEnable);
    }

    void setCheck() {
        if (all.isChecked()) {
            orderTuanList = (TuanOrderListFragment) fragments[0];
        } else if (nonPay.isChecked()) {
            orderTuanList = (TuanOrderListFragment) fragments[1];
        } else if (payed.isChecked()) {
            orderTuanList = (TuanOrderListFragment) fragments[2];
        } else if (comment.isChecked()) {
            orderTuanList = (TuanOrderListFragment) fragments[3];
        } else if (refund.isChecked()) {
            orderTuanList = (TuanOrderListFragment) fragments[4];
        }
        // Edit mode starts only when that tab's view exists, so its adapter is not null, and the
        // tab has orders.
        if (orderTuanList != null && (orderTuanList.adapter != null && orderTuanList.adapter.getItemCount() != 0)) {

            // First tap: the label becomes "删除", the adapter enters edit mode and the tabs are
            // locked.
            if (other.getText().equals("编辑")) {
                other.setText("删除");
                isEdit = true;
                orderTuanList.adapter.setEdit(isEdit);
                orderTuanList.adapter.notifyDataSetChanged();
                setRadioEnable(false);
            } else if (other.getText().equals("删除")) {
                // With nothing selected, only a toast is shown and edit mode stays on.
                if (orderTuanList.adapter.getOrderList() != null && orderTuanList.adapter.getOrderList().size() == 0) {
                    Toast.makeText(TuanOrderActivity.this, "请选择要删除的订单", Toast.LENGTH_SHORT).show();
                } else {
                    new AlertDialog.Builder(TuanOrderActivity.this)
                            .setTitle("温馨提示")
                            .setMessage("确定删除订单？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    // The label and tabs are reset here, while the adapter leaves
                                    // edit mode in the fragment's delete reply handler.
                                    setRadioEnable(true);
                                    other.setText("编辑");
                                    orderTuanList.deleteOrder(TuanOrderActivity.this);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).create().show();

                }
            }
        }
    }

    /**
     * Callback the fragments use to ask the activity to reload every tab after a delete.
     */
    public interface RefreshDate {
        public void refresh();
    }
}
