package cmj.baselibrary.network;

import cmj.baselibrary.data.BaseResult;

/**
 * 单个数据请求结果回调
 */
public abstract class ProcessCallBack<T> {

    /**
     * 请求成功时的数据
     */
    public abstract void onProcessResult(T data);

    /**
     * 每次收到结果都会调用,成功与否自行判断
     */
    public void onProcessResultBean(BaseResult result) {
    }

    /**
     * 网络或解析错误
     */
    public void onProcessClientError(Throwable e) {
    }
}
