package cmj.app_square.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Component lifecycle hook that registers the square UI route with the router.
 */
public class SquareAppLike implements IApplicationLike {

    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("square");
    }


    @Override
    public void onStop() {
        uiRouter.unregisterUI("square");
    }
}
