/*
 * Edits an existing listing. initData reads a listing id and price from the bundle it is given and
 * creates the presenter, and initView binds the form; the presenter's details callback then fills
 * the title, text, class, address, price, images and saved extra fields. Choosing a category takes
 * two steps: a top-class pick asks for sub-classes, and either a sub-class pick or an empty
 * sub-class reply asks for that class's extra field list. setViewField turns that list into rows
 * in four containers and keeps four lists that match those rows by index. On submit, printData
 * copies row input into those lists and getInfroelEdit packs them with the form into the edit
 * request; on success the request and price go back to the caller.
 */
package com.valtemex.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqInforelEdit;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelFieldListResult;
import cmj.baselibrary.permission.PermissionsActivity;
import cmj.baselibrary.permission.PermissionsChecker;
import cmj.baselibrary.util.ToastUtil;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtemex.R;
import com.valtemex.ui.contract.InforelEditActivityContract;
import com.valtemex.ui.dialog.SelectCityAreaDialog;
import com.valtemex.ui.dialog.SelectClass2Dialog;
import com.valtemex.ui.presenter.InforelEditActivityPresenter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the view for the edit contract and as the one click listener for the photo, address
 * and submit controls. Its fields are shared state between presenter callbacks, the dialog
 * listener and the submit path.
 */
public class InforelEditActivity extends BaseActivity implements InforelEditActivityContract.View, View.OnClickListener {
    /**
     * Request code for the permission screen only. The photo picker uses request code 1, so
     * onActivityResult's picker branch never runs for a permission result.
     */
    private static final int REQUEST_CODE = 8;
    Banner bg_photo;
    RadioGroup radioGroup3;
    LinearLayout fieldItemLayout4;
    GridView fieldItemLayout5;
    TextView fieldName2;
    /**
     * Result code set on a successful edit, together with the "inforelEdit" and "serverprice"
     * extras.
     */
    public static final int RESULT_EDIT = 2;
    private InforelEditActivityContract.Presenter mPresenter;
    private TopHeadView mTopHeadView;
    TextView dateTxt;
    EditText fieldClass1;
    EditText fieldClass2;

    /**
     * Listing id taken from the bundle in initData, or -1 when absent. With -1, initView returns
     * before binding any view.
     */
    int ids;
    /**
     * Starts as the price passed in and is replaced by the price of each class or sub-class the
     * user picks; the last value is returned to the caller on success.
     */
    String serverprice;
    TextView fieldName1;
    TextView name3;
    TextView name4;
    EditText edtDetails;
    TextView inforelClass;
    ImageView takePhotos;
    TextView txtTakePhotos;
    TextView txtEditPhotos;
    TextView inforelAddress;
    EditText prices;
    TextView inforelSubmit;
    ScrollView scrollView;
    EditText title;
    /**
     * First item of the loaded details; its id becomes the request's infoid, and infoid is 0 while
     * this is still null.
     */
    GetInforelDetailsResult dataDetails;
    /**
     * The most recent request built by getInfroelEdit, kept so updateInforelAddView can hand it
     * back to the caller.
     */
    ReqInforelEdit inforelEdit;
    List<GetInforelFieldListResult> data;
    /**
     * Top-level class whose cid and isneedpay go into the request. The loaded details seed it, and
     * the class dialog replaces it.
     */
    GetInforelClassListResult classListData = new GetInforelClassListResult();
    private List<GetInforelClassListResult> resultClassList;
    private SelectClass2Dialog dialog;
    /**
     * Chosen sub-class whose cid goes into the request as scid. A new top-class pick replaces it
     * with a fresh empty object, so a sub-class from an earlier pick is dropped.
     */
    GetInforelClassListResult classScidData = new GetInforelClassListResult();
    /**
     * Image paths shown in the banner and joined into imgs. Details loading appends to it, and a
     * picker result replaces it.
     */
    ArrayList<String> picData = new ArrayList<>();
    /**
     * True means every extra-field row has a value. onClick resets it to true, and printData sets
     * it false at the first empty row, which blocks editData.
     */
    boolean isChildEmpty = true;
    /**
     * True only between a top-class pick in the dialog and the sub-class reply. It stops the
     * automatic sub-class request for the first class, made when the dialog opens, from closing
     * the dialog or loading fields.
     */
    boolean isClassScid = false;
    /**
     * One list per field container. Entry i is the field behind child row i of fieldLayout1 to
     * fieldLayout4, and printData relies on that index match.
     */
    List<GetInforelFieldListResult> strFieldData1 = new ArrayList<>();
    List<GetInforelFieldListResult> strFieldData2 = new ArrayList<>();
    List<GetInforelFieldListResult> strFieldData3 = new ArrayList<>();
    List<GetInforelFieldListResult> strFieldData4 = new ArrayList<>();

