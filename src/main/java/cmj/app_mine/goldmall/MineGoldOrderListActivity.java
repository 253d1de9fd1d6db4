/*
 * Lists the user's mall orders page by page and routes each row's actions. Pull-to-refresh and the
 * adapter's load-more listener both call presenter.requestData with a page number. The presenter
 * answers through updateActiveList, which merges the page into data, the list the adapter
 * displays. pageIndex is shared by those three paths and decides which page comes next. Row taps
 * open one of two detail screens by buy type, and row buttons open the refund screen or confirm
 * dialogs whose confirmations go to the presenter, which reports back through cancelItem and
 * delItem.
 */
package cmj.app_mine.goldmall;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_mine.R;
import cmj.app_mine.adapter.GoldOrderListAdapter;
import cmj.app_mine.contract.MineGoldOrderListContract;
import cmj.app_mine.dialog.CancelOrderDialog;
import cmj.app_mine.dialog.DeleteOrderDialog;
import cmj.app_mine.prensenter.MineGoldOrderListPresenter;
import cmj.app_mine.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldOrderListResult;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.util.ToastUtil;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Description: 我的实物订单列表
 */
public class MineGoldOrderListActivity  extends BaseActivity implements MineGoldOrderListContract.View {



    /**
     * Used as the fragment tag for both confirm dialogs.
     */
    public static  final  String  MINE_GOLD_ORDER_LIST ="MINE_GOLD_ORDER_LIST";



    //下拉刷新布局
    private RefreshLayout mRefreshLayout;

    //列表控件
    private  RecyclerView  mRecyclerView;

    //列表适配器
    private GoldOrderListAdapter adapter;

    //列表数据
    List<GetGoldOrderListResult> data;

    /**
     * Created on first use and kept, so cancelItem can later dismiss the same instance.
     */
    CancelOrderDialog cancelDialog;

    DeleteOrderDialog delDialog;

    //前端业务逻辑
    MineGoldOrderListContract.Presenter presenter;


    public void setPresenter(MineGoldOrderListContract.Presenter persenter) {
        this.presenter = persenter;
        this.presenter.bindPresenter();
    }

    public  void initData(Bundle bundle){

        // The list must exist before the presenter replies, since updateActiveList clears and
        // fills it.
        data=new ArrayList<>();
        // The presenter is not kept here; the presenter field is assigned only through
        // setPresenter.
        new  MineGoldOrderListPresenter(this);

    }

    @Override
    public int getLayoutId(){
        return R.layout.mine_activity_gold_order_list;
    }

    public void  initView(){

        mRefreshLayout = (RefreshLayout) findViewById(R.id.mine_gold_order_mRefreshLayout);
        // 默认支持下拉刷新
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A pull-to-refresh always reloads page 1 and resets pageIndex, so later
                // load-more requests continue from page 2.
                pageIndex = 1;
                presenter.requestData(1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });

