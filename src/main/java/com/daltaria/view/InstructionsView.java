/*
 * Draws a text label and an icon at a horizontal position given as a percentage of the view width.
 * setProgress stores the percentage and message, then invalidates. onDraw centers the text on that
 * position, shifting it to stay inside the left or right edge, and draws the icon centered on the
 * same position at the bottom.
 */
package com.daltaria.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.daltaria.R;
import com.daltaria.tools.DisplayUtil;

public class InstructionsView extends View {

	private Paint mPaint;
	private Bitmap bit;
	private String message = "";
	private int dregree = 0;
	private int w;
	private int h;
	private Context context;

	public InstructionsView(Context context) {
		super(context);
		this.context = context;
		initPaint();
	}

	public InstructionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaint();
	}

	public InstructionsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaint();
	}

	/**
	 * dregree is read as 0–100 percent of the width; invalidate schedules onDraw with the new
	 * values.
	 */
	public void setProgress(int dregree, String message) {
		this.dregree = dregree;
		this.message = message;
		invalidate();
	}

	private void initPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(DisplayUtil.dp2px(context, 14));
		mPaint.setColor(Color.parseColor("#888888"));
		bit = BitmapFactory.decodeResource(getResources(),
				R.drawable.dengji_icon01);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.measureText(message);
		// 文字以进度位置居中，超出左右边界时贴边显示
		if (getWidth() / 100.0 * dregree - mPaint.measureText(message) / 2.0 < 0) {
			canvas.drawText(message, 0,  DisplayUtil.dp2px(context, 14), mPaint);
		} else if (getWidth() / 100.0 * dregree + mPaint.measureText(message)
				/ 2.0 > getWidth()) {
			canvas.drawText(message,
					(int) (getWidth() - mPaint.measureText(message)), DisplayUtil.dp2px(context, 14), mPaint);
		} else {
			canvas.drawText(
					message,
					(int) (getWidth() / 100.0 * dregree
							- mPaint.measureText(message) / 2.0),
					DisplayUtil.dp2px(context, 14), mPaint);
		}

		canvas.drawBitmap(
				bit,
				(int) (getWidth() / 100.0 * dregree - bit.getWidth() / 2.0), getHeight() - bit.getHeight(), mPaint);
	}
}
