/*
 * Reuses the cancel dialog's layout and callbacks unchanged and swaps only the question text.
 */
package cmj.app_mine.dialog;

/**
 * 删除订单确认:确定时回调,由页面关闭
 */
public class DeleteOrderDialog extends CancelOrderDialog {

    @Override
    protected String getMessage() {
        return "确定要删除该订单吗？";
    }
}
