/*
 * Shows a list of image paths in a full-screen pager, titled "current/total". The top-bar action
 * saves the current image. Paths and start position come from router injection into mPaths and
 * mPositon, or from saved state; with neither, initData returns early and the pager stays empty.
 * The save action downloads http(s) paths through DownLoadUtil. It copies local files into /sqrb/
 * on external storage, renaming ".bin" to ".png".
 */
package cmj.app_news.ui.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import cmj.app_news.R;
import cmj.app_news.adapter.ScanNewsImagesAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.util.DownLoadUtil;
import cmj.baselibrary.util.FileUtils;
import cmj.baselibrary.util.LightStatusBarUtils;
import cmj.baselibrary.util.ToolbarUtil;
import cmj.baselibrary.weight.HackyViewPager;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.io.File;

@RouteNode(path = "/scanimage")
public class ScanNewsImageActivity extends BaseActivity {
    /**
     * These keys are used by newsIntent and by the saved-state reads; the injected extras use the
     * separate names "mPaths" and "mPositon".
     */
    private static final String BASE_URL = "Base_url";
    private static final String BASE_POSITION = "position";

    @Autowired
    String[] mPaths;

    @Autowired
    int mPositon = 0;

    private HackyViewPager mViewPager;

    private ScanNewsImagesAdapter mAdapter;

    private TopHeadView mTopHeadView;

    /**
     * Extras go under BASE_URL and BASE_POSITION; initData reads these keys only from
     * savedInstanceState, never from the intent.
     */
    public static Intent newsIntent(Context context, String[] paths, int position) {
        Intent intent = new Intent();
        intent.putExtra(BASE_URL, paths);
        intent.putExtra(BASE_POSITION, position);
        intent.setClass(context, ScanNewsImageActivity.class);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Injected paths win; saved state is read only when injection left mPaths null.
        if (mPaths == null) {
            if (savedInstanceState != null) {
                mPaths = savedInstanceState.getStringArray(BASE_URL);
                mPositon = savedInstanceState.getInt(BASE_POSITION);
                if (mPaths == null) {
                    return;
                }
            } else {
                return;
            }
        }
        // Uses mAdapter and the views that initView creates.
        mAdapter.notifyDataSet(mPaths);
        // The title is 1-based: mPositon 0 with 5 paths shows "1/5".
        mTopHeadView.setTitle((mPositon + 1) + "/" + mPaths.length);
        mViewPager.setCurrentItem(mPositon, false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // mPositon follows the visible page, so the save action works on the image on
                // screen.
                mPositon = position;
                mTopHeadView.setTitle((mPositon + 1) + "/" + mPaths.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        ToolbarUtil.setColor(this,(Color.parseColor("#000000")));
        LightStatusBarUtils.setLightStatusBar(this, isLightMode());
        return R.layout.news_activity_scan_news_iamge;
    }

    @Override
    public void initView() {
        ToolbarUtil.setColor(this,(Color.BLACK));
        mTopHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        mTopHeadView.setTopShareListener(v -> {
            // Posted to the handler, so the save runs after the click callback returns.
            new Handler().post(() -> {
                    if (mPaths == null) {
                        return;
                    }
                    // Remote images go to DownLoadUtil under "altas/"; the success toast shows
                    // only when down returns true.
                    if(mPaths[mPositon].startsWith("http:") || mPaths[mPositon].startsWith("https:")){
                        if(DownLoadUtil.down("altas/",mPaths[mPositon])){
                            showToastTips("图片保存相册成功");
                        }
                    }else{
                        // A leading "file:" scheme is stripped, so "file:/x/a.bin" becomes the
                        // path "/x/a.bin".
                        File file = new File(mPaths[mPositon].startsWith("file:")?mPaths[mPositon].replaceFirst("file:",""):mPaths[mPositon]);
                        if(file.exists()){
                            File storeFile = new File(Environment.getExternalStorageDirectory()+"/sqrb/");
                            if(!storeFile.exists()){
                                storeFile.mkdir();
                            }
                            // The target name uses ".png" in place of ".bin"; if that file is
                            // already there, the user is told where it is and nothing is copied.
                            File fileExist = new File(Environment.getExternalStorageDirectory()+"/sqrb/" + file.getName().replace(".bin",".png"));
                            if(fileExist.exists()){
                                showToastTips("保存至/sqrb/");
                                return;
                            }
                            if(FileUtils.copyFile(file,storeFile)){
                                // The copy is expected under /sqrb/ with the source's name; a
                                // ".bin" copy is then renamed, so "a.bin" becomes "a.png".
                                File files = new File(Environment.getExternalStorageDirectory()+"/sqrb/" + file.getName());
                                if(files.getName().endsWith(".bin")){
                                    FileUtils.rename(files,files.getName().replace(".bin",".png"));
                                }
                                showToastTips("保存至/sqrb/");
                            }
                        }else{
                            // A missing local source file reports failure.
                            showToastTips("保存失败");
                        }
                    }
            });
        });
        mViewPager = (HackyViewPager) findViewById(R.id.mViewPager);
        // The tap callback passed to the adapter does nothing.
        mAdapter = new ScanNewsImagesAdapter((View v, float x, float y) -> {

        });
        mViewPager.setAdapter(mAdapter);
    }
}
