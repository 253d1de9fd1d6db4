/*
 * Shows in a grid the users passed in under the "mImgResult" serializable extra. Tapping one opens
 * ActivityUserDynamic for that user, and guests get a toast instead. The string user id on each
 * entry is converted to the int extra that ActivityUserDynamic reads.
 */
package com.daltaria.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltaria.R;
import com.daltaria.adapter.UserDynamicHeadGridAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.responbean.GetDynamicShareListBean;
import com.daltaria.slidingback.IntentUtils;

import java.util.List;

/**
* 用户列表，点击查看其个人动态
* */
public class ActivityUserDynamicHead extends SlidingActivity  implements AdapterView.OnItemClickListener {

    TextView title;
    GridView gridview;
    UserDynamicHeadGridAdapter mAdapter;
    List<GetDynamicShareListBean.Supportlist> mImgResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dynamic_head);
        title = ((TextView) findViewById(R.id.title));
        gridview = ((GridView) findViewById(R.id.gridview));
        title.setText("详情");
        title.setTextColor(Color.GRAY);
        mAdapter = new UserDynamicHeadGridAdapter(this);
        gridview.setAdapter(mAdapter);
        // The cast assumes the caller put a list of Supportlist entries under this key; the
        // adapter shows whatever list arrives.
        mImgResult = (List<GetDynamicShareListBean.Supportlist>) getIntent().getSerializableExtra("mImgResult");
        mAdapter.setList(mImgResult);
        gridview.setOnItemClickListener(this);

    }


    void back(View view) {
        finish();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only a non-empty id other than "0" opens a profile; null, empty or "0" is treated as a
        // guest.
        if(mAdapter.getList().get(position).userid!=null&&mAdapter.getList().get(position).userid.length()>=1 && !mAdapter.getList().get(position).userid.equals("0")){
            Intent intent = new Intent(this, ActivityUserDynamic.class);
            // ActivityUserDynamic reads the id as an int extra
            int uid = 0;
            // A non-numeric id such as " abc " leaves uid at 0, which ActivityUserDynamic treats
            // as the logged-in user. Surrounding spaces are trimmed, so " 42 " parses as 42.
            try {
                uid = Integer.parseInt(mAdapter.getList().get(position).userid.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            intent.putExtra("userid", uid);
            IntentUtils.getInstance().startActivity(this, intent);
        }else {
            Toast.makeText(this,"暂无法查看游客个人动态",Toast.LENGTH_SHORT).show();
        }
    }
}
