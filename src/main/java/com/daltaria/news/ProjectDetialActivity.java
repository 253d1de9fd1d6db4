/*
 * Shows one project, chosen by the id in the intent extra CONNECTID, as a header with image, title
 * and a grid of its columns above an expandable list of those same columns. getData shows loading
 * and sends the request. The data listener fills the header and both adapters from the first
 * returned item and expands every group, while empty data or an error switches the multi-state
 * view. Group clicks are consumed so groups never collapse, and tapping a grid cell selects the
 * group at the same position.
 */
package com.daltaria.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.ProjectDetialAdapter;
import com.daltaria.adapter.ProjectHeaderGridAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.GetProjectDetialReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetProjectDetialRsp;
import com.daltaria.tools.GlideTools;
import com.daltaria.view.NoScrollGridView;

public class ProjectDetialActivity extends SlidingActivity {

    public static String CONNECTID="connectid";
    private int connectid;
    private ExpandableListView expandList;
    private ProjectDetialAdapter adapter;
    private TextView title;
    private ImageView img;
    private MultiStateView mMultiStateView;
    private ProjectHeaderGridAdapter gridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras must not be null; a missing key gives an id of 0.
        connectid=getIntent().getExtras().getInt(CONNECTID);
        setContentView(R.layout.activity_project_detia);
        initView();
        getData();
    }

    private void initView() {
        mMultiStateView= (MultiStateView) findViewById(R.id.mMultiStateView);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getData sets the loading state itself, so retry only needs to call it.
                getData();
            }
        });
        expandList= (ExpandableListView) findViewById(R.id.expandList);
        expandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // Returning true consumes the click, so the default expand and collapse never run.
                return true;//拦截分组点击，分组保持展开
            }
        });
        // A null indicator hides the group arrows, since groups cannot be toggled anyway.
        expandList.setGroupIndicator(null);
        ((TextView)findViewById(R.id.title)).setText("专题");
        adapter=new ProjectDetialAdapter();
        View view= LayoutInflater.from(this).inflate(R.layout.layout_project_detail_header,null);
        NoScrollGridView gridview= (NoScrollGridView) view.findViewById(R.id.gridview);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Grid position and group index line up because both adapters get the same column
                // list.
                expandList.setSelectedGroup(position);
            }
        });
        gridAdapter=new ProjectHeaderGridAdapter();
        gridview.setAdapter(gridAdapter);
        title=(TextView) view.findViewById(R.id.title);
        img=(ImageView) view.findViewById(R.id.img);
        // The header is added before setAdapter, which older ListView versions require.
        expandList.addHeaderView(view);
        expandList.setAdapter(adapter);
    }

    private void getData(){
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        GetProjectDetialReq req=new GetProjectDetialReq();
        req.projectid=connectid;
        req.picheight=282;
        req.picwidth=750;
        App.getInstance().requestJsonData(req,new dataListener(),new errorListener());
    }


    private class dataListener implements Response.Listener<BaseBeanRsp<GetProjectDetialRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<GetProjectDetialRsp> response) {
            // Only the first item of the response is used; a failed verification or an empty list
            // shows the empty view.
            if(response.verification&&response.data.size()>0){
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                GlideTools.Glide(ProjectDetialActivity.this,response.data.get(0).projectimage,img, R.drawable.banner_default);
                title.setText(response.data.get(0).projectname);
                gridAdapter.notifyData(response.data.get(0).column);
                adapter.notifyData(response.data.get(0).column);
                // Runs after the adapter has the new columns, so each group is open from the
                // start.
                for (int i = 0; i <adapter.getGroupCount(); i++) {
                    expandList.expandGroup(i);
                }
            }else {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        }
    }

    private class  errorListener implements  Response.ErrorListener{

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Any request error shows the error view, whose retry button calls getData again.
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

}
