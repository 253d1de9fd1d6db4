/*
 * Screen for reporting an item. The user picks one of six reason types and can expand a section to
 * write notes of up to 100 characters and attach up to three images through PictureSelector. On
 * submit, each selected image is uploaded through the presenter with a 1-based index.
 * updateInforelPicView counts the replies and asks the presenter to send the report once all have
 * answered without failure; with no images the report is sent at once. inforelAddReportData builds
 * the request from resultAddReport, the chosen reason, the notes and the uploaded picture values.
 * A successful report closes this screen and opens the finish page; a failed one shows its
 * message.
 */
package com.valtemex.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;
import cmj.baselibrary.data.request.ReqInforelAddReport;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.permission.PermissionsActivity;
import cmj.baselibrary.permission.PermissionsChecker;
import cmj.baselibrary.util.ToastUtil;

import com.valtemex.R;
import com.valtemex.adapter.GridImageAdapter;
import com.valtemex.ui.contract.InforelAddReportActivityContract;
import com.valtemex.ui.presenter.InforelAddReportActivityPresenter;
import com.valtemex.ui.view.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

@RouteNode(path = "/inforeaddreport", desc = "报料入口页")
public class InforelAddReportActivity extends BaseActivity implements InforelAddReportActivityContract.View, View.OnClickListener {

    private InforelAddReportActivityContract.Presenter mPresenter;

    /**
     * True while the notes and picture section is collapsed; setVisible flips it on each tap of
     * resonLayout or img1.
     */
    boolean isCheck = true;
    private RadioGroup radioGroup;
    private RadioButton rb1, rb2, rb3, rb4, rb5, rb6;
    private ConstraintLayout resonLayout;
    private ConstraintLayout reason1Layout;
    private ImageView img1;
    private TextView submit;
    private EditText editReason;
    private TextView number;
    /**
     * Reason code sent with the report, 1 to 6 for rb1 to rb6; it stays 1 until another button is
     * checked.
     */
    int reasontype = 1;

    private TextView count;//记录上传照片的数量
    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    /**
     * Upper bound given both to the adapter and to the picker; the counter texts hard-code the
     * same 3.
     */
    private int maxSelectNum = 3;
    private ReqInforelAddReport reqInforelAddReport;
    /**
     * Created anew on every submit; the upload and report callbacks dismiss it, so they expect a
     * submit to have happened first.
     */
    ProgressDialog dialog;

    int themeId = R.style.picture_default_style;
    /**
     * Current picker selection; onActivityResult replaces this list object, so the adapter is
     * handed the new reference each time.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Values returned in result.msg by each successful upload, in the order the replies arrive;
     * joined into the report's imgs.
     */
    ArrayList<String> picList = new ArrayList<>();
    //已收到的上传响应数,本次提交是否有上传失败
    int picResponses;
    boolean picFailed;

    /**
     * Item being reported; its userid and id are read when the request is built, so it must be
     * filled before submit.
     */
    @Autowired
    GetInforelDetailsResult resultAddReport;

