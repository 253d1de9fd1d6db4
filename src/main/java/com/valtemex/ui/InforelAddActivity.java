/*
 * Drives a form screen for publishing a listing: photos, title, details, area, price, a class with
 * an optional sub-class, and extra fields whose widgets are built from a server-sent field list.
 * Requests for class, sub-class, area and field lists go to the presenter, and the update...View
 * overrides act on those lists. Class picks flow from SelectClass2Dialog through
 * onSelcetClassListener and the isClassScid flag, then into the field-list request. setViewField
 * adds each built row and its GetInforelFieldListResult in the same step, so row i of a field
 * layout matches entry i of the matching strFieldData list. On submit, onClick validates,
 * printData copies widget values into those entries, getInfroelAdd assembles the request with them
 * as JSON, and updateInforelAddView routes to a success or payment page.
 */
package com.valtemex.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqInforelAdd;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelFieldListResult;
import cmj.baselibrary.permission.PermissionsActivity;
import cmj.baselibrary.permission.PermissionsChecker;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.ToastUtil;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;

import com.alibaba.fastjson.JSON;
import com.valtemex.R;
import com.valtemex.ui.contract.InforelAddActivityContract;
import com.valtemex.ui.dialog.SelectCityAreaDialog;
import com.valtemex.ui.dialog.SelectClass2Dialog;
import com.valtemex.ui.presenter.InforelAddActivityPresenter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Registered with the router under /inforeladd; acts as the contract's View and handles every
 * click listener registered with this.
 */
@RouteNode(path = "/inforeladd", desc = "发布信息页")
public class InforelAddActivity extends BaseActivity implements InforelAddActivityContract.View, View.OnClickListener {
    TopHeadView mTopHeadView;
    ImageView takePhotos;
    EditText title;
    EditText edtDetails;

    TextView inforelClass;
    TextView inforelAddress;
    EditText prices;
    TextView inforelSubmit;

    TextView txtTakePhotos;
    TextView txtEditPhotos;
    ScrollView scrollView;
    //扩展或者是其他的部分
    private InforelAddActivityContract.Presenter mPresenter;
    /**
     * Rebuilt on each getInfroelAdd call; updateInforelAddView reuses this same instance when it
     * serializes the request for the payment page.
     */
    ReqInforelAdd inforelAdd;//添加需要的信息

    /*扩展布局部分*/
    LinearLayout fieldLayout, fieldLayout1, fieldLayout2, fieldLayout3, fieldLayout4;//那四种布局的父布局
    LinearLayout fieldItemLayout4;//第四种布局的内部子控件—变量
    /**
     * Like fieldItemLayout4, these point at whichever row setViewField inflated last; printData
     * reads each row's values through that row's own child views, not through these fields.
     */
    TextView fieldName1, fieldName2, name3, name4;//第一种第二种的标题、第三种第四种的大标题
    EditText fieldClass1, fieldClass2;//前两种类型中的，有输入内容的子布局

    RadioGroup radioGroup3; //布局3中的RadioButton
    /**
     * Set from each successful field-list answer; the same objects are added to the strFieldData
     * lists, so keycontent written by printData is visible through this list too.
     */
    List<GetInforelFieldListResult> data;//字段集合

    //布局1-4中的内容值，存放布局中对应的内容
    List<GetInforelFieldListResult> strFieldData1 = new ArrayList<>();
    /**
     * Lists 1-4 each hold the entries of one widget type in the order their rows were added to
     * fieldLayout1-4, so printData pairs child i of a layout with entry i of its list;
     * updateInforelFieldListView clears them together with the views to keep that pairing.
     */
    List<GetInforelFieldListResult> strFieldData2 = new ArrayList<>();
    List<GetInforelFieldListResult> strFieldData3 = new ArrayList<>();
    List<GetInforelFieldListResult> strFieldData4 = new ArrayList<>();
    List<GetInforelFieldListResult> strFieldData5 = new ArrayList<>();
    /**
     * Reset to true at the start of every onClick and set false by printData at the first unfilled
     * field; the submit request is only made while it stays true.
     */
    boolean isChildEmpty = true;//是否有控件为空的标志
    /*扩展布局结束*/

    Banner bg_photo;
    /**
     * Paths returned by the photo picker; getInfroelAdd joins them into one comma-separated
     * string.
     */
    ArrayList<String> picData = new ArrayList<>();
    List<GetInforelClassListResult> resultClassList;
    /**
     * Replaced on every class-list answer; updateInforelClassScidView fills or dismisses the
     * latest one.
     */
    SelectClass2Dialog dialog;
    /**
     * Target of the date picker; each date field's click handler points this at the tapped view
     * before opening the dialog.
     */
    TextView dateTxt;

