/*
 * Builds one radio button per tab at runtime and, whenever the checked button changes, hides the
 * visible tab fragment and shows the chosen one, adding it the first time. Button ids are the tab
 * index plus one and fragment tags are "tab" plus the index, so both map back to the same array
 * position. The shown index is saved and checked again after recreation.
 */
package com.daltaria;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.daltaria.goverment.FragmentGovermentHall;
import com.daltaria.mine.MineFragment;
import com.daltaria.news.NewsFragment;
import com.daltaria.square.RecommendFragment;
import com.daltaria.square.SquareFindFragment;

/**
 * The main screen: the tabs, one fragment each, switched by the bar at the bottom. A tab's
 * fragment is created on its first selection and kept (hidden) afterwards.
 */
public class MainActivity extends AppCompatActivity {
    /** The tabs' labels and fragments, in bar order. */
    static final int[] TAB_LABELS = {R.string.main_tab_news, R.string.main_tab_square, R.string.main_tab_recommend,
            R.string.main_tab_government, R.string.main_tab_mine};
    /**
     * Must match TAB_LABELS in length and order, since both are read with the same tab index.
     */
    static final Class<?>[] TAB_FRAGMENTS = {NewsFragment.class, SquareFindFragment.class, RecommendFragment.class,
            FragmentGovermentHall.class, MineFragment.class};

    private RadioGroup tabs;
    /**
     * -1 means no tab is shown yet, so the first showTab finds no old fragment to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = findViewById(R.id.main_tabs);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < TAB_LABELS.length; i++) {
            RadioButton tab = (RadioButton) inflater.inflate(R.layout.layout_main_tab, tabs, false);
            // Ids are the index plus one and the listener subtracts one again, so checking id 3
            // shows TAB_FRAGMENTS[2].
            tab.setId(i + 1);
            tab.setText(TAB_LABELS[i]);
            tabs.addView(tab);
        }
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId - 1);
            }
        });
        if (TAB_LABELS.length > 0) {
            // A fresh start checks the first tab. After recreation the saved index is checked
            // again, and a missing key falls back to index 0.
            tabs.check(savedInstanceState == null ? 1 : savedInstanceState.getInt("tab", 0) + 1);
        }
    }

    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment old = fm.findFragmentByTag("tab" + current);
        if (old != null) {
            ft.hide(old);
        }
        // Fragments that the FragmentManager restores keep their tags, so this lookup finds them
        // again instead of adding a second copy.
        Fragment f = fm.findFragmentByTag("tab" + index);
        if (f == null) {
            ft.add(R.id.main_content, Fragment.instantiate(this, TAB_FRAGMENTS[index].getName()), "tab" + index);
        } else {
            ft.show(f);
        }
        ft.commit();
        current = index;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", current);
    }
}
