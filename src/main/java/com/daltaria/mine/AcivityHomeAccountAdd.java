/*
 * Screen for joining a family account. onCreate binds the views, registers the activity with
 * ActivityManger and attaches one listener per control, and onResume refreshes the message
 * indicator each time the screen returns to the front. Tapping add opens LoginActivity when logged
 * out; otherwise it shows a confirmation dialog with nickname, sex and mobile. Its sure button
 * posts to mHandler, which calls getData to send the join request. A reply with state 0 or 1
 * stores the returned recode on the user and opens ActivityHomerelationList; any other state shows
 * the server's msg as a toast.
 */
package com.daltaria.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.GetHomerelatioMailstateReq;
import com.daltaria.requestbean.SetHomeAccountAddReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetHomerelationMailstateRsp;
import com.daltaria.responbean.SetMemberLoginRsp;
import com.daltaria.responbean.SmsSendcodeBean;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.ActivityManger;

/**
 * 家庭账户 加入
 */
public class AcivityHomeAccountAdd extends Activity implements View.OnClickListener {

    TextView title;
    TextView back, add;
    TextView question;
    ImageView message;
    FrameLayout messageLayout;
    /**
     * Created by showDialog; the activity's onClick is only attached to this dialog's buttons, so
     * it exists whenever onClick runs.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeaccountadd);
        title = (TextView) this.findViewById(R.id.title);
        add = (TextView) this.findViewById(R.id.add);
        back = (TextView) this.findViewById(R.id.back);
        question = (TextView) this.findViewById(R.id.question);
        message = (ImageView) this.findViewById(R.id.message);
        messageLayout = (FrameLayout) this.findViewById(R.id.messageLayout);
        title.setText("家庭账户");
        add.setText("开始加入");
        ActivityManger.addActivity(this);
        add.setOnClickListener(new addHomeListener());
        back.setOnClickListener(new backListener());
        messageLayout.setOnClickListener(new messageListener());
        question.setOnClickListener(new questionListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the indicator also updates after returning
        // from the check screen.
        homerelatioMailstateData();
    }

    // 显示调出的Dialog信息
    public void showDialog(Context context, String msg) {
        // The inflater comes from this activity while the dialog itself is built from the context
        // argument.
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout userinfoLayout = (LinearLayout) inflater.inflate(
                R.layout.activity_homeaccountadd_dialog, null);
        dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is replaced, so the custom layout takes
        // over the window, and the findViewById calls below search that layout.
        dialog.show();
        dialog.getWindow().setContentView(userinfoLayout);
        ((TextView) dialog.findViewById(R.id.message)).setText(msg);
        // Both buttons use the activity's own onClick, which tells them apart by id.
        dialog.findViewById(R.id.sure).setOnClickListener(this);
        ((TextView) dialog.findViewById(R.id.cancel)).setOnClickListener(this);
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getData();
        }
    };

    @Override
    public void onClick(View arg0) {
        // Clicks that arrive after the dialog has been dismissed are ignored.
        if (dialog.isShowing()) {
            switch (arg0.getId()) {
                case R.id.sure:
                    dialog.dismiss();
                    // Posting a message defers getData to a later turn of the main looper instead
                    // of running it inside the click callback.
                    mHandler.sendMessage(mHandler.obtainMessage());
                    break;
                case R.id.cancel:
                    dialog.dismiss();
                    break;
            }
        }
    }

    void getData() {
        SetHomeAccountAddReq add = new SetHomeAccountAddReq();

        // A logged-out user is sent as userid 0.
        add.userid = App.getInstance().isLogin() ? App.getInstance()
                .getUser_2().userid : 0;
        // The same usersex flag shown as "男" in the dialog maps to roleid -1 here; false maps to
        // -2.
        add.roleid = App.getInstance().getUser_2().usersex ? -1 : -2;

        App.getInstance().requestJsonData(add, new addListListener(),
                new errorListener());
    }

    private void homerelatioMailstateData() {
        GetHomerelatioMailstateReq homerelatioMailstate = new GetHomerelatioMailstateReq();
        homerelatioMailstate.userid = App.getInstance().getUser_2().userid;
        // There is no error listener, so a failed status request leaves the icon unchanged.
        App.getInstance().requestJsonData(homerelatioMailstate,
                new homerelatioMailstateListener(), null);
    }

    private class homerelatioMailstateListener implements
            Response.Listener<BaseBeanRsp<GetHomerelationMailstateRsp>> {

        @Override
        public void onResponse(
                BaseBeanRsp<GetHomerelationMailstateRsp> response) {
            if (response.verification && response.data != null
                    && response.data.size() > 0) {
                int state = response.data.get(0).state;
                // State 0 selects the news_dian drawable; any other value selects news.
                if (state == 0) {
                    message.setBackgroundResource(R.drawable.news_dian);
                } else {
                    message.setBackgroundResource(R.drawable.news);
                }

            }
        }
    }

    class addListListener implements
            Response.Listener<BaseBeanRsp<SmsSendcodeBean>> {
        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeBean> response) {
            if (response.verification && response.data != null
                    && response.data.size() > 0) {
                // States 1 and 0 are both treated as accepted; for any other state the server's
                // msg is shown instead.
                if (response.data.get(0).state == 1
                        || response.data.get(0).state == 0) {
                    // 申请加入
                    SetMemberLoginRsp mSetMemberLoginBean = App.getInstance()
                            .getUser_2();
                    // The same recode is written into both homeid and createhomeid on the stored
                    // user before setUser saves it and the list screen opens.
                    mSetMemberLoginBean.homeid = response.data.get(0).recode;
                    mSetMemberLoginBean.createhomeid = response.data.get(0).recode;
                    App.getInstance().setUser(mSetMemberLoginBean);
                    Intent intentAdd = new Intent(AcivityHomeAccountAdd.this,
                            ActivityHomerelationList.class);
                    AcivityHomeAccountAdd.this.startActivity(intentAdd);

                } else {
                    Toast.makeText(AcivityHomeAccountAdd.this,
                            response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Only transport failures reach here; replies that fail verification or carry no data
            // get no toast.
            Toast.makeText(AcivityHomeAccountAdd.this, "加入失败，请重新加入！",
                    Toast.LENGTH_SHORT).show();
        }
    }

    class questionListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AcivityHomeAccountAdd.this,
                    ActivityBlockguideList.class);
            startActivity(intent);
        }
    }

    class messageListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AcivityHomeAccountAdd.this,
                    ActivityHomerelationCheck.class);
            startActivity(intent);
        }
    }

    class backListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AcivityHomeAccountAdd.this.finish();
        }
    }

    class addHomeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The login check decides whether to confirm the join or to send the user to
            // LoginActivity first.
            if (App.getInstance().isLogin()) {
                // 申请加入
                String s = App.getInstance().getUser_2().usersex ? "男" : "女";
                // Example: a true usersex gives "性别：男", separated from the nickname by three tabs,
                // with the mobile number on a second line.
                showDialog(AcivityHomeAccountAdd.this, "昵称："
                        + App.getInstance().getUser_2().Locke + "\t\t\t性别："
                        + s + "\n电话：" + App.getInstance().getUser_2().usermobile);

            } else {
                Intent lintent = new Intent(AcivityHomeAccountAdd.this,
                        LoginActivity.class);
                IntentUtils.getInstance().startActivity(
                        AcivityHomeAccountAdd.this, lintent);
            }
        }

    }
}
