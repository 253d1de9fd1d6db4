/*
 * Lets the user choose which coin balance to spend, family (rb1) or own (rb2), and returns the
 * choice as the activity result. Both balances arrive as int extras "familyglod" and "userglod",
 * defaulting to 0. afterViews adapts the options to the user's household role, and the title-bar
 * confirm button (other) turns the checked radio button into a result code.
 */
package com.daltaria.mall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.responbean.SetMemberLoginRsp;

public class ActivityOnlineshopUserGold extends Activity {

	TextView title, other;
	RadioGroup rg;
	RadioButton rb1, rb2;
	TextView textView1, textView2;
	View view;
	int familyglod;
	int userglod;
	TextView back;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else, so any exit other than confirm, the system Back key included,
		// reports RESULT_OK.
		setResult(RESULT_OK);
		this.setContentView(R.layout.activity_onlineshop_user_gold);
		familyglod = getIntent().getIntExtra("familyglod", 0);
		userglod = getIntent().getIntExtra("userglod", 0);
		title = (TextView) findViewById(R.id.title);
		other = (TextView) findViewById(R.id.other);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		rb1 = (RadioButton) findViewById(R.id.rb1);
		rb2 = (RadioButton) findViewById(R.id.rb2);
		rg = (RadioGroup) findViewById(R.id.rg);
		view = findViewById(R.id.view);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
		other.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				other();

			}
		});

		afterViews();
	}

	void afterViews() {
		title.setText("使用金币");
		other.setText("确认");
		other.setVisibility(View.VISIBLE);
		back.setBackground(getResources().getDrawable(R.drawable.btn_back_arrow));

		SetMemberLoginRsp user = App.getInstance().getUser_2();
		// Three cases: a household member who is not the master sees both totals with the family
		// option greyed out; the master gets both options; any other user sees only their own
		// total. With no user, the layout defaults stay as they are.
		if (user != null && user.isMemberOfHomeAccount == 1
				&& user.isHomeAccountMaster != 1) {// 家庭成员
			rb1.setTextColor(getResources().getColor(R.color.textLightGray));
			textView1.setTextColor(getResources().getColor(R.color.textLightGray));
			textView1.setText("共" + familyglod + "金币");
			textView2.setText("共" + userglod + "金币");
			// With rb1 disabled and unchecked, a household member can confirm only with rb2, which
			// yields result 1.
			rb1.setFocusable(false);
			rb1.setClickable(false);
			rb1.setChecked(false);
			
		} else if (user != null && user.isHomeAccountMaster == 1) {
			textView1.setText("共" + familyglod + "金币");
			textView2.setText("共" + userglod + "金币");
		} else if (user != null) {
			// Hiding rb1 and the divider leaves rb2 as the only choice, so confirm can only
			// produce result 1 or the toast.
			view.setVisibility(View.GONE);
			rb1.setVisibility(View.GONE);
			textView1.setVisibility(View.GONE);
			textView2.setText("共" + userglod + "金币");
		}

	}

	/**
	 * Result codes: 0 means the family coins (rb1), 1 means the user's own coins (rb2). RESULT_OK
	 * is -1, so it cannot clash with these codes; it is the default result and is set by Back. With nothing selected, a
	 * toast is shown and the screen stays open.
	 */
	void other() {
		// Checks go by the group's checked id, so a radio button that is hidden or disabled cannot
		// match once it has been unchecked.
		if (rg.getCheckedRadioButtonId() == R.id.rb1) {
			setResult(0);
			finish();
		} else if (rg.getCheckedRadioButtonId() == R.id.rb2) {
			setResult(1);
			finish();
		} else {
			Toast.makeText(this, "请选择金币类型~", Toast.LENGTH_SHORT).show();
		}
	}

}