    /**
     * Wraps the four field containers. It is hidden when the field-list request fails.
     */
    LinearLayout fieldLayout;
    LinearLayout fieldLayout1;
    LinearLayout fieldLayout2;
    LinearLayout fieldLayout3;
    LinearLayout fieldLayout4;


    /**
     * Checked before the photo picker opens; when it is missing, the permission screen opens
     * instead.
     */
    static final String[] CAMERA_PERMISSION = new String[]{Manifest.permission.CAMERA};
    private PermissionsChecker mPermissionsChecker;

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing id gives -1, which makes initView return early.
        ids = savedInstanceState.getInt("ids", -1);
        serverprice = savedInstanceState.getString("serverprice");
        // The new presenter is not stored here; mPresenter is set only through setPresenter.
        new InforelEditActivityPresenter(this, ids);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_edit;
    }

    @Override
    public void initView() {
        // The checker is created before the id test, so it exists even when the early return below
        // skips the rest.
        if (mPermissionsChecker == null)
            mPermissionsChecker = new PermissionsChecker(InforelEditActivity.this);

        // After this return every view field stays null, so no other method here should run on an
        // activity opened without an id.
        if (ids == -1)
            return;

        mTopHeadView = findViewById(R.id.mTopHeadView);
        scrollView = findViewById(R.id.scrollView);
        takePhotos = findViewById(R.id.takePhotos);
        takePhotos.setOnClickListener(this);
        title = findViewById(R.id.title);
        edtDetails = findViewById(R.id.edtDetails);
        inforelClass = findViewById(R.id.inforelClass);
        inforelAddress = findViewById(R.id.inforelAddress);
        inforelAddress.setOnClickListener(this);
        prices = findViewById(R.id.prices);
        inforelSubmit = findViewById(R.id.inforelSubmit);
        inforelSubmit.setOnClickListener(this);
        bg_photo = findViewById(R.id.bg_photo);
        // The banner starts with picData, which is still empty unless it was filled earlier.
        bg_photo.update(picData);
        bg_photo.setBannerStyle(0);
        //设置图片加载器
        bg_photo.setImageLoader(new BannerImageLoader());
        bg_photo.setIndicatorGravity(7);
        fieldLayout = findViewById(R.id.fieldLayout);
        fieldLayout1 = findViewById(R.id.fieldLayout1);
        fieldLayout2 = findViewById(R.id.fieldLayout2);
        fieldLayout3 = findViewById(R.id.fieldLayout3);
        fieldLayout4 = findViewById(R.id.fieldLayout4);
        txtTakePhotos = findViewById(R.id.txtTakePhotos);
        txtEditPhotos = findViewById(R.id.txtEditPhotos);
        txtEditPhotos.setOnClickListener(this);

        // The header's share button opens the user's own list screen through the router URI
        // instead of sharing.
        mTopHeadView.setTopShareListener(view -> UIRouter.getInstance().openUri(InforelEditActivity.this, "sqrb://inforel/inforelmylist", null));

        inforelClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared so the automatic sub-class request for the first class in the newly
                // opened dialog only fills the dialog and does not complete a selection.
                isClassScid = false;
                mPresenter.getClassListData();
            }
        });

        // When the details box has more text than it shows, the parent ScrollView is asked not to
        // intercept touches so the box scrolls itself. Interception is allowed again on ACTION_UP,
        // and returning false lets the EditText still handle the touch.
        edtDetails.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.edtDetails) {
                    if (canVerticalScroll(edtDetails)) {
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

        /**
         * 设置只能输入两位小数
         */
        prices.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Applies three rules in order. Each correction calls setText, which runs this watcher
            // again on the corrected text, and then moves the cursor to the end.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.toString().contains(".")) {
                    // Counts digits after the dot. For "12.345" the dot is at index 2 and the
                    // length is 6, so 6 - 1 - 2 = 3 > 2 and the text is cut to index 5, giving
                    // "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        prices.setText(s);
                        prices.setSelection(s.length());
                    }
                }
                // Text made of only a dot becomes "0." with the cursor after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    prices.setText(s);
                    prices.setSelection(2);
                }

                // A leading zero may only be followed by a dot. "05" is cut back to "0" and the
                // rest of the watcher is skipped, while "0.5" is left as it is.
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
            public void afterTextChanged(Editable s) {
            }
        });
        // Scrolls near the top and gives focus to the ScrollView so that no input field holds
        // focus when the screen opens.
        scrollView.smoothScrollTo(0, 20);

        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        inforelSubmit.setBackgroundResource(R.drawable.inforel_shape_submit_bg);
    }

    /**
     * True when the text can scroll up or down, that is, when its content is taller than the box.
     */
    private boolean canVerticalScroll(EditText editText) {
        return editText.canScrollVertically(-1) || editText.canScrollVertically(1);
    }

    @Override
    public void onClick(View view) {
        // Reset on every click so a failed check from an earlier submit does not block this one.
        isChildEmpty = true;
        // Both photo controls open the picker with request code 1 when camera permission is
        // granted. Otherwise the permission screen opens, and since its result is not handled here
        // the user has to tap again after granting.
        if (view.getId() == R.id.takePhotos) {
            if(!mPermissionsChecker.lacksPermissions(CAMERA_PERMISSION)) {
                Intent intent = new Intent(InforelEditActivity.this, InforelSelectPhotosActivity.class);
                startActivityForResult(intent, 1);
            } else {
                startPermissionsActivity();
            }
            return;
        }

        if (view.getId() == R.id.txtEditPhotos) {
            if(!mPermissionsChecker.lacksPermissions(CAMERA_PERMISSION)) {
                Intent intent = new Intent(InforelEditActivity.this, InforelSelectPhotosActivity.class);
                startActivityForResult(intent, 1);
            } else {
                startPermissionsActivity();
            }
            return;
        }

        // Only requests city areas; the dialog opens later in updateInforelAreaListView.
        if (view.getId() == R.id.inforelAddress) {
            mPresenter.getCityAreaListData();
            return;
        }

        // Checks the required fields in a fixed order and shows the prompt for the first empty
        // one. When any extra-field rows exist, printData checks and copies them, and editData
        // runs only if isChildEmpty is still true; with no rows, editData runs directly.
        if (view.getId() == R.id.inforelSubmit) {
            if (TextUtils.isEmpty(title.getText())) {
                ToastUtil.showLong("请输入标题");
            } else if (TextUtils.isEmpty(edtDetails.getText())) {
                ToastUtil.showLong("请选择内容");
            } else if (TextUtils.isEmpty(inforelAddress.getText())) {
                ToastUtil.showLong("请选择位置");
            } else if (TextUtils.isEmpty(inforelClass.getText())) {
                ToastUtil.showLong("请选择分类");
            } else if (TextUtils.isEmpty(prices.getText())) {
                ToastUtil.showLong("请输入卖价");
            } else if (fieldLayout1.getChildCount() > 0 || fieldLayout2.getChildCount() > 0 || fieldLayout3.getChildCount() > 0 || fieldLayout4.getChildCount() > 0) {
                printData();
                if (isChildEmpty)
                    mPresenter.editData();
            } else {
                mPresenter.editData();
            }
        }
    }

    /**
     * Keeps the presenter that created itself in initData and binds it. Nothing that uses
     * mPresenter works before this call.
     */
    @Override
    public void setPresenter(InforelEditActivityContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    /**
     * No state layout is supplied, so this always returns null.
     */
    @Override
    public View getStatueLayout(int state) {
        return null;
    }

    /**
     * Builds a new request from the current form each time it is called and stores it in
     * inforelEdit, which is the object returned to the caller after a successful edit.
     */
    @Override
    public ReqInforelEdit getInfroelEdit() {
        inforelEdit = new ReqInforelEdit();
        // Uses 0 when the details never arrived.
        inforelEdit.infoid = dataDetails != null ? dataDetails.id : 0;
        inforelEdit.title = title.getText().toString().trim();//标题，必填
        inforelEdit.details = edtDetails.getText().toString().trim();//内容，必填
        inforelEdit.address = inforelAddress.getText().toString().trim();//位置，必填
        // scid comes from the chosen sub-class. After a top-class pick that has no sub-class, this
        // is the cid of a new empty object.
        inforelEdit.scid = classScidData != null ? classScidData.getCid() : null;

        inforelEdit.prices = prices.getText().toString().trim();//卖价，必填

        inforelEdit.cid = classListData != null ? classListData.getCid() : null;//一级分类cid
        inforelEdit.isneedpay = classListData != null ? classListData.getIsneedpay() : 0;//是否需要付费
        // Prefixes each path with a comma and then removes the first comma: ["a","b"] becomes
        // ",a,b" and then "a,b".
        StringBuilder imgStr = new StringBuilder();
        for (int i = 0; i < picData.size(); i++) {
            imgStr.append(",");
            imgStr.append(picData.get(i));
        }
        inforelEdit.imgs = imgStr.toString().replaceFirst(",", "");
        // Joins the four field lists in a fixed order (text, style 2, single choice, multiple
        // choice) and serializes them with fastjson. The keycontent values come from printData.
        List strFieldData = new ArrayList<>();
        if (strFieldData1 != null && strFieldData1.size() > 0) {
            strFieldData.addAll(strFieldData1);
        }
        if (strFieldData2 != null && strFieldData2.size() > 0) {
            strFieldData.addAll(strFieldData2);
        }
        if (strFieldData3 != null && strFieldData3.size() > 0) {
            strFieldData.addAll(strFieldData3);
        }
        if (strFieldData4 != null && strFieldData4.size() > 0) {
            strFieldData.addAll(strFieldData4);
        }
        inforelEdit.otherattr = JSON.toJSONString(strFieldData);//字段填写列表

        return inforelEdit;
    }

    /**
     * Always shows the server message. A positive state counts as success: the request and price
     * are returned with RESULT_EDIT and the screen closes. Otherwise the form stays open so the
     * user can retry.
     */
    @Override
    public void updateInforelAddView(BaseArrayResult mdata) {
        ToastUtil.showLong(mdata.msg);
        if (mdata.state > 0) {
            Intent intent = new Intent();
            intent.putExtra("inforelEdit", inforelEdit);
            intent.putExtra("serverprice", serverprice);
            setResult(RESULT_EDIT, intent);
            this.finish();
        }
    }

    /**
     * Fills the form from the first details item, so at least one item is expected. The class
     * label is "cname-scname" when a sub-class name is present and cname alone otherwise.
     */
    @Override
    public void updatInforelDetailsView() {
        List<GetInforelDetailsResult> result = mPresenter.getInforelDetailsData();
        dataDetails = result.get(0);
        title.setText(dataDetails.title);
        edtDetails.setText(dataDetails.notes);
        String str = dataDetails.scname != null && !dataDetails.scname.isEmpty() ? dataDetails.scname : "";
        if (str.isEmpty())
            inforelClass.setText(dataDetails.cname);
        else
            inforelClass.setText(dataDetails.cname + "-" + str);
        inforelAddress.setText(dataDetails.address);
        prices.setText(dataDetails.prices);
        // Seeds the class and sub-class objects from the details so that submitting without
        // choosing a class again keeps the original cid, scid, isneedpay and price.
        classListData.setServerprice(dataDetails.serverprice);
        classListData.setIsneedpay(dataDetails.isneedpay);
        classListData.setCid(dataDetails.cid);
        classScidData.setName(dataDetails.scname);
        classScidData.setCid(dataDetails.scid);
        // When images exist, the take-photo controls are hidden in favour of the edit control. The
        // paths are appended to picData, not swapped in.
        if (dataDetails.imgs != null && !dataDetails.imgs.isEmpty()) {
            takePhotos.setVisibility(View.GONE);
            txtTakePhotos.setVisibility(View.GONE);
            txtEditPhotos.setVisibility(View.VISIBLE);
            for (int i = 0; i < dataDetails.imgs.size(); i++) {
                picData.add(dataDetails.imgs.get(i));
            }
            bg_photo.update(picData);
        } else {
            takePhotos.setVisibility(View.VISIBLE);
            txtTakePhotos.setVisibility(View.VISIBLE);
            txtEditPhotos.setVisibility(View.GONE);

            List strs = new ArrayList<>();
            bg_photo.update(strs);
        }

        // Reads otherattr as a JSON array and rebuilds each field from the same keys that
        // getInfroelEdit writes. setViewField with isDetails true then restores the saved answers
        // into new rows.
        JSONArray jsonArray = (JSONArray) JSONObject.parse(dataDetails.otherattr);
        List fieldData = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            GetInforelFieldListResult field = new GetInforelFieldListResult();
            field.keyname = jsonObject.getString("keyname");
            field.fieldtype = jsonObject.getInteger("fieldtype");
            field.txttype = jsonObject.getInteger("txttype");
            field.timeformat = jsonObject.getString("timeformat");
            field.txttooblbar = jsonObject.getString("txttooblbar");
            field.uploadnumber = jsonObject.getInteger("uploadnumber");
            field.txtminlength = jsonObject.getInteger("txtminlength");
            field.txtmaxlength = jsonObject.getInteger("txtmaxlength");
            field.keycontent = jsonObject.getString("keycontent");
            fieldData.add(field);
        }
        setViewField(fieldData, true);
    }

    /**
     * Opens the class dialog with the top classes, then records the first class as classListData
     * and asks for its sub-classes. Because isClassScid is false at this point, that reply only
     * fills the dialog.
     */
    @Override
    public void updateInforelClassListView(List<GetInforelClassListResult> result) {
        resultClassList = result;
        dialog = new SelectClass2Dialog(InforelEditActivity.this, resultClassList, new onSelcetClassListener());
        if (!dialog.isShowing()) {
            dialog.show();
        }
        if (result != null && result.size() > 0) {
            classListData = result.get(0);
            mPresenter.getClasScidData(result.get(0).getCid());
        }
    }

    /**
     * Runs after each class choice, so rows from an earlier class are removed before the new ones
     * are built. When the request fails or returns a non-positive state, the section is hidden and
     * left empty, so submit then skips printData.
     */
    @Override
    public void updateInforelFieldListView(BaseArrayResult dataResult) {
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
        // field data must stay in step with the rebuilt field views
        strFieldData1.clear();
        strFieldData2.clear();
        strFieldData3.clear();
        strFieldData4.clear();
        if (dataResult != null && dataResult.state > 0) {
            data = dataResult.data;
            fieldLayout.setVisibility(View.VISIBLE);
            setViewField(data, false);
        } else {
            fieldLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the class listener, but only its setOnSelectCityArea callback applies to this dialog,
     * and it writes the chosen area name into the address field.
     */
    @Override
    public void updateInforelAreaListView(List<GetInforelCityAreaResult> result) {
        SelectCityAreaDialog cityAreaDialog = new SelectCityAreaDialog(InforelEditActivity.this, result, new onSelcetClassListener());
        if (!cityAreaDialog.isShowing()) {
            cityAreaDialog.show();
        }
    }

    /**
     * A non-empty reply fills the dialog's sub-class list. An empty reply after a user pick means
     * the top class is final: its name alone becomes the label, the dialog closes, and fields load
     * for the top-class cid.
     */
    @Override
    public void updateInforelClassScidView(List<GetInforelClassListResult> result) {
        if (result.size() > 0) {
            dialog.setClass2(result);
        } else {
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
     * Receives the choices from both the class dialog and the city-area dialog.
     */
    public class onSelcetClassListener implements InforelAddActivity.OnSecletClass {
        @Override
        public void setOnSelectClass(GetInforelClassListResult selectedClass) {
            isClassScid = true;
            classListData = selectedClass;
            classScidData = new GetInforelClassListResult();
            serverprice = selectedClass.getServerprice();
            mPresenter.getClasScidData(selectedClass.getCid());
        }

        @Override
        public void setOnSelectClass2(GetInforelClassListResult selectedSubClass) {
            classScidData = selectedSubClass;
            serverprice = selectedSubClass.getServerprice();
            inforelClass.setText(classListData.getName() + "-" + selectedSubClass.getName());
            mPresenter.getFieldListData(selectedSubClass.getCid());
        }

        @Override
        public void setOnSelectCityArea(GetInforelCityAreaResult cityArea) {
            inforelAddress.setText(cityArea.name);
        }
    }

    /**
     * The permission screen reports back with REQUEST_CODE, which onActivityResult does not
     * handle.
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(InforelEditActivity.this, REQUEST_CODE, CAMERA_PERMISSION);
    }

    /**
     * Handles only the photo picker (request code 1). The returned list replaces picData; a
     * non-empty list swaps the take-photo controls for the edit control and refreshes the banner,
     * and the banner click listener is set to do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            picData = data.getStringArrayListExtra("picData");
            if (picData != null && !picData.isEmpty()) {
                takePhotos.setVisibility(View.GONE);
                txtTakePhotos.setVisibility(View.GONE);
                txtEditPhotos.setVisibility(View.VISIBLE);
                bg_photo.update(picData);
                bg_photo.setOnBannerListener(
                        position -> {
                        }
                );
            }
        }
    }

    /**
     * Walks the rows of each container in turn and copies each row's value into the entry at the
     * same index of the matching list. At the first empty row it shows a prompt with that field's
     * name, sets isChildEmpty false and stops, so later rows are not copied.
     */
    private void printData() {
        for (int i = 0; i < fieldLayout1.getChildCount(); i++) {
            View layout = fieldLayout1.getChildAt(i);
            TextView fieldName1 = layout.findViewById(R.id.fieldName1);
            TextView fieldClass1 = layout.findViewById(R.id.fieldClass1);
            if (!TextUtils.isEmpty(fieldClass1.getText())) {
                GetInforelFieldListResult field = strFieldData1.get(i);
                field.keycontent = fieldClass1.getText().toString();
                strFieldData1.set(i, field);
            } else {
                ToastUtil.showLong("请输入" + fieldName1.getText().toString());
                isChildEmpty = false;
                return;
            }
        }

        for (int i = 0; i < fieldLayout2.getChildCount(); i++) {
            View layout = fieldLayout2.getChildAt(i);
            TextView fieldName2 = layout.findViewById(R.id.fieldName2);
            TextView fieldClass2 = layout.findViewById(R.id.fieldClass2);
            if (!TextUtils.isEmpty(fieldClass2.getText())) {
                GetInforelFieldListResult field = strFieldData2.get(i);
                field.keycontent = fieldClass2.getText().toString();
                strFieldData2.set(i, field);
            } else {
                ToastUtil.showLong("请输入" + fieldName2.getText().toString());
                isChildEmpty = false;
                return;
            }
        }

        for (int i = 0; i < fieldLayout3.getChildCount(); i++) {
            View layout = fieldLayout3.getChildAt(i);
            RadioGroup radioGroup3 = layout.findViewById(R.id.radioGroup3);
            TextView name3 = layout.findViewById(R.id.name3);

            boolean isBox = false;
            // setViewField adds each option as a button followed by a divider, so only even
            // indexes hold buttons. With 3 options there are 6 children and the buttons are at 0,
            // 2 and 4.
            for (int j = 0; j < radioGroup3.getChildCount(); j++) {
                if (j % 2 == 0) {
                    RadioButton rb = (RadioButton) radioGroup3.getChildAt(j);
                    if (rb.isChecked()) {
                        isBox = true;
                        GetInforelFieldListResult field = strFieldData3.get(i);
                        field.keycontent = rb.getText().toString();
                        strFieldData3.set(i, field);
                    }
                }
            }
            if (!isBox) {
                ToastUtil.showLong("请选择" + name3.getText().toString());
                isChildEmpty = false;
                return;
            }
        }

        for (int i = 0; i < fieldLayout4.getChildCount(); i++) {
            View layout = fieldLayout4.getChildAt(i);
            LinearLayout fieldItemLayout4 = layout.findViewById(R.id.fieldItemLayout4);
            TextView name4 = layout.findViewById(R.id.name4);
            boolean isBox = false;
            // rebuild the selection from the checked boxes
            strFieldData4.get(i).keycontent = null;
            // Even children are the check boxes, for the same button-then-divider reason. Checked
            // labels are joined with a newline, so checking A and C gives "A\nC", which is the
            // separator setViewField splits on when restoring.
            for (int j = 0; j < fieldItemLayout4.getChildCount(); j++) {
                if (j % 2 == 0) {
                    CheckBox cb = fieldItemLayout4.getChildAt(j).findViewById(R.id.inforel_check_ids);
                    if (cb.isChecked()) {
                        isBox = true;
                        GetInforelFieldListResult field = strFieldData4.get(i);
                        if (field.keycontent == null)
                            field.keycontent = cb.getText().toString();
                        else
                            field.keycontent = field.keycontent + "\n" + cb.getText().toString();
                        strFieldData4.set(i, field);
                    }
                }
            }
            if (!isBox) {
                ToastUtil.showLong("请至少选择一个" + name4.getText().toString());
                isChildEmpty = false;
                return;
            }
        }
    }

    /**
     * Adds one row per field, chosen by fieldtype, to the matching container and appends the same
     * field object to that container's list, in the same order. A fieldtype other than 1 to 4 adds
     * no row and no entry, and null data adds nothing. isDetails true fills in the saved
     * keycontent; false leaves the rows blank or unchecked.
     */
    void setViewField(List<GetInforelFieldListResult> data, boolean isDetails) {
        if (data == null)
            return;
        for (int i = 0; i < data.size(); i++) {
            switch (data.get(i).fieldtype) {
                case 1: {//文本
                    // The row is inflated without a parent and then added to fieldLayout1.
                    // fieldClass1 and fieldName1 end up pointing at the last text row built.
                    View v1 = LinearLayout.inflate(InforelEditActivity.this, R.layout.inforel_layout_field_item1, null);
                    fieldClass1 = v1.findViewById(R.id.fieldClass1);
                    fieldName1 = v1.findViewById(R.id.fieldName1);
                    fieldLayout1.addView(v1);
                    fieldName1.setText(data.get(i).keyname);
                    // Line limits come from txtmaxlength and txtminlength.
                    fieldClass1.setMaxLines(data.get(i).txtmaxlength);
                    fieldClass1.setMinLines(data.get(i).txtminlength);
                    fieldClass1.setText(isDetails ? data.get(i).keycontent : "");
                    strFieldData1.add(data.get(i));
                    // txttype chooses the keyboard. 0 and 6 give plain text; a value not listed
                    // keeps the input type set by the layout.
                    switch (data.get(i).txttype) {
                        case 0://单行文本
                        case 6:
                            fieldClass1.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                            break;
                        case 1://密码以及短信验证码相关输入
                            fieldClass1.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                            break;
                        case 2:
                            fieldClass1.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                            break;
                        case 3://时间
                            // dateTxt points at the date field built most recently until a date
                            // field is tapped; the date listener writes into it.
                            dateTxt = v1.findViewById(R.id.fieldClass1);
                            dateTxt.setText(isDetails ? data.get(i).keycontent : "");
                            // The picker opens on the date when the row was built, not on the date
                            // saved in the field.
                            Calendar calendar = Calendar.getInstance();
                            final int mYear = calendar.get(Calendar.YEAR);
                            final int mMonth = calendar.get(Calendar.MONTH);
                            final int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                            fieldClass1.setClickable(true);
                            // Not focusable, so a tap runs the click listener below instead of
                            // opening the keyboard.
                            fieldClass1.setFocusable(false);
                            fieldClass1.setTag(3);
                            fieldClass1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            fieldClass1.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The tapped field becomes the target, so with several date
                                    // rows the picked date goes into the row that was tapped.
                                    dateTxt = (TextView) v;
                                    new DatePickerDialog(InforelEditActivity.this, onDateSetListener, mYear, mMonth, mDay).show();
                                }
                            });
                            break;
                        case 4:
                            fieldClass1.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            break;
                        case 5:
                            fieldClass1.setInputType(EditorInfo.TYPE_CLASS_PHONE);
                            break;
                    }
                    break;
                }
                case 2: { //样式2
                    View v2 = LinearLayout.inflate(InforelEditActivity.this, R.layout.inforel_layout_field_item2, null);
                    fieldName2 = v2.findViewById(R.id.fieldName2);
                    fieldClass2 = v2.findViewById(R.id.fieldClass2);
                    fieldLayout2.addView(v2);
                    fieldName2.setText(data.get(i).keyname);
                    fieldClass2.setText(isDetails ? data.get(i).keycontent : "");
                    strFieldData2.add(data.get(i));
                    // Only txttype 0 is configured here; any other value keeps the layout's
                    // defaults, including its line limits.
                    switch (data.get(i).txttype) {
                        case 0://单行文本
                            fieldClass2.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                            fieldClass2.setMaxLines(data.get(i).txtmaxlength);
                            fieldClass2.setMinLines(data.get(i).txtminlength);
                            break;
                    }
                    break;
                }
                case 3: { //样式3 单选列表
                    View v3 = LinearLayout.inflate(InforelEditActivity.this, R.layout.inforel_layout_field_item3, null);
                    radioGroup3 = v3.findViewById(R.id.radioGroup3);
                    name3 = v3.findViewById(R.id.name3);
                    name3.setText(data.get(i).keyname);
                    strFieldData3.add(data.get(i));
                    // Options are the newline-separated parts of txttooblbar. Each option adds a
                    // button and a 1-pixel divider, in that order, which printData relies on.
                    String[] str = data.get(i).txttooblbar.split("\\n");

                    for (int j = 0; j < str.length; j++) {
                        RadioButton radioButton = new RadioButton(this);
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 120);
                        params.leftMargin = 16;
                        params.rightMargin = 10;
                        radioButton.setLayoutParams(params);
                        radioButton.setGravity(Gravity.CENTER_VERTICAL);
                        radioButton.setText(str[j]);
                        radioButton.setTextSize(16);
                        radioButton.setChecked(false);
                        radioButton.setTextColor(getResources().getColor(R.color.inforel_fabu));
                        radioButton.setCompoundDrawables(getResources().getDrawable(R.drawable.inforel_pay_style), null, null, null);
                        View v = new View(this);
                        ViewGroup.LayoutParams p = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 1);
                        v.setLayoutParams(p);
                        v.setBackgroundColor(getResources().getColor(R.color.inforel_graymore));
                        radioGroup3.addView(radioButton);
                        radioGroup3.addView(v);
                        // When restoring, only the button whose text equals the saved keycontent
                        // is checked.
                        if (isDetails) {
                            if (str[j].equals(data.get(i).keycontent)) {
                                radioButton.setChecked(true);
                            } else {
                                radioButton.setChecked(false);
                            }
                        }
                    }
                    fieldLayout3.addView(v3);
                    break;
                }
                case 4: { //样式4
                    View v4 = LinearLayout.inflate(InforelEditActivity.this, R.layout.inforel_layout_field_item4, null);
                    fieldItemLayout4 = v4.findViewById(R.id.fieldItemLayout4);
                    name4 = v4.findViewById(R.id.name4);
                    name4.setText(data.get(i).keyname);
                    strFieldData4.add(data.get(i));
                    // Built like the single-choice row, but every option is a CheckBox with the
                    // same id, which printData uses to find each box.
                    String[] str = data.get(i).txttooblbar.split("\\n");

                    for (int j = 0; j < str.length; j++) {
                        CheckBox checkBox = new CheckBox(this);
                        checkBox.setId(R.id.inforel_check_ids);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120);
                        param.leftMargin = 16;
                        param.rightMargin = 10;
                        checkBox.setLayoutParams(param);
                        checkBox.setText(str[j]);
                        checkBox.setTextSize(16);
                        checkBox.setTextColor(getResources().getColor(R.color.inforel_fabu));
                        View v = new View(this);
                        ViewGroup.LayoutParams p = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 1);
                        v.setLayoutParams(p);
                        v.setBackgroundColor(getResources().getColor(R.color.inforel_graymore));
                        fieldItemLayout4.addView(checkBox);
                        fieldItemLayout4.addView(v);
                        // Saved keycontent is split on newlines, and a box is checked if its label
                        // matches any saved value, so "A\nC" checks A and C.
                        String[] str1 = isDetails && data.get(i).keycontent != null ? data.get(i).keycontent.split("\\n") : new String[0];
                        for (int n = 0; n < str1.length; n++) {
                            if (isDetails) {
                                if (str[j].equals(str1[n])) {
                                    checkBox.setChecked(true);
                                }
                            }
                        }
                    }
                    fieldLayout4.addView(v4);
                    break;
                }
            }
        }
    }

    /**
     * Writes the chosen date into dateTxt as year, month and day with their Chinese unit
     * characters. The picker's month counts from zero, so 1 is added, and month and day are padded
     * to two digits: a picker month of 8 and day 7 become 09 and 07.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {
            if ((month + 1) < 10) {
                if (dayOfMonth < 10) {
                    dateTxt.setText(new StringBuffer().append(year).append("年").append("0").append(month + 1).append("月").append("0").append(dayOfMonth).append("日").toString());
                } else {
                    dateTxt.setText(new StringBuffer().append(year).append("年").append("0").append(month + 1).append("月").append(dayOfMonth).append("日").toString());
                }
            } else {
                if (dayOfMonth < 10) {
                    dateTxt.setText(new StringBuffer().append(year).append("年").append(month + 1).append("月").append("0").append(dayOfMonth).append("日").toString());
                } else {
                    dateTxt.setText(new StringBuffer().append(year).append("年").append(month + 1).append("月").append(dayOfMonth).append("日").toString());
                }
            }
        }
    };
}
