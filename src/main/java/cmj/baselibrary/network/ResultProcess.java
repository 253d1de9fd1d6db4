/*
 * Routes a parsed response to a callback and a view. The callback always receives the whole result
 * first and gets its data only when isSuccessRequest() holds. A failed result shows its msg as a
 * toast and makes no further callback call. The array and single-object variants run the same
 * steps.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;

/**
 * 统一处理请求结果:先交给回调整体结果,成功时再交数据,失败时提示msg
 */
public class ResultProcess {

    public static void processArrayResult(BaseArrayResult result, ContractImpl view, ProcessArrayCallBack callBack) {
        if (callBack != null) {
            callBack.onProcessResultBean(result);
        }
        // result must be non-null here. A null callBack or view only skips that step.
        if (result.isSuccessRequest()) {
            if (callBack != null) {
                callBack.onProcessResult(result.data);
            }
        } else if (view != null) {
            view.showToastTips(result.msg, false);
        }
    }

    public static void processResult(BaseResult result, ContractImpl view, ProcessCallBack callBack) {
        if (callBack != null) {
            callBack.onProcessResultBean(result);
        }
        if (result.isSuccessRequest()) {
            if (callBack != null) {
                callBack.onProcessResult(result.data);
            }
        } else if (view != null) {
            view.showToastTips(result.msg, false);
        }
    }
}
