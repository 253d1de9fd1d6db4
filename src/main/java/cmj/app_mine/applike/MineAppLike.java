package cmj.app_mine.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Component lifecycle hook that registers the mine UI route with the router.
 */
public class MineAppLike implements IApplicationLike {

    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("mine");
    }


    @Override
    public void onStop() {
        uiRouter.unregisterUI("mine");
    }
}
