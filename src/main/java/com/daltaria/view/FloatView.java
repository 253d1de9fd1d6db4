/*
 * Shows a GIF that the user drags with a finger and that snaps to the left or right screen edge on
 * release. initView loads the image through Glide and sets starting margins at the left edge and
 * half the screen height. show and hide add or remove the view from its own LinearLayout, and
 * isShow guards against doing either twice. Each move rewrites the margins, and a release after
 * little movement counts as a click.
 */
package com.daltaria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltaria.App;
import com.daltaria.R;

public class FloatView extends ImageView {

	private Context c;
	private LinearLayout linear;

	/**
	 * Finger position inside the view at ACTION_DOWN. It is subtracted from raw screen coordinates
	 * so the same point of the view stays under the finger.
	 */
	private float mTouchX, mTouchY;
	private int screenWidth, screenHeight;
	private OnClickListener mClickListener;
	private int imgId = R.drawable.gc_yaoyiyao;

	// 相对于屏幕的坐标
	private float x, y;
	private int startX, startY;

	/**
	 * Pixel distance that a down-up pair must stay under on both axes to count as a tap.
	 */
	private int controlledSpace = 20; // 移动灵敏度

	public FloatView(Context c) {
		super(c);
		initView(c);
	}

	public FloatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run before show, hide or any touch, since it creates the layout those use; the
	 * AttributeSet constructor does not call it.
	 */
	public void initView(Context c) {
		linear = new LinearLayout(c);
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		Glide.with(App.getInstance().getApplicationContext())
		.asGif()
		.load(imgId)
		.diskCacheStrategy(DiskCacheStrategy.ALL)
		.fitCenter()
		.into(this);

		windowManagerParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowManagerParams.leftMargin = 0;
		windowManagerParams.topMargin = screenHeight>>1;
		windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}

	public void setImgResource(int imgId) {
		this.imgId = imgId;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		x = event.getRawX();
		y = event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 获取相对View的坐标，即以此View左上角为原点
			mTouchX = event.getX();
			mTouchY = event.getY();
			startX = (int) event.getRawX();
			startY = (int) event.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			updateViewPosition();
			break;

		case MotionEvent.ACTION_UP:
			if (Math.abs(x - startX) < controlledSpace && Math.abs(y - startY) < controlledSpace) {
				if (mClickListener != null) {
					mClickListener.onClick(this);
				}
			}
			// Example with screenWidth 1080: releasing at x 600 sets x to 1080, and leftMargin
			// becomes 1080 minus the in-view touch offset.
			if (x <= screenWidth / 2) {
				x = 0;// 靠左吸附
			} else {
				x = screenWidth;// 靠右吸附
			}
			updateViewPosition();
			break;
		}
		super.onTouchEvent(event);
		return true;
	}

	public void hide() {
		if (isShow){
			linear.removeView(this);
			isShow=false;
		}
	}

	boolean isShow =false;
	
	public void show() {
		if (!isShow){
			linear.addView(this, windowManagerParams);
			isShow=true;
		}
	}
	private LinearLayout.LayoutParams windowManagerParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);

	/**
	 * Not passed to super, so clicks reach the listener only through the tap check in
	 * onTouchEvent.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		this.mClickListener = l;
	}

	private void updateViewPosition() {
		// 更新浮动视图位置参数
		windowManagerParams.leftMargin = (int) (x - mTouchX);
		windowManagerParams.topMargin = (int) (y - mTouchY);

		linear.updateViewLayout(this, windowManagerParams); // 刷新显示
	}
}
