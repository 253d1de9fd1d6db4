/*
 * Lets the user pick up to three images with the PictureSelector library and shows them in a
 * four-column grid. On submit, each selected path is sent to the presenter as an upload request.
 * Responses come back through updateInforelPicView, which counts them, collects the message of
 * each successful one and notes any failure. When the count reaches the number of selected images,
 * the progress dialog closes after half a second. Then either the collected list is returned under
 * "picData" with result code RESULT_PICLIST and the screen finishes, or a failure toast is shown.
 * responseCount, uploadFailed and picList are reset on every submit and shared with that callback.
 */
package com.valtemex.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;
import cmj.baselibrary.util.ToastUtil;

import com.valtemex.R;
import com.valtemex.adapter.GridImageAdapter;
import com.valtemex.ui.contract.InforelSelectPhotosActivityContract;
import com.valtemex.ui.presenter.InforelSelectPhotosActivityPresenter;
import com.valtemex.ui.view.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择并上传图片
 */
public class InforelSelectPhotosActivity extends BaseActivity implements InforelSelectPhotosActivityContract.View {

    /**
     * Result code passed to setResult when every upload succeeded.
     */
    public static final int RESULT_PICLIST = 1;
    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    /**
     * Used both as the picker's selection limit and as the grid adapter's maximum.
     */
    private int maxSelectNum = 3;
    //点击提交
    TextView submit;
    //主题
    int themeId = R.style.picture_default_style;
    /**
     * Replaced by the picker result in onActivityResult; both the grid and the submit loop read
     * it.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * The same request object is passed for every image, with picturename set to that image's path
     * just before each call.
     */
    ReqAppSystemPictureAdd picAdd = new ReqAppSystemPictureAdd();
    //加载对话框
    ProgressDialog dialog;
    ArrayList<String> picList = new ArrayList<>();
    //已收到的上传响应数
    int responseCount;
    //本次提交是否有上传失败
    boolean uploadFailed;

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            // Passing the current selection opens the picker with those images already checked;
            // its result returns to onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(InforelSelectPhotosActivity.this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)//主题样式设置 具体参考 values/styles
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMedia(selectList)// 传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    private InforelSelectPhotosActivityContract.Presenter mPresenter;

    @Override
    public void setPresenter(InforelSelectPhotosActivityContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new InforelSelectPhotosActivityPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_select_photos;
    }

    @Override
    public void initView() {

        /**
         * 点击提交
         */
        submit = (TextView) this.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //加载提示
                dialog = new ProgressDialog(InforelSelectPhotosActivity.this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle("正在上传...");
                dialog.show();

                //上传图片
                picList.clear();
                // Counters from an earlier submit are cleared so they do not mix with this round's
                // responses.
                responseCount = 0;
                uploadFailed = false;
                List<LocalMedia> dataList = selectList;
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        picAdd.picturename = dataList.get(i).getPath();
                        // The second argument is the 1-based position: three images give calls
                        // with 1, 2 and 3.
                        mPresenter.requestData(picAdd, i + 1);
                    }
                }else{

                    // With nothing selected, the dialog just shown is closed again and no request
                    // is sent.
                    dialog.dismiss();
                    ToastUtil.showLong("请选择照片");
                }

            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Four columns per row in the selected-image grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // Cases 1 to 3 follow the comments below (image, video and audio preview); any
                    // other value does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(InforelSelectPhotosActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(InforelSelectPhotosActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(InforelSelectPhotosActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }

            @Override
            public void delOnClick(int position) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous selection unchanged.
        if (resultCode == RESULT_OK)
            // 图片、视频、音频选择结果回调
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://图片选择结果回调
                    // A new list object replaces selectList, so it is handed to the adapter again
                    // for the grid to show it.
                    selectList = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
    }


    @Override
    public void updateInforelPicView(final BaseResult mData, int totle) {
        // The server message of each successful response is collected as the picture reference,
        // in arrival order, not in selection order.
        responseCount++;
        // A state above zero counts as success, and its msg is kept as the uploaded picture's
        // reference.
        if (mData.state > 0) {
            picList.add(mData.msg);
        } else {
            uploadFailed = true;
        }
        // Completion is detected when the number of responses received equals the selection size.
        if(totle != 0 && responseCount == selectList.size()){

            // The Handler posts to the calling thread's looper and runs the block 500 ms later.
            new Handler().postDelayed(new Runnable() {//加延时效果
                @Override
                public void run() {
                    // The dialog closes whether or not every upload succeeded.
                    dialog.cancel();
                    //成功上传
                    if(!uploadFailed){

                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("picData", picList);
                        setResult(RESULT_PICLIST, intent);
                        finish();
                    } else {
                        ToastUtil.showLong("上传失败");
                    }
                }
            }, 500);
        }

    }

    @Override
    public View getStatueLayout(int state) {
        // No state layout is provided for this screen.
        return null;
    }


}
