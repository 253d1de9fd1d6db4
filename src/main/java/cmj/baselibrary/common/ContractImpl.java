package cmj.baselibrary.common;

/**
 * 说明:事件反馈提示
 */

public interface ContractImpl {
    /**
     *  弹出默认样式Toast弹窗
     * @param msg
     */
    void showToastTips(String msg);

    /**显示Toast弹窗
     * @param msg
     * @param success 成功提示|错误提示
     */
    void showToastTips(String msg, boolean success);
}
