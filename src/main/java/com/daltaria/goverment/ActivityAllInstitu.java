/*
 * Two-pane institution browser, with classes on the left and the selected class's institutions on
 * the right. Startup loads the classes, selects the first one and fetches its institutions.
 * Tapping a class sets cid, highlights that class and fetches again. cid is the state that
 * getInstitutions reads, so it must be set before each fetch. Subclasses can swap the right-hand
 * list through createInstitutionAdapter and showInstitutions, and the two must agree.
 */
package com.daltaria.goverment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.InstituClassRecyclerAdapter;
import com.daltaria.adapter.InstitutionRecyclerAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.GetInstitutionsClasslistReq;
import com.daltaria.requestbean.GetInstitutionsListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsClasslistRsp;
import com.daltaria.responbean.GetInstitutionsListRsp;
import com.daltaria.tools.ScreenUtil;

/**
 * 全部机构：左边机构分类（get.institutions.classlist），右边该类机构（get.institutions.list），可订阅，点开机构详情
 */
public class ActivityAllInstitu extends SlidingActivity implements View.OnClickListener {

    /**
     * Holds the class list. On a click its list is read back to map a position to a cid.
     */
    protected InstituClassRecyclerAdapter classAdapter;
    private InstitutionRecyclerAdapter institutionAdapter;
    /**
     * Id of the selected class, sent with every institution request. It stays 0 until the class
     * list arrives.
     */
    protected int cid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Called once from onCreate and protected so subclasses can change the setup.
     */
    protected void initView() {
        setContentView(R.layout.activity_all_institu);
        ((TextView) findViewById(R.id.topTitle)).setText("全部机构");
        findViewById(R.id.back).setOnClickListener(this);
        RecyclerView classList = (RecyclerView) findViewById(R.id.classList);
        classList.setLayoutManager(new LinearLayoutManager(this));
        classAdapter = new InstituClassRecyclerAdapter(this, new InstituClassRecyclerAdapter.Listener() {
            @Override
            public void onClick(int position) {
                // The position is resolved against the adapter's own list, which is the one set
                // from the class response.
                cid = classAdapter.getList().get(position).cid;
                classAdapter.check(cid);
                getInstitutions();
            }
        });
        classList.setAdapter(classAdapter);
        RecyclerView institutionList = (RecyclerView) findViewById(R.id.institutionList);
        institutionList.setLayoutManager(new LinearLayoutManager(this));
        // Goes through the factory hook. The base createInstitutionAdapter also stores
        // institutionAdapter for showInstitutions.
        institutionList.setAdapter(createInstitutionAdapter());

        // No error listener is passed, so a failed class request leaves both lists empty.
        App.getInstance().requestJsonData(new GetInstitutionsClasslistReq(), new Response.Listener<BaseBeanRsp<GetInstitutionsClasslistRsp>>() {
            @Override
            public void onResponse(BaseBeanRsp<GetInstitutionsClasslistRsp> response) {
                // An empty class list also leaves the screen empty and triggers no institution
                // fetch.
                if (response.verification && response.data.size() > 0) {
                    classAdapter.setList(response.data);
                    cid = response.data.get(0).cid;
                    classAdapter.check(cid);
                    getInstitutions();
                }
            }
        }, null);
    }

    protected RecyclerView.Adapter createInstitutionAdapter() {
        // The adapter's refresh callback fetches the current class again with the same cid.
        institutionAdapter = new InstitutionRecyclerAdapter(this, new InstitutionRecyclerAdapter.RefreshList() {
            @Override
            public void onClick() {
                getInstitutions();
            }
        });
        return institutionAdapter;
    }

    /** 显示该类机构 */
    protected void showInstitutions(java.util.List<GetInstitutionsListRsp> list) {
        // institutionAdapter is set only by the base createInstitutionAdapter, so a subclass that
        // overrides that factory must also override this method.
        institutionAdapter.setList(list);
        institutionAdapter.addData(list, 0);
    }

    void getInstitutions() {
        GetInstitutionsListReq req = new GetInstitutionsListReq();
        // Reads userid from getUser_2() with no login check here.
        req.userid = App.getInstance().getUser_2().userid;
        req.cid = cid;
        req.pageIndex = 1;
        // One request for page 1 with up to 100 items. No later page is ever asked for.
        req.pagesize = 100;
        // Asks for square icons one eighth of the screen width; for example, a 1080 px screen
        // gives 135 x 135.
        req.picwidth = ScreenUtil.getScreenWidth(this) / 8;
        req.picheight = ScreenUtil.getScreenWidth(this) / 8;
        App.getInstance().requestJsonData(req, new Response.Listener<BaseBeanRsp<GetInstitutionsListRsp>>() {
            @Override
            public void onResponse(BaseBeanRsp<GetInstitutionsListRsp> response) {
                // A failed check is ignored and no error listener is passed, so the previous list
                // stays.
                if (response.verification) {
                    showInstitutions(response.data);
                }
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
