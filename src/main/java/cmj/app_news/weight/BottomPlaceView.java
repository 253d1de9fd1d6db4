/*
 * Shows a collapsible bottom panel that pages through a list of items in a ViewPager, with a row
 * of square indicator dots and a title for the current page. initView inflates the layout and
 * wires a toggle that expands or collapses the panel, tracking the state through the arrow's
 * rotation. updateBottomPlaceView installs a fresh adapter and rebuilds the dots. onPageSelected
 * then keeps the dots and title in step with paging. currentItem and indicatorImages are shared
 * between those two steps, so the update must run before any page change.
 */
package cmj.app_news.weight;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.HomePageBottomPlaceAdapter;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;

import java.util.ArrayList;
import java.util.List;

public class BottomPlaceView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private int mLayoutResId = R.layout.news_layout_bottom_place;
    private View mControl;
    private ViewPager mBottomVP;
    private LinearLayout mScrollIndicator;
    private LinearLayout mBottomTip;
    private HomePageBottomPlaceAdapter mPlaceAdapter;
    private TextView mBottomTItle;
    /**
     * Index of the dot currently painted white; onPageSelected reads it to repaint the previous
     * dot.
     */
    private int currentItem = 0;
    private ImageView mBottomState;
    private List<ImageView> indicatorImages;
    private View mLayoutBottom;

    public BottomPlaceView(@NonNull Context context) {
        this(context,null);
    }

    public BottomPlaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BottomPlaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BottomPlaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attaching to this view makes the inflated root a child of the FrameLayout, so the
        // lookups below search that subtree.
        View inflate = LayoutInflater.from(context).inflate(mLayoutResId, this,true);
        mBottomTip = inflate.findViewById(R.id.mBottomTip);
        mBottomVP = inflate.findViewById(R.id.mBottomVP);
        mLayoutBottom = inflate.findViewById(R.id.mLayoutBottom);
        mBottomTItle = inflate.findViewById(R.id.mBottomTItle);
        mBottomState = inflate.findViewById(R.id.mBottomState);
        mScrollIndicator = inflate.findViewById(R.id.mScrollIndicator);
        mBottomTip.setOnClickListener(v -> {
            if (mBottomState.getRotation()!=0){
                mBottomState.setRotation(0);
                mControl.setVisibility(GONE);
                mBottomVP.setVisibility(GONE);
                mLayoutBottom.setVisibility(GONE);
            }else {
                mBottomState.setRotation(180);
                mControl.setVisibility(VISIBLE);
                mBottomVP.setVisibility(VISIBLE);
                mLayoutBottom.setVisibility(VISIBLE);
            }
        });
        mControl = inflate.findViewById(R.id.mControl);
        // The overlay is visible only while the panel is open, so tapping it hides it and replays
        // the tip click, which then takes the collapse branch.
        mControl.setOnClickListener(v -> {
            mControl.setVisibility(GONE);
            mBottomTip.performClick();
        });

        mBottomVP.addOnPageChangeListener(this);
        // Consume clicks so they do not reach the overlay underneath
        mLayoutBottom.setOnClickListener(v -> {

        });
        // An empty listener makes the line clickable, so taps on it are consumed there.
        findViewById(R.id.mLine).setOnClickListener(v -> {

        });

    }



    private void createIndicator(Context context,int size) {
        if (indicatorImages==null){
            indicatorImages = new ArrayList<>();
        }
        // Clearing both the list and the container lets repeated updates rebuild from scratch
        // instead of appending dots; a size of 0 leaves the row empty.
        indicatorImages.clear();
        mScrollIndicator.removeAllViews();
        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams params;
            ImageView imageView = new ImageView(context);
            // Every dot gets the same 10×10 size and 4-pixel side margins; only the first starts
            // white to match currentItem being reset to 0.
            if (i == 0) {
                params = new LinearLayout.LayoutParams(10, 10);
                params.leftMargin = 4;
                params.rightMargin = 4;
                imageView.setBackgroundColor(Color.WHITE);
            } else {
                params = new LinearLayout.LayoutParams(10, 10);
                params.leftMargin = 4;
                params.rightMargin = 4;
                imageView.setBackgroundColor(Color.BLACK);
            }
            indicatorImages.add(imageView);
            mScrollIndicator.addView(imageView, params);
        }
    }

    public void updateBottomPlaceView(List<HomePageBottomPlaceResult> list, FragmentManager childFragmentManager) {
        // The title comes from the first item before anything else changes, so an empty or null
        // list throws here and is caught, leaving the old adapter, dots and title in place.
        try {
            mBottomTItle.setText(list.get(0).title);
            mPlaceAdapter = new HomePageBottomPlaceAdapter(childFragmentManager);
            mBottomVP.setAdapter(mPlaceAdapter);
            mPlaceAdapter.notifyData(list);
            createIndicator(getContext(),list.size());
            currentItem = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For example, going from page 0 to page 2 turns dot 0 black and dot 2 white, exchanges
        // their layout params, and takes the title from the adapter's page 2.
        ImageView vLast = indicatorImages.get(currentItem);
        vLast.setBackgroundColor(Color.BLACK);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vLast.getLayoutParams();
        ImageView vNow = indicatorImages.get(position);
        vNow.setBackgroundColor(Color.WHITE);
        vLast.setLayoutParams(vNow.getLayoutParams());
        vNow.setLayoutParams(layoutParams);
        mBottomTItle.setText(mPlaceAdapter.getPageTitle(position));
        currentItem = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
