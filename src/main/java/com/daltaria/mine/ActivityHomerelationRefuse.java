/*
 * Shows the current user that their request to join a family account was refused. onCreate reads
 * the serialized GetHomerelationCheckRsp passed in the Intent, sizes the portrait views from the
 * screen width, loads both portraits and writes the masked master phone number. The back and
 * finish buttons both close the screen.
 */
package com.daltaria.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.responbean.GetHomerelationCheckRsp;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.view.CircularImage;

/**
 * 拒绝加入家庭
 */
public class ActivityHomerelationRefuse extends Activity {

    TextView back;
    TextView title;
    FrameLayout messageLayout;
    TextView homeBg;
    Button btnFinish;
    CircularImage masterPortrait;//主人头像
    CircularImage currentPortrait;//被拒绝人头像
    TextView masterPortraitHome;//主人头像家
    TextView refuseAddHome; //被拒绝加入的家庭账户
    GetHomerelationCheckRsp beanHomerelationCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homerelation_refuse);
        // Holds null when the Intent has no extra under this key, so the master portrait and text
        // are then skipped.
        beanHomerelationCheck = (GetHomerelationCheckRsp) getIntent().getSerializableExtra("GetBeanHomerelationCheck");
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        messageLayout = findViewById(R.id.messageLayout);
        messageLayout.setVisibility(View.GONE);
        title.setText("家庭账户");
        back.setOnClickListener(new backListener());
        btnFinish = findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(new btnFinishListener());
        masterPortrait = findViewById(R.id.masterPortrait);//主人头像
        currentPortrait = findViewById(R.id.currentPortrait);//被拒绝人头像
        homeBg = findViewById(R.id.homeBg); masterPortraitHome = findViewById(R.id.masterPortraitHome); refuseAddHome = findViewById(R.id.refuseAddHome);
        FrameLayout.LayoutParams headlayoutParams = (FrameLayout.LayoutParams) masterPortrait.getLayoutParams();
        // Integer division runs first, so a 1080-pixel screen gives 1080 / 12 = 90, then 90 * 2 =
        // 180. Height copies width to keep the portrait square.
        headlayoutParams.width = ScreenUtil.getScreenWidth(this) / 12 * 2;
        headlayoutParams.height = headlayoutParams.width;

        LinearLayout.LayoutParams curlayoutParams = (LinearLayout.LayoutParams) currentPortrait.getLayoutParams();
        // Same square size as the master portrait, but cast to LinearLayout params because this
        // view sits in a LinearLayout.
        curlayoutParams.width = ScreenUtil.getScreenWidth(this) / 12 * 2;
        curlayoutParams.height = curlayoutParams.width;
        // Places the background's bottom edge at half the portrait width, e.g. 90 for a 180-pixel
        // portrait.
        homeBg.setBottom(headlayoutParams.width / 2);
        FrameLayout.LayoutParams headImglayoutParams = (FrameLayout.LayoutParams) masterPortraitHome.getLayoutParams();
        // For a 1080-pixel screen this gives 1080 / 19 = 56.
        headImglayoutParams.width = ScreenUtil.getScreenWidth(this) / 19;
        headImglayoutParams.height = headImglayoutParams.width;
        //当前头像
        GlideTools.GlideNofit(App.getInstance().getUser_2().portrait, currentPortrait, R.drawable.photo);
        if (beanHomerelationCheck != null) {
            GlideTools.GlideNofit(beanHomerelationCheck.masterPortrait, masterPortrait, R.drawable.photo);
            // Only 11-character numbers are rewritten. Otherwise the text keeps its layout value.
            if (beanHomerelationCheck.masterPhone.length() == 11) {
                // Keeps the first three and last four digits, e.g. 13812345678 becomes
                // 138****5678.
                refuseAddHome.setText("加入" + beanHomerelationCheck.relativerole + "(" + beanHomerelationCheck.masterPhone.substring(0, 3) + "****" + beanHomerelationCheck.masterPhone.substring(7) + ")" + "的家庭账户");
            }
        }
    }

    class backListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Closing ends the screen without sending any result back.
            finish();
        }
    }


    class btnFinishListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Does the same as the back button.
            finish();
        }
    }


}
