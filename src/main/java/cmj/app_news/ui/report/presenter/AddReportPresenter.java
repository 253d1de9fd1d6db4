/*
 * Loads the report classes and the atype 13 agreement when bound, uploads chosen images one
 * request each, and submits the report, pushing each outcome back to the view. Loaded data sits in
 * fields that the view reads through the getters after updateView or updateArgeementView fires.
 * onDetach clears the view, and every callback checks for that, so late replies do nothing.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.AddReportContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAddReport;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetReportClassResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表报料:报料类型、报料热线(协议13)、逐张上传图片(成功时msg为图片地址)、提交
 */
public class AddReportPresenter implements AddReportContract.Presenter {

    private AddReportContract.View mView;
    private List<GetReportClassResult> mClassData;
    private GetAgreementResult mAgreement;

    public AddReportPresenter(AddReportContract.View mView) {
        this.mView = mView;
        // Registers itself on the view so the view can reach the getters and actions; the view
        // passed in must not be null.
        this.mView.setPresenter(this);
    }

    /**
     * Looks the client up on each call instead of holding it in a field.
     */
    private ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
        // Two separate requests with separate callbacks; each refreshes only its own part of the
        // view.
        api().getReportClassList("{}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetReportClassResult>() {
            @Override
            public void onProcessResult(ArrayList<GetReportClassResult> data) {
                // Stored as given, possibly empty; getReportClassData returns this same list.
                mClassData = data;
                if (mView != null) {
                    mView.updateView();
                }
            }
        }));
        api().getAgreementList("{\"atype\":13}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAgreementResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAgreementResult> data) {
                // Only the first agreement is kept; a null or empty list leaves mAgreement
                // unchanged and skips the refresh.
                if (data != null && data.size() > 0) {
                    mAgreement = data.get(0);
                    if (mView != null) {
                        mView.updateArgeementView();
                    }
                }
            }
        }));
    }

    @Override
    public List<GetReportClassResult> getReportClassData() {
        return mClassData;
    }

    @Override
    public GetAgreementResult getAreementData() {
        return mAgreement;
    }

    @Override
    public void uploadImage(List<LocalMedia> list) {
        for (int i = 0; i < list.size(); i++) {
            LocalMedia media = list.get(i);
            // Uses the compressed path when set, else the original path; a file no longer on disk
            // is skipped and the view never hears about it.
            File file = new File(media.getCompressPath() != null ? media.getCompressPath() : media.getPath());
            if (!file.exists()) {
                continue;
            }
            // One upload per image; each callback captures its own file, so replies are tied to
            // paths, not to list order.
            api().uploadImage(file, new SimpleCallBack<>(mView, new ProcessCallBack() {
                @Override
                public void onProcessResult(Object data) {
                }

                @Override
                public void onProcessResultBean(BaseResult result) {
                    // Only state 1 counts as success, and then msg holds the uploaded image's
                    // address.
                    if (result != null && result.state == 1 && mView != null) {
                        mView.updateImageAdapter(file.getPath(), result.msg);
                    }
                }
            }));
        }
    }

    @Override
    public void postAddReport(ReqAddReport req) {
        api().addReport(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (mView != null) {
                    // Passes the request's success flag through; the view decides what to show for
                    // either outcome.
                    mView.reportSuccess(result.isSuccessRequest());
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
