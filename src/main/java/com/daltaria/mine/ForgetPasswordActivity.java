/*
 * Resets a forgotten password in two steps on one screen. The send-code button reuses
 * RegisterActivity.sendCode, which checks the phone number and starts the button countdown. The
 * confirm button then posts the code with the new password. The first data item of the reply
 * decides the outcome: its message is always shown, and state 1 closes the screen.
 */
package com.daltaria.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.BeanSetMemberRepwd;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetMemberResetPW;

/**
 * 忘记密码：发验证码（set.sms.sendcode，type 1），填验证码和新密码后 set.member.repwd
 */
public class ForgetPasswordActivity extends SlidingActivity implements View.OnClickListener {

    private EditText phoneNum, code, newPwd;
    private TextView sendCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ((TextView) findViewById(R.id.topTitle)).setText("找回密码");
        findViewById(R.id.back).setOnClickListener(this);
        phoneNum = (EditText) findViewById(R.id.phoneNum);
        code = (EditText) findViewById(R.id.code);
        newPwd = (EditText) findViewById(R.id.newPwd);
        sendCode = (TextView) findViewById(R.id.sendCode);
        sendCode.setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendCode:
                // Type 1 asks for a password-reset code, where RegisterActivity passes 0 for
                // registration. The phone field is validated inside sendCode, so nothing is
                // checked here.
                RegisterActivity.sendCode(this, phoneNum, sendCode, 1);
                break;
            case R.id.confirm:
                // Checks run in order and stop at the first failure: an empty code, then a new
                // password shorter than six characters (five characters are rejected, six pass).
                if (TextUtils.isEmpty(code.getText())) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (newPwd.getText().length() < 6) {
                    Toast.makeText(this, "密码至少6位", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the code and the new password go into this request; the phone field is
                    // read only when a code is sent.
                    BeanSetMemberRepwd req = new BeanSetMemberRepwd();
                    req.code = code.getText().toString();
                    req.newpwd = newPwd.getText().toString();
                    App.getInstance().requestJsonData(req, new Response.Listener<BaseBeanRsp<SetMemberResetPW>>() {
                        @Override
                        public void onResponse(BaseBeanRsp<SetMemberResetPW> rsp) {
                            // Any state other than 1 keeps the screen open so the user can correct
                            // the input. No error listener is passed, so a network failure shows
                            // nothing.
                            if (rsp.verification && rsp.data.size() > 0) {
                                Toast.makeText(ForgetPasswordActivity.this, rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                                if (rsp.data.get(0).state == 1) {
                                    finish();
                                }
                            } else {
                                // On a failed or empty reply the toast shows the response's total
                                // field as text.
                                Toast.makeText(ForgetPasswordActivity.this, rsp.total + "", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, null);
                }
                break;
            // Reached by the back button, the only other view wired to this listener.
            default:
                finish();
                break;
        }
    }
}
