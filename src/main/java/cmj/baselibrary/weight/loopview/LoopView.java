/*
 * Draws a vertical list of strings, follows a drag and snaps to a whole row on release, with the
 * row nearest the centre picked out. The only scroll state is offset: onTouchEvent changes it,
 * getSelectedItem rounds it to an index, and onDraw places every row from it. All three rely on
 * one rule: offset = index × itemHeight puts that index on the centre line.
 */
package cmj.baselibrary.weight.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器:上下拖动,松手后停在最近的一项,中间一项为选中项
 */
public class LoopView extends View {
    /**
     * Rows that fit in the measured height: the centre row plus two above and two below.
     */
    private static final int VISIBLE_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private List<String> items = new ArrayList<>();
    //滚动距离(px),0时第一项在中间
    private float offset;
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40dp per row in pixels; row positions, the drag clamp and the snap step all use it.
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> items) {
        // A null list becomes an empty one; the given list is kept rather than copied, so later
        // changes to it show on the next redraw.
        this.items = items == null ? new ArrayList<>() : items;
        offset = 0;
        invalidate();
    }

    public int getSelectedItem() {
        // Rounds to the nearest row. With itemHeight 120px, offset 170 gives 1.42, so row 1;
        // offset 190 gives 1.58, so row 2.
        return Math.round(offset / itemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always five rows, whatever the parent asks; only the width follows the
        // spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (itemHeight * VISIBLE_COUNT));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Returning true on down is what makes the view receive the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up (smaller y) grows offset, so later rows move toward the
                // centre.
                offset += lastY - event.getY();
                lastY = event.getY();
                // Clamped between 0 and the last row's offset; for an empty list the upper bound
                // is also 0.
                offset = Math.max(0, Math.min(offset, Math.max(0, items.size() - 1) * itemHeight));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the whole row nearest to where the drag stopped.
                offset = getSelectedItem() * itemHeight;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        int selected = getSelectedItem();
        for (int i = 0; i < items.size(); i++) {
            // Row i sits i rows below the centre, shifted up by offset, so at offset 0 row 0 is on
            // the centre line.
            float y = centerY + i * itemHeight - offset;
            // Skips rows lying more than one row outside the view.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            paint.setColor(i == selected ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // Subtracting half of descent plus ascent moves the baseline so the text is vertically
            // centred on y.
            canvas.drawText(items.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(Color.parseColor("#E5E5E5"));
        // Two lines bound the centre row, half a row above and half a row below the middle.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }
}
