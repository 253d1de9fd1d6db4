/*
 * Shows two pages, a push list and system notices, in a ViewPager with two tab labels above it.
 * Each tab has an underline view. Tapping a tab or swiping the pager goes through the same
 * checkedRb0 and checkedRb1 methods, which keep the check state, underlines and current page in
 * step.
 */
package com.daltaria.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.adapter.FragmentStatePagerAdapter;

public class MessageNoticeActivity extends AppCompatActivity implements View.OnClickListener
{
    private TextView          back;
    private View              line1;
    private CheckedTextView   rb1;
    private View              line0;
    private CheckedTextView   rb0;
    private ViewPager         pager;
    FragmentStatePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notice);
        pager = (ViewPager) findViewById(R.id.pager);
        back = (TextView) findViewById(R.id.back);
        line1 = findViewById(R.id.line1);
        rb1 = (CheckedTextView) findViewById(R.id.rb1);
        line0 = findViewById(R.id.line0);
        rb0 = (CheckedTextView) findViewById(R.id.rb0);
        back.setOnClickListener(this);
        rb0.setOnClickListener(this);
        rb1.setOnClickListener(this);
       // Index 0 is PushListFragment and index 1 is SystemNoticeFragment, matching rb0 and rb1.
       Fragment[] fragments = new Fragment[]{new PushListFragment(),new SystemNoticeFragment()};
        adapter=new FragmentStatePagerAdapter(getSupportFragmentManager(),fragments);
        // With only two pages, a limit of 1 keeps both fragments alive.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new pagerChangerListener());
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.rb0:
                checkedRb0();
                break;
            case R.id.rb1:
                checkedRb1();
                break;
        }
    }
    void checkedRb0()
    {
        // The guard makes the call idempotent: setCurrentItem fires onPageSelected, which calls
        // back into this method and now returns at once.
        if (!rb0.isChecked())
        {
            rb0.setChecked(true);
            rb1.setChecked(false);
            line0.setVisibility(View.VISIBLE);
            line1.setVisibility(View.INVISIBLE);
            pager.setCurrentItem(0);
        }
    }
    void checkedRb1()
    {
        if (!rb1.isChecked())
        {
            rb1.setChecked(true);
            rb0.setChecked(false);
            line1.setVisibility(View.VISIBLE);
            line0.setVisibility(View.INVISIBLE);
            pager.setCurrentItem(1);
        }
    }

    class pagerChangerListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrollStateChanged(int state)
        {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {

        }

        @Override
        public void onPageSelected(int position)
        {
            // Any position other than 0 selects the second tab, which covers the only other page.
            if (position == 0)
                checkedRb0();
            else
                checkedRb1();
        }
    }
}
