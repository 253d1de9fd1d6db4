/*
 * Displays one help entry received as the Serializable extra "GetBlockguideListBean". onCreate
 * binds the views, sets the header to "帮助", hides the message layout and fills the title and
 * content from the entry. If the extra is missing, both texts are set to empty strings. Back
 * finishes the activity.
 */
package com.daltaria.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetBlockguideListRsp;

public class ActivityBlockguideDetail extends Activity {
    TextView title;
    TextView back;
    TextView blockguide_title;
    TextView content;
    FrameLayout messageLayout;
    GetBlockguideListRsp getBlockguideListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blockguidedetail);
        // A missing extra yields null here, which the setText calls below turn into empty text.
        getBlockguideListBean = (GetBlockguideListRsp) getIntent()
                .getSerializableExtra("GetBlockguideListBean");
        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new backListener());
        title.setText("帮助");
        messageLayout = (FrameLayout) findViewById(R.id.messageLayout);
        // The shared header's message button is hidden because this screen has no message action.
        messageLayout.setVisibility(View.GONE);
        blockguide_title = (TextView) findViewById(R.id.blockguide_title);
        content = (TextView) findViewById(R.id.content);
        blockguide_title
                .setText(getBlockguideListBean != null ? getBlockguideListBean.guidetitle
                        : "");
        content.setText(getBlockguideListBean != null ? getBlockguideListBean.guidecontent
                : "");
    }

    class backListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ActivityBlockguideDetail.this.finish();
        }
    }
}
