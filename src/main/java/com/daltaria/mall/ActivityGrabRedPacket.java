/*
 * Shows the current red-packet event for the logged-in user and lets them grab one. The detail
 * fetched in onCreate is kept in a field. Grab taps are ignored until it arrives; after that its
 * rpid is sent. On success a RedPacketDialog shows the event's end time and the recode that was
 * returned.
 */
package com.daltaria.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.dialog.RedPacketDialog;
import com.daltaria.requestbean.BeanGetOnlineshopRedpacketdetail;
import com.daltaria.requestbean.BeanSetOnlineshopRedpacketdetail;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopRedpacketdetail;
import com.daltaria.responbean.SetOnlineshopRedpacketdetail;
import com.daltaria.tools.GlideTools;

/**
 * 抢红包：显示当前红包活动（get.onlineshop.redpackedetail），点“抢”领取（set.onlineshop.redpackedetail）
 */
public class ActivityGrabRedPacket extends SlidingActivity implements View.OnClickListener {

    /**
     * Null until the detail request succeeds with at least one record; onClick checks this before
     * grabbing.
     */
    private GetOnlineshopRedpacketdetail detail;
    private TextView rpname, time, residue, introduce;
    private ImageView bgImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_red_packet);
        ((TextView) findViewById(R.id.topTitle)).setText("抢红包");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.grab).setOnClickListener(this);
        bgImg = (ImageView) findViewById(R.id.bgImg);
        rpname = (TextView) findViewById(R.id.rpname);
        time = (TextView) findViewById(R.id.time);
        residue = (TextView) findViewById(R.id.residue);
        introduce = (TextView) findViewById(R.id.introduce);

        BeanGetOnlineshopRedpacketdetail req = new BeanGetOnlineshopRedpacketdetail();
        req.userid = App.getInstance().getUser_2().userid;
        App.getInstance().requestOnlineShopJsonData(req, new Response.Listener<BaseBeanRsp<GetOnlineshopRedpacketdetail>>() {
            @Override
            public void onResponse(BaseBeanRsp<GetOnlineshopRedpacketdetail> response) {
                // A failed check or an empty response leaves detail null and the views blank, and
                // grabbing stays disabled.
                if (response.verification && response.data.size() > 0) {
                    detail = response.data.get(0);
                    GlideTools.Glide(detail.backgroupimg, bgImg, R.drawable.banner_default);
                    rpname.setText(detail.rpname);
                    // The start and end times are joined with " - " in one text view.
                    time.setText(detail.starttime + " - " + detail.endtime);
                    residue.setText("剩余 " + detail.residue + " 个");
                    introduce.setText(detail.introduce);
                }
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        // The back button and any other view that is not grab close the page.
        if (v.getId() != R.id.grab) {
            finish();
            return;
        }
        // A tap before the detail loads, or after loading failed, does nothing.
        if (detail == null) {
            return;
        }
        BeanSetOnlineshopRedpacketdetail req = new BeanSetOnlineshopRedpacketdetail();
        req.userid = App.getInstance().getUser_2().userid;
        req.rpid = detail.rpid;
        App.getInstance().requestOnlineShopJsonData(req, new Response.Listener<BaseBeanRsp<SetOnlineshopRedpacketdetail>>() {
            @Override
            public void onResponse(BaseBeanRsp<SetOnlineshopRedpacketdetail> response) {
                // Success needs verification, at least one record and state > 0.
                if (response.verification && response.data.size() > 0 && response.data.get(0).state > 0) {
                    new RedPacketDialog(ActivityGrabRedPacket.this, detail.endtime, response.data.get(0).recode).show();
                } else {
                    // With a record the server's msg is shown; with none, a fixed fallback text is
                    // used.
                    Toast.makeText(ActivityGrabRedPacket.this, response.data.size() > 0 ? response.data.get(0).msg : "没抢到", Toast.LENGTH_SHORT).show();
                }
            }
        }, null);
    }
}
