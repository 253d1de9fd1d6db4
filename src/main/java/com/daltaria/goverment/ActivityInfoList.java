/*
 * Screen with a title bar named after the bean and one FragmentInfo2 placed in R.id.content.
 */
package com.daltaria.goverment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.responbean.GetInstitutionsListRsp;

/**
 * 媒体（订阅号）的资讯列表（extra "Bean"、"ismediaself"）。列表页 FragmentInfo2 从静态的
 * ActivityInstituDetails.Bean 和 ismediaself 取条件，所以先赋值再放入页面。
 */
public class ActivityInfoList extends SlidingActivity implements View.OnClickListener {

    /**
     * Is 0 when the extra is absent. Being static, it holds the value from the most recently
     * created screen.
     */
    public static int ismediaself;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GetInstitutionsListRsp bean = (GetInstitutionsListRsp) getIntent().getSerializableExtra("Bean");
        // Writes the same static that ActivityInstituDetails sets, so whichever screen was created
        // last decides what both screens' pages read.
        ActivityInstituDetails.Bean = bean;
        ismediaself = getIntent().getIntExtra("ismediaself", 0);
        setContentView(R.layout.activity_info_list);
        ((TextView) findViewById(R.id.topTitle)).setText(bean.name);
        findViewById(R.id.back).setOnClickListener(this);
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the old one, so it is not added twice.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new FragmentInfo2()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
