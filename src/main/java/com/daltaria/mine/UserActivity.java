/*
 * Shows the signed-in user's profile: portrait, display name, sex, phone, level stars, referral
 * code and identity-check badge, all read from the app-wide user returned by
 * App.getInstance().getUser_2(). Clicks in onClick open separate editing screens, a share dialog
 * or the photo picker. Edits made elsewhere come back through onResume and through the broadcast
 * receiver registered for ACTION. A new portrait passes through these steps in order: the picker
 * result in onActivityResult, an okhttp upload of the file, the server path parsed in
 * OkHttpcallback, updateUser posting that path, and updataUserListener saving it on the app user
 * and redrawing the head. pDialog is shared by all of these steps.
 */
package com.daltaria.mine;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.dialog.ShareNewsDialog;
import com.daltaria.network.GetData;
import com.daltaria.permission.PermissionsActivity;
import com.daltaria.permission.PermissionsChecker;
import com.daltaria.requestbean.BeanGetOnlineshopMyIDCardCheck;
import com.daltaria.requestbean.SetPictureAddReq;
import com.daltaria.requestbean.UpdateMemberInformationReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopMyIDCardCheckRsp;
import com.daltaria.responbean.SetMemberLoginRsp;
import com.daltaria.responbean.SetPictureAddRsp;
import com.daltaria.responbean.SmsSendcodeRsp;
import com.daltaria.share.ShareData;
import com.daltaria.tools.GlideTools;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.iwf.photopicker.utils.PhotoPickerIntent;

