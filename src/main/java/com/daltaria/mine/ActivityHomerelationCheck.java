/*
 * Shows the current user's pending home-account invitation and lets them accept or refuse it. On
 * creation it sizes the portraits and requests the invitation. The listener stores the first
 * result in homerelationCheck, and initData shows one of three layouts chosen by its state.
 * Accepting calls initRequest(1) directly. Refusing first opens a confirmation dialog, whose sure
 * button calls initRequest(2). Each request gets a DataListener that remembers its operation. A
 * successful join closes all registered screens, saves recode as the user's home ids and opens
 * ActivityHomerelationList. A confirmed refusal opens ActivityHomerelationRefuse with the
 * invitation bean.
 */
package com.daltaria.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.GetHomerelationCheckReq;
import com.daltaria.requestbean.UpdateHomerelationAddReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetHomerelationCheckRsp;
import com.daltaria.responbean.SetMemberLoginRsp;
import com.daltaria.responbean.SmsSendcodeBean;
import com.daltaria.tools.ActivityManger;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.view.CircularImage;

public class ActivityHomerelationCheck extends Activity implements View.OnClickListener{
	TextView refuseHome,addHome,title,back,addDescribe,addTime,homeBg,txtInvite,addHomeTxt,masterPortraitHome;
	LinearLayout noInviteLayout,inviteLayout,cancelInviteLayout;
	/**
	 * Set only when the check response carries data; until then initRequest sends home id 0.
	 */
	GetHomerelationCheckRsp homerelationCheck; 
	/**
	 * Created by showDialog and read by onClick, which handles the dialog's sure and cancel
	 * buttons.
	 */
	FrameLayout messageLayout;Dialog dialog;
	CircularImage masterPortrait,currentPortrait;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homerelationcheck);
		title = (TextView)findViewById(R.id.title);
		back = (TextView)findViewById(R.id.back);back.setOnClickListener(new backListener());
		addDescribe = (TextView)findViewById(R.id.addDescribe);
		addTime = (TextView)findViewById(R.id.addTime);
		addHomeTxt = (TextView)findViewById(R.id.addHomeTxt);
		masterPortraitHome = (TextView)findViewById(R.id.masterPortraitHome);
		homeBg = (TextView)findViewById(R.id.homeBg);
		txtInvite = (TextView)findViewById(R.id.txtInvite);
		cancelInviteLayout = (LinearLayout)findViewById(R.id.cancelInviteLayout);
		noInviteLayout = (LinearLayout)findViewById(R.id.noInviteLayout);
		inviteLayout = (LinearLayout)findViewById(R.id.inviteLayout);
		messageLayout = (FrameLayout)findViewById(R.id.messageLayout);
		masterPortrait = (CircularImage)findViewById(R.id.masterPortrait);
		currentPortrait = (CircularImage)findViewById(R.id.currentPortrait);
		title.setText("家庭账户");
		messageLayout.setVisibility(View.GONE);
		FrameLayout.LayoutParams masterPortraitParams = (FrameLayout.LayoutParams)masterPortrait.getLayoutParams();
		// Integer division happens before the multiply: 1080 px gives 1080/12 = 90, then 180; 1000
		// px gives 83, then 166.
		masterPortraitParams.width = ScreenUtil.getScreenWidth(this)/12*2;
		masterPortraitParams.height = masterPortraitParams.width;
		// Uses half the master portrait width, e.g. 90 for a 180 px portrait.
		homeBg.setBottom(masterPortraitParams.width/2);
		LinearLayout.LayoutParams currentPortraitParams = (LinearLayout.LayoutParams)currentPortrait.getLayoutParams();
		currentPortraitParams.width = ScreenUtil.getScreenWidth(this)/12*2;
		currentPortraitParams.height = currentPortraitParams.width;
		FrameLayout.LayoutParams headImglayoutParams = (FrameLayout.LayoutParams)masterPortraitHome.getLayoutParams();
		// The small badge is a nineteenth of the screen width, e.g. 1080/19 = 56 px square.
		headImglayoutParams.width = ScreenUtil.getScreenWidth(this)/19;
		headImglayoutParams.height = headImglayoutParams.width;
		refuseHome = (TextView)findViewById(R.id.refuseHome);refuseHome.setOnClickListener(new refuseHomeListener());
		addHome = (TextView)findViewById(R.id.addHome);addHome.setOnClickListener(new addHomeListener());
		// The invitation is fetched once at creation; the layouts stay as inflated until the
		// response arrives.
		homerelationCheckData();
	}
	
	private void homerelationCheckData(){
		GetHomerelationCheckReq homerelationCheck = new GetHomerelationCheckReq();
		homerelationCheck.userid = App.getInstance().getUser_2().userid;
		App.getInstance().requestJsonData(homerelationCheck, new homerelationCheckListener(), null);
	}
	private class homerelationCheckListener implements Response.Listener<BaseBeanRsp<GetHomerelationCheckRsp>>{

		@Override
		public void onResponse(BaseBeanRsp<GetHomerelationCheckRsp> response) {
			if(response.verification){
				if( response.data != null && response.data.size()>0 ){
					homerelationCheck = response.data.get(0);
					// The state is converted to an int so that initData can branch on its numeric
					// value.
					int state = Integer.valueOf(homerelationCheck.state);
					initData(homerelationCheck,state);
				}
			}
		}
	}
	/**
	 * Does nothing for a null bean. State 2 shows the pending invitation, states 3 and 6 share the
	 * cancelled layout with different text, and state 0 or any unlisted state shows the
	 * no-invitation layout.
	 */
	void initData(GetHomerelationCheckRsp homerelationCheck,int state){
		if(homerelationCheck != null){
			if (state == 0){
				noInviteLayout.setVisibility(View.VISIBLE);
			}else if (state == 2){
				inviteLayout.setVisibility(View.VISIBLE);
				GlideTools.GlideNofit(App.getInstance().getUser_2().portrait, currentPortrait,R.drawable.photo);
				GlideTools.GlideNofit(homerelationCheck.masterPortrait, masterPortrait,R.drawable.photo);
				// Masks only when the number has exactly 11 characters, e.g. "13912345678" becomes
				// "139****5678"; otherwise the line keeps its inflated text.
				if(homerelationCheck.masterPhone.length() == 11){
					addHomeTxt.setText("加入"+homerelationCheck.relativerole+"("+homerelationCheck.masterPhone.substring(0,3)+"****"+homerelationCheck.masterPhone.substring(7)+")"+"的家庭账户");
				}
				// Takes the first ten characters and turns slashes into dashes, so "yyyy/MM/dd
				// hh:mm" becomes "yyyy-MM-dd"; shorter values clear the field.
				addTime.setText(homerelationCheck.addtime.length()>=10?"邀请时间："+homerelationCheck.addtime.substring(0,10).replace("/", "-"):"");
			}else if (state == 3){
				txtInvite.setText("抱歉！\n对方已取消对您的邀请");
				cancelInviteLayout.setVisibility(View.VISIBLE);
			}else if (state == 6){
				txtInvite.setText("抱歉！\n家庭主账号已解除与您的账号关联");
				cancelInviteLayout.setVisibility(View.VISIBLE);
			}else{
				noInviteLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	class backListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			ActivityHomerelationCheck.this.finish();
		}
	}
	class refuseHomeListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Only refusing asks for confirmation; the accept button sends its request
			// immediately.
			showDialog(ActivityHomerelationCheck.this,"确定拒绝加入家庭账户 ?");
		}
	}
	class addHomeListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			initRequest(1);
		}
	}
	/**
	 * Stores the dialog in the field and makes this activity the click listener for both dialog
	 * buttons, so onClick can tell them apart by view id.
	 */
	public void showDialog(Context context,String msg) {
		LinearLayout alertLinear = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_updatehomerelationadd_dialog, null);
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.width = ScreenUtil.getScreenWidth(this)-70;
		// The content is set after show() so the layout that AlertDialog installs when first shown
		// does not replace it.
		dialog.getWindow().setContentView(alertLinear,params);
		((TextView)dialog.findViewById(R.id.message)).setText(msg);
		dialog.findViewById(R.id.sure).setOnClickListener(this);
		((TextView)dialog.findViewById(R.id.cancel)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are handled only while the confirmation dialog is on screen.
		if (dialog.isShowing()){
			switch (v.getId()) {
			case R.id.sure:
				dialog.dismiss();
				// The dialog is dismissed before the refusal request (operation 2) is sent.
				initRequest(2);
				break;
			case R.id.cancel:
				dialog.dismiss();
				break;
			}
		}
		
	}
	private void initRequest(int operation) {
		UpdateHomerelationAddReq updateHomerelationAdd = new UpdateHomerelationAddReq();
		updateHomerelationAdd.userid = App.getInstance().getUser_2().userid;	
		// The invitation's recode is sent as the home id being joined or refused.
		updateHomerelationAdd.homeid = homerelationCheck!=null?homerelationCheck.recode:Integer.valueOf(0);	
		updateHomerelationAdd.operation = operation;
		// Each request gets its own listener holding the operation, so the response is handled by
		// the action that started it.
		App.getInstance().requestJsonData(updateHomerelationAdd, new DataListener(operation), null);
	}
	private class DataListener implements Response.Listener<BaseBeanRsp<SmsSendcodeBean>>{
		int operation;
		public DataListener(int operation) {
			this.operation = operation;
		}
		@Override
		public void onResponse(BaseBeanRsp<SmsSendcodeBean> response) {
			if(response.verification){
				if( response.data != null && response.data.size()>0 ){
					int state = response.data.get(0).state;
					if (operation == 1){//加入家庭账户
						 // Both state 1 and state 2 count as a successful join.
						 if (state == 1 || state == 2){
							 ActivityHomerelationCheck.this.finish();
							 // Closes every screen registered with ActivityManger before the list
							 // screen starts.
							 ActivityManger.finishAllActivity();
							 SetMemberLoginRsp mSetMemberLoginBean = App.getInstance().getUser_2();
							 // The same recode becomes both homeid and createhomeid on the stored
							 // login user, which setUser then saves.
							 mSetMemberLoginBean.homeid = response.data.get(0).recode;
							 mSetMemberLoginBean.createhomeid = response.data.get(0).recode;
							 App.getInstance().setUser(mSetMemberLoginBean);
							 Intent intentCheck = new Intent(ActivityHomerelationCheck.this,ActivityHomerelationList.class);
							 intentCheck.putExtra("recode", response.data.get(0).recode);
							 startActivity(intentCheck);
						 }else{
							 Toast.makeText(ActivityHomerelationCheck.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
						 }
					}else if (operation == 2){//拒絕邀請
						if(state == 1){
							 Intent intentCheck = new Intent(ActivityHomerelationCheck.this,ActivityHomerelationRefuse.class);
							 // Passes the stored invitation bean to the refusal screen.
							 intentCheck.putExtra("GetBeanHomerelationCheck", homerelationCheck);
							 startActivity(intentCheck);
							 ActivityHomerelationCheck.this.finish();
						 }else{
							 Toast.makeText(ActivityHomerelationCheck.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
						 }
					}else{
						Toast.makeText(ActivityHomerelationCheck.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	
	}
}
