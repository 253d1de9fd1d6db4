/*
 * Shows a confirmation screen for adding a member to the home account, filled from three
 * serializable intent extras: a role bean, a member bean and a relation list. Tapping the confirm
 * text sends an add request built from the member's user id, the role id and the logged-in user's
 * home id. The response listener branches on the state of the first returned item. State 1 opens
 * ActivityUpdateHomerelationAdd with the same extras plus recode and isRelieve, -6 and -2 show an
 * information dialog, and any other state shows a toast with the server message.
 */
package com.daltaria.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.daltaria.requestbean.SetHomerelationAddReq;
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

public class ActivityConfirmHomerelation extends Activity{
	ArrayList<GetHomerelationListRsp.relationlist> arrayRelationlist; 
	TextView sureAddFamily,name,tel,title,back;CircularImage headImg;
	FrameLayout headLayout,messageLayout;
	GetHomerelationroleListRsp homerelationroleListBean;
	GetMemberInformation getMemberInformation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirmhomerelation);
		// Any of these extras may be absent; later code checks the two beans for null and falls
		// back to empty text or id 0.
		homerelationroleListBean = (GetHomerelationroleListRsp)getIntent().getSerializableExtra("GetHomerelationroleListBean");
		getMemberInformation = (GetMemberInformation)getIntent().getSerializableExtra("GetMemberInformation");
		// The list is never read on this screen; it is only passed on unchanged when the add
		// succeeds with state 1.
		arrayRelationlist = (ArrayList<GetHomerelationListRsp.relationlist>)getIntent().getSerializableExtra("arrayRelationlist");
		title = (TextView)findViewById(R.id.title);
		back = (TextView)findViewById(R.id.back);messageLayout = (FrameLayout)findViewById(R.id.messageLayout);
		back.setOnClickListener(new backListener());
		messageLayout.setVisibility(View.GONE);
		sureAddFamily = (TextView)findViewById(R.id.sureAddFamily);
		name = (TextView)findViewById(R.id.name);
		tel = (TextView)findViewById(R.id.tel);
		headLayout = (FrameLayout)findViewById(R.id.headLayout);
		headImg = (CircularImage)findViewById(R.id.headImg);
		sureAddFamily.setOnClickListener(new sureAddFamilyListener());

		title.setText("添加账户");
		name.setText(homerelationroleListBean!=null?homerelationroleListBean.rolename:"");
		if (getMemberInformation != null){
			String usermobile = getMemberInformation.usermobile;
			if (!TextUtils.isEmpty(usermobile)){
				// Masks the middle of the number: "13812345678" keeps "138", adds "****", then
				// substring(7) gives "5678", producing "138****5678" followed by the nickname in
				// brackets.
				tel.setText(usermobile.substring(0,3)+"****"+usermobile.substring(7)+"(昵称："+getMemberInformation.Locke+")");
			}
			LinearLayout.LayoutParams headLayoutParams = (LinearLayout.LayoutParams)headLayout.getLayoutParams();
			// The avatar frame is made square at a fifth of the screen width, e.g. 1080 px wide
			// gives 216 x 216.
			headLayoutParams.width = ScreenUtil.getScreenWidth(this)/5;
			headLayoutParams.height = headLayoutParams.width;
			GlideTools.GlideNofit(getMemberInformation.portrait, headImg,R.drawable.touxiang_default);
		}
		// Registers the screen so ActivityManger can later close it together with the other
		// registered screens.
		ActivityManger.addActivity(this);
	}
	/**对话框*/
	public void showDialog(Context context,String msg,String addMsg,int state) {
		LinearLayout alertLinear = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_confirmhomerelation_dialog, null);
		Dialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.width = ScreenUtil.getScreenWidth(this)-70;
		// The content is set after show() so the layout that AlertDialog installs when first shown
		// does not replace it.
		alertDialog.getWindow().setContentView(alertLinear,params);
		((TextView)alertDialog.findViewById(R.id.message)).setText(msg);
		if (state == 2){
			alertDialog.findViewById(R.id.view).setVisibility(View.GONE);
			((TextView)alertDialog.findViewById(R.id.addMsg)).setVisibility(View.VISIBLE);
			((TextView)alertDialog.findViewById(R.id.addMsg)).setText(addMsg);
		}
		alertDialog.setCanceledOnTouchOutside(true);
	}
	class backListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			ActivityConfirmHomerelation.this.finish();
		}
	}
	class sureAddFamilyListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			SetHomerelationAddReq setHomerelationAdd = new SetHomerelationAddReq();
			// Missing beans give user id and role id 0; a logged-out app sends home id 0.
			setHomerelationAdd.userid = getMemberInformation!=null?getMemberInformation.userid:0;
			setHomerelationAdd.roleid = homerelationroleListBean!=null?homerelationroleListBean.roleid:Integer.valueOf(0);
			setHomerelationAdd.homeid = App.getInstance().isLogin()?App.getInstance().getUser_2().homeid:0;
			App.getInstance().requestJsonData(setHomerelationAdd, new homerelationAddListener(),null);
		}
	}
	class homerelationAddListener implements Response.Listener<BaseBeanRsp<SmsSendcodeBean>>{

		@Override
		public void onResponse(BaseBeanRsp<SmsSendcodeBean> response) {
			// When verification is false, the response is ignored and nothing is shown.
			if(response.verification){
				if( response.data != null && response.data.size()>0 ){
					if ( response.data.get(0).state == 1){
						// This screen finishes before the next one starts, so going back from the
						// update screen does not return here.
						ActivityConfirmHomerelation.this.finish();
						Intent intent = new Intent(ActivityConfirmHomerelation.this,ActivityUpdateHomerelationAdd.class);
						intent.putExtra("GetHomerelationroleListBean", homerelationroleListBean);
						intent.putExtra("recode", response.data.get(0).recode);
						intent.putExtra("GetMemberInformation", getMemberInformation);
						intent.putExtra("isRelieve", true);
						intent.putExtra("arrayRelationlist", arrayRelationlist);
						startActivity(intent);
					}else if (response.data.get(0).state == -6){
						showDialog(ActivityConfirmHomerelation.this,"该账号已是家庭账户",null,1);
					}else if (response.data.get(0).state == -2){
						showDialog(ActivityConfirmHomerelation.this, "该账号正被他人邀请中","对方须解除邀请后方可被再次邀请",2);
					}else{
						Toast.makeText(ActivityConfirmHomerelation.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
					}
				}else{
					// An empty data list shows the response's total value as the toast text.
					Toast.makeText(ActivityConfirmHomerelation.this, response.total+"", Toast.LENGTH_SHORT).show();
				}

			}
		}
	
	}
}
