/*
 * Builds and sends a new question from a phone number, department, category, title, content of up
 * to 400 characters, up to three images and an agreement checkbox. The fields are gathered into
 * req: the category comes from a picker built in setDialogData, the department arrives as an RxBus
 * event after the institution list is opened, and the text fields are read when posting. Picked
 * images go to presenter.uploadImg, and updateImgItem then adds each uploaded URL to imgUrlLists
 * and a tile to imagePaths. postInfoData checks the fields in a fixed order and calls
 * presenter.addComment, and updateView shows the success toast and closes the screen.
 */
package cmj.app_government.ui.ask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_government.R;
import cmj.app_government.adapter.GovernUpdateImageAdapter;
import cmj.app_government.bus.MsgEvent;
import cmj.app_government.bus.RxBus;
import cmj.app_government.data.AddImageData;
import cmj.app_government.data.GetQuestionClassResult;
import cmj.app_government.mvp.contract.GovernQuestionUpdateContract;
import cmj.app_government.mvp.presenter.GovernQuestionUpdatePresenter;
import cmj.app_government.ui.ins.AllInstitutionListActivity;
import cmj.app_government.util.GovernUtil;
import cmj.app_government.weight.GovernToast;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.request.ReqGovernAddQuestion;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.data.result.GetGovernQuestionClassResult;
import cmj.baselibrary.util.ToastUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 提问 发布界面
 */
public class GovernQuestionUpdateActivity extends BaseActivity implements GovernQuestionUpdateContract.View, View.OnClickListener,View.OnTouchListener {
    private GovernQuestionUpdateContract.Presenter presenter;
    private RecyclerView mRecyclerView;
    private GovernUpdateImageAdapter mAdapter;
    /**
     * Backs the image grid; an entry with an empty path is the add tile, and the other entries
     * hold the URLs returned by the presenter.
     */
    private List<AddImageData> imagePaths = new ArrayList<>();
    /**
     * Replaced by each picker result and only handed on to uploadImg.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private EditText et_phone;
    private EditText et_title;
    private EditText et_content;
    private TextView tv_selector_class;
    private TextView tv_selector_ins;
    private OptionsPickerView pvOptions;
    private CheckBox cb_agree;
    private TextView tv_agree;
    /**
     * An agid or cid of 0 means no department or category has been chosen yet, which postInfoData
     * rejects.
     */
    private ReqGovernAddQuestion req;
    /** Content length limit in characters. */
    private static int MAX_TEXT_NUM = 400;
    /**
     * Content text as kept by onTextChanged, cut to MAX_TEXT_NUM; afterTextChanged uses its length
     * for the remaining-count label.
     */
    private CharSequence temp;
    private TextView tv_content_num;
    private int editStart;
    private int editEnd;
    private TextView tv_post;
    /**
     * Uploaded URLs in upload order, at the same positions as their image tiles; a delete removes
     * the same position from both lists to keep them aligned.
     */
    private List<String> imgUrlLists = new ArrayList<>();
    private Disposable rxBusDisposable;
    /**
     * Grid position of the last tapped tile; updateImgItem uses it to decide whether to put the
     * add tile back.
     */
    private int picNum = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        new GovernQuestionUpdatePresenter(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_question_update;
    }

    @Override
    public void initView() {
        req = new ReqGovernAddQuestion();
        // The grid starts with only the add tile.
        imagePaths.add(new AddImageData(""));
        mRecyclerView = (RecyclerView) findViewById(R.id.g_update_view_recycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new GovernUpdateImageAdapter(null);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setNewData(imagePaths);
        et_phone = (EditText) findViewById(R.id.g_update_view_phone_edit);
        et_title = (EditText) findViewById(R.id.g_update_view_title_edit);
        tv_selector_class = (TextView) findViewById(R.id.g_update_view_class_result);
        tv_selector_ins = (TextView) findViewById(R.id.g_update_view_ins_result);
        tv_content_num = (TextView) findViewById(R.id.g_update_view_content_num);
        et_content = (EditText) findViewById(R.id.g_update_view_content_edit);
        et_content.setOnTouchListener(this);
        cb_agree = (CheckBox) findViewById(R.id.g_update_view_agree_mCheckBox);
        tv_agree = (TextView) findViewById(R.id.g_update_view_agree_mCheckBox_mTextView);
        tv_post = (TextView) findViewById(R.id.govern_update_post);
        tv_selector_class.setOnClickListener(this);
        tv_selector_ins.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        tv_post.setOnClickListener(this);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int i = view.getId();
            picNum = position;
            if (i == R.id.add_image_mImageView) {
                PictureSelector.create(GovernQuestionUpdateActivity.this)
                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .maxSelectNum((3-position))// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片
                        .isCamera(true)// 是否显示拍照按钮
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .glideOverride(150, 150)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .withAspectRatio(1,1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(true)// 是否圆形裁剪
                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(true)// 是否开启点击声音
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            } else if (i == R.id.image_mImageDel) {
                // With three images the grid has no add tile, so one is appended first; example:
                // delete position 0 of [a, b, c] to leave [b, c, add].
                if (imgUrlLists.size() == 3) {
                    imagePaths.add(new AddImageData(""));
                }
                mAdapter.remove(position);
                imgUrlLists.remove(position);
                mAdapter.notifyDataSetChanged();

            }

        });

        setRxBusGetData();

        setEditTextContentListener();

    }

