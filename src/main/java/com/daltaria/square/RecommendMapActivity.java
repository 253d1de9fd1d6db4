/*
 * Displays a shop's coordinates from the intent and, when asked, hands them to an installed map
 * app as a geo: URI. A click on anything other than openMap closes the screen.
 */
package com.daltaria.square;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daltaria.R;
import com.daltaria.base.SlidingActivity;

/**
 * 商家位置（extras "lon"、"lat"）：显示坐标，“在地图中查看”交给手机上的地图应用（geo: 链接）
 */
public class RecommendMapActivity extends SlidingActivity implements View.OnClickListener {

    private double lon, lat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_map);
        ((TextView) findViewById(R.id.topTitle)).setText("商家位置");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.openMap).setOnClickListener(this);
        // Missing extras default to 0.
        lon = getIntent().getDoubleExtra("lon", 0);
        lat = getIntent().getDoubleExtra("lat", 0);
        ((TextView) findViewById(R.id.location)).setText("经度：" + lon + "\n纬度：" + lat);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.openMap) {
            finish();
            return;
        }
        try {
            // geo: takes latitude first, so lat 39.9 and lon 116.4 give
            // geo:39.9,116.4?q=39.9,116.4. The same point is also passed as the query.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon)));
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app handles the geo: intent.
            Toast.makeText(this, "没有可用的地图应用", Toast.LENGTH_SHORT).show();
        }
    }
}
