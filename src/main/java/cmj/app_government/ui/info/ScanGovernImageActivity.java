/*
 * Shows an array of image paths in a swipeable pager, starting at a given position. The title
 * reads "current/total", and a share action copies the current image file into a "sqrb" folder on
 * external storage. newsIntent packs the paths and the position. initView builds the pager and its
 * adapter, and initData feeds the paths to that adapter. The page listener keeps mPositon current,
 * and the save action reads it.
 */
package cmj.app_government.ui.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;

import cmj.app_government.R;
import cmj.app_government.adapter.ScanGovernImagesAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.util.FileUtils;
import cmj.baselibrary.weight.HackyViewPager;
import cmj.baselibrary.weight.TopHeadView;

import java.io.File;

public class ScanGovernImageActivity extends BaseActivity {

    private static final String BASE_URL = "Base_url";
    private static final String BASE_POSITION = "position";
    private TopHeadView mTopHeadView;
    private HackyViewPager mViewPager;
    private int mPositon = 0;
    private String[] mPaths;
    private ScanGovernImagesAdapter mAdapter;

    /**
     * Packs the paths under "Base_url" and the start index under "position". initData reads both
     * back.
     */
    public static Intent newsIntent(Context context, String[] paths, int nowPosition) {
        Intent intent = new Intent();
        intent.putExtra(BASE_URL, paths);
        intent.putExtra(BASE_POSITION, nowPosition);
        intent.setClass(context, ScanGovernImageActivity.class);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPaths = getIntent().getStringArrayExtra(BASE_URL);
        mPositon = getIntent().getIntExtra(BASE_POSITION, 0);

        // With no paths, the adapter gets no data, the title stays unset and no page listener is
        // added.
        if (mPaths != null && mPaths.length > 0) {
            mAdapter.notifyDataSet(mPaths);
            // Positions are 0-based but the title is 1-based. For example, position 0 of 3 paths
            // shows "1/3".
            mTopHeadView.setTitle((mPositon + 1) + "/" + mPaths.length);
            // Passing false jumps to the start page without the scroll animation.
            mViewPager.setCurrentItem(mPositon, false);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Records the current page for the save action.
                    mPositon = position;
                    mTopHeadView.setTitle((position + 1) + "/" + mPaths.length);
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_scan_info_iamge;
    }

    @Override
    public void initView() {
        mTopHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        // The share button saves the current image, treating each path as a local file path.
        mTopHeadView.setTopShareListener(view -> {
            Runnable runnable = () -> {
                File file = new File(mPaths[mPositon]);
                if (file.exists()) {
                    // Files cached with a ".bin" ending are renamed to ".png" first; the copy then
                    // uses the renamed file and name.
                    if (file.getName().endsWith(".bin")){
                        String newName = file.getName().replace(".bin", ".png");
                        FileUtils.rename(file, newName);
                        file = new File(file.getParent(), newName);
                    }
                    // Only one level is created, at the root of external storage.
                    File mFile = new File(Environment.getExternalStorageDirectory() + "/sqrb/");
                    if (!mFile.exists())
                        mFile.mkdir();
                    // A toast appears only when the copy succeeds. If the copy fails, the user
                    // sees nothing.
                    if (FileUtils.copyFile(file, new File(mFile, file.getName()))) {
                        showToastTips("保存至/sqrb/" + file.getName());
                    }
                } else {
                    showToastTips("保存失败");
                }
            };
            // The Handler is created on the thread handling the click, so the save runs later on
            // that same thread's queue, not in the background.
            new Handler().post(runnable);
        });
        mViewPager = (HackyViewPager) findViewById(R.id.mViewPager);
        // mAdapter is created here and then used in initData, so initView must run first. Taps on
        // an image are ignored.
        mAdapter = new ScanGovernImagesAdapter((view, x, y) -> {});
        mViewPager.setAdapter(mAdapter);
    }
}
