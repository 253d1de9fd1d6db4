/*
 * Turns the pager's horizontal paging into vertical movement by giving each ViewPager child a page
 * transformer.
 */
package com.daltaria.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.jude.rollviewpager.RollPagerView;

/**
 * 上下翻页的轮播（阅读排行）：页面从下方滚入、向上滚出
 */
public class VerticalRollPagerView extends RollPagerView {

    public VerticalRollPagerView(Context context) {
        this(context, null);
    }

    public VerticalRollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Looks through the children already added by the super constructor.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewPager) {
                ((ViewPager) getChildAt(i)).setPageTransformer(false, new ViewPager.PageTransformer() {
                    @Override
                    public void transformPage(View page, float position) {
                        // X translation cancels the normal sideways slide and Y moves the page
                        // instead: at position 1 the next page waits one height below, and at -1
                        // the old one sits one height above.
                        page.setTranslationX(-position * page.getWidth());
                        page.setTranslationY(position * page.getHeight());
                    }
                });
            }
        }
    }
}
