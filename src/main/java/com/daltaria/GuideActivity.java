/*
 * Shows a fixed set of full-screen images in a ViewPager, with a start button that is shown when
 * the last page is selected; tapping the button opens MainActivity and closes this screen. The
 * adapter builds each page as a new ImageView on demand and removes it when the pager drops it.
 */
package com.daltaria;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The guide, shown once per version name (WelcomeActivity decides): a few pages to swipe
 * through; the last one's button opens the main screen.
 */
public class GuideActivity extends AppCompatActivity {
    /**
     * Page order and count come only from this array, and its last entry is the page that shows
     * the start button.
     */
    private static final int[] PAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        final View start = findViewById(R.id.guide_start);
        ViewPager pager = findViewById(R.id.guide_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(GuideActivity.this);
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageResource(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages the button shows only at position 2. Before the first swipe its
                // visibility comes from the layout, because this callback fires only when the page
                // changes.
                start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                // finish takes the guide off the back stack, so pressing back on the main screen
                // does not return here.
                finish();
            }
        });
    }
}
