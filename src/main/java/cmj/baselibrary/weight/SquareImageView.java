/*
 * Image view that measures its height under the width constraint, so its width sets the size of a
 * square.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 自定义图片控件的大小为正方形
 */

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The parent's height spec is dropped, so with an EXACTLY width of 300px both sides are
     * measured against 300px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //强制修改为正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
