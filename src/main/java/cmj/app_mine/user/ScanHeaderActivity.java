/*
 * Shows the current avatar full-size and lets it be replaced from the gallery or camera, or saved.
 * The top bar's right action opens a dialog that is built on the first tap. Its album and camera
 * buttons launch PictureSelector for a single image with 1:1 circular crop and compression. The
 * result returns through onActivityResult, which hands the compressed path to the presenter for
 * upload. updateImage records photoPath and loads it, and finish compares that path to the stored
 * avatar, returning a changed path to the caller under the "photo" extra.
 */
package cmj.app_mine.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cmj.app_mine.R;
import cmj.app_mine.contract.ScanHeaderContract;
import cmj.app_mine.dialog.ChangeHeaderDialog;
import cmj.app_mine.prensenter.ScanHeaderPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.ToolbarUtil;
import cmj.baselibrary.weight.TopHeadView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers this screen with the router under the path "/scanheader".
 */
@RouteNode(path = "/scanheader", desc = "浏览头像")
public class ScanHeaderActivity extends BaseActivity implements ScanHeaderContract.View {
    //控件
    private TopHeadView mTopHeadView;
    /**
     * Built once and reused, so its three listeners are attached only on the first tap.
     */
    private ChangeHeaderDialog mDialog;
    private ScanHeaderContract.Presenter mPresenter;
    //属性
    private ImageView mImageView;
    /**
     * The path currently displayed. It starts as the stored avatar and is replaced whenever
     * updateImage runs, and finish depends on it.
     */
    private String photoPath;
    /**
     * Replaced wholesale by each picker result rather than appended to.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        //实例化P层
        new ScanHeaderPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_scan_header;
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    @Override
    public void initView() {
        ToolbarUtil.setColor(this, Color.parseColor("#000000"));
        mTopHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        mTopHeadView.setTopShareListener(v -> {
            if (mDialog == null) {
                mDialog = new ChangeHeaderDialog();
                mDialog.setAlbumsClickListener(view -> {
                    //相册选择
                    PictureSelector.create(ScanHeaderActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)// 最大图片选择数量 int
                            .minSelectNum(1)// 最小选择数量 int
                            .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                            .previewImage(true)// 是否可预览图片 true or false
                            .isCamera(false)// 是否显示拍照按钮 true or false
                            .enableCrop(true)// 是否裁剪 true or false
                            .compress(true)// 是否压缩 true or false
                            .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                            .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                            .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义 int int
                            .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                            .isGif(false)// 是否显示gif图片 true or false
                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                            .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                            .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false true or false
                            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false true or false
                            .openClickSound(true)// 是否开启点击声音 true or false
                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                    // Dismissal happens right after launching the picker. The chosen image arrives
                    // later in onActivityResult, independent of the dialog.
                    mDialog.dismiss();
                });
                mDialog.setCameraClickListener(view -> {
                    //拍照
                    PictureSelector.create(ScanHeaderActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .maxSelectNum(1)// 最大图片选择数量 int
                            .minSelectNum(1)// 最小选择数量 int
                            .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                            .previewImage(true)// 是否可预览图片 true or false
                            .previewVideo(false)// 是否可预览视频 true or false
                            .enablePreviewAudio(false) // 是否可播放音频 true or false
                            .isCamera(true)// 是否显示拍照按钮 true or false
                            .enableCrop(true)// 是否裁剪 true or false
                            .compress(true)// 是否压缩 true or false
                            .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                            .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义 int int
                            .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                            .isGif(false)// 是否显示gif图片 true or false
                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                            .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                            .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false true or false
                            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false true or false
                            .openClickSound(true)// 是否开启点击声音 true or false
                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                    // Unlike the album path, this opens capture directly and hides the crop
                    // toolbar. It uses the same request code, so both paths share one result
                    // handler.
                    mDialog.dismiss();
                });
                mDialog.setSaveClickListener(view -> {
                    //保存图片
                    mPresenter.save(mImageView);
                    mDialog.dismiss();
                });
            }
            // Shown on every tap; the class name serves as the fragment tag.
            mDialog.show(getFragmentManager(), ScanHeaderActivity.class.getSimpleName());
        });
        mImageView = (ImageView) findViewById(R.id.mImageView);
        // Starting with the stored avatar also sets photoPath equal to it, so finish reports no
        // change unless a new image was loaded.
        updateImage(BaseApplication.getInstance().getUserData().getHeadimg());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and unrelated request codes fall through and change nothing.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            // An empty result is ignored. Only the first entry is used, since selection is single.
            if (selectList.size() > 0) {
                // The compressed path is used because both picker configurations enable
                // compression.
                mPresenter.uploadImage(selectList.get(0).getCompressPath());
            }
        }
    }

    @Override
    public void setPresenter(ScanHeaderContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateImage(String photoPath) {
        this.photoPath = photoPath;
        GlideAppUtil.glideInCenter(this, photoPath, mImageView, GlideAppUtil.DEFULT_TYPE.USER_HEAD);
    }

    @Override
    public void onBackPressed() {
        // Routes back presses through finish so the changed-avatar result is still set.
        finish();
    }

    @Override
    public Context getContext() {
        return ScanHeaderActivity.this;
    }

    @Override
    public void finish() {
        // When the displayed path differs from the stored avatar, the picker's cache is cleared
        // and the new path is returned with PHOTO_RESULT_CODE. When unchanged, no result is set.
        if (!photoPath.equals(BaseApplication.getInstance().getUserData().getHeadimg())) {
            PictureFileUtils.deleteCacheDirFile(this);
            Intent intent = new Intent();
            intent.putExtra("photo", photoPath);
            setResult(UserMessageActivity.PHOTO_RESULT_CODE, intent);
        }
        super.finish();
    }
}
