/*
 * Loads one video's details and the comment pages of the news item it belongs to, then tells the
 * view to redraw from the cached results. bindPresenter fires the details request and the first
 * comment page together, so either reply may arrive first. After each update call the view reads
 * mDetails and mCommentList back through the getters. The request helpers, newsid and the view
 * field come from DetailsCommentPresenter.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.VideoDetailsContract;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetVideoDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情:评论挂在视频的新闻上,每页10条
 */
public class VideoDetailsPresenter extends DetailsCommentPresenter<VideoDetailsContract.View>
        implements VideoDetailsContract.Presenter {

    private static final int PAGE_SIZE = 10;
    private String videoid;
    private GetVideoDetailsResult mDetails;
    private List<GetCommentListResult> mCommentList;

    public VideoDetailsPresenter(VideoDetailsContract.View mView, String videoid, String newsid) {
        super(mView, newsid);
        this.videoid = videoid;
        // Registering here lets the view call back into this presenter as soon as construction
        // ends.
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        api().getVideoDetails("{\"videoid\":\"" + videoid + "\",\"newsid\":\"" + newsid + "\",\"userid\":\"" + userid() + "\"}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetVideoDetailsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetVideoDetailsResult> data) {
                        if (data != null && data.size() > 0 && mView != null) {
                            // Only the first entry is kept; an empty or null reply leaves any
                            // earlier details in place and skips the view update.
                            mDetails = data.get(0);
                            mView.updateView();
                            // Only an iscollection of exactly 1 counts as collected; 0 or any
                            // other value shows the item as not collected.
                            mView.updateCollect(mDetails.getIscollection() == 1);
                        }
                    }
                }));
        requestCommentData(1);
    }

    @Override
    public void requestCommentData(int pageIndex) {
        // e.g. newsid "9", page 2 gives {"newsid":"9","userid":...,"pageindex":2,"pagesize":10}.
        api().getNewsCommentList("{\"newsid\":\"" + newsid + "\",\"userid\":\"" + userid() + "\",\"pageindex\":" + pageIndex
                        + ",\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetCommentListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetCommentListResult> data) {
                        // Replaced, not appended: after page 2 loads, the list holds only that
                        // page's comments.
                        mCommentList = data;
                        if (mView != null) {
                            mView.updateCommentAdapter();
                        }
                    }
                }));
    }

    @Override
    public GetVideoDetailsResult getVideoDetails() {
        return mDetails;
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return mCommentList;
    }
}
