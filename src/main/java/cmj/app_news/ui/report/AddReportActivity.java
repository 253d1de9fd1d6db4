/*
 * A form for submitting a news tip, with name, phone, tip type, title, body, up to four images and
 * an agreement checkbox. The images sit in a four-column grid whose last cell can be an empty-path
 * "add" cell. Tapping that cell opens the picture selector, picked images go to the presenter for
 * upload and are added to the grid, and updateImageAdapter later writes each returned URL into its
 * cell. The top-bar button validates the fields in order, builds a ReqAddReport with the uploaded
 * URLs joined by commas, and passes it to the presenter, whose answer arrives in reportSuccess.
 * The presenter also supplies the tip types for the picker dialog and the agreement data shown in
 * the footer phone line.
 */
package cmj.app_news.ui.report;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.ui.report.contract.AddReportContract;
import cmj.app_news.ui.report.presenter.AddReportPresenter;
import cmj.baselibrary.adapter.AddImageAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddReport;
import cmj.baselibrary.data.result.GetReportClassResult;
import cmj.baselibrary.data.result.UploadFileData;
import cmj.baselibrary.dialog.LoopViewDialog;
import cmj.baselibrary.util.RegexUtils;
import cmj.baselibrary.weight.TopHeadView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻报料投稿实现页面
 */
