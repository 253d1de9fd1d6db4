/*
 * Supplies VerticalTabLayout's tabs from a list of titles. The tab count is the list size and tab
 * i shows titles.get(i), read from the held list on each call.
 */
package cmj.app_government.adapter;

import android.content.Context;

import java.util.List;

import cmj.app_government.weight.verticaltablayout.VerticalTabLayout;

/**
 * 竖向标签栏的标题适配器
 */
public class VerticalTabLayoutAdapter implements VerticalTabLayout.TabAdapter {

    private List<String> titles;

    public VerticalTabLayoutAdapter(List<String> titles, Context context) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public String getTitle(int position) {
        return titles.get(position);
    }
}
