/*
 * Screen for writing and publishing a post with text, an optional topic and up to nine images.
 * Picked images come back through onActivityResult, are compressed off the main thread in withRx,
 * and are then handed to the presenter for upload and added to the grid adapter.
 * updateImageAdapter later stores each returned URL on the matching cell. When the publish button
 * is pressed, the presenter reads the post back through getShowDetails, getShowTopic and
 * getShowImages. A topic arrives either through the router-injected topicData or from the topic
 * list screen's result.
 */
package cmj.app_square.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.compress.luban.Luban;
import cmj.app_square.contract.ShowAddContract;
import cmj.app_square.dialog.AddLoadingDialog;
import cmj.app_square.presenter.ShowAddPresenter;
import cmj.baselibrary.adapter.AddImageAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.data.result.UploadFileData;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.LogUtil;
import cmj.baselibrary.weight.TopHeadView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 发表我秀
 */
@RouteNode(path = "/showadd", desc = "发表我秀")
public class ShowAddActivity extends BaseActivity implements ShowAddContract.View{

    private TopHeadView mTopHeadView;

    private TextView mFontNum;

    private EditText mEditText;

    private TextView mTopic;

    private TextView mTopicAdd;

    private RecyclerView mRecyclerView;

    private AddImageAdapter mAdapter;

    private ShowAddContract.Presenter mPresenter;

    private AddLoadingDialog loadingDialog;

    /**
     * Holds the latest picker result and is replaced on each successful pick. The compression
     * callback writes each compressed path back into it by index before it is uploaded.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Initial backing list for the adapter, holding only the empty-path placeholder cell.
     */
    private List<UploadFileData> data = new ArrayList<>();

    /**
     * Set from the launch intent's JSON by the router's injector and replaced when a topic is
     * picked. It may stay null, in which case no topic is shown.
     */
    @Autowired
    GetShowTopicListResult topicData;

