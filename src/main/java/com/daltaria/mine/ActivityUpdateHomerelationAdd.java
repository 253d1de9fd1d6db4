/*
 * Shows one family-account relation and lets the user remove it. The intent's isRelieve flag picks
 * the mode. When it is true, a just-sent invitation is shown from the member-information and role
 * extras. When it is false, an existing relation is shown from the relationlist extra, with its
 * state code turned into a label by getState. The remove button counts the active relations (state
 * "1") and opens a confirmation dialog. Confirming posts a message to mHandler, which sends either
 * a whole-account request or a relation request with operation 3. The response listener shows the
 * server's message and, on state 1, leaves the screen.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.UpdateHomeaccountAddReq;
import com.daltaria.requestbean.UpdateHomerelationAddReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetHomerelationListRsp;
import com.daltaria.responbean.GetHomerelationroleListRsp;
import com.daltaria.responbean.GetMemberInformation;
import com.daltaria.responbean.SmsSendcodeBean;
import com.daltaria.tools.ActivityManger;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.view.CircularImage;

import java.util.ArrayList;

public class ActivityUpdateHomerelationAdd extends Activity implements View.OnClickListener {
	// 返回
	TextView back;
	// 标题
	TextView title;
	FrameLayout headLayout;
	FrameLayout messageLayout;
	TextView mRelieveTip;
	GetHomerelationListRsp.relationlist relationlist;
	GetHomerelationroleListRsp homerelationroleListBean;
	GetMemberInformation getMemberInformation;

	TextView name;
	TextView tel;
	TextView relieve;
	TextView state;
	TextView homeFinish;
	CircularImage headImg;
	ArrayList<GetHomerelationListRsp.relationlist> arrayRelationlist;
	/**
	 * Filled by relieveListener before the dialog opens. mHandler reads it later, so the handler
	 * depends on a prior tap on the remove button.
	 */
	ArrayList<String> arrayState;
	// 解除、取消dialog
	Dialog dialog;

	boolean isRelieve;
	/**
	 * Account id passed as homeid when removing a pending invitation.
	 */
	int recode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatehomerelationadd);
		relationlist = (GetHomerelationListRsp.relationlist) getIntent().getSerializableExtra("relationlist");
		homerelationroleListBean = (GetHomerelationroleListRsp) getIntent()
				.getSerializableExtra("GetHomerelationroleListBean");
		getMemberInformation= (GetMemberInformation) getIntent().getSerializableExtra("GetMemberInformation");
        arrayRelationlist=(ArrayList<GetHomerelationListRsp.relationlist>) getIntent().getSerializableExtra("arrayRelationlist");
        recode=getIntent().getIntExtra("recode", 0);
        isRelieve=getIntent().getBooleanExtra("isRelieve", false);

		title = (TextView) findViewById(R.id.title);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new backListener());
		headImg=(CircularImage) findViewById(R.id.headImg);
		headLayout=(FrameLayout) findViewById(R.id.headLayout);
		name = (TextView) findViewById(R.id.name);
		tel = (TextView) findViewById(R.id.tel);
		state = (TextView) findViewById(R.id.state);
		homeFinish=(TextView) findViewById(R.id.homeFinish);
		 mRelieveTip = (TextView) findViewById(R.id.mRelieveTip);
		relieve = (TextView) findViewById(R.id.relieve);
		relieve.setOnClickListener(new relieveListener());
		homeFinish.setOnClickListener(new homeFinishListener());

		messageLayout = (FrameLayout) findViewById(R.id.messageLayout);
		// 提示框
		messageLayout.setVisibility(View.GONE);
		// 标题
		title.setText("账户详情");
		// 头像区域宽高为屏幕宽度的五分之一
				LinearLayout.LayoutParams layoutParmas =(LinearLayout.LayoutParams)headLayout.getLayoutParams(); 
				// The screen width is divided by 10 before doubling. A 1080 px screen gives 108 *
				// 2 = 216, and so does a 1085 px screen. Height is set equal to width, so the
				// avatar is square.
				layoutParmas.width=ScreenUtil.getScreenWidth(ActivityUpdateHomerelationAdd.this)/10*2;
				layoutParmas.height = layoutParmas.width;
		homeFinish.setText("完成");
