/*
 * Runs the same flow as the coupon screen, but for red packets. The list arrives in the "data"
 * extra and is shown through a selection adapter. The confirm action returns the red packet at the
 * adapter's checked position under "data" with result code 0, then closes. Back closes without a
 * result, and confirming with nothing checked only shows a toast and keeps the screen open.
 */
package com.daltaria.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.R;
import com.daltaria.adapter.RedPacketSelectListAdpter;
import com.daltaria.responbean.GetOnlineshopMyredpacket;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

/**
 * 使用红包(我的红包列表)
 */
public class ActivityUseRedPacket extends AutoLayoutActivity {

    ArrayList<GetOnlineshopMyredpacket> data;

    TextView title;
    TextView other;
    TextView back;
    XRecyclerView recyclerview;
    RedPacketSelectListAdpter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_redpacket);

        // May be null if the caller sent no list; it is passed to the adapter unchanged, so
        // adapter positions index this list.
        data = getIntent().getParcelableArrayListExtra("data");

        title = (TextView) findViewById(R.id.title);
        other = (TextView) findViewById(R.id.other);
        back = (TextView) findViewById(R.id.back);

        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);


        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                other();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        afterView();
    }

    void afterView() {
        title.setText("使用红包");
        other.setText("确认");
        other.setVisibility(View.VISIBLE);
        back.setBackground(getResources().getDrawable(R.drawable.btn_back_arrow));

        // The one-argument LinearLayoutManager constructor gives a vertical, non-reversed list.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        adapter = new RedPacketSelectListAdpter();
        recyclerview.setAdapter(adapter);

        adapter.addData(data);

    }

    void other() {


        if (data == null || data.size() <1){
            Toast.makeText(this, "无可用红包 ~", Toast.LENGTH_SHORT).show();

        }

        int position = adapter.checkedPosition;

        // -1 means no row is checked; otherwise position picks the item directly, e.g. 0 returns
        // the first red packet.
        if (-1 != position ){
            //选中的红包返回给调用方
            Intent intent = new Intent();
            intent.putExtra("data", data.get(position));
            setResult(0, intent);
            finish();

        }else {

            Toast.makeText(this, "忘选红包啦 ~", Toast.LENGTH_SHORT).show();
        }


    }
}
