/*
 * Shows the news home screen: a tab strip over a pager of news columns, a bottom area seen only on
 * the first tab, and header buttons that route to search, a web reader page and a channel editor.
 * initData builds the presenter with this view. When setPresenter is handed a presenter, it stores
 * it and calls bindPresenter at once. The presenter then fills the screen through updateNewsColumn
 * and updateBottomPlace. After an activity result, onActivityResult reads the edited channel list
 * from SPUtils and pushes it into the adapter that already exists.
 */
package cmj.app_news.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import cmj.app_news.R;
import cmj.app_news.adapter.NewsViewPagerAdapter;
import cmj.app_news.ui.news.contract.NewsFragmentContract;
import cmj.app_news.ui.news.presenter.NewsFragmentPresenter;
import cmj.app_news.weight.BottomPlaceView;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.util.SPUtils;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.List;

public class NewsFragment extends BaseFragment implements NewsFragmentContract.View {

    private ViewPager mViewPager;
    private NewsViewPagerAdapter mAdapter;
    private SlidingTabLayout tabLayout;

    private NewsFragmentContract.Presenter mPresenter;
    private ImageButton mSearchButton;
    private ImageButton mReadPagerButton;
    private ImageButton mSourceButton;

    private BottomPlaceView bottomPlaceView;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is not kept here; mPresenter is only set once setPresenter is called with
        // it.
        new NewsFragmentPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_news;
    }

    @Override
    public void initView() {
        mViewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        tabLayout = (SlidingTabLayout) contentView.findViewById(R.id.tabLayout);
        mSearchButton = (ImageButton) contentView.findViewById(R.id.mSearchButton);
        mReadPagerButton = (ImageButton) contentView.findViewById(R.id.mReadPagerButton);
        mSourceButton = (ImageButton) contentView.findViewById(R.id.mSourceButton);
        bottomPlaceView = (BottomPlaceView) contentView.findViewById(R.id.mBottomPlace);
        mSearchButton.setOnClickListener(view->{
                   UIRouter.getInstance().openUri(mActivity,"sqrb://news/allsearch",null);
        });
        mReadPagerButton.setOnClickListener(view -> {
            Bundle mBundle = new Bundle();
            // The reader and source buttons open the same web view route, passing the same
            // JSON-encoded WebMessage under the "message" key.
            mBundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage("http://reader.example:8080/h5/home/",true)));
            UIRouter.getInstance().openUri(mActivity,"sqrb://app/ZXWebViewVC",mBundle);
        });
        mSourceButton.setOnClickListener(view -> {
            Bundle mBundle = new Bundle();
            mBundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage("http://reader.example:8080/h5/home/",true)));
            UIRouter.getInstance().openUri(mActivity,"sqrb://app/ZXWebViewVC",mBundle);

        });
        //频道编辑
        contentView.findViewById(R.id.mNewsTypeEditor).setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, ChannelTagActivity.class);
            // The request code is 4099, but onActivityResult does not check request or result
            // codes, so any result delivered here reloads the saved channel list.
            mActivity.startActivityForResult(intent,4099);
        });

        // The empty and error views retry the whole load by calling bindPresenter again; the
        // custom-child click does nothing.
        initStatusLayout(contentView.findViewById(R.id.contentLayout), 0, null, new OnStatusChildClickListener() {
            @Override
            public void onCustomerChildClick(View view) {

            }

            @Override
            public void onEmptyChildClick(View view) {
                mPresenter.bindPresenter();
            }

            @Override
            public void onErrorChildClick(View view) {
                mPresenter.bindPresenter();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The bottom place view is shown only on the first tab (position 0) and hidden on
                // every other tab.
                bottomPlaceView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The loading state stays on screen until updateNewsColumn switches to the success layout.
        showLoadingState();
    }

    @Override
    public void setPresenter(NewsFragmentContract.Presenter presenter) {
        this.mPresenter = presenter;
        // mPresenter is stored before binding, so callbacks fired during the load can already use
        // it.
        this.mPresenter.bindPresenter();
    }

    @Override
    public void updateNewsColumn() {
        showSuccessLayout();
        // Each update builds a new adapter on the child fragment manager, replacing any earlier
        // pages instead of changing them in place.
        mAdapter = new NewsViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyData(mPresenter.getNewsColumnList());
        // The tab strip is attached after the data is set, so its tabs are built from the current
        // pages.
        tabLayout.setViewPager(mViewPager);
    }

    @Override
    public void updateBottomPlace() {
        bottomPlaceView.updateBottomPlaceView(mPresenter.getHomePageBottomPlaceData(),getChildFragmentManager());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The edited channels are read as a JSON string saved under BaseConstant.CHANNEL_EDIT and
        // parsed into column results.
        String channels = SPUtils.getInstance().getString(BaseConstant.CHANNEL_EDIT);
        List<GetNextcolumnListResult>  newTypes = JSON.parseArray(channels,GetNextcolumnListResult.class);
        // Nothing changes if no list was parsed or if updateNewsColumn has not yet created
        // mAdapter; on success, the tabs are rebuilt to match the new pages.
        if(newTypes != null && mAdapter != null){
            mAdapter.notifyData(newTypes);
            tabLayout.setViewPager(mViewPager);
        }
    }

    @Override
    public View getStatueLayout(int statueCode) {
        // No custom layout is given for any status code.
        return null;
    }


}