    @Override
    public void initData(Bundle savedInstanceState) {
        // initData uses mRecyclerView and mTopic, which are looked up in initView, so initView
        // must have run first.
        ShowAddActivity activity = ShowAddActivity.this;
        loadingDialog = new AddLoadingDialog();
        mAdapter = new AddImageAdapter();
        // Image cells are capped at nine, and the picker limit below is derived from this cap.
        mAdapter.setMaxImgNum(9);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The adapter always ends with a placeholder item whose path is empty; tapping that last
        // item opens the picker.
        data.add(new UploadFileData("",false));
        mAdapter.setNewData(data);
        //适配器删除点击事件
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.mDel){
                mAdapter.remove(position);
                // After a removal, a last cell that has a path means no placeholder is left, as
                // happens when all nine cells held images, so one is appended to allow more picks.
                // For example, removing one of nine images leaves eight images followed by a new
                // placeholder.
                if (mAdapter.getData().get(mAdapter.getData().size() - 1).getPath().length() > 0){
                    mAdapter.addData(new UploadFileData("",true));
                }
            }
        });
        //适配器点击事件
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                default:
                    // Only the trailing placeholder opens the picker. Its index equals the number
                    // of images already shown, so the picker allows only the remaining slots. For
                    // example, with three images the placeholder is at index 3, and up to 9 - 3 =
                    // 6 more can be chosen.
                    if (position == adapter.getData().size() - 1 && mAdapter.getData().get(position).getPath().length() == 0) {
                        // 进入相册 以下是例子：不需要的api可以不写
                        PictureSelector.create(activity)
                                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .maxSelectNum(mAdapter.getMaxImgNum() - position)// 最大图片选择数量 int
                                .minSelectNum(1)// 最小选择数量 int
                                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                                .previewImage(true)// 是否可预览图片 true or false
                                .isCamera(true)// 是否显示拍照按钮 true or false
                                .enableCrop(false)// 是否裁剪 true or false
                                .compress(false)// 是否压缩 true or false
                                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                .previewEggs(true)
                                .isGif(false)// 是否显示gif图片 true or false
                                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                                .openClickSound(false)// 是否开启点击声音 true or false
                                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
                    }
                    break;
            }
        });

        //判断是否有从其他地方传过来的topic
        if (topicData != null){
            mTopic.setText(topicData.getTitle());
            mTopic.setVisibility(View.VISIBLE);
        }

        //创建presenter
        new ShowAddPresenter(this,this);
    }

    @Override
    public View getStatueLayout(int mStateLayoutId) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_show_add;
    }

    @Override
    public void initView() {
        ShowAddActivity activity = this;
        //标题
        mTopHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        mTopHeadView.setRightTitle("发表");
        mTopHeadView.setTopShareListener(v -> {
            // Publishing is passed to the presenter only when AppUtils.handleLogin returns true
            // for this activity.
            if (AppUtils.handleLogin(activity)){
                mPresenter.addShow();
            }
        });
        mEditText = (EditText) findViewById(R.id.mEditText);
        mFontNum = (TextView) findViewById(R.id.mFontNum);
        mTopic = (TextView) findViewById(R.id.mTopic);
        mTopicAdd = (TextView) findViewById(R.id.mTopicAdd);
        // Opens the topic list in selection mode; the chosen topic comes back through
        // onActivityResult.
        mTopicAdd.setOnClickListener(v -> {
            Bundle topicbundle = new Bundle();
            topicbundle.putBoolean("select", true);
            // Request code 255 is not checked on return. The topic result is recognised by
            // ShowTopicListActivity.RESULT_CODE instead.
            ActivityUtil.startActivityForResult(activity, topicbundle, 255, ShowTopicListActivity.class);
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        //文字变色处理
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The counter shows 140 minus the text length after the edit. For example,
                // typing one character at the end of a 10 character text shows 129; a negative
                // value turns the counter red.
                int num = 140 - (s.length() - count + after);
                mFontNum.setText(num+"字");
                mFontNum.setTextColor(getResources().getColor(num >=0 ? R.color.base_title_lightGray : R.color.base_red_light));
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ShowTopicListActivity.RESULT_CODE is checked before the request code, so any result
        // returning it is read as a chosen topic and its "keydata" bundle is assumed to be present.
        if (resultCode == ShowTopicListActivity.RESULT_CODE) {
            Bundle feadBundle = data.getBundleExtra("keydata");
            topicData = (GetShowTopicListResult) feadBundle.getSerializable("keydata");
            if (topicData != null){
                mTopic.setText(topicData.getTitle());
                mTopic.setVisibility(View.VISIBLE);
            }
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if(resultCode == RESULT_OK){
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    //开始压缩和上传图片
                    if (selectList.size() > 0){
                        //异步压缩
                        List<String> lists = new ArrayList<>();
                        for (LocalMedia media : selectList) {
                            lists.add(media.getPath());
                        }
                        // Only the paths are passed on; the LocalMedia objects stay in selectList
                        // so the compression callback can update them.
                        withRx(lists);
                    }
                }
                break;
        }
    }

    @Override
    public void setPresenter(ShowAddContract.Presenter presenter) {
        // mPresenter is assigned only here and is bound at once. Both the publish button and the
        // image upload call it.
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public String getShowDetails() {
        return mEditText.getText().toString();
    }

    @Override
    public GetShowTopicListResult getShowTopic() {
        // Returns null when no topic was injected or picked.
        return topicData;
    }

    @Override
    public String getShowImages() {
        // Joins the URLs of all cells with commas and skips cells whose URL is empty. For URLs a
        // and b the loop builds "a,b,", and removing the trailing comma gives "a,b". With no URLs
        // the result is an empty string.
        StringBuilder s = new StringBuilder();
        for (UploadFileData uploadFileData : mAdapter.getData()) {
            if (uploadFileData.getUrl().length() > 0){
                s.append(uploadFileData.getUrl()).append(",");
            }
        }
        if (s.length() > 0){
            s.deleteCharAt(s.lastIndexOf(","));
        }
        return s.toString();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void updateImageAdapter(String path, String url) {
        // The cell is found by its path, as a delete may have moved it since the upload began.
        int position = mAdapter.indexOfUploading(path);
        if (position < 0) {
            return;
        }
        UploadFileData uploadFileData = mAdapter.getData().get(position);
        // Removing and re-inserting the same object at its index makes the adapter redraw that
        // cell with the finished state and the new URL.
        uploadFileData.setUploadFinish(true);
        uploadFileData.setUrl(url);
        mAdapter.remove(position);
        mAdapter.addData(position,uploadFileData);
    }

    /**
     * 开启压缩线程 RxJava实现
     */
    private <T> void withRx(List<T> list) {
        // The loading dialog covers compression. It is dismissed either in the error handler or
        // after the files are handed on.
        loadingDialog.show(getFragmentManager(),"Square_add");
        CompositeDisposable disposables = new CompositeDisposable();
        // The observeOn(Schedulers.io()) before map moves the Luban compression off the main
        // thread. The second observeOn brings the result back to the main thread for the dialog
        // and adapter work.
        Disposable subscribe = Flowable.just(list)
                .observeOn(Schedulers.io())
                .map(new Function<List<T>, List<File>>() {
                    @Override
                    public List<File> apply(@NonNull List<T> list) throws Exception {
                        return Luban.with(ShowAddActivity.this)
                                .setTargetDir(getCompressCachePath())
                                .load(list)
                                .get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Logs the error and closes the dialog. onErrorResumeNext then ends the
                        // stream empty, so the subscriber below never runs and nothing is uploaded
                        // or added to the grid.
                        LogUtil.e(throwable.getMessage());
                        loadingDialog.dismiss();
                    }
                })
                .onErrorResumeNext(Flowable.<List<File>>empty())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(@NonNull List<File> files) {
                        // Compressed files are paired with selected items by index, so the i-th
                        // file's path becomes the compress path of the i-th selection.
                        for (int i = 0; i < files.size(); i++) {
                            LogUtil.e(files.get(i).getAbsolutePath());
                            LogUtil.e(files.get(i).getPath());
                            selectList.get(i).setCompressPath(files.get(i).getPath());
                        }
                        loadingDialog.dismiss();
                        // Each uploaded URL goes to the item addFileData appends with the same path.
                        mPresenter.uploadImage(selectList);
                        mAdapter.addFileData(selectList);
                    }
                });
        disposables.add(subscribe);
    }

    /**
     *  获取压缩后的缓存路径
     */
    private String getCompressCachePath(){
        // Builds the folder path under external storage and creates it, with any parents, if it is
        // missing. mkdirs returns false when the folder already exists, and both outcomes return
        // the same path.
        String fileDir = Environment.getExternalStorageDirectory() + "/sqrb/compress/image";
        File dir = new File(fileDir);
        boolean mkdirs = dir.mkdirs();
        if (mkdirs){
            return fileDir;
        }else {
            return fileDir;
        }
    }
}