// 属性按钮初始化
		if(isRelieve){
			GlideTools.GlideNofit(getMemberInformation!= null ? getMemberInformation.portrait : "", headImg, R.drawable.photo);
			state.setText("等待对方确认");
			state.setVisibility(View.VISIBLE);
			name.setText(homerelationroleListBean != null ? homerelationroleListBean.rolename : "");
			String phoneNumber = getMemberInformation.usermobile;
			// For numbers of at least 11 characters, characters 0–2 and 7 onward are kept and four
			// asterisks replace the middle. Shorter or empty numbers leave the label unchanged.
			if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
				tel.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7) + "(昵称：" + getMemberInformation.Locke+")");
			}
			homeFinish.setVisibility(View.VISIBLE);
		}else{
			GlideTools.GlideNofit(relationlist != null ? relationlist.portrait : "", headImg, R.drawable.photo);
			state.setText(getState(relationlist != null ? relationlist.state : ""));
			state.setVisibility(View.VISIBLE);
			name.setText(relationlist != null ? relationlist.rolename : "");
			String phoneNumber = relationlist.usermobile;
			if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
				tel.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7) + "(昵称：" +relationlist.username+")");
			}
			// The tip appears only for an active relation, state "1".
			mRelieveTip.setVisibility((relationlist!=null&&relationlist.state.equals("1"))?View.VISIBLE:View.GONE);
		}
		ActivityManger.addActivity(this);
	}

	// 返回监听
	class backListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finishActivity();

		}

	}
	
	/**
	 * Closes the activities registered with ActivityManger, then opens the relation list afresh.
	 * Both exit buttons and the invite-mode removal use this path.
	 */
	void finishActivity(){
		ActivityManger.finishAllActivity();
		Intent intent = new Intent(this, ActivityHomerelationList.class);
		startActivity(intent);
	}
	// 解除关系监听
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (isRelieve) {
				updateHomerelation();
			} else {
				
				// When the only active relation is this one, the whole account is dissolved
				// instead of removing one member. This repeats the check that chose the dialog
				// text.
				if (arrayState.size() ==1&&relationlist.state.equals("1")) {
					updateHomeaccount();
				} else {
					updateHomerelation();
				}
			}

		}
	};

	class relieveListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Rebuilt on each tap so the count matches the current list.
			arrayState = new ArrayList<String>();
			for (GetHomerelationListRsp.relationlist bean : arrayRelationlist) {
				if (bean.state != null && bean.state.equals("1")) {
					arrayState.add(bean.state);
				}
			}
			if(isRelieve){
				showDialog(ActivityUpdateHomerelationAdd.this,"是否解除当前家庭账户？");
			}else{
				if (arrayState.size() ==1&&relationlist.state.equals("1")) {
					showDialog(ActivityUpdateHomerelationAdd.this,"当前账户不足2人，解除关联后账户将被解散，是否解除？");
				}else{
					showDialog(ActivityUpdateHomerelationAdd.this,"是否解除当前家庭账户？");
				}
			}
			
		}

	}

	class homeFinishListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			finishActivity();
			
		}
		
	}
	// 解除账户监听
	public void updateHomerelation() {
		UpdateHomerelationAddReq bean = new UpdateHomerelationAddReq();
		if(isRelieve){
			bean.userid=getMemberInformation.userid;
			// In invite mode the member comes from the looked-up information and the account id
			// from the recode extra.
			bean.homeid=recode;
		}else{
			bean.userid = relationlist.userid;
			bean.homeid = relationlist.homeid;
		}
		// Operation 3 is also given to the listener, which uses it to pick the follow-up.
		bean.operation = 3;
		App.getInstance().requestJsonData(bean, new updateHomerelationAddListener(3), null);
	}

	public void updateHomeaccount() {

		UpdateHomeaccountAddReq bean = new UpdateHomeaccountAddReq();
		// Sends user id 0 when no one is logged in.
		bean.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0;
		App.getInstance().requestJsonData(bean, new updateHomerelationAddListener(0), null);

	}

	class updateHomerelationAddListener implements Response.Listener<BaseBeanRsp<SmsSendcodeBean>> {

		/**
		 * 3 marks a relation removal; 0, from updateHomeaccount, marks a whole-account
		 * dissolution.
		 */
		int operation;

		public updateHomerelationAddListener(int operation) {
			this.operation = operation;
		}

		@Override
		public void onResponse(BaseBeanRsp<SmsSendcodeBean> BaseBean) {
			if (BaseBean.verification) {
				if (BaseBean.data != null && BaseBean.data.size() > 0) {
					Toast.makeText(ActivityUpdateHomerelationAdd.this, BaseBean.data.get(0).msg, Toast.LENGTH_SHORT)
							.show();
					if (operation == 3) {
						// 解除账户
						if (BaseBean.data.get(0).state == 1) {

							// Invite mode returns to a fresh relation list. An existing relation
							// only closes this screen.
							if (isRelieve) {
								finishActivity();
								
							}else{
								finish();
							}
							
						}
					} else {
						// After the account is dissolved, the registered screens are closed and
						// the add-account screen is opened.
						if (BaseBean.data.get(0).state == 1) {
							// 解除账户成功后
							ActivityManger.finishAllActivity();
							Intent intent = new Intent(ActivityUpdateHomerelationAdd.this, AcivityHomeAccountAdd.class);
							startActivity(intent);
						}
					}
				}
			}
		}

	}

	// 取消或者解除监听
	@Override
	public void onClick(View v) {
		// Handles both dialog buttons. The dialog field is set by showDialog before these
		// listeners are attached.
		if (dialog.isShowing()) {
			switch (v.getId()) {
			case R.id.cancel:
				dialog.dismiss();
				break;
			case R.id.sure:
				dialog.dismiss();
				// The request itself is chosen inside mHandler, not here.
				mHandler.sendMessage(mHandler.obtainMessage());
				break;
			}
		}
	}

	// 解除账户dialog
	public void showDialog(Context mContext, String message) {
		LinearLayout linearLyout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.activity_updatehomerelationadd_dialog, null);
		dialog = new AlertDialog.Builder(mContext).create();
		// Shown first so the custom layout set on the window afterwards replaces the content
		// AlertDialog installs when shown.
		dialog.show();
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Makes the dialog 70 pixels narrower than the screen.
		param.width = ScreenUtil.getScreenWidth(ActivityUpdateHomerelationAdd.this) - 70;
		dialog.getWindow().setContentView(linearLyout, param);
		TextView dialogMessage = (TextView) dialog.findViewById(R.id.message);
		dialogMessage.setText(message);
		dialog.findViewById(R.id.sure).setOnClickListener(this);
		TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * Maps server state codes to labels. "1" (active) and any unknown code give an empty string.
	 * The caller passes "" when the relation is missing, which hits the default case.
	 */
	String getState(String state) {
		switch (state) {
		case "1":
			state = "";
			break;
		case "2":
			state = "等待对方确认";
			break;
		case "3":
			state = "已取消邀请";
			break;
		case "4":
			state = "对方已拒绝";
			break;
		case "5":
			state = "对方已退出";
			break;
		default:
			state = "";
			break;
		}
		return state;
	}

}
