/*
 * Contract for views, generic over their presenter type: receive a presenter, and return a status
 * layout view for a type code.
 */
package cmj.baselibrary.common;

import android.view.View;

public interface BaseView<T> {
    /**
     * 绑定Presenter
     * @param presenter
     */
    void setPresenter(T presenter);

    /**
     * 根据类型获取对应状态布局视图
     * @param type
     * @return
     */
    View getStatueLayout(int type);

}
