/*
 * Links the mall route to the component's lifecycle. onCreate registers "mall" and onStop removes
 * it, so both methods must use the same name.
 */
package cmj.app_mall.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Component lifecycle hook that registers the mall UI route with the router.
 */
public class MallAppLike implements IApplicationLike {

    /**
     * The shared router singleton, fetched once when this object is built.
     */
    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("mall");
    }


    @Override
    public void onStop() {
        uiRouter.unregisterUI("mall");
    }
}
