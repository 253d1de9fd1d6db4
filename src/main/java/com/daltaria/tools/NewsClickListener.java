/*
 * Click handler that opens a content screen chosen by the link type given at construction. onClick
 * reads the stored ids and url and starts at most one activity per click. A linktype value with no
 * matching case does nothing.
 */
package com.daltaria.tools;

import android.content.Intent;
import android.view.View;

import com.daltaria.BaseConstant;
import com.daltaria.news.NewsDetailsActivity;
import com.daltaria.news.NewsPictureDetailsActivity;
import com.daltaria.news.ProjectDetialActivity;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.ActiveWebActivity;
import com.daltaria.square.DrawDetailActivity;
import com.daltaria.square.LiveDetailsActivity;

public class NewsClickListener implements View.OnClickListener {

    int newsid;
    int linktype;
    int liveID;
    String connecturl;
    int articletype;


    /**
     * The parameter order is newsid, liveID, linktype, articletype, connecturl, which differs from
     * the field order, so arguments at call sites must follow this signature.
     */
    public NewsClickListener(int newsid,
                             int liveID,
                             int linktype,
                             int articletype,
                             String connecturl) {

        this.newsid = newsid;
        this.liveID = liveID;
        this.linktype = linktype;
        this.articletype = articletype;
        this.connecturl = connecturl;

    }


    @Override
    public void onClick(View v) {
        // liveID carries the target id for live rooms (4), draw details (7) and special topics
        // (8). newsid is used only for ordinary news (0, 2, 5, 10) and picture news (6).
        switch (linktype) {
            case 0://正常新闻内容
            case 2:
            case 5:
            case 10:
                // Within the ordinary news types, article type 14 opens web content: only
                // connecturl is passed on and newsid is ignored.
                if (articletype == 14) {// 网页内容
                    Intent intent = new Intent(v.getContext(), ActiveWebActivity.class);
                    intent.putExtra("url", connecturl);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent);

                } else {
                    Intent intent2 = new Intent(v.getContext(),
                            NewsDetailsActivity.class);
                    intent2.putExtra(BaseConstant.NEWS_ID, newsid);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent2);


                }

                break;
            case 4://直播间
                Intent liveintent = new Intent(v.getContext(),
                        LiveDetailsActivity.class);
                liveintent.putExtra("LiveID", liveID);
                // Live rooms and draw details start the activity directly from the view's context
                // rather than through IntentUtils.
                v.getContext().startActivity(liveintent);

                break;
            case 6://图片新闻内容
                Intent intent3 = new Intent(v.getContext(),
                        NewsPictureDetailsActivity.class);
                intent3.putExtra(BaseConstant.NEWS_ID, newsid);
                IntentUtils.getInstance().startActivity(v.getContext(), intent3);
                break;

            case 7://晒图详情内容
                    Intent drawintent = new Intent(v.getContext(),DrawDetailActivity.class);
                    // The extra key comes from the target activity's own constant, so the writer
                    // and the reader use the same name.
                    drawintent.putExtra(DrawDetailActivity.DRAWID,liveID);
                    v.getContext().startActivity(drawintent);
                break;
            case 8://专题
                    Intent intent8 = new Intent(v.getContext(), ProjectDetialActivity.class);
                    intent8.putExtra(ProjectDetialActivity.CONNECTID, liveID);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent8);
                break;
        }

    }
}