    @Override   //图片选择
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the picker request is handled; a cancelled pick changes
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        // Upload runs through the presenter; the new tile is added later in
                        // updateImgItem.
                        presenter.uploadImg(selectList);
                    }
                    break;
            }
        }
    }

    @Override
    public void updateView() {
        GovernToast.showToast(GovernQuestionUpdateActivity.this,"提交成功");
        // Closes the form once the success toast is shown.
        GovernQuestionUpdateActivity.this.finish();
    }

    @Override
    public void updateImgItem() {
        imgUrlLists.add(presenter.getImgUrl());
        // Removes the add tile so that the new image goes at the end and the add tile can follow
        // it.
        Iterator<AddImageData> iterator = imagePaths.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.isEmpty(iterator.next().getPath())) {
                iterator.remove();
            }
        }
        imagePaths.add(new AddImageData(presenter.getImgUrl()));
        // Tapping the add tile at position 0 or 1 leaves room for more images; at position 2 the
        // third image fills the grid, so no add tile comes back. Example: picNum 1 gives [a, b,
        // add].
        if (picNum < 2) {
            imagePaths.add(new AddImageData(""));
        }
        mAdapter.setNewData(imagePaths);

    }

    @Override
    public void setDialogData() {
        final ArrayList<GetGovernQuestionClassResult> questionClass = presenter.getQuestionClass();
        // The copies feed the picker, which shows each item's getPickerViewText.
        final ArrayList<GetQuestionClassResult> datas = new ArrayList<>();
        for (GetGovernQuestionClassResult question : questionClass) {
            GetQuestionClassResult result = new GetQuestionClassResult();
            result.setCid(question.getCid());
            result.setId(question.getId());
            result.setClassname(question.getClassname());
            datas.add(result);
        }

        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = datas.get(options1).getPickerViewText();
                tv_selector_class.setText(tx);
                req.setCid(datas.get(options1).getCid());
            }
        }).setTitleText("")//标题
                .setOutSideCancelable(false)// default is true
                .setContentTextSize(14)
                .setDividerColor(ContextCompat.getColor(this,R.color.colorBg))
                .setLineSpacingMultiplier(1.6f)
                .setSelectOptions(0)
                .setBgColor(ContextCompat.getColor(this,R.color.colorWhite))//滚轮背景颜色 Night mode
                .setTitleBgColor(ContextCompat.getColor(this,R.color.colorWhite))//标题背景颜色 Night mode
                .setTitleColor(ContextCompat.getColor(this,R.color.colorWhite))
                .setCancelColor(ContextCompat.getColor(this,R.color.colorGrey_3))
                .setSubmitColor(ContextCompat.getColor(this,R.color.base_red_light))
                .setTextColorCenter(ContextCompat.getColor(this,R.color.colorGrey_3))
                .isRestoreItem(false)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0x00000000) //设置外部遮罩颜色
                .build();
        // pvOptions stays null until this runs, which is why onClick checks it before showing.
        pvOptions.setPicker(datas);
    }

    @Override
    public void setPresenter(GovernQuestionUpdateContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int id) {
        return null;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.g_update_view_class_result) {
            if (pvOptions != null) {
                pvOptions.show();
            }
        } else if (i == R.id.g_update_view_ins_result) {
            Bundle bundle = new Bundle();
            // Opens the institution list with ALL_INS_CLASS set to 1; the chosen department comes
            // back through the RxBus subscription.
            bundle.putInt("ALL_INS_CLASS", 1);
            Intent intent = new Intent(GovernQuestionUpdateActivity.this, AllInstitutionListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (i == R.id.g_update_view_agree_mCheckBox_mTextView) {
            // Tapping the label toggles the checkbox as well.
            cb_agree.setChecked(!cb_agree.isChecked());
        } else if (i == R.id.govern_update_post) {
            postInfoData();
        }
    }

    private void setRxBusGetData() {
        // The subscription is disposed in onDestroy.
        rxBusDisposable = RxBus.get().toFlowable(MsgEvent.class)
                .subscribe(rxBusMsgEven -> {
            //处理接受到的事件
            if (rxBusMsgEven.getRequest() == 1001) {
                if (rxBusMsgEven.getType() == 0) {
                    GetGovernInsResult data = rxBusMsgEven.getData();
                    if (data != null) {
                        tv_selector_ins.setText(data.getAyname());
                        req.setAgid(data.getAyid());
                    }
                }
            }
        });
    }
    private void setEditTextContentListener(){
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text over the limit is cut to MAX_TEXT_NUM, written back with the caret at the
                // end, and a toast is shown. setText runs this watcher again with the shorter
                // text, which then takes the else branch.
                if (charSequence.length() > MAX_TEXT_NUM) {
                    String str = charSequence.toString().substring(0, MAX_TEXT_NUM);
                    et_content.setText(str);
                    et_content.setSelection(str.length());
                    temp = charSequence.subSequence(0, MAX_TEXT_NUM);
                    ToastUtil.showShort("超出字数限制");
                } else {
                    temp = charSequence;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                editStart = et_content.getSelectionStart();
                editEnd = et_content.getSelectionEnd();
                // Example: 390 characters gives MAX_TEXT_NUM 400 minus 390, so the label reads
                // 剩余10字.
                tv_content_num.setText("剩余" + (MAX_TEXT_NUM - temp.length()) + "字");
                if (temp.length() > MAX_TEXT_NUM) {
                    editable.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_content.setText(editable);//这里必须从新给提示设置内容，否则还是会出现输入超过字数，仍然能输入进去
                    et_content.setSelection(tempSelection);
                }
            }
        };
        et_content.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDestroy() {
        // The check avoids disposing twice or disposing a subscription that was never made.
        if (rxBusDisposable != null && !rxBusDisposable.isDisposed()) {
            rxBusDisposable.dispose();
        }
        super.onDestroy();
    }

    private void postInfoData(){
        // Checks run in this order: phone (non-empty and passing isChinaPhoneLegal), department,
        // category, title, content, images, agreement; the first failure shows a toast and returns
        // without sending.
        if (!TextUtils.isEmpty(et_phone.getText())) {
            if (GovernUtil.isChinaPhoneLegal(et_phone.getText().toString())) {
                req.setUserphone(et_phone.getText().toString());
            } else {
                ToastUtil.showShort("请输入正确的手机号");
                return;
            }
        } else {
            ToastUtil.showShort("手机号不能为空");
            return;
        }
        if (req.getAgid() == 0) {
            ToastUtil.showShort("请选择提问部门");
            return;
        }
        if (req.getCid() == 0) {
            ToastUtil.showShort("请选择提问分类");
            return;
        }
        if (!TextUtils.isEmpty(et_title.getText())) {
            req.setTitle(et_title.getText().toString());
        } else {
            ToastUtil.showShort("请输入标题");
            return;
        }
        if (!TextUtils.isEmpty(et_content.getText())) {
            req.setNotes(et_content.getText().toString());
        } else {
            ToastUtil.showShort("请输入内容");
            return;
        }
        if (imgUrlLists.size() > 0) {
            // List.toString gives "[a, b]"; dropping the first and last character leaves "a, b",
            // separated by a comma and a space.
            String s = imgUrlLists.toString();
            s = s.subSequence(1, s.length() - 1).toString();
            req.setImages(s);
        }
        // Fields already written to req stay there when this check fails, and a later post
        // overwrites them.
        if (!cb_agree.isChecked()) {
            ToastUtil.showShort("请阅读并同意《提问协议》");
            return;
        }
        presenter.addComment(req);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the content field can scroll, the parent is kept from taking the gesture so the
        // field scrolls itself; ACTION_UP gives control back.
        if (v.getId() == R.id.g_update_view_content_edit && canVerticalScroll(et_content)) {
            //禁止Scrollview拦截触摸事件
            v.getParent().requestDisallowInterceptTouchEvent(true);
            //可垂直滚动
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //释放Scrollview对触摸事件的拦截
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false lets the EditText still handle the event as usual.
        return false;
    }

    /**
     * EditText竖直方向是否可以滚动
     * @param editText1  需要判断的EditText
     * @return  true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText1) {
        //滚动的距离
        int scrollY = editText1.getScrollY();
        //控件内容的总高度
        int scrollRange = editText1.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText1.getHeight() - editText1.getCompoundPaddingTop() - editText1.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        // Example: content height 500, visible height 300 gives a difference of 200, so any
        // scrollY from 0 up returns true; shorter content gives a negative difference and, at
        // scrollY 0, false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
