package cmj.app_government.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Component lifecycle hook that registers the government UI route with the router.
 */
public class GovernmentAppLike implements IApplicationLike {

    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("government");
    }


    @Override
    public void onStop() {
        uiRouter.unregisterUI("government");
    }
}