public class AddReportActivity extends BaseActivity implements AddReportContract.View {
    private TopHeadView mTopHeadView;
    private EditText mName,mPhoneValues,mContentValues,mTitleValues;
    private TextView mTypeValues,mPhone;
    private CheckBox mCheckBox;
    private RecyclerView mRecyclerView;
    private AddReportContract.Presenter mPresenter;
    private AddImageAdapter mAdapter;
    private LoopViewDialog mDialog;
    /**
     * Index into the presenter's tip-type list; -1 means no type has been picked yet.
     */
    private int typeIndex = -1;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Backing list for the image grid, seeded with one empty-path cell that acts as the "add"
     * button.
     */
    private List<UploadFileData> data = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        new AddReportPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_add_report;
    }

    @Override
    public void initView() {
        mTopHeadView=(TopHeadView)findViewById(R.id.mTopHeadView);
        mTopHeadView.setTopShareListener(view -> addReport());
        mRecyclerView=(RecyclerView)findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,4));

        mAdapter=new AddImageAdapter();
        mAdapter.setMaxImgNum(4);
        // The header and footer views assign the text fields, checkbox and phone view that
        // addReport and updateArgeementView read later.
        mAdapter.addHeaderView(getHeadView());
        mAdapter.addFooterView(getFooterView());
        mAdapter.bindToRecyclerView(mRecyclerView);
        data.add(new UploadFileData("",false));
        mAdapter.setNewData(data);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(view.getId()==R.id.mDel){
                mAdapter.remove(position);
                // After a delete, a non-empty path in the last cell means no "add" cell is left
                // (e.g. the grid was full), so a fresh empty cell is appended.
                if(mAdapter.getData().get(mAdapter.getData().size()-1).getPath().length()>0){
                    mAdapter.addData(new UploadFileData("",true));
                }
            }
        });


        mAdapter.setOnItemClickListener((adapter, view, position) -> {
           // Only the trailing empty cell opens the picker. The limit is the remaining room, e.g.
           // one image and the add cell at position 1 allows 4-1=3 more.
           if(position==adapter.getData().size()-1 && mAdapter.getData().get(position).getPath().length()==0){
               PictureSelector.create(this)
                       .openGallery(PictureMimeType.ofImage())
                       .maxSelectNum(mAdapter.getMaxImgNum()-position)
                       .minSelectNum(1)
                       .selectionMode(PictureConfig.MULTIPLE)
                       .previewImage(true)
                       .isCamera(true)
                       .enableCrop(false)
                       .compress(true)
                       .glideOverride(160,160)
                       .previewEggs(true)
                       .isGif(false)
                       .freeStyleCropEnabled(true)
                       .circleDimmedLayer(true)
                       .openClickSound(true)
                       .forResult(PictureConfig.CHOOSE_REQUEST);
           }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // A cancelled pick leaves the grid unchanged.
                if(resultCode==RESULT_OK){
                    selectList=PictureSelector.obtainMultipleResult(data);
                    if(selectList.size()>0){
                        // Each uploaded URL goes to the item addFileData appends with the same path.
                        mPresenter.uploadImage(selectList);
                        mAdapter.addFileData(selectList);
                    }
                }
                break;
        }
    }

    /**
     * 报料请求
     */
    private void addReport(){
        // Checks run in a fixed order, and the first failure shows a toast, focuses its field
        // where there is one, and stops the submit.
        if(!mCheckBox.isChecked()){
            showToastTips("同意相关协议方可发表报料");
            return;
        }
        if(TextUtils.isEmpty(mName.getText())){
            showToastTips("请输入报料人姓名");
            setEditFocus(mName);
            return;
        }

        if(TextUtils.isEmpty(mPhoneValues.getText())){
            showToastTips("请输入报料人手机号");
            setEditFocus(mPhoneValues);
            return;
        }

        if(!RegexUtils.isMobileSimple(mPhoneValues.getText())){
            showToastTips("请输入合法的手机号");
            setEditFocus(mPhoneValues);
            return;
        }

        if(typeIndex==-1){
            showToastTips("请选择报料类型");
            return;
        }

        if(TextUtils.isEmpty(mTitleValues.getText())){
            showToastTips("请输入报料标题");
            setEditFocus(mTitleValues);
            return;
        }

        if(TextUtils.isEmpty(mContentValues.getText())){
            showToastTips("请输入报料内容");
            setEditFocus(mContentValues);
            return;
        }

        ReqAddReport data = new ReqAddReport();
        data.setUserid(BaseApplication.getInstance().getUserId_2());
        data.setRealname(mName.getText().toString().trim());
        data.setMobile(mPhoneValues.getText().toString().trim());
        data.setTitle(mTitleValues.getText().toString().trim());
        data.setBodys(mContentValues.getText().toString().trim());
        // typeIndex is the dialog position, so it indexes the same presenter list the dialog names
        // were built from.
        data.setClassid(mPresenter.getReportClassData().get(typeIndex).getCid());

        // Only cells whose url is non-empty are joined, so the add cell and images still uploading
        // are left out, e.g. "a", "b" and the add cell give "a,b," before the trim.
        if(mAdapter.getData().size()>1){
            StringBuilder images = new StringBuilder();
            for (UploadFileData data2:mAdapter.getData()){
                if(data2.getUrl().length()>0){
                    images.append(data2.getUrl());
                    images.append(",");
                }
            }

            // Removes the trailing comma; when no URL was found, images is set to an empty string.
            if(images.length()>0){
                images.deleteCharAt(images.length()-1);
            }
            data.setImages(images.toString());
        }

        mPresenter.postAddReport(data);

    }

    /**
     * EditText焦点设置
     * @param et EditText
     */
    private void setEditFocus(EditText et){
        // Makes the field focusable by touch first so requestFocus can move the cursor to the
        // invalid field.
        et.setFocusableInTouchMode(true);
        et.requestFocus();
    }

    /**
     * 获取头部控件
     */
    public View getHeadView(){
        View view = getLayoutInflater().inflate(R.layout.news_layout_report_add_header, mRecyclerView, false);
        mName=view.findViewById(R.id.mName);
        mPhoneValues=view.findViewById(R.id.mPhoneValues);
        mTitleValues=view.findViewById(R.id.mTitleValues);
        mContentValues=view.findViewById(R.id.mContentValues);
        mTypeValues=view.findViewById(R.id.mTypeValues);
        mTypeValues.setOnClickListener(view1 -> {
            // Taps are ignored until the presenter has loaded at least one tip type.
            if(mPresenter.getReportClassData()==null || mPresenter.getReportClassData().size()==0){
                return;
            }

            // The dialog and its name list are built only on the first tap and reused after that.
            if(mDialog==null){
                ArrayList<String> data = new ArrayList<>();
                for (GetReportClassResult t:mPresenter.getReportClassData()){
                    data.add(t.getName());
                }

                mDialog=LoopViewDialog.newsIntent(data);
                mDialog.setOnDialogSureClickListener(position -> {
                    typeIndex = position;
                    mTypeValues.setText(mPresenter.getReportClassData().get(position).getName());
                    mDialog.dismiss();
                });
            }

            mDialog.show(getFragmentManager(),getLocalClassName());
        });
        return view;
    }

    /**
     * 获取尾部视图
     */
    public View getFooterView(){
        View view = getLayoutInflater().inflate(R.layout.news_layout_report_add_footer, mRecyclerView, false);
        view.findViewById(R.id.mDistributionAgreement).setOnClickListener(view1 -> {
            UIRouter.getInstance().openUri(AddReportActivity.this, "sqrb://app/agreement?type=2", null);
        });

        mCheckBox=view.findViewById(R.id.mCheckBox);
        mPhone=view.findViewById(R.id.mPhone);
        mPhone.setOnClickListener(view1 -> {
            // ACTION_DIAL only opens the dialer with the agreement body as the number, so no call
            // is placed without the user.
            startActivity(new Intent("android.intent.action.DIAL",Uri.parse("tel:"+mPresenter.getAreementData().getBodys())));
        });

        // Stays disabled until updateArgeementView runs, because the click handler reads the
        // presenter's agreement data.
        mPhone.setEnabled(false);
        return view;
    }

    @Override
    public void updateView() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateArgeementView() {
        mPhone.setEnabled(true);
        // Shows the agreement title and body joined by a full-width colon.
        mPhone.setText(mPresenter.getAreementData().getTitle()+"："+mPresenter.getAreementData().getBodys());
    }

    @Override
    public void reportSuccess(boolean isSuccess) {
        // On success the screen closes after the toast; on failure it stays open so the user can
        // resend.
        if(isSuccess){
            showToastTips("报料发表成功，等待审核", true);
            finish();
        }else{
            showToastTips("报料发表失败，请重试", false);
        }
    }

    @Override
    public void updateImageAdapter(String path, String url) {
        // The cell is found by its path, as a delete may have moved it since the upload began.
        int index = mAdapter.indexOfUploading(path);
        // The upload result is dropped when no uploading cell has this path any more, e.g. because
        // the image was deleted meanwhile.
        if (index < 0) {
            return;
        }
        UploadFileData data = mAdapter.getData().get(index);
        data.setUploadFinish(true);
        data.setUrl(url);
        // Removing and re-adding the cell at the same index makes the adapter redraw it with the
        // finished state and URL.
        mAdapter.remove(index);
        mAdapter.addData(index,data);
    }

    @Override
    public void setPresenter(AddReportContract.Presenter presenter) {
        mPresenter=presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int parent) {
        return null;
    }

}
