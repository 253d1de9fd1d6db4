/*
 * Shows the about page. onCreate binds the views and the back button, then getData requests the
 * about content through the app-wide JSON request helper with aboutorguide set to 1. The nested
 * listener fills the logo, title, local version line and HTML body from the first returned item
 * and reveals the scroll container; an empty list only shows a short "暂无数据" toast. Back simply
 * finishes the activity.
 */
package com.daltaria.mine;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.GetMnewAboutorguideReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMnewAboutorguideRsp;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.VersionName;

public class AboutActivity extends SlidingActivity implements View.OnClickListener {

    private TextView back;
    private TextView aboutorguidetext;
    private TextView aboutorguidetitle;
    private TextView version;
    private ImageView logo;
    private ScrollView contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        contentLayout = (ScrollView) findViewById(R.id.contentLayout);
        aboutorguidetext = (TextView) findViewById(R.id.aboutorguidetext);
        version = (TextView) findViewById(R.id.version);
        aboutorguidetitle = (TextView) findViewById(R.id.aboutorguidetitle);
        logo = (ImageView) findViewById(R.id.logo);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        // The request starts only after every view field is bound, because the response listener
        // writes into those fields.
        getData();
    }

    void getData() {
        GetMnewAboutorguideReq aboutorguide = new GetMnewAboutorguideReq();
        aboutorguide.aboutorguide = 1;
        // The error listener argument is null, so this screen adds no handling of its own for
        // failed requests.
        App.getInstance().requestJsonData(aboutorguide, new dataListener(),
                null);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only delegates to the superclass; it adds no behavior here.
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * As an inner class it writes directly into the enclosing activity's views when the response
     * arrives.
     */
    class dataListener implements
            Response.Listener<BaseBeanRsp<GetMnewAboutorguideRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetMnewAboutorguideRsp> baseBean) {
            // Responses that fail verification are dropped without any message, leaving the
            // content container as it was.
            if (baseBean.verification) {

                // Only index 0 is used; any further items in data are ignored.
                if (baseBean.data.size() > 0) {
                    GlideTools.Glide(AboutActivity.this,
                            baseBean.data.get(0).aboutorguidetimage,
                            AboutActivity.this.logo, 0);
                    aboutorguidetitle
                            .setText(baseBean.data.get(0).aboutorguidetitle);
                    // The version comes from the installed package through VersionName, not from
                    // the server response.
                    version.setText("当前版本：" + VersionName.getVersionName(AboutActivity.this));
                    // The body is parsed with Html.fromHtml, so markup in aboutorguidetext renders
                    // as styled text rather than raw tags.
                    aboutorguidetext.setText(Html.fromHtml(baseBean.data.get(0).aboutorguidetext));
                    // The container is made visible only here, after every field above has been
                    // filled.
                    contentLayout.setVisibility(View.VISIBLE);
                } else {

                    Toast.makeText(AboutActivity.this, "暂无数据", Toast.LENGTH_SHORT)
                            .show();
                }

            }

        }

    }
}
