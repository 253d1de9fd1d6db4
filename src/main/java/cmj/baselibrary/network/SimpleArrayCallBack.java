/*
 * RxJava Subscriber for list responses that mirrors the request lifecycle onto an optional view
 * and passes results and errors to a ProcessArrayCallBack. A view that implements LoadImpl gets
 * loading, success and error states. Results go through ResultProcess.processArrayResult with the
 * view cast to ContractImpl.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.util.LogUtil;

import com.alibaba.fastjson.JSONObject;

import rx.Subscriber;

public class SimpleArrayCallBack<T, K> extends Subscriber<BaseArrayResult<T>>
{
    private K mView;
    private ProcessArrayCallBack callBack;
    /**
     * False with the two-argument constructor, so no loading state is shown unless it is set.
     */
    private boolean isShowDialog;

    public SimpleArrayCallBack(K mView, ProcessArrayCallBack callBack)
    {
        this.mView = mView;
        this.callBack = callBack;
    }

    public SimpleArrayCallBack(K mView, ProcessArrayCallBack callBack, boolean isShowDialog)
    {
        this.mView = mView;
        this.callBack = callBack;
        this.isShowDialog = isShowDialog;
    }

    public boolean isShowDialog()
    {
        return isShowDialog;
    }

    public void setShowDialog(boolean showDialog)
    {
        isShowDialog = showDialog;
    }

    /*在订阅时开始调用该方法*/
    @Override
    public void onStart()
    {

        super.onStart();
        if (mView != null)
        {
            // The loading state needs both a LoadImpl view and isShowDialog; the success and error
            // states below need only a LoadImpl view.
            if (mView instanceof LoadImpl && isShowDialog)
            {
                ((LoadImpl) mView).showLoadingState();
            }
        }
    }


    /*网络请求/数据处理结束*/
    @Override
    public void onCompleted()
    {
        // The success layout is shown on completion, after onNext has delivered the result.
        if (mView != null)
        {
            if (mView instanceof LoadImpl)
            {
                ((LoadImpl) mView).showSuccessLayout();
            }
        }
    }

    @Override
    public void onError(Throwable e)
    {

        e.printStackTrace();
        if (mView != null)
        {
            if (mView instanceof LoadImpl)
            {
                ((LoadImpl) mView).showErrorState();
            }
        }

        // Client-side failures such as network or parse errors reach the callback here, separate
        // from server-reported results.
        if (callBack != null)
        {
            callBack.onProcessClientError(e);
        }
     }

    @Override
    public void onNext(BaseArrayResult<T> result)
    {
        LogUtil.e(JSONObject.toJSONString(result));
        // Casting a null view succeeds, so callers that pass no view, such as adListSkip, still
        // reach the callback.
        ResultProcess.processArrayResult(result, (ContractImpl) mView, callBack);
    }
}
