/*
 * A small window for picking the user's sex. onCreate widens the window, preselects a radio button
 * from App's current user, and wires sure and cancel. sure sends an information update carrying
 * the user id and the chosen value. On a successful reply, the listener copies the choice into the
 * stored user, saves it through updateUser, and broadcasts UserActivity.ACTION before closing.
 */
package com.daltaria.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.BeanUpdateMemberInformation;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetMemberLoginRsp;
import com.daltaria.responbean.SmsSendcodeRsp;

public class UpdateUsersexActivity extends Activity implements View.OnClickListener {


    private RadioGroup item2;
    private RadioButton female;
    private RadioButton male;
    private LinearLayout layout;
    private TextView sure;
    private TextView cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_usersex);
        item2 = (RadioGroup) findViewById(R.id.item2);
        female = (RadioButton) findViewById(R.id.female);
        male = (RadioButton) findViewById(R.id.male);
        layout = (LinearLayout) findViewById(R.id.layout);
        sure = (TextView) findViewById(R.id.sure);
        cancel = (TextView) findViewById(R.id.cancel);

        // Stretches the window to the parent's width while keeping its height wrapped to the
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // usersex is a boolean where true selects male. A stored user must exist, or this line
        // throws a NullPointerException.
        item2.check(App.getInstance().getUser_2().usersex ? R.id.male : R.id.female);

        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sure :
                updateMsg();
                break;
            case R.id.cancel :
                finish();
                break;
        }
    }

    void updateMsg() {
        BeanUpdateMemberInformation bean = new BeanUpdateMemberInformation();
        bean.userid = App.getInstance().getUser_2().userid;
        // Converted to an integer for the request: male gives 1 and female gives 0, matching the
        // boolean mapping used when preselecting.
        bean.usersex = item2.getCheckedRadioButtonId() == R.id.male ? 1 : 0;
        App.getInstance().requestJsonData(bean, new updateMsgListener(), null);
    }

    class updateMsgListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            // data is indexed without a size check. Any other outcome, including an unverified
            // reply, shows a generic failure toast and leaves the window open.
            if (response.verification && response.data != null && response.data.get(0).state == 1) {
                Toast.makeText(UpdateUsersexActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                SetMemberLoginRsp bean = App.getInstance().getUser_2();
                // Reads the radio group again when the reply arrives, so the stored value reflects
                // the selection at that moment rather than at send time.
                bean.usersex = item2.getCheckedRadioButtonId() == R.id.male ? true : false;
                App.getInstance().updateUser(bean);
                Intent intent = new Intent(UserActivity.ACTION);
                sendBroadcast(intent);
                finish();
            } else {
                Toast.makeText(UpdateUsersexActivity.this, "修改个人信息失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