    @Override
    public void initData(Bundle savedInstanceState) {

        // The presenter object is not stored here; mPresenter is assigned only through
        // setPresenter.
        new InforelAddReportActivityPresenter(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforeladdreport;
    }

    @Override
    public View getStatueLayout(int pos) {
        return null;
    }

    @Override
    public void initView() {

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        rb3 = (RadioButton) findViewById(R.id.rb3);
        rb4 = (RadioButton) findViewById(R.id.rb4);
        rb5 = (RadioButton) findViewById(R.id.rb5);
        rb6 = (RadioButton) findViewById(R.id.rb6);

        resonLayout = (ConstraintLayout) findViewById(R.id.resonLayout);
        reason1Layout = (ConstraintLayout) findViewById(R.id.reason1Layout);
        img1 = (ImageView) findViewById(R.id.img1);
        submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        // The notes area, counter, picture grid and divider all start hidden, matching isCheck
        // starting as true.
        reason1Layout.setVisibility(View.GONE);

        editReason = (EditText) findViewById(R.id.editReason);
        number = (TextView) findViewById(R.id.number);
        editReason.addTextChangedListener(mTextWatcher);

        count = (TextView) findViewById(R.id.count);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        count.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        view4 = findViewById(R.id.view4);
        view4.setVisibility(View.GONE);

        resonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisible();
            }
        });

        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisible();
            }
        });

        // Three separate if/else pairs; checkedId equals at most one button id, so exactly one
        // assignment runs for rb1 to rb6, and any other id leaves reasontype unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb1) {
                    reasontype = 1;
                } else if (checkedId == R.id.rb2) {
                    reasontype = 2;
                }
                if (checkedId == R.id.rb3) {
                    reasontype = 3;
                } else if (checkedId == R.id.rb4) {
                    reasontype = 4;
                }
                if (checkedId == R.id.rb5) {
                    reasontype = 5;
                } else if (checkedId == R.id.rb6) {
                    reasontype = 6;
                }
            }
        });

        // Grid of four columns, scrolling vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(InforelAddReportActivity.this,
                4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(InforelAddReportActivity.this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // pictureToVideo maps the MIME type to 1, 2 or 3 for image, video or audio
                // preview; any other value does nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(InforelAddReportActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(InforelAddReportActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(InforelAddReportActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }

            @Override
            public void delOnClick(int pos) {
                // Shows pos as the count, e.g. pos 2 gives "2/3张（每张大小不超过2M）"; the value comes from
                // the adapter after a deletion.
                count.setText(pos + "/" + 3 + "张（每张大小不超过2M）");
            }
        });

        // Must exist before onAddPicClick, which calls lacksPermissions on it.
        if (mPermissionsChecker == null)
            mPermissionsChecker = new PermissionsChecker(this);

    }

    private View view4;

    /**
     * Toggles the optional section: shows or hides the notes, counter, grid and divider together
     * and swaps the arrow image to match.
     */
    private void setVisible() {
        if (isCheck) {
            isCheck = false;
            img1.setImageResource(R.drawable.inforel_fl_jiaotou02);
            reason1Layout.setVisibility(View.VISIBLE);
            count.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
        } else {
            isCheck = true;
            img1.setImageResource(R.drawable.inforel_fl_jiaotou01);
            reason1Layout.setVisibility(View.GONE);
            count.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(InforelAddReportActivityContract.Presenter presenter) {
        this.mPresenter = presenter;
        // bindPresenter runs as soon as the presenter is attached.
        this.mPresenter.bindPresenter();
    }

    @Override
    public void updateInforelReportView(BaseArrayResult result) {
        // Dismissed before the checks so the dialog closes on every outcome; a null result only
        // closes it.
        dialog.dismiss();
        if (result != null && result.state > 0) {
            // This screen finishes before the finish page opens, and the whole result is passed
            // there as JSON under the "result" key.
            finish();

            Bundle bundle = new Bundle();
            bundle.putString("result", JsonService.Factory.getInstance().create().toJsonString(result));
            UIRouter.getInstance().openUri(InforelAddReportActivity.this, "sqrb://inforel/inforelreportfinish", bundle);

        } else if (result != null) {
            ToastUtil.showLong(result.msg);
        }
    }

    @Override
    public ReqInforelAddReport inforelAddReportData() {
        // A new request is built on each call from the current form state.
        reqInforelAddReport = new ReqInforelAddReport();
        reqInforelAddReport.userid = resultAddReport.userid;
        reqInforelAddReport.infoid = resultAddReport.id;
        reqInforelAddReport.reasontype = reasontype;
        reqInforelAddReport.notes = editReason.getText().toString();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < picList.size(); i++) {
            sb.append(",");
            sb.append(picList.get(i));
        }
        // Each value gets a leading comma and replaceFirst drops the first one, e.g. ["a","b"]
        // gives ",a,b" then "a,b"; an empty picList gives "".
        reqInforelAddReport.imgs = sb.toString().replaceFirst(",", "");

        return reqInforelAddReport;
    }

    @Override
    public void updateInforelPicView(BaseResult result, int pos) {
        // Every reply counts, success or failure, so the count reaches selectList.size() even when
        // some uploads fail.
        picResponses++;
        if (result.state > 0) {
            picList.add(result.msg);
        } else {
            picFailed = true;
        }
        // pos of 0 never triggers the report, since onClick only passes indexes from 1. The report
        // is sent once every upload has answered, and none failed.
        if (pos != 0 && picResponses == selectList.size()) {
            if (picFailed) {
                // On any failure only the dialog is closed; no report is sent and no message is
                // shown here.
                dialog.dismiss();
            } else {
                mPresenter.addReportData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            // A fresh dialog for this submit, which the user can close by touching outside it.
            dialog = new ProgressDialog(this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle("正在上传...");
            dialog.show();
            // Reset so the counting in updateInforelPicView starts from zero for this submit.
            picList.clear();
            picResponses = 0;
            picFailed = false;
            ReqAppSystemPictureAdd reqAppSystemPictureAdd = new ReqAppSystemPictureAdd();

            if (selectList != null && selectList.size() > 0) {
                // One upload per selected image with index i+1, e.g. three images send 1, 2 and 3.
                for (int i = 0; i < selectList.size(); i++) {
                    reqAppSystemPictureAdd.picturename = selectList.get(i).getPath();
                    mPresenter.requestPicData(reqAppSystemPictureAdd, i+1);
                }
            } else {
                // Without images the report goes straight out, and imgs will be empty.
                mPresenter.addReportData();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with the picker's request code is handled; cancelled picks and other
        // results leave the selection as it was.
        switch (resultCode) {
            // 图片选择
            case RESULT_OK:
                // PictureConfig.CHOOSE_REQUEST is the request code passed to forResult in
                // onAddPicClick.
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // 图片选择结果回调
                    selectList = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    // The adapter gets the new list because selectList now points to a different
                    // object than the one set in initView.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    // Counter shows the new selection size, e.g. two images give
                    // "2/3张（每张大小不超过2M）".
                    count.setText(selectList.size()
                            + "/" + 3 + "张（每张大小不超过2M）");

                }
                break;
        }
    }

    /**
     * 启动权限设置页面
     */
    private void startPermissionsActivity() {
        // Opens the permission screen for the camera permission with request code 8.
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, CAMERA_PERMISSION);
    }

    /**
     * Keeps the notes within 100 characters and updates the counter after every edit, using the
     * text captured in onTextChanged.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;//变化后的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;//这里用s也行
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = editReason.getSelectionStart();
            editEnd = editReason.getSelectionEnd();
            // Shows the length after the change, e.g. 37 characters give "37/100".
            number.setText((temp.length()) + "/100");
            if (temp.length() > 100) {
                // Over 100, it removes from one before the selection start to the selection end,
                // e.g. typing the 101st character at the end deletes index 100 and leaves 100;
                // setText then runs this watcher again on the shortened text.
                s.delete(editStart - 1, editEnd);
                int tempSelection = editEnd;
                editReason.setText(s);
                editReason.setSelection(tempSelection);
            }
        }
    };

    /**
     * Add-picture tap from the grid: asks for the camera permission first if it is missing,
     * otherwise opens the image picker.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            if (mPermissionsChecker.lacksPermissions(CAMERA_PERMISSION)) {
                startPermissionsActivity();
            } else {
                // selectionMedia passes the current selection so earlier picks stay selected;
                // between 1 and maxSelectNum images can be chosen, and the result comes back to
                // onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(InforelAddReportActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(themeId)
                        .maxSelectNum(maxSelectNum)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMedia(selectList)
                        .minimumCompressSize(100)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        }
    };

    private PermissionsChecker mPermissionsChecker;
    /**
     * Request code used when opening the permission screen.
     */
    private static final int REQUEST_CODE = 8;
    public static final int RESULT_PICLIST = 1;
    /**
     * Permission list checked before opening the gallery and handed to the permission screen.
     */
    static final String[] CAMERA_PERMISSION = new String[]{Manifest.permission.CAMERA};


}
