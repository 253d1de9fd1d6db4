/*
 * Shows the picture gallery for one news id passed in the intent. On create, a background task
 * looks up gallery items cached in the local ORM table under that newsid, and only when it finds
 * none does it ask the server, saving each returned item under the newsid. Both sources go through
 * setData, which fills the pager adapter, keeps the list for sharing, and writes the caption,
 * title, counter, comment count and time for the current page; page changes rewrite all of these
 * except the comment count. The collect button adds or removes a server-side collection, and a
 * share sends a share record that may return a gift, shown briefly in a dialog.
 */
package com.daltaria.news;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.j256.ormlite.dao.Dao;
import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.adapter.PictureListDetailAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.db.DataBaseHelper;
import com.daltaria.dialog.DiscussDialog;
import com.daltaria.dialog.GoldDialog;
import com.daltaria.dialog.ShareNewsDialog;
import com.daltaria.mine.LoginActivity;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.BeanUpdateMemberCollection;
import com.daltaria.requestbean.GetAtlasDetialReq;
import com.daltaria.requestbean.SetMemberCollectionReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetAtlasDetialRsp;
import com.daltaria.responbean.SmsSendcodeRsp;
import com.daltaria.share.ShareData;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.view.HackyViewPager;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图集文章详情
 */
public class NewsPictureDetailsActivity extends SlidingActivity implements View.OnClickListener, ShareNewsDialog.ShareListener {
    private HackyViewPager pager;
    private PictureListDetailAdapter adapter;
    /**
     * -1 when the intent carries no NEWS_ID extra; the value is then sent as is in every request
     * and cache query.
     */
    private int newsid;
    private MultiStateView mMultiStateView;//状态管理器

    private TextView label;//描述信息
    private TextView state;
    private TextView title;
    private TextView index;
    private TextView pinglun;
    private LinearLayout otherLayout;
    private ScrollView scroll;
    private CheckedTextView collect;

