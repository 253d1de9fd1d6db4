// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview, old API), written from this project's calls:
// a RecyclerView whose adapter is wrapped with a pull-to-refresh header, added header/foot views and a
// load-more footer. Pulling the header down past its height and letting go calls onRefresh; scrolling
// to the last row calls onLoadMore.
package com.jcodecraeer.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = -10001;
    private static final int TYPE_LOADING_FOOTER = -10002;
    // Added header i has view type TYPE_HEADER - i, added foot view i has TYPE_FOOT - i.
    private static final int TYPE_HEADER = -20000;
    private static final int TYPE_FOOT = -30000;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_RELEASE_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_DONE = 3;

    private final ArrayList<View> headerViews = new ArrayList<>();
    private final ArrayList<View> footViews = new ArrayList<>();
    private final int rowHeight;

    private LinearLayout refreshHeader;
    private ImageView arrow;
    private ProgressBar refreshProgress;
    private TextView refreshText;
    private int refreshState = STATE_NORMAL;

    private LinearLayout loadingFooter;
    private ProgressBar footerProgress;
    private TextView footerText;

    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loadingData;
    private boolean noMore;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rowHeight = (int) (60 * getResources().getDisplayMetrics().density);
        buildRefreshHeader(context);
        buildLoadingFooter(context);
    }

    private void buildRefreshHeader(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        arrow = new ImageView(context);
        refreshProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        refreshProgress.setVisibility(GONE);
        refreshText = new TextView(context);
        refreshText.setPadding(rowHeight / 6, 0, 0, 0);
        row.addView(arrow);
        row.addView(refreshProgress);
        row.addView(refreshText);

        // The row keeps its full height at the bottom of the header; the header's own height is
        // how far it has been pulled out (0 when hidden).
        refreshHeader = new LinearLayout(context);
        refreshHeader.setOrientation(LinearLayout.VERTICAL);
        refreshHeader.setGravity(Gravity.BOTTOM);
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        refreshHeader.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        setRefreshState(STATE_NORMAL);
    }

    private void buildLoadingFooter(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerText = new TextView(context);
        footerText.setPadding(rowHeight / 6, 0, 0, 0);
        row.addView(footerProgress);
        row.addView(footerText);

        // A wrap_content footer whose row is GONE takes no room.
        loadingFooter = new LinearLayout(context);
        loadingFooter.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadingFooter.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight * 2 / 3));
        showFooter();
    }

    private void setRefreshState(int state) {
        refreshState = state;
        arrow.setVisibility(state == STATE_NORMAL || state == STATE_RELEASE_TO_REFRESH ? VISIBLE : GONE);
        arrow.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
        refreshProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_NORMAL:
                refreshText.setText("下拉刷新");
                break;
            case STATE_RELEASE_TO_REFRESH:
                refreshText.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                refreshText.setText("正在刷新...");
                break;
            default:
                refreshText.setText("刷新完成");
                break;
        }
    }

    private int getHeaderHeight() {
        return refreshHeader.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        lp.height = Math.max(0, height);
        refreshHeader.setLayoutParams(lp);
    }

    private void animateHeaderTo(int height) {
        ValueAnimator animator = ValueAnimator.ofInt(getHeaderHeight(), height);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** Footer row: spinner and text while loading, text only when there is no more, hidden otherwise. */
    private void showFooter() {
        footerProgress.setVisibility(loadingData ? VISIBLE : GONE);
        footerText.setText(loadingData ? "正在加载..." : "没有更多了");
        loadingFooter.getChildAt(0).setVisibility(loadingData || noMore ? VISIBLE : GONE);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setArrowImageView(int resId) {
        arrow.setImageResource(resId);
    }

    /** This stand-in draws one plain spinner for every style number. */
    public void setRefreshProgressStyle(int style) {
    }

    /** This stand-in draws one plain spinner for every style number. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void addFootView(View view) {
        footViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** Shows the header as refreshing and calls onRefresh, as a finished pull does. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && pullRefreshEnabled && loadingListener != null) {
            setRefreshState(STATE_REFRESHING);
            setHeaderHeight(rowHeight);
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        setRefreshState(STATE_DONE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateHeaderTo(0);
                setRefreshState(STATE_NORMAL);
            }
        }, 200);
    }

    public void loadMoreComplete() {
        loadingData = false;
        showFooter();
    }

    public void noMoreLoading() {
        loadingData = false;
        noMore = true;
        showFooter();
    }

    public void setIsnomore(boolean isNoMore) {
        noMore = isNoMore;
        showFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /** In a grid, headers and footers take the whole row. */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return wrapAdapter != null && wrapAdapter.isSpecial(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && isOnTop() && refreshState != STATE_REFRESHING) {
                    // The header follows the finger at half speed.
                    int height = getHeaderHeight() + (int) (deltaY / 2);
                    if (height > 0 || getHeaderHeight() > 0) {
                        setHeaderHeight(height);
                        setRefreshState(height > rowHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pullRefreshEnabled && isOnTop() && refreshState != STATE_REFRESHING && getHeaderHeight() > 0) {
                    if (getHeaderHeight() > rowHeight && loadingListener != null) {
                        setRefreshState(STATE_REFRESHING);
                        animateHeaderTo(rowHeight);
                        loadingListener.onRefresh();
                    } else {
                        setRefreshState(STATE_NORMAL);
                        animateHeaderTo(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager layoutManager = getLayoutManager();
        if (state != SCROLL_STATE_IDLE || loadingListener == null || layoutManager == null || wrapAdapter == null || !loadingMoreEnabled
                || loadingData || noMore || refreshState == STATE_REFRESHING) {
            return;
        }
        int last;
        if (layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            last = 0;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        } else {
            return;
        }
        // The caller's last row in view is the end: the hidden footer below it takes no room and is never laid out.
        if (wrapAdapter.adapter.getItemCount() > 0 && last >= wrapAdapter.headerCount() + wrapAdapter.adapter.getItemCount() - 1) {
            loadingData = true;
            showFooter();
            loadingListener.onLoadMore();
        }
    }

    /** Lays out the refresh header, added headers, the caller's rows, added foot views and the loading footer. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headerCount(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headerCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        int headerCount() {
            return 1 + headerViews.size();
        }

        int footerCount() {
            return footViews.size() + (loadingMoreEnabled ? 1 : 0);
        }

        boolean isSpecial(int position) {
            return position < headerCount() || position >= headerCount() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headerCount() + adapter.getItemCount() + footerCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headerCount()) {
                return TYPE_HEADER - (position - 1);
            }
            int inner = position - headerCount();
            if (inner < adapter.getItemCount()) {
                return adapter.getItemViewType(inner);
            }
            int foot = inner - adapter.getItemCount();
            return foot < footViews.size() ? TYPE_FOOT - foot : TYPE_LOADING_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_REFRESH_HEADER) {
                view = refreshHeader;
            } else if (viewType == TYPE_LOADING_FOOTER) {
                view = loadingFooter;
            } else if (viewType <= TYPE_HEADER && viewType > TYPE_HEADER - headerViews.size()) {
                view = headerViews.get(TYPE_HEADER - viewType);
            } else if (viewType <= TYPE_FOOT && viewType > TYPE_FOOT - footViews.size()) {
                view = footViews.get(TYPE_FOOT - viewType);
            } else {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new ViewHolder(view) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isSpecial(position)) {
                adapter.onBindViewHolder(holder, position - headerCount());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, java.util.List<Object> payloads) {
            if (!isSpecial(position)) {
                adapter.onBindViewHolder(holder, position - headerCount(), payloads);
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams && isSpecial(holder.getLayoutPosition())) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }
}
