/*
 * A wheel that draws one column of names, centred on the selected index and shifted by the drag
 * offset. setData fills the column with provinces, cities of one province or areas of one city;
 * setDefault picks the starting index. Dragging moves the offset, and each time it passes half a
 * row the selection steps and the offset is taken back by those rows, reporting selecting; lifting
 * snaps the offset to zero and reports endSelect.
 */
package com.daltaria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.daltaria.responbean.GetArea;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址滚轮：一列名字，中间一行是选中项；上下拖动选择，松手停在最近一项并回调 endSelect
 */
public class ScrollerAddressAreaPicker extends View {

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    private static final int SHOW_COUNT = 5;
    private final List<String> names = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectListener onSelectListener;
    private int selected;
    /**
     * Pixel shift of the column from the selected row's resting place; back to 0 on release.
     */
    private float offset;
    private float downY;

    public ScrollerAddressAreaPicker(Context context) {
        super(context);
    }

    public ScrollerAddressAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    /**
     * @param level 0 省，1 市，2 区；province、city 为上级的下标
     */
    public void setData(ArrayList<GetArea> area, int level, int province, int city) {
        names.clear();
        if (level == 0) {
            for (GetArea a : area) {
                names.add(a.name);
            }
        } else if (province < area.size()) {
            ArrayList<GetArea.City> citys = area.get(province).citys;
            if (level == 1) {
                for (GetArea.City c : citys) {
                    names.add(c.name);
                }
            } else if (city < citys.size()) {
                for (GetArea.City.Area a : citys.get(city).areas) {
                    names.add(a.name);
                }
            }
        }
        // selected is not changed here; setDefault resets it against the new list.
        invalidate();
    }

    public void setDefault(int index) {
        // An index past the end falls back to the first row.
        selected = index < names.size() ? index : 0;
        offset = 0;
        invalidate();
    }

    private float itemHeight() {
        // Five rows fill the height, so a 500 px view has rows of 100.
        return getHeight() / (float) SHOW_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < names.size(); i++) {
            // Row i sits (i - selected) rows from the centre plus the drag offset: with rows of
            // 100 in a 500 px view and offset 0, the row after the selected one is drawn at 350.
            float y = getHeight() / 2f + (i - selected) * h + offset;
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            // a long name (新疆维吾尔自治区) shrinks to fit the column
            paint.setTextSize(Math.min(h * (i == selected ? 0.5f : 0.4f), getWidth() / (float) names.get(i).length()));
            paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
            // Baseline moved down a third of the text size to roughly centre the text on the row
            // line.
            canvas.drawText(names.get(i), getWidth() / 2f, y + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no names a touch is taken but ignored, as names.get below would fail.
        if (names.isEmpty()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - downY;
                downY = event.getY();
                // Whole rows passed, rounded: offset -60 with rows of 100 gives 1, so the next row
                // is selected and the offset becomes 40, the new row's leftover shift.
                int moved = Math.round(-offset / itemHeight());
                if (moved != 0) {
                    // Clamped so the selection stays within the list.
                    selected = Math.max(0, Math.min(names.size() - 1, selected + moved));
                    offset += moved * itemHeight();
                    if (onSelectListener != null) {
                        onSelectListener.selecting(selected, names.get(selected));
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release drops any leftover shift so the selected row snaps to the centre.
                offset = 0;
                invalidate();
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, names.get(selected));
                }
                break;
        }
        return true;
    }
}