        // recyclerView init
        mRecyclerView = (RecyclerView) findViewById(R.id.mine_gold_order_mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));

        // Draws the line_divider drawable between rows, with 7.5dp converted to pixels for this
        // device.
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                this, ContextCompat.getDrawable(this, R.drawable.line_divider), DeviceUtils.dp2px(this, 7.5f)));



        // Starts with no rows; the real list is handed over by setNewData when page 1 arrives.
        adapter = new GoldOrderListAdapter(null);
        adapter.setLoadMoreView(new MLoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnLoadMoreListener(() -> {
            // The counter moves before the request, so after a refresh (pageIndex 1) the first
            // load-more asks for page 2 and the next for page 3.
            pageIndex++;
            presenter.requestData(pageIndex);
        }, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击进入详情页面

                    Bundle bundle = new Bundle();
                    // Buy type 0 opens the gold-only detail screen; any other buy type opens the
                    // other detail screen under its own key. position indexes data, the same list
                    // the adapter shows.
                    if (data.get(position).getBuytype()==0){

                        bundle.putString(MineGoldOrderGoldDetailActivity.MINE_GOLD_ORDER_DETAIL_ONLY,data.get(position).getOrderid());
                        ActivityUtil.startActivity(bundle,MineGoldOrderGoldDetailActivity.class);

                    }else {
                        bundle.putString("MINE_GOLD_ORDER_DETAIL",data.get(position).getOrderid());
                        ActivityUtil.startActivity(bundle,MineGoldOrderDetailActivity.class);
                    }

            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Both the pending-refund button and the completed-order refund button open the
                // same refund screen with the row's order id.
                if (view.getId()==R.id.item_order_back_btn){
                    //跳转至退款页面
                    Bundle bundle = new Bundle();
                    bundle.putString(MineGoldOrderRefundActivity.MINE_GOLD_ORDER_REFUND,data.get(position).getOrderid());
                    ActivityUtil.startActivity(bundle,MineGoldOrderRefundActivity.class);
                }else if (view.getId()==R.id.item_order_no_pay_del){
                    //取消订单
                    if (cancelDialog==null){
                        cancelDialog = new CancelOrderDialog();
                    }
                    // The listener is replaced on each tap, so the captured position is the row
                    // just tapped and not one from an earlier use of the reused dialog.
                    cancelDialog.setOnSureClickListener((v) -> {
                        presenter.cancelOrder(AppUtils.getApp().getUserId_2(),data.get(position).getOrderid());
                    });
                    cancelDialog.show(MineGoldOrderListActivity.this.getFragmentManager(),MINE_GOLD_ORDER_LIST);
                }else if (view.getId()==R.id.item_order_del_btn){
                    //删除订单
                    if (delDialog==null){
                        delDialog = new DeleteOrderDialog();
                    }
                    // As with cancel, the confirm listener is reset per tap so it deletes the row
                    // that opened the dialog.
                    delDialog.setOnSureClickListener((v) -> {
                        //删除订单
                        presenter.delOrder(data.get(position).getOrderid());
                    });
                    delDialog.show(MineGoldOrderListActivity.this.getFragmentManager(),MINE_GOLD_ORDER_LIST);
                }else if (view.getId()==R.id.item_order_done_back_btn){
                    //跳转至退款页面
                    Bundle bundle = new Bundle();
                    bundle.putString(MineGoldOrderRefundActivity.MINE_GOLD_ORDER_REFUND,data.get(position).getOrderid());
                    ActivityUtil.startActivity(bundle,MineGoldOrderRefundActivity.class);
                    //退款申请
                }else if (view.getId()==R.id.item_order_done_tip_btn){
                    // Shows a toast only; no request is sent for this button.
                    ToastUtil.showShort("已经提醒发货哦！");
                }

            }
        });
    }



    //当前页码
    private int pageIndex = 1;
    /**
     * The parameter is the page the presenter answered for and shadows the field; the field is
     * reset only when that page is 1.
     */
    @Override
    public  void   updateActiveList(int pageIndex){
        if (pageIndex == 1) {
            this.pageIndex = 1;
            data.clear();
        }
        // The page is appended after the clear above, so page 1 replaces the list and later pages
        // extend it.
        data.addAll(presenter.getActiveListData());
        int count = presenter.getActiveListData() != null ? presenter.getActiveListData().size() : 0;
        // Load-more state is closed for every reply, page 1 included, before deciding whether more
        // pages remain.
        adapter.loadMoreComplete();
        // The count is the size of this page, so load-more ends once a page returns fewer than
        // 20 rows.
        if (count < 20) {
            // For example, a page of 12 rows ends loading, while a full page of 20 leaves
            // load-more open for the next page.
            adapter.loadMoreEnd(false);
        }
        if (pageIndex == 1) {
            mRefreshLayout.refreshComplete(true);
            adapter.setNewData(data);
            // Once the first page is set, load-more is turned off when the rows do not fill the
            // screen.
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            // Later pages are already appended to data, which the adapter holds since
            // setNewData, so the adapter only needs to be told of the change.
            if (count>0){
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void cancelItem() {
        ToastUtil.showShort("待支付订单已取消");
        // Dismisses the instance kept in cancelDialog, the one the cancel button created.
        cancelDialog.dismiss();
    }

    @Override
    public void delItem() {
        ToastUtil.showShort("订单已删除");
        // Dismisses the instance kept in delDialog, the one the delete button created.
        delDialog.dismiss();
    }

    @Override
    public View getStatueLayout(int i) {
        return null;
    }
}
