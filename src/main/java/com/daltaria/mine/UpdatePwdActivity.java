/*
 * Lets a logged-in user change their password. onCreate wires the next button to next(), which
 * checks the three fields and sends an update request through App. The nested listener handles the
 * server reply by showing a reset dialog or the server's message. The user id comes from App's
 * current user, so the screen expects a stored user. On success the screen closes only after the
 * dialog's onSuccess callback fires.
 */
package com.daltaria.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.dialog.DialogPwdReset;
import com.daltaria.requestbean.BeanUpdateMemberModifypwd;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SmsSendcodeBean;
import com.daltaria.tools.ActivityManger;
import com.daltaria.view.ClearEditText;

public class UpdatePwdActivity extends FragmentActivity {

    TextView title;
    ClearEditText oldPwd;
    ClearEditText newPwd;
    ClearEditText newPwd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        title = (TextView) findViewById(R.id.title);
        oldPwd = (ClearEditText) findViewById(R.id.oldPwd);
        newPwd = (ClearEditText) findViewById(R.id.newPwd);
        newPwd2 = (ClearEditText) findViewById(R.id.newPwd2);
        title.setText("修改密码");
        // Registers this screen with ActivityManger so it can be tracked together with the other
        // screens held there.
        ActivityManger.addActivity(this);
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });
    }

    void next() {
        // A blank or whitespace-only old password stops here with no message. The check trims the
        // text, but the value sent later is the untrimmed text.
        if (TextUtils.isEmpty(oldPwd.getText().toString().trim())) {
            return;
        }
        if (TextUtils.isEmpty(newPwd.getText().toString().trim())) {
            return;
        }
        // The confirmation must match exactly, without trimming, so "abc" and "abc " count as
        // different. Blank new passwords were already rejected above.
        if (newPwd2.getText().toString().equals(newPwd.getText().toString())) {
            BeanUpdateMemberModifypwd bean = new BeanUpdateMemberModifypwd();
            // getUser_2() is dereferenced directly, so a user must already be stored in App.
            bean.userid = App.getInstance().getUser_2().userid;
            bean.newpwd = newPwd.getText().toString();
            bean.oldpwd = oldPwd.getText().toString();
            // The reply is handled later by updatemodifypwdListener. Nothing here disables the
            // button, so each tap sends another request.
            App.getInstance().requestJsonData(bean, new updatemodifypwdListener(), null);
        } else {
            Toast.makeText(this, "两次新密码输入不一致", Toast.LENGTH_SHORT).show();
        }

    }


    public void back(View view) {
        finish();
    }

    class updatemodifypwdListener implements Response.Listener<BaseBeanRsp<SmsSendcodeBean>> {
        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeBean> response) {
            // Only a verified reply with at least one data entry is acted on; any other reply is
            // ignored with no feedback. The first entry's state decides: 1 means success, and
            // anything else shows that entry's msg.
            if (response.verification && response.data != null && response.data.size() > 0) {
                if (response.data.get(0).state == 1) {
                    DialogPwdReset dialog = new DialogPwdReset(UpdatePwdActivity.this,new DialogPwdReset.DialogSureOnSuccess() {
                        @Override
                        public void onSuccess() {
                            finish();
                        }
                    });
                    // Shown through the support fragment manager with tag "a". The activity
                    // finishes only when the dialog reports success.
                    dialog.show(getSupportFragmentManager(), "a");
                } else {
                    Toast.makeText(UpdatePwdActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
