/*
 * Handles sign-in, either with a phone number and password or through QQ, WeChat or Weibo
 * authorization from the UMeng share SDK. A local login shows a blocking progress dialog and posts
 * a SetMemberLoginReq. A third-party login runs in two steps: authorization first, then a profile
 * fetch whose fields fill a BeanSetMemberOtherlogin request. Both requests share loginListener,
 * which stores the user and finishes the screen, or sends the user to UpdateTelActivity when no
 * mobile number is on record. The other buttons open the forgot-password or register screens, or
 * close this one.
 */
package com.daltaria.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.BeanSetMemberOtherlogin;
import com.daltaria.requestbean.SetMemberLoginReq;
import com.daltaria.requestbean.SetMobilePushuserReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOtherRegisterMessage;
import com.daltaria.responbean.SetMemberLoginRsp;
import com.daltaria.responbean.SetMobilePushuserRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.CDUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends SlidingActivity implements View.OnClickListener
{


    private TextView      qq;
    private TextView      weixin;
    private TextView      weibo;
    private TextView      forget;
    private TextView      register;
    private TextView      login;
    private EditText      password;
    private EditText      phoneNum;
    private TextView      back;
    /**
     * Created afresh on every valid local-login tap and dismissed by loginListener or
     * errorListener; third-party logins never create one, so it can still be null.
     */
    private SweetAlertDialog pDialog;
    /**
     * Rebuilt from the two input fields on each local login.
     */
    SetMemberLoginReq loginReq;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must be set before any click handler or onActivityResult uses it, since the field starts
        // as null.
        mShareAPI = UMShareAPI.get(this);

        qq = (TextView) findViewById(R.id.qq);
        weixin = (TextView) findViewById(R.id.weixin);
        weibo = (TextView) findViewById(R.id.weibo);
        forget = (TextView) findViewById(R.id.forget);
        register = (TextView) findViewById(R.id.register);
        login = (TextView) findViewById(R.id.login);
        password = (EditText) findViewById(R.id.password);
        phoneNum = (EditText) findViewById(R.id.phoneNum);
        back = (TextView) findViewById(R.id.back);

        qq.setOnClickListener(this);
        weixin.setOnClickListener(this);
        weibo.setOnClickListener(this);
        forget.setOnClickListener(this);
        register.setOnClickListener(this);
        login.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.qq:
                // Records the chosen platform for umGetUserInfoListener, which builds the
                // request's app value from this string rather than from the callback's platform
                // argument.
                whereOauth = "qq";
                mShareAPI.doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.weixin:
                whereOauth = "wechat";
                mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.weibo:
                whereOauth = "sina";
                mShareAPI.doOauthVerify(this, SHARE_MEDIA.SINA, umAuthListener);
                break;
            case R.id.forget:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.register:
                Intent it = new Intent(this, RegisterActivity.class);
                IntentUtils.getInstance().startActivity(this, it);
                break;
            case R.id.login:
                //本地登录
                if (TextUtils.isEmpty(phoneNum.getText()) || TextUtils.isEmpty(password.getText()))
                {
                    // An empty phone or password stops here, before any dialog is shown or request
                    // sent, so nothing is left to dismiss.
                    Toast.makeText(this, "请确认登录信息", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Non-cancelable, so it stays up until a response listener dismisses it.
                pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText("Loading");
                pDialog.setCancelable(false);
                pDialog.show();
                login();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private UMShareAPI mShareAPI  = null;
    /**
     * Set only in onClick, just before authorization starts, and read when the profile arrives.
     */
    String             whereOauth;
    //授权回调
    private UMAuthListener umAuthListener    = new UMAuthListener()
    {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data)
        {
            // Authorization alone does not log in; it only triggers a profile fetch, and the
            // server login happens in umGetUserInfoListener.
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, umGetUserInfoListener);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t)
        {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action)
        {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
        }
    };
    //成功拿取信息后调用登陆
    private UMAuthListener umGetUserInfoListener = new UMAuthListener()
    {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data)
        {
            BeanSetMemberOtherlogin otherlogin = new BeanSetMemberOtherlogin();
            // Maps the stored platform to the server's app name: "wechat" becomes "weixin", while
            // "sina" and "qq" pass through unchanged.
            switch (whereOauth)
            {
                case "sina":
                    otherlogin.app = "sina";
                    break;
                case "wechat":
                    otherlogin.app = "weixin";
                    break;
                case "qq":
                    otherlogin.app = "qq";
                    break;
            }
            // Only three profile keys are copied and every other key is ignored; a key the
            // platform omits leaves that field unset.
            for (String key : data.keySet())
            {
                switch (key)
                {
                    case "profile_image_url":
                        otherlogin.icon = data.get(key);
                        break;
                    case "screen_name":
                        otherlogin.realname = data.get(key);
                        break;
                    case "openid":
                        otherlogin.openid = data.get(key);
                        break;

                }
            }
            otherLogin(otherlogin);


        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t)
        {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action)
        {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
        }
    };

    //网络请求
    private void login()
    {
        loginReq = new SetMemberLoginReq();
        loginReq.username = phoneNum.getText().toString();
        loginReq.password = password.getText().toString();
        // The request, including the typed password, is handed to CDUtil.saveObject under the key
        // "loginReq" before it is sent.
        CDUtil.saveObject(loginReq, "loginReq");
        // No third-party data is passed, so the listener's message stays null; the error listener
        // only dismisses the progress dialog.
        App.getInstance().requestJsonData(loginReq, new loginListener(null, false), new errorListener());
    }

    private void setPush()
    {
        SetMobilePushuserReq pushuserReq = new SetMobilePushuserReq();
        pushuserReq.type = 1;
        // Registers this device model for push with type 1.
        pushuserReq.model = Build.MODEL;
        // Falls back to uid 0 when getUser_2 returns null.
        pushuserReq.uid = App.getInstance().getUser_2() != null ? App.getInstance().getUser_2().userid : 0;
        // pushListener ignores the response and no error listener is given, so the outcome has no
        // visible effect.
        App.getInstance().requestJsonData(pushuserReq, new pushListener(), null);
    }

    /**
     * Shared by both login paths; isOther decides whether a non-success state is shown as a toast
     * or leads to phone binding.
     */
    class loginListener implements Response.Listener<BaseBeanRsp<SetMemberLoginRsp>>
    {
        private boolean                     isOther;
        private GetOtherRegisterMessage message;

        public loginListener(BeanSetMemberOtherlogin otherlogin, boolean isOther)
        {
            // For third-party logins, copies the four profile fields into the message that
            // UpdateTelActivity receives, and saves the request under "otherlogin".
            if (isOther)
            {
                message = new GetOtherRegisterMessage();
                message.app = otherlogin.app;
                message.icon = otherlogin.icon;
                message.openid = otherlogin.openid;
                message.realname = otherlogin.realname;
                CDUtil.saveObject(otherlogin, "otherlogin");
            }
            this.isOther = isOther;
        }

        @Override
        public void onResponse(BaseBeanRsp<SetMemberLoginRsp> response)
        {
            // Third-party logins never create a dialog, so this check covers the case where it was
            // never created.
            if (pDialog != null)
                pDialog.dismiss();
            // When verification is false, nothing else happens and the user stays on this screen.
            if (response.verification)
            {
                // Only the first element of data is read; state 1 is the path the code treats as
                // success.
                if (response.data.get(0).state == 1)
                {
                    // A successful login without a mobile number sends the user data to
                    // UpdateTelActivity instead of storing the user here.
                    if (TextUtils.isEmpty(response.data.get(0).usermobile))
                    {
                        Intent it = new Intent(LoginActivity.this, UpdateTelActivity.class);
                        it.putExtra("loginData", response.data.get(0));
                        startActivity(it);
                        finish();
                    } else
                    {
                        App.getInstance().setUser(response.data.get(0));

                        // Push registration runs only when App reports a logged-in user after
                        // setUser.
                        if (App.getInstance().isLogin())
                            setPush();
                        // Saves under "isOther" whether this session came from a third-party
                        // login.
                        if (isOther)
                            CDUtil.saveObject(true, "isOther");
                        else
                            CDUtil.saveObject(false, "isOther");
                        finish();
                    }
                } else
                {
                    // For a third-party account, a non-1 state leads to phone binding with the
                    // profile message; for a local login it shows the server's msg text.
                    if (isOther)
                    {
                        Intent it = new Intent(LoginActivity.this, UpdateTelActivity.class);
                        it.putExtra("other", message);
                        startActivity(it);
                        finish();
                    } else
                        Toast.makeText(LoginActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private class errorListener implements Response.ErrorListener
    {

        @Override
        public void onErrorResponse(VolleyError error)
        {
            // Registered only on the local-login path, where pDialog was shown just before the
            // request.
            pDialog.dismissWithAnimation();
        }
    }

    private class pushListener implements Response.Listener<BaseBeanRsp<SetMobilePushuserRsp>>
    {

        @Override
        public void onResponse(BaseBeanRsp<SetMobilePushuserRsp> response)
        {

        }

    }

    /**
     * Passes no error listener, so a failed network call goes without feedback.
     */
    void otherLogin(BeanSetMemberOtherlogin otherlogin)
    {
        App.getInstance().requestJsonData(otherlogin, new loginListener(otherlogin, true), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        super.onActivityResult(requestCode, resultCode, data);

        // Forwards activity results to the SDK so it can finish the authorization started in
        // onClick and call umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
