/*
 * Shows the locally stored shopping cart as a list and lets the user select rows to buy, delete or
 * move to favourites. Cart rows are read, deleted and updated through GoodsCartDao inside
 * AsyncTasks: the background step touches the database and the main-thread step refreshes the
 * views. The text of the top-right button sets the mode. While it reads 编辑 the fragment is in buy
 * mode (adapter mode 1, price total); otherwise it is in edit mode (adapter mode 0, delete count).
 * The adapter reports selection, deletion and quantity changes through choiceListener, and the
 * handlers keep tempDatas, the selected subset of datas, in step with the two select-all boxes and
 * the footer labels.
 */
package com.daltaria.mall;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.GoodsCartAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.db.table.GoodsCartDao;
import com.daltaria.requestbean.BeanSetGoodsMoreCollection;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetGoodsCartDetails;
import com.daltaria.responbean.SetGoodsMoreCollection;
import com.daltaria.view.RecycleViewDivider;

import java.util.ArrayList;

//购物车页面
public class ShopCartFragment extends BaseFragment implements View.OnClickListener,GoodsCartAdapter.choiceListener {

    private TextView title;
    private XRecyclerView recyclerView;
    private TextView other;
    private TextView totalPrice;
    private TextView goBuy;
    private LinearLayout noData;
    /**
     * Select-all box of the buy footer; its listener fills or empties tempDatas and sets the price
     * total.
     */
    private CheckBox allChoice;//全选
    /**
     * Select-all box of the edit footer; its listener sets the count shown on the delete and
     * move-to-favourites labels.
     */
    private CheckBox allSelect;//全选
    private LinearLayout buyLayout;
    private LinearLayout editLayout;
    private TextView addCollection;
    private TextView goDelete;
    /**
     * Sum of groupprice × goodsNum over the selected rows, kept only in buy mode; rows of 10 ×2
     * and 3 ×1 give 23.0, shown as ¥23.0.
     */
    private float totalPriceNum = 0.00f;
    /**
     * Number of rows selected in edit mode, shown in parentheses on the delete and
     * move-to-favourites labels; reset to 0 after a batch delete.
     */
    private int totalDeleteNum = 0;
    /**
     * Replaced as a whole by each reload from the database; positions reported by the adapter
     * index into it.
     */
    private ArrayList<GetGoodsCartDetails> datas = new ArrayList<>();//购物车全部商品
    /**
     * Holds the same objects as datas, because rows are added from datas itself, so removing an
     * object from one list works on the other; cleared on each mode switch.
     */
    private ArrayList<GetGoodsCartDetails> tempDatas = new ArrayList<>();//临时选中的商品列表
    /**
     * Created on first use inside whichever task's doInBackground finds it null.
     */
    private GoodsCartDao cartDao;//GoodsCart表访问类
    /**
     * Registers this fragment as its choiceListener, which routes onChoice, onUnChoice, onDelete
     * and onUpdate back here.
     */
    private GoodsCartAdapter adapter = new GoodsCartAdapter(this);
    /**
     * Intent extra key, set to true when SubmitOrderActivity is opened from this page.
     */
    public final static String FromShopCart = "FromShopCart";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the cart whenever the returning activity reports result code 0, whatever the
        // request code; the back button here also sets 0.
        if (resultCode == 0) {
            //刷新本地购物车数据
            new readCartDataAsync().execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_cart, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The back button works only when the arguments carry isFromGoodsDetails equal to 1; with
        // no arguments or any other value it stays in the layout but invisible.
        if (getArguments() != null && getArguments().getInt("isFromGoodsDetails", 0) == 1) {
            //从商品详情跳转而来
            view.findViewById(R.id.back).setOnClickListener(this);
        } else {
            //非商品详情进入，隐藏返回按钮
            view.findViewById(R.id.back).setVisibility(View.INVISIBLE);
        }
        title = (TextView) view.findViewById(R.id.title);
        // Placeholder count until readCartDataAsync finishes.
        title.setText("购物车(0)");
        other = (TextView) view.findViewById(R.id.other);
        // The starting label 编辑 puts the fragment in buy mode; every mode check compares against
        // this text.
        other.setText("编辑");
        other.setVisibility(View.VISIBLE);
        totalPrice = (TextView) view.findViewById(R.id.totalPrice);
        goBuy = (TextView) view.findViewById(R.id.goBuy);
        addCollection = (TextView) view.findViewById(R.id.addCollection);
        goDelete = (TextView) view.findViewById(R.id.goDelete);
        noData = (LinearLayout) view.findViewById(R.id.noData);
        buyLayout = (LinearLayout) view.findViewById(R.id.buyLayout);
        editLayout = (LinearLayout) view.findViewById(R.id.editLayout);
        allChoice = (CheckBox) view.findViewById(R.id.allChoice);
        allSelect = (CheckBox) view.findViewById(R.id.allSelect);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh and load-more are off, so the list changes only through the tasks below.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayout.HORIZONTAL, 1, activity.getResources().getColor(R.color.line)));
        allChoice.setOnClickListener(new buyAllChoice());
        allSelect.setOnClickListener(new deleteAllChoice());
        other.setOnClickListener(this);
        goBuy.setOnClickListener(this);
        addCollection.setOnClickListener(this);
        goDelete.setOnClickListener(this);
        // Initial load; in buy mode its result also selects every row.
        new readCartDataAsync().execute();
    }

    //初始化读取本地购物车数据异步任务
    private class readCartDataAsync extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            if (cartDao == null) {
                cartDao = new GoodsCartDao(getActivity());
            }
            datas = (ArrayList<GetGoodsCartDetails>) cartDao.queryAll();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // With at least one row, the footer for the current mode is shown; with none, the
            // empty-state view replaces both footers and the mode button.
            if (datas != null && datas.size() >= 1) {
                noData.setVisibility(View.GONE);
                other.setVisibility(View.VISIBLE);
                editLayout.setVisibility(other.getText().equals("编辑") ? View.GONE : View.VISIBLE);
                buyLayout.setVisibility(other.getText().equals("编辑") ? View.VISIBLE : View.GONE);
            } else {
                noData.setVisibility(View.VISIBLE);
                other.setVisibility(View.GONE);
                editLayout.setVisibility(View.GONE);
                buyLayout.setVisibility(View.GONE);
            }
            // The title counts quantities, not rows: two rows with goodsNum 2 and 3 show 购物车(5).
            title.setText("购物车(" + (datas != null ? getGoodsSize() : 0) + ")");
            // Adapter mode is 1 in buy mode and 0 in edit mode; true is passed only on this
            // reload.
            adapter.notifyData(datas, other.getText().equals("编辑") ? 1 : 0, true);
            // In buy mode a reload selects everything: the total covers all rows and tempDatas
            // becomes a copy of datas, so 10×2 plus 3×1 shows ¥23.0.
            if (other.getText().equals("编辑")) {
                totalPriceNum = 0.00f;
                for (GetGoodsCartDetails cart : datas) {
                    totalPriceNum += cart.groupprice * cart.goodsNum;
                }
                totalPrice.setText("¥" + totalPriceNum);
                if (tempDatas != null && tempDatas.size() > 0) {
                    tempDatas.clear();
                }
                tempDatas.addAll(datas);
            }
            // Ticks the select-all box of whichever footer is visible.
            if (other.getText().equals("编辑")) {
                allChoice.setChecked(true);
            } else {
                allSelect.setChecked(true);
            }
        }
    }

    //计算购物车商品总数量
    int getGoodsSize() {
        // Adds up goodsNum over datas; an empty list gives 0.
        int totalSize = 0;
        for (GetGoodsCartDetails cart : datas) {
            totalSize += cart.goodsNum;
        }
        return totalSize;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Finishes the host activity with result code 0, the same code this fragment's
                // onActivityResult treats as a signal to reload.
                getActivity().setResult(0);
                getActivity().finish();
                break;
            case R.id.other:
                other();
                break;
            case R.id.goBuy:
                goBuy();
                break;
            case R.id.addCollection:
                addCollection();
                break;
            case R.id.goDelete:
                goDelete();
                break;
        }
    }

    void goDelete() {
        // The batch delete works on tempDatas, so it removes whatever rows are selected at that
        // moment.
        new deleteMoreCartDataAsync().execute();
    }

    void addCollection() {
        // Does nothing when the user is not logged in or nothing is selected; the empty check also
        // stops lastIndexOf from returning -1 below.
        if (App.getInstance().isLogin()) {
            if (tempDatas.isEmpty()) {
                return;
            }
            StringBuilder goodsids = new StringBuilder();
            for (GetGoodsCartDetails cart : tempDatas) {
                goodsids.append(cart.goodsid + ",");
            }
            // Drops the trailing comma: ids 7 and 9 build "7,9," which becomes "7,9".
            goodsids.deleteCharAt(goodsids.lastIndexOf(","));
            BeanSetGoodsMoreCollection requestBeam = new BeanSetGoodsMoreCollection();
            requestBeam.goodsids = goodsids.toString();
            requestBeam.siteid = 10006;
            requestBeam.userid = App.getInstance().getUser_2().userid;
            // The response is handled by moreCollectionListener.
            App.getInstance().requestOnlineShopJsonData(requestBeam, new moreCollectionListener(), null);
        }
    }

    void goBuy() {
        // A tap while not logged in is ignored without a message. Otherwise the selected rows go
        // as a parcelable list under INTENT_CARTS, and request code 0 brings the result back to
        // onActivityResult.
        if (App.getInstance().isLogin()) {
            if (tempDatas == null || tempDatas.size() < 1) {
                Toast.makeText(getActivity(), "您还没有选择商品哟!", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(getActivity(), SubmitOrderActivity.class);
                intent.putParcelableArrayListExtra("INTENT_CARTS", tempDatas);
                intent.putExtra(FromShopCart, true);
                startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * Toggles between buy and edit mode by swapping the button text and footers. Entering edit
     * mode unticks the edit select-all box and resets its labels; leaving it resets the price
     * label to ¥0.
     */
    void other() {
        if (other.getText().equals("编辑")) {
            other.setText("完成");
            allSelect.setChecked(false);
            editLayout.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.GONE);
            goDelete.setText("删除");
            addCollection.setText("移到收藏夹");
        } else {
            other.setText("编辑");
            allChoice.setChecked(false);
            editLayout.setVisibility(View.GONE);
            buyLayout.setVisibility(View.VISIBLE);
            totalPrice.setText("¥0");
        }
        // The adapter is redrawn in the new mode before tempDatas is cleared, so every mode switch
        // starts with nothing selected.
        adapter.notifyData(datas, other.getText().equals("编辑") ? 1 : 0, false);
        tempDatas.clear();
    }

    //商品选中监听
    @Override
    public void onChoice(int operationType, int pos) {
        // pos indexes datas, and that object itself is appended to tempDatas. operationType 0
        // updates the edit-mode count and labels; any other value recomputes the price from
        // tempDatas.
        GetGoodsCartDetails cart = datas.get(pos);
        tempDatas.add(cart);
        if (operationType == 0) {
            totalDeleteNum += 1;
            // The labels read 删除(n) once n is above 0, so a second pick gives 删除(2).
            goDelete.setText("删除" + (totalDeleteNum > 0 ? "(" + totalDeleteNum + ")" : ""));
            addCollection.setText("移到收藏夹" + (totalDeleteNum > 0 ? "(" + totalDeleteNum + ")" : ""));
            // Ticks select-all once the selection is as large as the list, as with 3 of 3 rows.
            if (tempDatas.size() == datas.size())
                allSelect.setChecked(true);//全部选中
        } else {
            // Recomputed from scratch over tempDatas rather than adjusted by the one row.
            totalPriceNum = 0.00f;
            for (GetGoodsCartDetails cartDetails : tempDatas) {
                totalPriceNum += cartDetails.groupprice * cartDetails.goodsNum;
            }
            if (tempDatas.size() == datas.size())
                allChoice.setChecked(true);//全部选中
            totalPrice.setText("¥" + totalPriceNum);
        }
    }

    //商品取消选中监听
    @Override
    public void onUnChoice(int operationType, int pos) {
        GetGoodsCartDetails cart = datas.get(pos);
        // Removes the first element equal to the row at pos; List.remove(Object) changes nothing
        // if it is absent.
        tempDatas.remove(cart);
        if (operationType == 0) {
            // The count drops by one; at 0 the labels go back to plain 删除 and 移到收藏夹.
            totalDeleteNum -= 1;
            goDelete.setText("删除" + (totalDeleteNum > 0 ? "(" + totalDeleteNum + ")" : ""));
            addCollection.setText("移到收藏夹" + (totalDeleteNum > 0 ? "(" + totalDeleteNum + ")" : ""));
            // Unchoosing any row unticks select-all, in both modes.
            allSelect.setChecked(false);//取消全选
        } else {
            totalPriceNum = 0.00f;
            for (GetGoodsCartDetails cartDetails : tempDatas) {
                totalPriceNum += cartDetails.groupprice * cartDetails.goodsNum;
            }
            allChoice.setChecked(false);//取消全选
            totalPrice.setText("¥" + totalPriceNum);
        }
    }

    //删除单个购物车商品监听
    @Override
    public void onDelete(int pos) {
        // pos is fixed now, and the task looks the row up in datas again in each of its steps.
        new deleteCartDataAsync(pos).execute();
    }

    //购物车商品数量变化监听
    @Override
    public void onUpdate(GetGoodsCartDetails cart) {
        // cart is the object the adapter changed; saving it does not touch the price total.
        new updateCartDataAsync(cart).execute();
    }

    //删除单个商品异步任务
    private class deleteCartDataAsync extends AsyncTask<String, Integer, Boolean> {
        /**
         * Position in datas of the row to delete, fixed when the task is created.
         */
        int pos;

        public deleteCartDataAsync(int pos) {
            this.pos = pos;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            if (cartDao == null) {
                cartDao = new GoodsCartDao(getActivity());
            }
            // Returns the DAO's success flag; onPostExecute changes the list and views only when
            // it is true.
            return cartDao.delete(datas.get(pos));
        }

        @Override
        protected void onPostExecute(Boolean s) {
            if (s) {
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                // The removed object is also dropped from the selection, so a later batch delete
                // or order does not include it.
                GetGoodsCartDetails removed = datas.remove(pos);
                tempDatas.remove(removed);
                // The price is refreshed only in buy mode.
                if (other.getText().equals("编辑")) {
                    totalPriceNum = 0.00f;
                    for (GetGoodsCartDetails cartDetails : tempDatas) {
                        totalPriceNum += cartDetails.groupprice * cartDetails.goodsNum;
                    }
                    totalPrice.setText("¥" + totalPriceNum);
                }
                adapter.notifyData(datas, other.getText().equals("编辑") ? 1 : 0, false);
                goDelete.setText("删除");
                addCollection.setText("移到收藏夹");
                if (datas != null && datas.size() >= 1) {
                    // Here the title counts rows: 2 remaining rows show 购物车(2) whatever their
                    // quantities.
                    title.setText("购物车(" + datas.size() + ")");
                } else {
                    // Last row gone: the empty state replaces the edit footer and the mode button.
                    noData.setVisibility(View.VISIBLE);
                    editLayout.setVisibility(View.GONE);
                    other.setVisibility(View.GONE);
                    title.setText("购物车(0)");
                }
            }
        }
    }

    //批量删除商品异步任务
    private class deleteMoreCartDataAsync extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            if (cartDao == null) {
                cartDao = new GoodsCartDao(getActivity());
            }
            if (tempDatas != null && tempDatas.size() > 0) {
                for (GetGoodsCartDetails cart : tempDatas) {
                    if (cartDao.delete(cart)) {
                        datas.remove(cart);
                    } else {
                        return false;
                    }
                }
            }else{
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            if (s) {
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                // Success clears the selection and the count, since every selected row is gone.
                tempDatas.clear();
                totalDeleteNum = 0;
                adapter.notifyData(datas, other.getText().equals("编辑") ? 1 : 0, false);
                goDelete.setText("删除");
                addCollection.setText("移到收藏夹");
                if (datas != null && datas.size() >= 1) {
                    title.setText("购物车(" + datas.size() + ")");
                } else {
                    noData.setVisibility(View.VISIBLE);
                    editLayout.setVisibility(View.GONE);
                    other.setVisibility(View.GONE);
                    title.setText("购物车(0)");
                }
            } else if (tempDatas == null || tempDatas.size() == 0) {
                Toast.makeText(getActivity(), "请选择要删除的商品~", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //更新购物车异步任务
    private class updateCartDataAsync extends AsyncTask<String, Integer, Boolean> {
        GetGoodsCartDetails cart;

        public updateCartDataAsync(GetGoodsCartDetails cart) {
            this.cart = cart;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            if (cartDao == null) {
                cartDao = new GoodsCartDao(getActivity());
            }
            // The DAO result is ignored and false is always returned, so onPostExecute has nothing
            // to act on.
            cartDao.update(cart);
            return false;
        }

        @Override
        protected void onPostExecute(Boolean s) {

        }
    }

    //购买全选监听
    private class buyAllChoice implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A CheckBox toggles itself before its click listener runs, so isChecked is the new
            // state. Checking selects every row and totals all of datas; unchecking empties the
            // selection and shows ¥0.0.
            boolean isChoiceAll = ((CheckBox) v).isChecked();
            adapter.setAllChoice(isChoiceAll);
            if (isChoiceAll) {
                totalPriceNum = 0.00f;
                for (GetGoodsCartDetails cart : datas) {
                    totalPriceNum += cart.groupprice * cart.goodsNum;
                }
                totalPrice.setText("¥" + totalPriceNum);
                if (tempDatas != null && tempDatas.size() > 0) {
                    tempDatas.clear();
                }
                tempDatas.addAll(datas);
            } else {
                totalPriceNum = 0.00f;
                totalPrice.setText("¥" + totalPriceNum);
                tempDatas.clear();
            }
        }
    }

    //删除全选监听
    private class deleteAllChoice implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same toggle logic for edit mode, with the count taken from adapter.getItemCount().
            // These labels use a different format from onChoice: three rows give 删除(3), and
            // unchecking gives 删除() rather than plain 删除.
            boolean isChoiceAll = ((CheckBox) v).isChecked();
            adapter.setAllChoice(isChoiceAll);
            if (isChoiceAll) {
                totalDeleteNum = 0;
                totalDeleteNum = adapter.getItemCount();
                goDelete.setText("删除(" + (totalDeleteNum > 0 ? totalDeleteNum : "") + ")");
                addCollection.setText("移到收藏夹(" + (totalDeleteNum > 0 ? totalDeleteNum : "") + ")");
                if (tempDatas != null && tempDatas.size() > 0) {
                    tempDatas.clear();
                }
                tempDatas.addAll(datas);
            } else {
                totalDeleteNum = 0;
                goDelete.setText("删除(" + (totalDeleteNum > 0 ? totalDeleteNum : "") + ")");
                addCollection.setText("移到收藏夹(" + (totalDeleteNum > 0 ? totalDeleteNum : "") + ")");
                tempDatas.clear();
            }
        }
    }

    //批量收藏响应
    private class moreCollectionListener implements Response.Listener<BaseBeanRsp<SetGoodsMoreCollection>> {
        @Override
        public void onResponse(BaseBeanRsp<SetGoodsMoreCollection> response) {
            // Acts only when the reply is verified and has at least one entry; it toasts the first
            // entry's msg and resets the labels, leaving the selection and totalDeleteNum as they
            // were.
            if (response != null && response.verification && response.data != null && response.data.size() > 0) {
                Toast.makeText(getActivity(), response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                goDelete.setText("删除");
                addCollection.setText("移到收藏夹");
            }
        }
    }
}
