/*
 * RxJava Subscriber for single-object responses that drives an optional LoadImpl view through
 * loading, success and error states and passes results to a ProcessCallBack via
 * ResultProcess.processResult. Unlike the array version, the success layout is shown in onNext,
 * and results are processed only when the view is a ContractImpl.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.util.LogUtil;

import com.alibaba.fastjson.JSONObject;

import rx.Subscriber;

public class SimpleCallBack<T, K> extends Subscriber<BaseResult<T>>
{
    private K mView;

    private ProcessCallBack callBack;

    /**
     * False with the two-argument constructor, so no loading state is shown unless it is set.
     */
    private boolean isShowDialog;

    public SimpleCallBack(K mView, ProcessCallBack callBack)
    {
        this.mView = mView;
        this.callBack = callBack;
    }

    public SimpleCallBack(K mView, ProcessCallBack callBack, boolean isShowDialog)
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
            // The loading state needs both a LoadImpl view and isShowDialog.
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

        // Client-side failures reach the callback even when there is no view.
        if (callBack != null)
        {
            callBack.onProcessClientError(e);
        }
     }

    @Override
    public void onNext(BaseResult<T> result)
    {
        LogUtil.e(JSONObject.toJSONString(result));
        // The success layout is shown as soon as a result arrives, before it is processed, whether
        // or not the server reported success.
        if (mView != null)
        {
            if (mView instanceof LoadImpl)
            {
                ((LoadImpl) mView).showSuccessLayout();
            }
        }

        if (mView != null)
        {
            // With a null or non-ContractImpl view, processResult is skipped, so the callback
            // receives nothing for a delivered result; only errors reach it.
            if (mView instanceof ContractImpl)
            {
                ResultProcess.processResult(result, (ContractImpl) mView, callBack);
            }
        }
    }
}
