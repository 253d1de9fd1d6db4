/*
 * Lets the user enter a new value and save it to their member profile. Tapping the right-hand
 * header label sends the non-empty text as the nickname field of an update request. On a reply
 * whose first entry has state 1 or more, the text is stored in the cached user's Locke field, a
 * UserActivity.ACTION broadcast is sent, the cached user is saved and the screen closes.
 */
package com.daltaria.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.BeanUpdateMemberInformation;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetMemberLoginRsp;
import com.daltaria.responbean.SmsSendcodeRsp;
import com.daltaria.tools.KeyBoardUtils;

public class UpdateLockeActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView back;
    private TextView other;
    private EditText itemLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_locke);
        itemLabel = (EditText) findViewById(R.id.itemLabel);
        back = (TextView) findViewById(R.id.back);
        other = (TextView) findViewById(R.id.other);
        back.setOnClickListener(this);
        other.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.other:
                // Empty input shows a toast and sends nothing.
                if (TextUtils.isEmpty(itemLabel.getText())) {
                    Toast.makeText(this, "不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    BeanUpdateMemberInformation bean = new BeanUpdateMemberInformation();
                    bean.userid = App.getInstance().getUser_2().userid;
                    bean.nickname = itemLabel.getText().toString();
                    App.getInstance().requestJsonData(bean, new dataListener(), null);
                }
                break;
        }
    }

    class dataListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> baseBean) {
            // A missing or empty data list is ignored.
            if (baseBean.verification && baseBean.data != null && !baseBean.data.isEmpty()) {
                // A state below 1 shows the server message and keeps the screen open, so the user
                // can edit the text and try again.
                if (baseBean.data.get(0).state < 1) {
                    Toast.makeText(UpdateLockeActivity.this, baseBean.data.get(0).msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UpdateLockeActivity.this, baseBean.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    // Changes the cached user object in place, then saves it through updateUser
                    // below.
                    SetMemberLoginRsp bean = App.getInstance().getUser_2();
                    bean.Locke = itemLabel.getText().toString();
                    // The intent carries only the action, so receivers registered for
                    // UserActivity.ACTION learn of the change but get no data with it.
                    Intent intent = new Intent(UserActivity.ACTION);
                    sendBroadcast(intent);
                    App.getInstance().updateUser(bean);
                    // The keyboard is closed before finish, so it is hidden when this screen
                    // closes.
                    KeyBoardUtils.closeKeybord(itemLabel, UpdateLockeActivity.this);
                    finish();
                }
            }
        }
    }
}
