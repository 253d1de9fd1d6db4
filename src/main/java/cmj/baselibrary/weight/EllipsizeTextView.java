/*
 * A TextView that switches between a line-limited, ellipsized display and a full display,
 * recording the current mode in isShowAll. setEllipsizeVisibility waits for layout, then shows or
 * hides a separate "view all" control based on the laid-out line count and whether the last
 * allowed line was cut.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可切换省略显示与全文显示的TextView
 */

public class EllipsizeTextView extends AppCompatTextView {
    private boolean isShowAll;

    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    /**
     * 按指定行数省略显示
     */
    public void showEllipsis(int ellipsisLine) {
        isShowAll = false;
        setMaxLines(ellipsisLine);
        requestLayout();
    }

    public void showAll() {
        isShowAll = true;
        // Full mode still caps the text at 100 lines, so longer text stays truncated.
        setMaxLines(100);
        requestLayout();
    }

    /**
     * 判断是否需要展示查看全文
     */
    public void setEllipsizeVisibility(final int maxLines, final View ellipsizeview) {
        //延迟执行，待布局完成后再取行数
        postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getLayout().getLineCount() < maxLines) {  //小于指定行数时隐藏
                        ellipsizeview.setVisibility(View.GONE);
                    } else if (getLayout().getLineCount() == maxLines) {  //等于指定行数，但最后一行没有省略时隐藏
                        // With maxLines 3 and exactly 3 laid-out lines, getEllipsisStart(2) is
                        // positive when the third line is cut (control shown) and 0 when nothing
                        // is ellipsized (control hidden).
                        int index = getLayout().getEllipsisStart(maxLines - 1);
                        if (index > 0) {
                            ellipsizeview.setVisibility(View.VISIBLE);
                        } else {
                            ellipsizeview.setVisibility(View.GONE);
                        }

                    } else {   //更多状况下直接显示
                        ellipsizeview.setVisibility(View.VISIBLE);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }
}
