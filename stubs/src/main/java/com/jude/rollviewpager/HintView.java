// Stand-in for HintView (com.jude.rollviewpager): the page marks shown over a RollPagerView.
package com.jude.rollviewpager;

public interface HintView {

    void initView(int length);

    void setCurrent(int current);
}
