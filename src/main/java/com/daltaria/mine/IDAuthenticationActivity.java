/*
 * Shows the user's identity verification status from a GetOnlineshopMyIDCardCheckRsp passed in the
 * "bean" extra. initView picks one of two layouts by its state. State 1 shows the verified badge
 * with the nickname and the masked name and ID number; any other state shows the unverified
 * layout.
 */
package com.daltaria.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.responbean.GetOnlineshopMyIDCardCheckRsp;

/**
 * 身份验证界面
 */

public class IDAuthenticationActivity extends FragmentActivity {

    private TextView head, renzheng, name, id, nickname, title;
    private LinearLayout layout1, layout2;
    GetOnlineshopMyIDCardCheckRsp mIdCardRsp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_authentication);
        // Without this extra, mIdCardRsp stays null while initView still reads its state, so this
        // screen must be started with a "bean" extra.
        if (getIntent().hasExtra("bean")) {
            mIdCardRsp = (GetOnlineshopMyIDCardCheckRsp) getIntent().getSerializableExtra("bean");

        }
        initView();
    }

    void initView() {
        layout1 = (LinearLayout) findViewById(R.id.layout1);
        layout2 = (LinearLayout) findViewById(R.id.layout2);
        name = (TextView) findViewById(R.id.name);
        id = (TextView) findViewById(R.id.id);
        head = (TextView) findViewById(R.id.head);
        nickname = (TextView) findViewById(R.id.nickname);
        renzheng = (TextView) findViewById(R.id.renzheng);
        title = (TextView) findViewById(R.id.title);
        title.setText("身份认证");

        if (mIdCardRsp.state == 1) {
            nickname.setText(App.getInstance().getUser_2().Locke);
            // The name is masked to two asterisks plus its last character, so "ABC" shows as
            // "**C". This requires realname to be non-empty.
            name.setText("**" + mIdCardRsp.realname.substring(mIdCardRsp.realname.length() - 1, mIdCardRsp.realname.length()));
            id.setText(chara(mIdCardRsp.IdCard));
            head.setBackgroundResource(R.drawable.renzheng_badge01);
            renzheng.setBackgroundResource(R.drawable.renzheng_yellow);
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
        } else {
            head.setBackgroundResource(R.drawable.renzheng_badge02);
            renzheng.setBackgroundResource(R.drawable.renzheng_gray);
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
        }
    }

    //只保留证件号前四位和后四位
    String chara(String string) {
        // Both substring calls need at least four characters. For example, "ABCD1234567890WXYZ"
        // becomes "ABCD**********WXYZ", and the middle is always ten asterisks whatever its real
        // length.
        String prefix = string.substring(0, 4);
        String suffix = string.substring(string.length() - 4, string.length());
        return prefix + "**********" + suffix;
    }

    public void back(View view) {
        finish();
    }
}