public class UserActivity extends SlidingActivity implements View.OnClickListener{
    /**
     * The same array goes to the checker and to PermissionsActivity, so both deal with exactly the
     * camera permission.
     */
    static final String[] CAMERA_PERMISSION = new String[] {Manifest.permission.CAMERA };
	/**
	 * Broadcasts sent with this action make the receiver reload name, sex and phone from the
	 * app-wide user.
	 */
	public static String ACTION="ActivityUser";
    private PermissionsChecker mPermissionsChecker;
	private LinearLayout layoutidcard;
	/**
	 * The permission screen and the photo picker both use this request code, so onActivityResult
	 * cannot tell their results apart by code alone.
	 */
	private int REQUEST_CODE = 110;
	private ShareNewsDialog shareDialog;
	private TextView username,sex,phoneNum,idcarimg;
	private ImageView levelStar[],head;
	private SweetAlertDialog pDialog = null;
	final int MSG_SUCESS = 1;
	/**
	 * OkHttpcallback sends MSG_FAIL to handler when an upload fails.
	 */
	final int MSG_FAIL = 0;
	/**
	 * Stays null until GetIdCardListener gets a verified reply, and while it is null a click on
	 * the identity row does nothing.
	 */
	GetOnlineshopMyIDCardCheckRsp mIdCardRsp = null;
	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		// The receiver is registered on every start and unregistered only in onDestroy.
		registerReceiver(receiver, filter);
	}
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		TextView logout = (TextView) findViewById(R.id.logout);
		logout.setOnClickListener(this);
		LinearLayout layout = (LinearLayout) findViewById(R.id.layoutTuijian);
		 TextView share = (TextView) findViewById(R.id.share);
		 share.setOnClickListener(this);
		TextView tuijianma=(TextView) findViewById(R.id.tuijianma);
		tuijianma.setText(""+App.getInstance().getUser_2().referralcode+"");
		LinearLayout layoutPwd = (LinearLayout) findViewById(R.id.layoutPwd);
		layoutPwd.setOnClickListener(this);
		LinearLayout layoutPhone = (LinearLayout) findViewById(R.id.layoutPhone);
		layoutPhone.setOnClickListener(this);
		phoneNum = (TextView) findViewById(R.id.phoneNum);
		LinearLayout layoutLevel = (LinearLayout) findViewById(R.id.layoutLevel);
		layoutLevel.setOnClickListener(this);
		ImageView levelImg5 = (ImageView) findViewById(R.id.levelImg5);
		ImageView levelImg4 = (ImageView) findViewById(R.id.levelImg4);
		ImageView levelImg3 = (ImageView) findViewById(R.id.levelImg3);
		ImageView levelImg2 = (ImageView) findViewById(R.id.levelImg2);
		ImageView levelImg1 = (ImageView) findViewById(R.id.levelImg1);
		// Index 0 holds levelImg1, so the star loop lights stars from levelImg1 upward.
		levelStar = new ImageView[5];
		levelStar[0] = levelImg1;
		levelStar[1] = levelImg2;
		levelStar[2] = levelImg3;
		levelStar[3] = levelImg4;
		levelStar[4] = levelImg5;
		TextView level = (TextView) findViewById(R.id.level);
		LinearLayout layoutSex = (LinearLayout) findViewById(R.id.layoutSex);
		layoutSex.setOnClickListener(this);
		sex = (TextView) findViewById(R.id.sex);
		LinearLayout layoutUsername = (LinearLayout) findViewById(R.id.layoutUsername);
		layoutUsername.setOnClickListener(this);
		username = (TextView) findViewById(R.id.username);
		LinearLayout layoutHead = (LinearLayout) findViewById(R.id.layoutHead);
		layoutHead.setOnClickListener(this);
		head = (ImageView) findViewById(R.id.head);
		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		layoutidcard = (LinearLayout) findViewById(R.id.layoutidcard);
		layoutidcard.setOnClickListener(this);
		idcarimg = (TextView) findViewById(R.id.idcarimg);
		GlideTools.GlideRound(App.getInstance().getUser_2().portrait, head, R.drawable.gerenxinxi_touxiang);
		level.setText("Lv" + App.getInstance().getUser_2().userlevel);
		// Levels of two digits (above 9) get 10sp text and lower levels get 12sp.
		level.setTextSize(TypedValue.COMPLEX_UNIT_SP,App.getInstance().getUser_2().userlevel > 9 ? 10 : 12);
		username.setText(App.getInstance().getUser_2().Locke);
		// Star count: levels above 30 show 5, and other levels show userlevel % 5, e.g. level 7
		// gives 2 stars and level 23 gives 3.
		int Levels = App.getInstance().getUser_2().userlevel > 30 ? 5:App.getInstance().getUser_2().userlevel%5;
		// A remainder of 0 on a positive level means a full set, so level 10 shows 5 stars while
		// level 0 shows none.
		Levels = Levels == 0&&App.getInstance().getUser_2().userlevel>0?5:Levels;
		for (int i = 0; i < Levels; i++) {
			// Every lit star uses the same image, which MineFragment.level picks from the level.
			levelStar[i].setImageResource(MineFragment.level(App.getInstance().getUser_2().userlevel));
		}
		BeanGetOnlineshopMyIDCardCheck getIdCard = new BeanGetOnlineshopMyIDCardCheck();
		// A logged-out user is sent as an empty userid.
		getIdCard.userid = App.getInstance().isLogin()?App.getInstance().getUser_2().userid:"";
		App.getInstance().requestOnlineShopJsonData(getIdCard, new GetIdCardListener(), null);
		if (mPermissionsChecker == null){
			mPermissionsChecker = new PermissionsChecker(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on each resume so changes made in the name, sex or phone screens show when the
		// user returns.
		username.setText(App.getInstance().getUser_2().Locke);
		// A true usersex shows the first label and false shows the second.
		sex.setText(App.getInstance().getUser_2().usersex?"男":"女");
		phoneNum.setText(App.getInstance().getUser_2().usermobile);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.back:
			finish();
			break;
		 case R.id.share:
			 String Shareurl = "http://share.example/download/share.aspx?username="+ App.getInstance().getUser_2().Locke+ "&yqcode="+App.getInstance().getUser_2().referralcode;
	           // The dialog and its share data are built on the first click only, so later clicks
	           // reuse the name and referral code from that moment.
	           if (shareDialog == null) {
                 shareDialog = new ShareNewsDialog(this,ShareData.initShareData(this,"晨光新闻手机客户端喊你来收礼",App.getInstance().getUser_2().Locke+"喊你一起领金币，快来下载吧","",Shareurl));
               }
               if (!shareDialog.isShowing()) {
                shareDialog.show();
               }
	           break;
		case R.id.layoutHead:
            // Without camera permission this click only opens the permission screen, and the
            // picker is not started until the user clicks again.
            if (mPermissionsChecker.lacksPermissions(CAMERA_PERMISSION)) {
                startPermissionsActivity();
                break;
            }
            PhotoPickerIntent intent = new PhotoPickerIntent(UserActivity.this);
            // Only one photo may be picked, and onActivityResult reads index 0 alone.
            intent.setPhotoCount(1);
            intent.setShowCamera(true);
            startActivityForResult(intent,REQUEST_CODE);
			break;
		case R.id.layoutUsername:
			Intent updateLockeIntent = new Intent(this, UpdateLockeActivity.class);
			startActivity(updateLockeIntent);
			break;
		case R.id.layoutSex:
			Intent updateUsersexIntent = new Intent(this, UpdateUsersexActivity.class);
			startActivity(updateUsersexIntent);
			break;
			case R.id.layoutidcard:
				if(mIdCardRsp != null){
					Intent idCardIntent = new Intent(this, IDAuthenticationActivity.class);
					idCardIntent.putExtra("bean", mIdCardRsp);
					startActivity(idCardIntent);
				}
				break;
		case R.id.layoutLevel:
			startActivity(new Intent(this, UserLevelActivity.class));
			break;
		case R.id.layoutPhone:
			startActivity(new Intent(this, ConfigPhoneActivity.class));
			break;
		case R.id.layoutPwd:
			startActivity(new Intent(this, UpdatePwdActivity.class));
			break;
		case R.id.logout:
			App.getInstance().logout();
			finish();
			break;
		}
	}

	private void startPermissionsActivity() {
		PermissionsActivity.startActivityForResult(this, REQUEST_CODE, CAMERA_PERMISSION);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to the share SDK first so that share flows started from this screen can
		// finish.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
			if (data != null) {
				ArrayList<String> photos =
						data.getStringArrayListExtra("SELECTED_PHOTOS");
				SetPictureAddReq pictureAdd = new SetPictureAddReq();
				// The picture name is the text after the last '/', e.g. "/sdcard/DCIM/a.jpg" gives
				// "a.jpg".
				pictureAdd.picturename = photos.get(0).substring(photos.get(0).lastIndexOf("/")+1,photos.get(0).length());
				pictureAdd.img = photos.get(0);
				File file = new File(photos.get(0));
				// The progress dialog is built on the first upload and reused on later uploads.
				if (pDialog == null) {
					pDialog = new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
					pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
					pDialog.setTitleText("正在上传...");
					pDialog.setCancelable(true);
					pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							// Back dismisses the dialog, and returning false still lets the dialog
							// handle the key itself.
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								pDialog.dismiss();
							}
							return false;
						}
					});
				}
				pDialog.show();
				// The upload runs asynchronously, and OkHttpcallback is called on an okhttp worker
				// thread, not the UI thread.
				App.getInstance().doPostAsync(GetData.requestUrl(GetData.SetPictureAdd, pictureAdd), file, new OkHttpcallback());
			}
			
		
		}
	}
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// Refreshes the same three fields as onResume, for any intent delivered with
				// ACTION.
				username.setText(App.getInstance().getUser_2().Locke);
				sex.setText(App.getInstance().getUser_2().usersex?"男":"女");
				phoneNum.setText(App.getInstance().getUser_2().usermobile);
			}
		}
	};
   /**
    * Second step of a portrait change: it posts the server-side path of the uploaded picture as
    * the member's head image.
    */
   private void updateUser(final String headPath) {
		UpdateMemberInformationReq informationReq = new UpdateMemberInformationReq();
		informationReq.userid = App.getInstance().getUser_2().userid;
		informationReq.headimage = headPath;
		App.getInstance().requestJsonData(informationReq,new updataUserListener(headPath), new errorListener());
   }
   /**
    * Keeps the path so the reply handler can store and show it.
    */
   class updataUserListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>>{
	   String headPath;
       updataUserListener(final String headPath){
    	   this.headPath = headPath;
       }
	@Override
	public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
		// Only a first entry with state 1 changes the portrait, closes the progress dialog and
		// shows the server's message.
		if (response.data.get(0).state == 1) {
			// The portrait change is made on the app-wide user before it is saved.
			SetMemberLoginRsp loginRsp = App.getInstance().getUser_2();
			loginRsp.portrait = headPath;
			App.getInstance().updateUser(loginRsp);
			
			// Redraws the head from the new path with the same placeholder used in onCreate.
			GlideTools.GlideRound(headPath, head, R.drawable.gerenxinxi_touxiang);
			pDialog.dismiss();
			Toast.makeText(UserActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
		}
	}
   }
   class errorListener implements Response.ErrorListener{

	@Override
	public void onErrorResponse(VolleyError error) {
		// Any Volley error on the member update shows a failure toast and closes the progress
		// dialog.
		Toast.makeText(UserActivity.this, "修改个人信息失败!", Toast.LENGTH_SHORT).show();
		pDialog.dismiss();
	}
	   
   }
   class OkHttpcallback implements okhttp3.Callback{

	@Override
	public void onFailure(okhttp3.Call call, IOException e) {
		// The failure goes through handler, which was built on the UI thread, so the dialog is
		// dismissed there.
		handler.sendEmptyMessage(MSG_FAIL);
		// okhttp calls back on a worker thread, toasts must be shown on the UI thread
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(UserActivity.this, "上传失败!", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
		BaseBeanRsp<SetPictureAddRsp> pictureAddRsp = null;
		try {
			// The body can be read only once, so it is parsed straight into the typed reply.
			pictureAddRsp = JSON.parseObject(response.body().string(),
					new TypeReference<BaseBeanRsp<SetPictureAddRsp>>() {
					});
		} catch (JSONException e) {
			// An error page or any other body that is not the reply reads as a failed upload.
		}
		if (pictureAddRsp == null || pictureAddRsp.data == null || pictureAddRsp.data.size() == 0) {
			// A missing or empty data list counts as a failed upload, and the null exception is
			// not read by onFailure.
			onFailure(call, null);
			return;
		}
		// Only the first entry's spath is used.
		updateUser(pictureAddRsp.data.get(0).spath);
	}
	   
   }
   /**
    * Built during construction on the UI thread, so its handleMessage runs on that thread.
    */
   Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FAIL:
				pDialog.dismiss();
				Toast.makeText(UserActivity.this, "上传图片失败!", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
		   
	   };
	   class GetIdCardListener implements Response.Listener<BaseBeanRsp<GetOnlineshopMyIDCardCheckRsp>>{

		@Override
		public void onResponse(BaseBeanRsp<GetOnlineshopMyIDCardCheckRsp> response) {
			// An unverified reply leaves mIdCardRsp null and the badge unchanged.
			if(response.verification){
				mIdCardRsp = response.data.get(0);
				// State 1 shows the yellow badge and any other state shows the gray one.
				if(response.data.get(0).state==1)
				idcarimg.setBackgroundResource(R.drawable.renzheng_yellow);
				else
					   idcarimg.setBackgroundResource(R.drawable.renzheng_gray);
			}
		}
	   }
}
