/*
 * Shows up to three news entries from a HomePageBottomPlaceResult in three image-and-title slots,
 * each opening its entry when tapped. newInstance stores the result in the arguments under
 * KEY_DATA, and initData reads it back and writes into the slot lists that initView builds. Any
 * exception while filling or tapping is caught and printed.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.GlideAppUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomPlaceFragment extends BaseFragment {
    /**
     * Key used both to store the result in newInstance and to read it back in initData.
     */
    public static final String KEY_DATA = "data";
    /**
     * Set only in initData; while it is null, taps on the slots do nothing.
     */
    HomePageBottomPlaceResult data;
    private List<ImageView> imageViews;
    private List<TextView> textViews;


    public static BottomPlaceFragment newInstance(HomePageBottomPlaceResult data) {
        Bundle bundle = new Bundle();
        // putSerializable requires HomePageBottomPlaceResult to be Serializable.
        bundle.putSerializable(KEY_DATA, data);
        BottomPlaceFragment fragment = new BottomPlaceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // BaseFragment.onViewCreated passes getArguments() in here, so this is the bundle set in
        // newInstance.
        if (savedInstanceState != null) {
            data = (HomePageBottomPlaceResult) savedInstanceState.getSerializable(KEY_DATA);
            try {
                if (data != null && data.newsdata != null) {
                    // The bound is the smaller of the list size and 3: with 5 entries three slots
                    // are filled, and with 2 entries the third slot keeps its layout content.
                    for (int i = 0; i < (data.newsdata.size() > 3 ? 3 : data.newsdata.size()); i++) {
                        GetNewsListResult model = data.newsdata.get(i);
                        GlideAppUtil.glideRounded(mActivity,
                                model.breviaryimges,
                                imageViews.get(i),
                                GlideAppUtil.DEFULT_TYPE.ZHUANTI,
                                6);
                        textViews.get(i).setText(model.title);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_bottom_place;
    }

    @Override
    public void initView() {
        imageViews = new ArrayList<>();
        imageViews.add((ImageView) contentView.findViewById(R.id.image0));
        imageViews.add((ImageView) contentView.findViewById(R.id.image1));
        imageViews.add((ImageView) contentView.findViewById(R.id.image2));

        textViews = new ArrayList<>();
        textViews.add((TextView) contentView.findViewById(R.id.title0));
        textViews.add((TextView) contentView.findViewById(R.id.title1));
        textViews.add((TextView) contentView.findViewById(R.id.title2));

        contentView.findViewById(R.id.itemLayout0).setOnClickListener(v -> {
            try {
                // If the list has no entry for this slot, get throws, the catch prints it, and the
                // tap does nothing.
                if (data != null && data.newsdata != null)
                    ChoiceSkip.newsListSkip(mActivity, data.newsdata.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        contentView.findViewById(R.id.itemLayout1).setOnClickListener(v -> {
            try {
                // Same as the first slot, using entry 1.
                if (data != null && data.newsdata != null)
                    ChoiceSkip.newsListSkip(mActivity, data.newsdata.get(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        contentView.findViewById(R.id.itemLayout2).setOnClickListener(v -> {
            try {
                // Same as the first slot, using entry 2.
                if (data != null && data.newsdata != null)
                    ChoiceSkip.newsListSkip(mActivity, data.newsdata.get(2));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
