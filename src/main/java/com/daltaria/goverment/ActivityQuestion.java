/*
 * Lets a user put a question to an institution, and runs in three modes decided by its extras.
 * With no "Bean" and no "pick", it starts a second copy of itself in pick mode for a result and
 * shows nothing. In pick mode it reuses the base ActivityAllInstitu institution list with its own
 * adapter. With a "Bean" it shows the question form. The launcher copy waits in onActivityResult,
 * starts the Intent the picker returns and then closes, so the form opens as a fresh activity.
 */
package com.daltaria.goverment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.InstitutionRecyclerAdapter2;
import com.daltaria.requestbean.GetInstitutionsQuestionclassReq;
import com.daltaria.requestbean.SetInstitutionsQuestionaddReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsListRsp;
import com.daltaria.responbean.GetInstitutionsQuestionclassRsp;
import com.daltaria.responbean.SetInstitutionsQuestionaddRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要问政（需登录）。没有 "Bean" 时先按分类选机构（选中后带 "Bean"、"cid" 再打开本页）；
 * 有 "Bean" 时填写问题（标题、内容、问题类别、姓名、电话）提交 set.institutions.questionadd。
 */
public class ActivityQuestion extends ActivityAllInstitu {

    /**
     * The chosen institution. It is null in launcher and pick modes, where the form views below
     * also stay null.
     */
    private GetInstitutionsListRsp bean;
    private InstitutionRecyclerAdapter2 pickAdapter;
    /**
     * Question classes from the server, index-aligned with the spinner's name list. The list is
     * empty until that request succeeds.
     */
    private List<GetInstitutionsQuestionclassRsp> classes = new ArrayList<>();
    private EditText title, notes, username, userphone;
    private Spinner questclass;

    @Override
    protected void initView() {
        bean = (GetInstitutionsListRsp) getIntent().getSerializableExtra("Bean");
        if (bean == null) {
            // Launcher mode returns before setContentView, so this copy never shows a layout of
            // its own.
            if (!getIntent().getBooleanExtra("pick", false)) {
                // 先打开选机构页，选中后（结果 111，带 "Bean"、"cid"）再打开本页
                startActivityForResult(new Intent(this, ActivityQuestion.class).putExtra("pick", true), 111);
                return;
            }
            // In pick mode the base class builds the list through the createInstitutionAdapter and
            // showInstitutions overrides below.
            super.initView();
            ((TextView) findViewById(R.id.topTitle)).setText("选择问政机构");
            return;
        }
        setContentView(R.layout.activity_question);
        ((TextView) findViewById(R.id.topTitle)).setText("向" + bean.name + "提问");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        title = (EditText) findViewById(R.id.title);
        notes = (EditText) findViewById(R.id.notes);
        username = (EditText) findViewById(R.id.username);
        userphone = (EditText) findViewById(R.id.userphone);
        questclass = (Spinner) findViewById(R.id.questclass);
        // Loads the question classes. If the request fails or verification is false, the spinner
        // gets no adapter; no error listener is passed.
        App.getInstance().requestJsonData(new GetInstitutionsQuestionclassReq(), new Response.Listener<BaseBeanRsp<GetInstitutionsQuestionclassRsp>>() {
            @Override
            public void onResponse(BaseBeanRsp<GetInstitutionsQuestionclassRsp> response) {
                if (response.verification) {
                    classes = response.data;
                    List<String> names = new ArrayList<>();
                    for (GetInstitutionsQuestionclassRsp c : classes) {
                        names.add(c.classname);
                    }
                    // Spinner positions map one-to-one onto classes, and onClick relies on this to
                    // pick the class id.
                    questclass.setAdapter(new ArrayAdapter<>(ActivityQuestion.this, android.R.layout.simple_spinner_dropdown_item, names));
                }
            }
        }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a pick result with code 111 and data is forwarded. The data Intent is started as it
        // is, so it carries its own target and the "Bean" and "cid" extras.
        if (requestCode == 111 && resultCode == 111 && data != null) {
            startActivity(data);
        }
        // Runs for every result, including a cancelled pick, so the launcher copy always closes.
        finish();
    }

    @Override
    protected RecyclerView.Adapter createInstitutionAdapter() {
        pickAdapter = new InstitutionRecyclerAdapter2(this);
        return pickAdapter;
    }

    @Override
    protected void showInstitutions(List<GetInstitutionsListRsp> list) {
        // Both calls get the same list; addData also receives cid, which is inherited from the
        // base class.
        pickAdapter.setList(list);
        pickAdapter.addData(list, cid);
    }

    @Override
    public void onClick(View v) {
        // Any click other than submit, such as the back button, closes the form.
        if (v.getId() != R.id.submit) {
            finish();
            return;
        }
        // Only the title and content are required; the name and phone may be sent empty.
        if (TextUtils.isEmpty(title.getText().toString().trim()) || TextUtils.isEmpty(notes.getText().toString().trim())) {
            Toast.makeText(this, "请填写标题和内容", Toast.LENGTH_SHORT).show();
            return;
        }
        SetInstitutionsQuestionaddReq req = new SetInstitutionsQuestionaddReq();
        req.userid = App.getInstance().getUser_2().userid;
        req.institutionid = bean.id;
        // cid is 0 when the picker result carried none.
        req.cid = getIntent().getIntExtra("cid", 0);
        req.title = title.getText().toString().trim();
        req.notes = notes.getText().toString().trim();
        req.username = username.getText().toString().trim();
        req.userphone = userphone.getText().toString().trim();
        // With no adapter yet the spinner reports position -1, so questclassid keeps its default
        // until the classes load.
        if (questclass.getSelectedItemPosition() >= 0 && questclass.getSelectedItemPosition() < classes.size()) {
            req.questclassid = classes.get(questclass.getSelectedItemPosition()).cid;
        }
        App.getInstance().requestJsonData(req, new Response.Listener<BaseBeanRsp<SetInstitutionsQuestionaddRsp>>() {
            @Override
            public void onResponse(BaseBeanRsp<SetInstitutionsQuestionaddRsp> response) {
                // The server's msg is shown whether or not the question was accepted; only state >
                // 0 closes the page.
                if (response.verification && response.data.size() > 0) {
                    Toast.makeText(ActivityQuestion.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    if (response.data.get(0).state > 0) {
                        finish();
                    }
                }
            }
        }, null);
    }
}
