/*
 * Swaps the content view in its parent for a loading, empty, error or custom view, and back again,
 * keeping the same child index and layout params. A Builder collects the content view, the
 * empty-state image and text, and a click listener. Every show method except showSuccessLayout
 * inflates a fresh view and hands it to showStatusLayout, which removes the current view and
 * inserts the new one. The content view must already have a parent at the first show call;
 * otherwise nothing changes and a later call tries again.
 */
package cmj.baselibrary.weight.statuslayoutmanager;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.baselibrary.R;

/**
 * 状态布局管理:在内容布局的位置上替换显示加载中、空数据、出错或自定义布局
 */
public class StatusLayoutManager {
    private static final String DEFAULT_EMPTY_TEXT = "暂无数据";
    private static final String DEFAULT_ERROR_TEXT = "加载失败，点击重试";

    /**
     * The view being replaced. Its context inflates every status layout, and its position and
     * params define the slot each status view takes.
     */
    private final View contentLayout;
    /**
     * Zero, the builder default, keeps the image already in the empty layout.
     */
    private final int emptyImgID;
    private final String emptyText;
    private final OnStatusChildClickListener onStatusChildClickListener;

    /**
     * Filled by the first show call that finds a parent and reused afterwards; later moves of the
     * content view go unnoticed.
     */
    private ViewGroup parentLayout;
    private ViewGroup.LayoutParams layoutParams;
    private int viewIndex;
    /**
     * Starts as the content view, so the first swap removes it.
     */
    private View currentLayout;

    private StatusLayoutManager(Builder builder) {
        contentLayout = builder.contentLayout;
        emptyImgID = builder.emptyImgID;
        emptyText = builder.emptyText;
        onStatusChildClickListener = builder.onStatusChildClickListener;
        currentLayout = contentLayout;
    }

    public void showSuccessLayout() {
        showStatusLayout(contentLayout);
    }

    public void showLoadingLayout() {
        showStatusLayout(inflate(R.layout.base_layout_status_loading));
    }

    public void showEmptyLayout() {
        View emptyLayout = inflate(R.layout.base_layout_status_empty);
        ImageView image = emptyLayout.findViewById(R.id.mStatusImage);
        // Only positive ids are applied.
        if (emptyImgID > 0) {
            image.setImageResource(emptyImgID);
        }
        TextView text = emptyLayout.findViewById(R.id.mStatusText);
        text.setText(emptyText == null ? DEFAULT_EMPTY_TEXT : emptyText);
        // The click target is the whole empty view; with no listener set, a click does nothing.
        emptyLayout.setOnClickListener(v -> {
            if (onStatusChildClickListener != null) {
                onStatusChildClickListener.onEmptyChildClick(v);
            }
        });
        showStatusLayout(emptyLayout);
    }

    public void showErrorLayout() {
        View errorLayout = inflate(R.layout.base_layout_status_error);
        TextView text = errorLayout.findViewById(R.id.mStatusText);
        // The error text is always the default, because the builder has no setter for it.
        text.setText(DEFAULT_ERROR_TEXT);
        errorLayout.setOnClickListener(v -> {
            if (onStatusChildClickListener != null) {
                onStatusChildClickListener.onErrorChildClick(v);
            }
        });
        showStatusLayout(errorLayout);
    }

    /**
     * @param customLayoutID 自定义布局
     * @param clickViewID    点击时回调onCustomerChildClick的子View
     */
    public void showCustomLayout(@LayoutRes int customLayoutID, @IdRes int... clickViewID) {
        View customLayout = inflate(customLayoutID);
        // Ids not found in the inflated layout are skipped silently; if no ids are given, nothing
        // in the view is clickable.
        for (int id : clickViewID) {
            View child = customLayout.findViewById(id);
            if (child != null) {
                child.setOnClickListener(v -> {
                    if (onStatusChildClickListener != null) {
                        onStatusChildClickListener.onCustomerChildClick(v);
                    }
                });
            }
        }
        showStatusLayout(customLayout);
    }

    private View inflate(@LayoutRes int layoutId) {
        // With a null root, the view gets no params from a parent here; showStatusLayout supplies
        // the content view's params when it adds the view.
        return LayoutInflater.from(contentLayout.getContext()).inflate(layoutId, null);
    }

    /**
     * 用status替换当前显示的布局,位置与布局参数取自内容布局
     */
    private void showStatusLayout(View status) {
        // The parent, params and index are captured once, from the content view while it is still
        // attached.
        if (parentLayout == null) {
            parentLayout = (ViewGroup) contentLayout.getParent();
            if (parentLayout == null) {
                return;
            }
            layoutParams = contentLayout.getLayoutParams();
            viewIndex = parentLayout.indexOfChild(contentLayout);
        }
        // This only stops a repeated showSuccessLayout, since the other show methods always pass a
        // newly inflated view.
        if (currentLayout == status) {
            return;
        }
        // Removing before adding lets the index captured earlier still point at the same slot.
        parentLayout.removeView(currentLayout);
        parentLayout.addView(status, viewIndex, layoutParams);
        currentLayout = status;
    }

    /**
     * Only the content view is required; the image, text and listener are optional and default to
     * 0, null and null.
     */
    public static final class Builder {
        private final View contentLayout;
        private int emptyImgID;
        private String emptyText;
        private OnStatusChildClickListener onStatusChildClickListener;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setDefaultEmptyImg(@DrawableRes int emptyImgID) {
            this.emptyImgID = emptyImgID;
            return this;
        }

        public Builder setDefaultEmptyText(String emptyText) {
            this.emptyText = emptyText;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.onStatusChildClickListener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
