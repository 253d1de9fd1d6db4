/*
 * Contract for presenters: bindPresenter links the view and model, and onDetach releases that
 * link.
 */
package cmj.baselibrary.common;

public interface BasePresenter {

    void bindPresenter();//绑定view和Model

    void onDetach();//解除绑定
}
