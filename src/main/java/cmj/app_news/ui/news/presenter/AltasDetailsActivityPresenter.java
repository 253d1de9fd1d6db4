/*
 * Loads one detail record and lets the user collect it, reusing DetailsCommentPresenter for the
 * view reference, API client, user id, comment posting and the collect result callback.
 * bindPresenter fetches the detail and keeps the first element of the returned array. It then
 * tells the view to redraw, and the view reads the record through getAltasDetailsData.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.AltasDetailsActivityContract;
import cmj.baselibrary.data.result.GetAltasDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;

import java.util.ArrayList;

/**
 * 图集详情
 */
public class AltasDetailsActivityPresenter extends DetailsCommentPresenter<AltasDetailsActivityContract.View>
        implements AltasDetailsActivityContract.Presenter {

    private String atlasid;
    private GetAltasDetailsResult mData;

    public AltasDetailsActivityPresenter(AltasDetailsActivityContract.View mView, String atlasid, String newsid) {
        super(mView, newsid);
        this.atlasid = atlasid;
        this.mView.setPresenter(this);
    }

    /**
     * Builds the JSON body by string concatenation from atlasid, newsid and the current user id;
     * the detail request and the collect request both send this same body.
     */
    private String params() {
        return "{\"atlasid\":\"" + atlasid + "\",\"newsid\":\"" + newsid + "\",\"userid\":\""
                + userid() + "\"}";
    }

    @Override
    public void bindPresenter() {
        api().getAtlasDetails(params(), new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAltasDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAltasDetailsResult> data) {
                // An empty or missing array, or a detached view, leaves mData unchanged and skips
                // the redraw.
                if (data != null && data.size() > 0 && mView != null) {
                    mData = data.get(0);
                    mView.updateView();
                }
            }
        }));
    }

    @Override
    public void requestCollect() {
        // Replaces the base requestCollect so that collection goes to the atlas endpoint with
        // atlasid included, while the result still goes through the shared collectCallBack.
        api().atlasCollect(params(), collectCallBack());
    }

    @Override
    public GetAltasDetailsResult getAltasDetailsData() {
        return mData;
    }
}
