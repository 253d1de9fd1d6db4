/*
 * Registers the square component with the router on create and removes both entries on stop. The
 * same "square" route and SquareService simple name are used as keys, so the two calls match.
 */
package cmj.app_square.applike;

import cmj.app_square.serviceimpl.SquareServiceImpl;
import cmj.componentservice.square.SquareService;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Component lifecycle hook that registers the square UI route and its service implementation with
 * the router.
 */
public class SquareAppLike implements IApplicationLike {

    Router router = Router.getInstance();
    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("square");
        // Each onCreate installs a new SquareServiceImpl instance.
        router.addService(SquareService.class.getSimpleName(), new SquareServiceImpl());
    }


    @Override
    public void onStop() {
        uiRouter.unregisterUI("square");
        router.removeService(SquareService.class.getSimpleName());
    }
}
