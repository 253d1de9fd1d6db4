/*
 * On open, fetches this month's sign log and fills a GridView with one cell per day. The sign
 * button posts a check-in. On success it stores a local record and fetches the log again, so the
 * calendar shows the new day.
 */
package com.daltaria.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.network.GetData;
import com.daltaria.requestbean.BeanGetMerberSignlog;
import com.daltaria.requestbean.BeanSetMemberSignin;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMerberSignlog;
import com.daltaria.responbean.SetMemberSiginStateBean;
import com.daltaria.responbean.SetMemberSigninBean;
import com.daltaria.tools.CDUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日签到：本月签到日历（get.member.signlog，已签的日子标红、今天加框），点“签到”提交 set.member.signrecord；
 * 成功后把签到时间存到 CDUtil 的 GetData.SetMemberSignin，金币页据此显示“已签到”
 */
public class SigninActivity extends SlidingActivity implements View.OnClickListener {

    private TextView month;
    private GridView calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        ((TextView) findViewById(R.id.topTitle)).setText("签到");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.sign).setOnClickListener(this);
        month = (TextView) findViewById(R.id.month);
        calendar = (GridView) findViewById(R.id.calendar);
        getSignlog();
    }

    private void getSignlog() {
        BeanGetMerberSignlog req = new BeanGetMerberSignlog();
        req.userid = App.getInstance().getUser_2().userid;
        App.getInstance().requestJsonData(req, new Response.Listener<BaseBeanRsp<GetMerberSignlog>>() {
            @Override
            public void onResponse(BaseBeanRsp<GetMerberSignlog> response) {
                if (response.verification && response.data.size() > 0) {
                    GetMerberSignlog log = response.data.get(0);
                    month.setText(log.dayandyear);
                    // A null daylist becomes an empty list so the adapter always has a list it can
                    // index, leaving an empty grid.
                    final List<GetMerberSignlog.DaylistBean> days = log.daylist == null ? new ArrayList<GetMerberSignlog.DaylistBean>() : log.daylist;
                    // android.R.layout.simple_list_item_1 has a TextView as its root, which is
                    // what makes the cast in getView hold; super.getView also reuses convertView.
                    calendar.setAdapter(new ArrayAdapter<GetMerberSignlog.DaylistBean>(SigninActivity.this, android.R.layout.simple_list_item_1, days) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            TextView tv = (TextView) super.getView(position, convertView, parent);
                            // Reads the day from days so the cell shows mouthday rather than the
                            // bean's toString.
                            GetMerberSignlog.DaylistBean day = days.get(position);
                            tv.setText(String.valueOf(day.mouthday));
                            tv.setTextColor(day.issign == 1 ? Color.WHITE : Color.DKGRAY);
                            // A signed day wins over today: a signed today is red with white text,
                            // an unsigned today gets a light grey cell, and other days stay
                            // transparent with dark grey text.
                            tv.setBackgroundColor(day.issign == 1 ? Color.RED : day.istaday == 1 ? Color.LTGRAY : Color.TRANSPARENT);
                            return tv;
                        }
                    });
                }
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        // Only the sign and back buttons are wired, so anything else is the back button and closes
        // the screen.
        if (v.getId() != R.id.sign) {
            finish();
            return;
        }
        BeanSetMemberSignin req = new BeanSetMemberSignin();
        req.UserID = App.getInstance().getUser_2().userid;
        App.getInstance().requestJsonData(req, new Response.Listener<BaseBeanRsp<SetMemberSigninBean>>() {
            @Override
            public void onResponse(BaseBeanRsp<SetMemberSigninBean> response) {
                if (response.verification && response.data.size() > 0) {
                    SetMemberSigninBean bean = response.data.get(0);
                    Toast.makeText(SigninActivity.this, bean.msg, Toast.LENGTH_SHORT).show();
                    // Any positive state counts as success, while the message toast above is shown
                    // for failures too.
                    if (bean.state > 0) {
                        SetMemberSiginStateBean state = new SetMemberSiginStateBean();
                        state.userid = bean.userid;
                        state.state = bean.state;
                        // The record holds the local time of the check-in and is saved as a
                        // one-item list under the GetData.SetMemberSignin key.
                        state.loginTime = System.currentTimeMillis();
                        List<SetMemberSiginStateBean> states = new ArrayList<>();
                        states.add(state);
                        CDUtil.saveObject(states, GetData.SetMemberSignin);
                        // Re-fetching the log is what marks today red; the grid gets a new adapter
                        // built from the fresh reply.
                        getSignlog();
                    }
                }
            }
        }, null);
    }
}
