/*
 * Ties the mine route and the MineService registration to the component lifecycle: onCreate adds
 * both and onStop removes both. The service is keyed by MineService's simple class name, so
 * callers must look it up with that same string.
 */
package cmj.app_mine.applike;

import cmj.app_mine.serviceimpl.MineServiceImpl;
import cmj.componentservice.mine.MineService;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Component lifecycle hook that registers the mine UI route and its service implementation with the
 * router.
 */
public class MineAppLike implements IApplicationLike {

    Router router = Router.getInstance();
    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("mine");
        // A new MineServiceImpl is created on each onCreate, and the router holds it until onStop
        // removes the key.
        router.addService(MineService.class.getSimpleName(), new MineServiceImpl());
    }


    @Override
    public void onStop() {
        uiRouter.unregisterUI("mine");
        router.removeService(MineService.class.getSimpleName());
    }
}