    private Dao<GetAtlasDetialRsp, Integer> dao;
    /**
     * The list last passed to setData; null until the first load finishes, which initShare checks
     * before building a share.
     */
    List<GetAtlasDetialRsp> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_picture_details);
        newsid = getIntent().getIntExtra(BaseConstant.NEWS_ID, -1);
        try {
            // The Dao must be opened before pictureAsync starts below, because its background step
            // queries it; if getDao throws, the exception is only logged.
            dao = DataBaseHelper.getInstance(this).getDao(GetAtlasDetialRsp.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        initView();
        // Retry skips the cache and goes straight to the server request.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
        // The adapter must be on the pager before the cache task runs, since setData adds to the
        // adapter and reads the pager's current item.
        adapter = new PictureListDetailAdapter(new photoTapListener());
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new pagerChangerListener());
        // doInBackground runs off the main thread; onPostExecute comes back to it and picks
        // between cached data and a server request.
        new pictureAsync().execute();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.xiazai).setOnClickListener(this);
        collect = (CheckedTextView) findViewById(R.id.collect);

        collect.setOnClickListener(this);
        findViewById(R.id.shuo).setOnClickListener(this);
        findViewById(R.id.shareTop).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.xiazai:
                //下载
                Toast.makeText(this, "已保存到手机", Toast.LENGTH_SHORT).show();

                break;
            case R.id.shuo:
                //发表评论
                new DiscussDialog(this, newsid, -1, "ACTION").show();
                break;
            case R.id.collect:
                //收藏
                if (App.getInstance().isLogin()) {
                    if (collect.isChecked()) {//已收藏则取消
                        DeleteCollect();
                    } else {
                        // Type 2 means collect; passing true makes collectListener check the box
                        // on success instead of taking the gift path.
                        SetCollect(2, true);
                    }
                } else {
                    Intent intent = new Intent(NewsPictureDetailsActivity.this, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(this, intent);
                }
                break;
            case R.id.shareTop:
                initShare();
                break;
            // This view is the comment count text, registered for clicks in initView.
            case R.id.pinglun:
                //评论
                Intent intent = new Intent(NewsPictureDetailsActivity.this, DiscussActivity.class);
                intent.putExtra(BaseConstant.NEWS_ID, newsid);
                IntentUtils.getInstance().startActivity(this, intent);
                break;
        }
    }

    void initShare() {
        if (data == null) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            // Title, caption, image and share link all come from the item at the pager's current
            // position, so the share follows whichever picture is on screen.
            ShareNewsDialog dialog = new ShareNewsDialog(this, ShareData.initShareData(this, data.get(pager.getCurrentItem()).title, data.get(pager.getCurrentItem()).explain,
                    data.get(pager.getCurrentItem()).imagesUrl, getUrl()));
            dialog.setShareListener(this);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

    }

    /**
     * 获取分享url
     */
    public String getUrl() {
        int userid = 0;
        if (App.getInstance().isLogin()) {
            userid = App.getInstance().getUser_2().userid;
        }
        String url = data.get(pager.getCurrentItem()).url + "?userid=" + userid;
        return url;
    }

    /**
     * 取消收藏
     */
    void DeleteCollect() {
        BeanUpdateMemberCollection requestBean = new BeanUpdateMemberCollection();
        requestBean.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0;
        requestBean.connectid = newsid;
        requestBean.connecttype = 1;
        App.getInstance().requestJsonData(requestBean, new deleteCollectListener(), null);
    }

    /**
     * 图集收藏(2)或分享(1)
     */
    void SetCollect(int ShareCollectType, boolean isCollect) {
        SetMemberCollectionReq requestBean = new SetMemberCollectionReq();
        requestBean.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0;
        requestBean.connectid = newsid;
        requestBean.connecttype = 1;
        requestBean.othertype = 2;
        requestBean.ShareCollectType = ShareCollectType;
        App.getInstance().requestJsonData(requestBean, new collectListener(isCollect), null);
    }

    @Override
    public void setShare(String platformName) {
        if (App.getInstance().isLogin()) {
            SetCollect(1, false);
        }
    }

    /**
     * Reads only the first element of response.data. If verification fails, nothing is shown. On
     * state 1 a collect checks the box and shows the message; a share shows the gift dialog when
     * the gift text is non-empty and a toast otherwise. Any other state shows the server message.
     */
    class collectListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        boolean isCollcect;

        public collectListener(boolean isCollcect) {
            this.isCollcect = isCollcect;
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            if (response.verification) {
                if (response.data.get(0).state == 1) {
                    if (isCollcect) {
                        collect.setChecked(true);
                        Toast.makeText(NewsPictureDetailsActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    } else {
                        String gift = response.data.get(0).gift;
                        if (gift != null && !gift.equals("")) {
                            // The gift text goes through goldHandler, which was created on the
                            // main thread, so the dialog is built and shown there.
                            Message msg = new Message();
                            msg.obj = gift;
                            goldHandler.sendMessage(msg);
                        } else {
                            Toast.makeText(NewsPictureDetailsActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    Toast.makeText(NewsPictureDetailsActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    class deleteCollectListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            if (response.verification) {
                // The box is unchecked only on state 1, but the server message is shown either
                // way.
                if (response.data.get(0).state == 1) {
                    collect.setChecked(false);
                }
                Toast.makeText(NewsPictureDetailsActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * A success goes to dataListener and a network failure to errorListener, which shows the retry
     * view.
     */
    void getData() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        GetAtlasDetialReq req = new GetAtlasDetialReq();
        req.newsid = newsid;
        App.getInstance().requestJsonData(req, new dataListener(), new errorListener());
    }

    /**
     * The adapter must receive the list first, because getitem and getCount read from it. For
     * example, five items at position 0 give the counter "1/5". The time is parsed as yyyy-MM-dd
     * HH:mm:ss and shown as yyyy/MM/dd, two spaces, then HH:mm, dropping the seconds; if parsing
     * fails, state keeps its previous text.
     */
    void setData(List<GetAtlasDetialRsp> data) {
        adapter.addPictureData(data);
        this.data = data;
        label.setText(adapter.getitem(pager.getCurrentItem()).explain);
        title.setText(adapter.getitem(pager.getCurrentItem()).title);
        index.setText((pager.getCurrentItem() + 1) + "" + "/" + adapter.getCount());
        // The comment count is set only here, so it shows the value of the page that was current
        // when the data arrived.
        pinglun.setText(adapter.getitem(pager.getCurrentItem()).plnum);
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = formater.parse(adapter.getitem(pager.getCurrentItem()).UpdateTime);
            SimpleDateFormat formater2 = new SimpleDateFormat("yyyy/MM/dd  HH:mm");
            state.setText(formater2.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    /**
     * Only a verified, non-empty answer is shown and cached; anything else, including a failed
     * verification, shows the empty state. Items are shown before they are stored. Each one is
     * stamped with this newsid so pictureAsync can find it on a later visit, and a failed insert
     * is logged without stopping the loop.
     */
    class dataListener implements Response.Listener<BaseBeanRsp<GetAtlasDetialRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetAtlasDetialRsp> response) {
            if (response.verification && response.data.size() > 0) {
                setData(response.data);
                for (GetAtlasDetialRsp detialRsp : response.data) {
                    detialRsp.newsid = newsid;
                    try {
                        dao.create(detialRsp);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        }
    }


    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * Must run before onCreate touches mMultiStateView and pager, because those fields are only
     * assigned here.
     */
    void initView() {
        otherLayout = (LinearLayout) findViewById(R.id.otherLayout);
        scroll = (ScrollView) findViewById(R.id.scroll);
        label = (TextView) findViewById(R.id.label);
        state = (TextView) findViewById(R.id.state);
        title = (TextView) findViewById(R.id.title);
        index = (TextView) findViewById(R.id.index);
        pinglun = (TextView) findViewById(R.id.pinglun);
        pinglun.setOnClickListener(this);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        pager = (HackyViewPager) findViewById(R.id.pager);
    }

    /**
     * Shows the gift text in a GoldDialog only while the activity is not finishing, then cancels
     * the dialog 1500 ms later through a second Handler.
     */
    private Handler goldHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            final GoldDialog dialog = new GoldDialog(NewsPictureDetailsActivity.this, obj.toString());
            if (!NewsPictureDetailsActivity.this.isFinishing()) {
                dialog.show();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        dialog.cancel();
                    }
                }, 1500);
            }
        }
    };

    /**
     * Photo taps are accepted but do nothing.
     */
    private class photoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
        }
    }

    class pagerChangerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Refreshes the caption, title, counter and time for the new page with the same parsing as
         * setData; the comment count is left as it was.
         */
        @Override
        public void onPageSelected(int arg0) {
            label.setText(adapter.getitem(pager.getCurrentItem()).explain);
            title.setText(adapter.getitem(pager.getCurrentItem()).title);
            index.setText((pager.getCurrentItem() + 1) + "" + "/" + adapter.getCount());
            SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = formater.parse(adapter.getitem(pager.getCurrentItem()).UpdateTime);
                SimpleDateFormat formater2 = new SimpleDateFormat("yyyy/MM/dd  HH:mm");
                state.setText(formater2.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads cached items whose newsid column equals this activity's id. If the query throws,
     * detialRsp stays null and the server is asked instead; a non-empty cache means the server is
     * not contacted at all.
     */
    private class pictureAsync extends AsyncTask<String, Integer, String> {
        List<GetAtlasDetialRsp> detialRsp = null;

        @Override
        protected String doInBackground(String... params) {
            try {
                detialRsp = dao.queryForEq("newsid", newsid);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            if (detialRsp != null && detialRsp.size() > 0) {
                setData(detialRsp);
            } else {
                getData();
            }
        }
    }
}
