/*
 * A transparent popup that neither takes focus nor touches shows the set image, or the text if
 * there is no image, above an anchor view, floats it upward while fading, and dismisses itself
 * when the animation ends. reset restores the defaults from IGoodView and drops the image, so an
 * image set once is reused for every show until reset.
 */
package com.daltaria.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 点赞/送花效果：在锚点视图上方显示图片或文字，向上飘起并淡出
 */
public class GoodView extends PopupWindow implements IGoodView {
    private Context context;
    private TextView content;
    private String text;
    private Drawable image;

    public GoodView(Context context) {
        super(context);
        this.context = context;
        content = new TextView(context);
        content.setGravity(Gravity.CENTER);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        reset();
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    /**
     * 恢复默认的文字、大小和颜色
     */
    public void reset() {
        text = TEXT;
        image = null;
        content.setTextSize(TEXT_SIZE);
        content.setTextColor(TEXT_COLOR);
    }

    public void show(View anchor) {
        if (image != null) {
            content.setText("");
            content.setBackgroundDrawable(image);
        } else {
            content.setBackgroundDrawable(null);
            content.setText(text);
        }
        // Measured before showing, since the offsets below need its size.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown places the popup under the anchor's bottom, so both offsets pull it back:
        // anchor 100x40 and content 60x30 give x 20 and y -70, centring it just on top of the
        // anchor.
        int offsetX = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int offsetY = -anchor.getHeight() - content.getMeasuredHeight();
        // A popup still showing is dismissed first so a repeated tap starts a fresh animation.
        if (isShowing()) {
            dismiss();
        }
        showAsDropDown(anchor, offsetX, offsetY);
        float density = context.getResources().getDisplayMetrics().density;
        AnimationSet set = new AnimationSet(true);
        // The start and end shifts are dp values from IGoodView scaled by density.
        set.addAnimation(new TranslateAnimation(0, 0, FROM_Y_DELTA * density, -TO_Y_DELTA * density));
        set.addAnimation(new AlphaAnimation(FROM_ALPHA, TO_ALPHA));
        set.setDuration(DURATION);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissed at the end, since the view would otherwise return to its unanimated
                // look.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        content.startAnimation(set);
    }
}