    //文本监听器，当改变分类的时候，需要判断他是否有二级分类，如果有的话，要弹出框，然后让用户再去选择二级分类
    //二级分类的返回
    boolean isClassScid = false;
    /**
     * The chosen top-level class, also set to the first listed class while the class dialog is
     * open and restored by that dialog's cancel listener. Its cid and isneedpay go into the
     * request, and isneedpay decides between the success and payment pages.
     */
    GetInforelClassListResult classListData;
    /**
     * The chosen sub-class, or null when there is none; cleared whenever a new top-level class is
     * picked, and sent as scid, which becomes 0 when null.
     */
    GetInforelClassListResult classScidData;

    //定义一个Handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is sent after a class or sub-class pick and switches the submit button to
            // its active background; the handler runs on the looper of the thread that created the
            // activity.
            if (msg.what == 0) {
                inforelSubmit.setBackgroundResource(R.drawable.inforel_shape_submit_bg);
            }
        }
    };

    //  ***************************权限部分**************************
    private PermissionsChecker mPermissionsChecker;
    /**
     * Checked before either photo entry point opens the picker.
     */
    static final String[] CAMERA_PERMISSION = new String[]{Manifest.permission.CAMERA};
    /**
     * Request code for the permission screen; onActivityResult acts only on code 1 from the photo
     * picker.
     */
    private static final int REQUEST_CODE = 8;

    /**
     * The new presenter is not kept here; mPresenter is assigned only in setPresenter, and every
     * later request in this class goes through mPresenter.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        //实例化presenter
        new InforelAddActivityPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforeladd;
    }

    // 设置属性字段
    @Override
    public void initView() {
        //属性
        mTopHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        takePhotos = (ImageView) findViewById(R.id.takePhotos);
        // The camera icon and the edit label share the same handling in onClick.
        takePhotos.setOnClickListener(this);
        title = (EditText) findViewById(R.id.title);
        edtDetails = (EditText) findViewById(R.id.edtDetails);

        inforelClass = (TextView) findViewById(R.id.inforelClass);
        inforelAddress = (TextView) findViewById(R.id.inforelAddress);
        inforelAddress.setOnClickListener(this);
        prices = (EditText) findViewById(R.id.prices);
        inforelSubmit = (TextView) findViewById(R.id.inforelSubmit);
        inforelSubmit.setOnClickListener(this);

        //扩展布局部分
        fieldLayout = (LinearLayout) this.findViewById(R.id.fieldLayout);
        // fieldLayout is shown or hidden as a whole by updateInforelFieldListView; rows of field
        // types 1-4 go into fieldLayout1-4 respectively.
        fieldLayout1 = (LinearLayout) this.findViewById(R.id.fieldLayout1);
        fieldLayout2 = (LinearLayout) this.findViewById(R.id.fieldLayout2);
        fieldLayout3 = (LinearLayout) this.findViewById(R.id.fieldLayout3);
        fieldLayout4 = (LinearLayout) this.findViewById(R.id.fieldLayout4);

        // 照片选择图片轮播
        bg_photo = (Banner) findViewById(R.id.bg_photo);
        // Starts with the empty picData list; onActivityResult pushes the picker's paths here.
        bg_photo.update(picData);
        bg_photo.setBannerStyle(0);
        bg_photo.setImageLoader(new BannerImageLoader());
        bg_photo.setIndicatorGravity(7);

        //文字提示
        txtTakePhotos = (TextView) findViewById(R.id.txtTakePhotos);
        txtEditPhotos = (TextView) findViewById(R.id.txtEditPhotos);
        txtEditPhotos.setOnClickListener(this);

        //头部的点击事件
        mTopHeadView.setTopShareListener(view -> {
            // The header's share action navigates to a separate router page.
            UIRouter.getInstance().openUri(this, "sqrb://inforel/inforelmylist", null);
        });
        inforelClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared so the automatic sub-class request made for the default first class
                // cannot close the dialog or set the label; only a pick through
                // onSelcetClassListener sets it.
                isClassScid = false;
                mPresenter.getClassListData();
            }
        });

        //说明
        edtDetails.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the details box holds more text than fits, the parent chain is told not to
                // intercept, so a drag scrolls the text rather than the outer ScrollView; the flag
                // is released on ACTION_UP. Returning false leaves the EditText's own touch
                // handling in place.
                if (v.getId() == R.id.edtDetails) {
                    if (canVerticalScroll(edtDetails)){
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        edtDetails.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundColor(getResources().getColor(android.R.color.white));
                } else {
                    v.setBackgroundColor(getResources().getColor(android.R.color.white));
                }
            }
        });

        //对于输入的内容进行限制，最多只能两位小数
        prices.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two digits after the point: for 12.345 the point is at index 2 and
                // 6 - 1 - 2 = 3 > 2, so the text becomes subSequence(0, 5), which is 12.34.
                // setText inside this callback runs the watcher again, but the shortened text
                // passes every check unchanged.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        prices.setText(s);
                        prices.setSelection(s.length());
                    }
                }
                // Matches only when the whole trimmed text is a single point, which becomes 0.
                // with the cursor after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    prices.setText(s);
                    prices.setSelection(2);
                }

                // A leading zero may only be followed by a point: typing 05 leaves 0, while 0.5 is
                // kept because index 1 holds the point.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        prices.setText(s.subSequence(0, 1));
                        prices.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //默认滚动到最顶端
        scrollView.smoothScrollTo(0, 20);

        // 让scrollView的位置拿到焦点
        scrollView.setFocusable(true);
        // With focusability enabled, the requestFocus below lets the ScrollView take focus itself,
        // so no input field starts focused when the screen opens.
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();

        // 对拍照的权限进行判断
        if (mPermissionsChecker == null) {
            // Created once here; onClick relies on it being set before either photo entry point is
            // tapped.
            mPermissionsChecker = new PermissionsChecker(this);
        }
        ActivityUtil.addActivity(this);
    }


    /**
     * judge嵌套的EditText是否能滑动
     *
     * @param edittext
     * @return
     */
    private boolean canVerticalScroll(EditText edittext) {
        // -1 checks for room to scroll up and 1 for room to scroll down; either one means the text
        // is taller than the box.
        return edittext.canScrollVertically(-1) || edittext.canScrollVertically(1);
    }
    @Override
    public void setPresenter(InforelAddActivityContract.Presenter presenter) {
        // bindPresenter is called right after the presenter is stored, before any request from
        // this screen.
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }


    @Override
    public void onClick(View v) {
        // Reset before every click so a field that failed validation last time does not block a
        // later submit.
        isChildEmpty = true;
        if (v.getId() == R.id.takePhotos) {
            // 对权限进行判断,拍照
            if (mPermissionsChecker.lacksPermissions(CAMERA_PERMISSION)) {
                startPermissionsActivity();
            } else {
                Intent intent = new Intent(this, InforelSelectPhotosActivity.class);
                startActivityForResult(intent, 1);
            }

        } else if (v.getId() == R.id.txtEditPhotos) {
            //编辑
            if (mPermissionsChecker.lacksPermissions(CAMERA_PERMISSION)) {
                startPermissionsActivity();
            } else {
                Intent intent = new Intent(this, InforelSelectPhotosActivity.class);
                startActivityForResult(intent, 1);
            }

        } else if (v.getId() == R.id.inforelAddress) {
            // 选择城区
            mPresenter.getCityAreaListData();

        } else if (v.getId() == R.id.inforelSubmit) {
            //点击提交
            if (TextUtils.isEmpty(title.getText())) {
                ToastUtil.showLong("请输入标题");
            } else if (TextUtils.isEmpty(edtDetails.getText())) {
                ToastUtil.showLong("请选择内容");
            } else if (TextUtils.isEmpty(inforelAddress.getText())) {
                ToastUtil.showLong("请选择位置");
            } else if (classListData == null) {
                ToastUtil.showLong("请选择分类");
            } else if (TextUtils.isEmpty(prices.getText())) {
                ToastUtil.showLong("请输入卖价");
            } else if (fieldLayout1.getChildCount() > 0 ||
                    fieldLayout2.getChildCount() > 0 ||
                    fieldLayout3.getChildCount() > 0 ||
                    fieldLayout4.getChildCount() > 0) {
                printData();
                if (isChildEmpty) {
                    mPresenter.requestData();
                }
            } else {
                //请求数据
                mPresenter.requestData();
            }
        }
    }

    // 前往权限申请页面
    private void startPermissionsActivity() {
        // Opens the shared permission screen for the camera under REQUEST_CODE.
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, CAMERA_PERMISSION);
    }


    /**
     * 组装发布信息的请求参数
     *
     * @return
     */
    @Override
    public ReqInforelAdd getInfroelAdd() {
        inforelAdd = new ReqInforelAdd();
        inforelAdd.userid = Integer.valueOf(BaseApplication.getInstance().getUserData().getUserid());
        //把多张图片转换成一个字符串
        StringBuilder sb = new StringBuilder();
        // Each path is prefixed with a comma and the first comma is then dropped: paths a and b
        // give ,a,b and then a,b; no photos give an empty string.
        for (int i = 0; i < picData.size(); i++) {
            sb.append(",").append(picData.get(i));
        }
        inforelAdd.imgs = sb.toString().replaceFirst(",", "");
        inforelAdd.title = this.title.getText().toString().trim();
        inforelAdd.details = this.edtDetails.getText().toString().trim();
        inforelAdd.address = this.inforelAddress.getText().toString().trim();
        // scid is 0 when no sub-class was picked; cid and isneedpay fall back to 0 the same way
        // when classListData is null.
        inforelAdd.scid = classScidData != null ? classScidData.getCid() : 0;
        inforelAdd.prices = this.prices.getText().toString().trim();

        inforelAdd.cid = classListData != null ? classListData.getCid() : 0;
        inforelAdd.isneedpay = classListData != null ? classListData.getIsneedpay() : 0;

        // Entries are gathered by widget type, not in the server's order: a type-3 field followed
        // by a type-1 field is sent with the type-1 entry first. Each entry carries the keycontent
        // printData wrote, and with no extra fields the JSON is an empty array.
        List<GetInforelFieldListResult> list = new ArrayList<>();

        if (strFieldData1 != null && strFieldData1.size() > 0) {
            list.addAll(strFieldData1);
        }
        if (strFieldData2 != null && strFieldData2.size() > 0) {
            list.addAll(strFieldData2);
        }
        if (strFieldData3 != null && strFieldData3.size() > 0) {
            list.addAll(strFieldData3);
        }
        if (strFieldData4 != null && strFieldData4.size() > 0) {
            list.addAll(strFieldData4);
        }
        String otherattr = JSON.toJSONString(list);
        inforelAdd.otherattr = otherattr;
        return inforelAdd;
    }

    /**
     * 如果免费。则直接跳转到发布成功
     * 如果收费，则跳转到 选择支付方式的界面
     *
     * @param result
     */
    @Override
    public void updateInforelAddView(BaseArrayResult result) {
        // A state above zero counts as success and is also passed on as the info id. The free
        // branch opens the finish page and closes this screen; the paid branch passes the class
        // and the last built request as JSON and keeps this screen open. A state of zero or below
        // does nothing here, and classListData is only read once the state is positive.
        if (result.state > 0 && classListData.getIsneedpay() == 0) {
            //发布成功 是不收费的，跳转到发布成功的界面
            UIRouter.getInstance().openUri(this, "sqrb://inforel/inforelpayfinish?state=0", null);
            finish();
        } else if (result.state > 0) {
            //成功了，但是是收费的，跳转到支付的页面
            Bundle bundle = new Bundle();
            bundle.putInt("infoid", result.state);
            // 把该类传递到支付的界面，在支付界面进行消息的改变
            bundle.putString("classListResult", JsonService.Factory.getInstance().create().toJsonString(classListData));
            bundle.putString("inforelAddResult", JsonService.Factory.getInstance().create().toJsonString(inforelAdd));
            //跳转到支付的界面
            UIRouter.getInstance().openUri(this, "sqrb://inforel/inforelpay", bundle);
        }
    }


    /**
     * 如果有二级分类，则需要去请求对应分类的对应数据
     *
     * @param resultClassList
     */
    @Override
    public void updateInforelClassListView(List<GetInforelClassListResult> resultClassList) {
        this.resultClassList = resultClassList;
        // A fresh dialog is built for each answer and kept in dialog for
        // updateInforelClassScidView; picks come back through a new onSelcetClassListener.
        dialog = new SelectClass2Dialog(this, this.resultClassList, new onSelcetClassListener());
        // Closed without a pick, the dialog leaves the classes as they were before it opened.
        GetInforelClassListResult picked = classListData, pickedScid = classScidData;
        dialog.setOnCancelListener(d -> {
            classListData = picked;
            classScidData = pickedScid;
        });
        // A freshly built dialog is not yet showing, so this always shows it.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        if (resultClassList != null && resultClassList.size() > 0) {
            // The first class is taken as selected while the dialog is open, and its second-level
            // list is fetched so the dialog can fill in. isClassScid stays false, so an empty
            // result here does not close the dialog.
            classListData = resultClassList.get(0);//第一个默认为点击了，
            mPresenter.getClasScidData(resultClassList.get(0).getCid());//先默认的去请求二级分类
        }
    }

    /**
     * 二级分类展示
     *
     * @param resultClassScidList
     */
    @Override
    public void updateInforelClassScidView(List<GetInforelClassListResult> resultClassScidList) {
        // A non-empty list is handed to the dialog. An empty list finishes the pick only when
        // isClassScid is set, that is, after the user tapped a class: the label becomes the class
        // name, the flag resets and the fields for that class cid are requested.
        if (resultClassScidList.size() > 0) {
            dialog.setClass2(resultClassScidList);
        } else {
            //没有二级分类，则展示一级分类的结果
            if (isClassScid) {
                inforelClass.setText(classListData.getName());
                if (dialog != null) {
                    dialog.dismiss();
                }
                isClassScid = false;
                mPresenter.getFieldListData(classListData.getCid());
            }
        }
    }

    /**
     * 显示地点
     *
     * @param resultList
     */
    @Override
    public void updateInforelAreaListView(List<GetInforelCityAreaResult> resultList) {
        // A new area dialog is built each time; a pick reaches setOnSelectCityArea, which writes
        // the area name into the address field checked on submit.
        SelectCityAreaDialog areaDialog = new SelectCityAreaDialog(this, resultList, new onSelcetClassListener());
        if (!areaDialog.isShowing()) {
            areaDialog.show();
        }
    }

    @Override
    public void updateInforelFieldListView(BaseArrayResult result) {

        // Old rows and their entries are removed together before anything is added, so rows of the
        // previous class never remain and the row-to-entry pairing restarts at zero.
        if (fieldLayout1.getChildCount() > 0) {
            fieldLayout1.removeAllViews();
        }
        if (fieldLayout2.getChildCount() > 0) {
            fieldLayout2.removeAllViews();
        }
        if (fieldLayout3.getChildCount() > 0) {
            fieldLayout3.removeAllViews();
        }
        if (fieldLayout4.getChildCount() > 0) {
            fieldLayout4.removeAllViews();
        }
        // 清掉上一个分类的字段
        strFieldData1.clear();
        strFieldData2.clear();
        strFieldData3.clear();
        strFieldData4.clear();

        // On failure or a null result the container is hidden and the four lists stay empty, so
        // printData is skipped on submit and otherattr is an empty array.
        if (result != null && result.state > 0) {
            data = (List<GetInforelFieldListResult>) result.data;
            fieldLayout.setVisibility(View.VISIBLE);

            setViewField(data);
        } else {
            fieldLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 界面的返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the photo picker's answer, request code 1 with an intent, is handled. An empty or
        // missing list shows the take-photo prompts again; otherwise the prompts give way to the
        // edit label and the banner shows the new paths.
        if (requestCode == 1 && data != null) {
            picData = data.getStringArrayListExtra("picData");
            if (picData == null || picData.isEmpty()) {
                takePhotos.setVisibility(View.VISIBLE);
                txtTakePhotos.setVisibility(View.VISIBLE);
                txtEditPhotos.setVisibility(View.GONE);
            } else {
                takePhotos.setVisibility(View.GONE);
                txtTakePhotos.setVisibility(View.GONE);
                txtEditPhotos.setVisibility(View.VISIBLE);
                bg_photo.update(picData);
            }
        }
    }

    //限制输入的价格最多两位小数
    public static void setPricePoint(final EditText editText) {

        // Applies the same rules as the watcher on prices in initView to any EditText: 3.999
        // becomes 3.99, a lone point becomes 0., and 07 becomes 0.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * 点击确定之后，如果数据都输入正确，就去请求数据，如果有一个字段的数据没有输入，
     * 直接弹出Toast提醒
     */
    private void printData() {

        //布局1
        for (int i = 0; i < fieldLayout1.getChildCount(); i++) {
            // Child i pairs with strFieldData1 entry i because setViewField adds both in the same
            // step. The loop stops at the first empty field with a toast, so later fields keep
            // their previous keycontent.
            View view = fieldLayout1.getChildAt(i);
            // 将最新的控件内容放入到对象中
            TextView fieldName1 = (TextView) view.findViewById(R.id.fieldName1);
            TextView fieldClass1 = (TextView) view.findViewById(R.id.fieldClass1);
            if (TextUtils.isEmpty(fieldClass1.getText())) {
                ToastUtil.showLong("请输入" + fieldName1.getText().toString());
                isChildEmpty = false;
                return;
            }
            GetInforelFieldListResult fieldListResult = strFieldData1.get(i);
            fieldListResult.keycontent = fieldClass1.getText().toString();
            strFieldData1.set(i, fieldListResult);
        }

        // 布局2
        for (int i = 0; i < fieldLayout2.getChildCount(); i++) {
            // Same pairing and stop rule as layout 1, for the type-2 rows.
            View view = fieldLayout2.getChildAt(i);
            // 将最新的控件内容放入到对象中
            TextView fieldName2 = (TextView) view.findViewById(R.id.fieldName2);
            TextView fieldClass2 = (TextView) view.findViewById(R.id.fieldClass2);
            if (TextUtils.isEmpty(fieldClass2.getText())) {
                ToastUtil.showLong("请输入" + fieldName2.getText().toString());
                isChildEmpty = false;
                return;
            }
            GetInforelFieldListResult fieldListResult = strFieldData2.get(i);
            fieldListResult.keycontent = fieldClass2.getText().toString();
            strFieldData2.set(i, fieldListResult);
        }

        // 布局3
        for (int i = 0; i < fieldLayout3.getChildCount(); i++) {
            View view = fieldLayout3.getChildAt(i);
            RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup3);
            TextView name3 = (TextView) view.findViewById(R.id.name3);
            boolean check = false;
            // Children alternate button and divider, so only even indices hold RadioButtons:
            // options Yes and No give button, divider, button, divider. The checked button's text
            // becomes keycontent.
            for (int j = 0; j < radioGroup.getChildCount(); j++) {
                if (j % 2 == 0) {
                    RadioButton rb = (RadioButton) radioGroup.getChildAt(j);
                    if (rb.isChecked()) {
                        GetInforelFieldListResult fieldListResult = strFieldData3.get(i);
                        fieldListResult.keycontent = rb.getText().toString();
                        strFieldData3.set(i, fieldListResult);
                        check = true;
                    }
                }
            }
            if (!check) {
                ToastUtil.showLong("请选择" + name3.getText().toString());

                isChildEmpty = false;
                return;
            }
        }

        //布局4
        for (int i = 0; i < fieldLayout4.getChildCount(); i++) {
            View view = fieldLayout4.getChildAt(i);
            LinearLayout fieldItemLayout4 = (LinearLayout) view.findViewById(R.id.fieldItemLayout4);
            TextView name4 = (TextView) view.findViewById(R.id.name4);
            // keycontent is cleared first so a second submit rebuilds the value instead of
            // appending to the previous one.
            strFieldData4.get(i).keycontent = null;
            boolean check = false;
            // Even indices are the CheckBoxes and odd ones their dividers; findViewById on a view
            // whose own id matches returns that view. Checked labels are joined with a newline, so
            // checking A and C gives A, a newline, then C.
            for (int j = 0; j < fieldItemLayout4.getChildCount(); j++) {
                if (j % 2 == 0) {
                    View childView = fieldItemLayout4.getChildAt(j);
                    CheckBox checkBox = (CheckBox) childView.findViewById(R.id.inforel_check_ids);
                    if (checkBox.isChecked()) {
                        GetInforelFieldListResult fieldListResult = strFieldData4.get(i);
                        if (fieldListResult.keycontent == null) {
                            fieldListResult.keycontent = checkBox.getText().toString();
                        } else {
                            fieldListResult.keycontent += "\n" + checkBox.getText().toString();
                        }
                        strFieldData4.set(i, fieldListResult);
                        check = true;
                    }
                }
            }
            if (!check) {
                ToastUtil.showLong("请至少选择一个" + name4.getText().toString());
                isChildEmpty = false;
                return;
            }
        }
    }

    void setViewField(List<GetInforelFieldListResult> data) {
        // Builds one row per entry by fieldtype 1-4 and appends the entry to the matching
        // strFieldData list; any other fieldtype gets neither a row nor an entry. A null list adds
        // nothing.
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).fieldtype == 1) {
                View view = LinearLayout.inflate(this, R.layout.inforel_layout_field_item1, null);
                fieldClass1 = (EditText) view.findViewById(R.id.fieldClass1);

                fieldName1 = (TextView) view.findViewById(R.id.fieldName1);

                fieldLayout1.addView(view);

                fieldName1.setText(data.get(i).keyname);
                // Line limits come from the entry for every type-1 row; the input type follows
                // txttype below, and values outside 0-6 keep the layout's own input type.
                fieldClass1.setMaxLines(data.get(i).txtmaxlength);
                fieldClass1.setMinLines(data.get(i).txtminlength);
                strFieldData1.add(data.get(i));
                switch (data.get(i).txttype) {
                    case 0:// 普通
                        fieldClass1.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    case 1:
                        fieldClass1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        break;
                    case 2:// 数字--纯数字
                        fieldClass1.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;

                    case 3:// 日期
                        // Date fields are made clickable but not focusable, so a tap opens a
                        // DatePickerDialog rather than text input. The start date is today as read
                        // while building the row, and the click handler points dateTxt at the
                        // tapped view so the picked date lands in that row.
                        dateTxt = (TextView) view.findViewById(R.id.fieldClass1);
                        Calendar ca = Calendar.getInstance();
                        final int mYear = ca.get(Calendar.YEAR);
                        final int mMonth = ca.get(Calendar.MONTH);
                        final int mDay = ca.get(Calendar.DAY_OF_MONTH);
                        fieldClass1.setClickable(true);
                        fieldClass1.setFocusable(false);
                        fieldClass1.setFocusableInTouchMode(false);
                        fieldClass1.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        fieldClass1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dateTxt = (TextView) v;
                                new DatePickerDialog(InforelAddActivity.this, onDateSetListener, mYear, mMonth, mDay).show();
                            }
                        });
                        break;
                    case 4:
                        fieldClass1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        break;

                    case 5:// 电话
                        fieldClass1.setInputType(InputType.TYPE_CLASS_PHONE);
                        break;
                    case 6:// 大文本
                        fieldClass1.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                }


            } else if (data.get(i).fieldtype == 2) {
                View view = LinearLayout.inflate(this, R.layout.inforel_layout_field_item2, null);
                fieldName2 = (TextView) view.findViewById(R.id.fieldName2);
                fieldClass2 = (EditText) view.findViewById(R.id.fieldClass2);
                fieldLayout2.addView(view);

                fieldName2.setText(data.get(i).keyname);
                // 输入的是文本则设置最大行和最小行
                strFieldData2.add(data.get(i));
                // Only txttype 0 gets an input type and line limits here; other values keep the
                // layout defaults.
                if (data.get(i).txttype == 0) {
                    fieldClass2.setInputType(InputType.TYPE_CLASS_TEXT);
                    fieldClass2.setMaxLines(data.get(i).txtmaxlength);
                    fieldClass2.setMinLines(data.get(i).txtminlength);
                }
            } else if (data.get(i).fieldtype == 3) {

                View view = LinearLayout.inflate(this, R.layout.inforel_layout_field_item3, null);

                radioGroup3 = (RadioGroup) view.findViewById(R.id.radioGroup3);

                name3 = (TextView) view.findViewById(R.id.name3);
                name3.setText(data.get(i).keyname);
                strFieldData3.add(data.get(i));
                // Options arrive newline-separated in txttooblbar: two options yield two
                // RadioButtons, each followed by a 1-pixel divider, which is the even/odd layout
                // printData relies on.
                String[] option3 = data.get(i).txttooblbar.split("\\n");

                for (int l = 0; l < option3.length; l++) {
                    RadioButton rButton3 = new RadioButton(this);
                    RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT, 120);
                    p.leftMargin = 16;
                    p.rightMargin = 10;
                    rButton3.setLayoutParams(p);
                    rButton3.setGravity(Gravity.CENTER_VERTICAL);
                    rButton3.setText(option3[l]);
                    rButton3.setTextSize(16);
                    rButton3.setChecked(false);
                    rButton3.setTextColor(getResources().getColor(R.color.inforel_fabu));
                    rButton3.setCompoundDrawables(getResources().getDrawable(R.drawable.inforel_pay_style), null, null, null);

                    View division = new View(this);
                    division.setLayoutParams(new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT, 1));
                    division.setBackgroundColor(getResources().getColor(R.color.inforel_graymore));

                    radioGroup3.addView(rButton3);
                    radioGroup3.addView(division);
                }

                fieldLayout3.addView(view);
            } else if (data.get(i).fieldtype == 4) {

                View view = LinearLayout.inflate(this, R.layout.inforel_layout_field_item4, null);

                fieldItemLayout4 = (LinearLayout) view.findViewById(R.id.fieldItemLayout4);

                name4 = (TextView) view.findViewById(R.id.name4);
                name4.setText(data.get(i).keyname);
                strFieldData4.add(data.get(i));
                // Built like type 3 but with CheckBoxes inside fieldItemLayout4. Every CheckBox
                // shares the id inforel_check_ids, which printData resolves inside each child
                // separately. RadioGroup.LayoutParams extends LinearLayout.LayoutParams, so the
                // divider params fit this LinearLayout.
                String[] option4 = data.get(i).txttooblbar.split("\\n");

                for (int l = 0; l < option4.length; l++) {
                    CheckBox checkBox4 = new CheckBox(this);
                    checkBox4.setId(R.id.inforel_check_ids);
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 120);
                    p.leftMargin = 16;
                    p.rightMargin = 10;
                    checkBox4.setLayoutParams(p);

                    checkBox4.setText(option4[l]);
                    checkBox4.setTextSize(16);
                    checkBox4.setTextColor(getResources().getColor(R.color.inforel_fabu));

                    View division = new View(this);
                    division.setLayoutParams(new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT, 1));
                    division.setBackgroundColor(getResources().getColor(R.color.inforel_graymore));

                    fieldItemLayout4.addView(checkBox4);
                    fieldItemLayout4.addView(division);
                }

                fieldLayout4.addView(view);
            }
        }
    }

    //选择分类、二级分类和城区的回调
    public interface OnSecletClass {
        /**
         * Passed to the class and area dialogs as their selection callbacks.
         */
        void setOnSelectClass(GetInforelClassListResult classId);

        void setOnSelectClass2(GetInforelClassListResult classScidId);

        void setOnSelectCityArea(GetInforelCityAreaResult cityAreaId);
    }

    /**
     * 回调接口的实现
     */
    public class onSelcetClassListener implements OnSecletClass {
        /**
         * Sets isClassScid so an empty sub-class answer finishes this class, drops any earlier
         * sub-class and asks for the sub-classes of the new class; message 0 gives the submit
         * button its active background.
         */
        @Override
        public void setOnSelectClass(GetInforelClassListResult classId) {
            //点击之后就去请求二级实体类，
            isClassScid = true;
            classListData = classId;
            classScidData = null;
            mPresenter.getClasScidData(classId.getCid());//请求二级分类
            mHandler.sendEmptyMessage(0);
        }

        @Override
        public void setOnSelectCityArea(GetInforelCityAreaResult cityAreaId) {
            // 地址展示
            inforelAddress.setText(cityAreaId.name);
        }

        /**
         * The label becomes the class name, a dash and the sub-class name, such as A-B, and fields
         * are requested for the sub-class cid rather than the top-level one.
         */
        @Override
        public void setOnSelectClass2(GetInforelClassListResult classScidId) {
            //点击后，内容发生改变
            classScidData = classScidId;
            inforelClass.setText(classListData.getName() + "-" + classScidId.getName());
            mPresenter.getFieldListData(classScidId.getCid());
            mHandler.sendEmptyMessage(0);
        }
    }

    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // monthOfYear is zero-based, so 1 is added, and a month or day under 10 gets a leading
            // zero: month index 2 and day 7 give the year followed by 年03月07日.
            if ((monthOfYear + 1) < 10) {
                if (dayOfMonth < 10) {
                    dateTxt.setText(new StringBuffer()
                            .append(year)
                            .append("年").append("0")
                            .append((monthOfYear + 1))
                            .append("月").append("0").append(dayOfMonth)
                            .append("日"));
                } else {
                    dateTxt.setText(new StringBuffer()
                            .append(year)
                            .append("年").append("0")
                            .append((monthOfYear + 1)).append("月")
                            .append(dayOfMonth).append("日"));
                }
            } else {
                if (dayOfMonth < 10) {
                    dateTxt.setText(new StringBuffer()
                            .append(year)
                            .append("年")
                            .append((monthOfYear + 1))
                            .append("月").append("0").append(dayOfMonth).append("日"));
                } else {
                    dateTxt.setText(new StringBuffer()
                            .append(year)
                            .append("年")
                            .append((monthOfYear + 1))
                            .append("月").append(dayOfMonth).append("日"));
                }

            }

        }
    };

    /**
     * Supplies no status layout for any state.
     */
    @Override
    public View getStatueLayout(int state) {
        return null;
    }
}
