/*
 * Expandable section widget. It inflates govern_weight_fold and adds it as its child, with the
 * width matching the parent and the height wrapping the content. Each click on a listening view
 * flips isExpand, shows or hides the ll_visibility section, and swaps the arrow icon between the
 * collapse and expand drawables. The header and the section listen from construction. setListener
 * adds the bottom text as a third trigger, and all three share the one flag.
 */
package cmj.app_government.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_government.R;

public class FoldView extends ViewGroup implements View.OnClickListener {

    private View clickGroup;
    private ImageView fold_view_allow;
    private TextView fold_bottom_content;
    private LinearLayout ll_visibility;
    private int mMaxLine = 10;
    private boolean isFold;
    /**
     * Starts false, so the first click expands. It is shared by every view that has this class as
     * its click listener.
     */
    private boolean isExpand;
    private boolean mRelayout;

    public FoldView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FoldView(Context context) {
        this(context, null);
    }

    public FoldView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    private void initView() {
        // Inflated without a parent, so the layout params are supplied by addView below.
        View group = LayoutInflater.from(getContext()).inflate(R.layout.govern_weight_fold, null);
        clickGroup = group.findViewById(R.id.fold_view_1);
        fold_view_allow = (ImageView) group.findViewById(R.id.fold_view_allow);
        fold_bottom_content = (TextView) group.findViewById(R.id.fold_bottom_text_content);
        ll_visibility = (LinearLayout) group.findViewById(R.id.fold_view_2);
        // By default the header and the expandable section toggle the section; setListener also
        // makes the bottom text a toggle.
        clickGroup.setOnClickListener(this);
        ll_visibility.setOnClickListener(this);
        addView(group, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Makes the bottom text a toggle as well. Calling it again only sets the same listener again.
     */
    public void setListener() {
        fold_bottom_content.setOnClickListener(this);
    }

    /**
     * Replaces the bottom text. It does not change whether the section is expanded.
     */
    public void setTextViewContent(String content) {
        mRelayout = true;
        fold_bottom_content.setText(content);

    }

    @Override
    public void onClick(View v) {
        // The new state comes from the flag, not from the current visibility. The guarded calls
        // only change visibility when it differs from the target.
        isExpand = !isExpand;
        if (isExpand) {
            if (ll_visibility.getVisibility()==View.GONE)
                ll_visibility.setVisibility(View.VISIBLE);
            fold_view_allow.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.zw_shouqi));
        } else {
            if (ll_visibility.getVisibility()==View.VISIBLE)
                ll_visibility.setVisibility(View.GONE);
            fold_view_allow.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.zw_zhankai));
        }

    }
}
