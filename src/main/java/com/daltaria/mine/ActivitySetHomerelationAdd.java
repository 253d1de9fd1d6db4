/*
 * Lets the user enter a phone number to look up a member to add under a chosen relation role. The
 * role bean and the current relation list arrive as intent extras and are passed on unchanged.
 * When the add button is tapped with a non-empty number, getUserData queries member information.
 * If the server returns at least one record, the role, the first member and the relation list are
 * forwarded to ActivityConfirmHomerelation. Otherwise a user-not-found toast is shown.
 */
package com.daltaria.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.BeanGetMemberInformation;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetHomerelationListRsp;
import com.daltaria.responbean.GetHomerelationroleListRsp;
import com.daltaria.responbean.GetMemberInformation;
import com.daltaria.tools.ActivityManger;
import com.daltaria.view.CircularImage;
import com.daltaria.view.ClearEditText;

import java.util.ArrayList;

public class ActivitySetHomerelationAdd extends Activity {
	// 返回
	TextView back;
	// 标题
	TextView title;
	FrameLayout messageLayout;
	GetHomerelationroleListRsp homerelationroleListBean;
	
	TextView name;
	CircularImage headImg;
	ClearEditText tel;
	TextView addFamily;
	ArrayList<GetHomerelationListRsp.relationlist> arrayRelationlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homerelationadd);
		// The role bean may be absent, so the name label falls back to an empty string.
		homerelationroleListBean = (GetHomerelationroleListRsp) getIntent()
				.getSerializableExtra("GetHomerelationroleListBean");
		// Read only to be forwarded to the confirmation screen with the matched member.
		arrayRelationlist=(ArrayList<GetHomerelationListRsp.relationlist>) getIntent().getSerializableExtra("arrayRelationlist");
		title = (TextView) findViewById(R.id.title);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new backListener());
		addFamily = (TextView) findViewById(R.id.addFamily);
		name=(TextView) findViewById(R.id.name);

		headImg=(CircularImage) findViewById(R.id.headImg);

		messageLayout = (FrameLayout) findViewById(R.id.messageLayout);
		tel=(ClearEditText) findViewById(R.id.tel);
		// 属性设置
		addFamily.setOnClickListener(new addListener());
		
		
		name.setText(homerelationroleListBean != null ? homerelationroleListBean.rolename : "");
		// 提示框
		messageLayout.setVisibility(View.GONE);
		// 标题
		title.setText("添加账户");
		ActivityManger.addActivity(this);
	}

	// 返回监听
	class backListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();

		}

	}

    //根据手机号查询用户信息
	void getUserData(){
		BeanGetMemberInformation bean = new BeanGetMemberInformation();
		bean.phone=tel.getText().toString().trim();
		// Only a success listener is passed, so failed requests reach none of this screen's code.
		App.getInstance().requestJsonData(bean, new informationListener(), null);
	}
	class informationListener implements Response.Listener<BaseBeanRsp<GetMemberInformation>>{

		@Override
		public void onResponse(BaseBeanRsp<GetMemberInformation> rsp) {
			if(rsp.verification){
				// Only the first matched record is forwarded, even if several come back.
				if(rsp.data!=null&&rsp.data.size() > 0){
					Intent intent=new Intent(ActivitySetHomerelationAdd.this,ActivityConfirmHomerelation.class);
					intent.putExtra("GetHomerelationroleListBean", homerelationroleListBean);
					//发送到下一页的用户信息
					intent.putExtra("GetMemberInformation", rsp.data.get(0));
					intent.putExtra("arrayRelationlist",arrayRelationlist);
					startActivity(intent);
				}else{
					Toast.makeText(ActivitySetHomerelationAdd.this, "该用户不存在", Toast.LENGTH_SHORT).show();
				}
			}else{
				// A failed verification shows the same message as an empty result, so both cases
				// look alike to the user.
				Toast.makeText(ActivitySetHomerelationAdd.this, "该用户不存在", Toast.LENGTH_SHORT).show();
			}
		}

	}
	
	class addListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The number is trimmed before the check, so input made only of spaces counts as empty
			// and no request is sent.
			if(!TextUtils.isEmpty(tel.getText().toString().trim())){
				getUserData();
			}else{
				Toast.makeText(ActivitySetHomerelationAdd.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
}
