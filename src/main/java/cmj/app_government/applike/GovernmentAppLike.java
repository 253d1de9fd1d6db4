/*
 * Plugs the government component into the component router. onCreate registers the government UI
 * route and adds a new GovernmentServiceImpl under the simple name of GovernmentService. onStop
 * unregisters the route and removes the service under those same keys, so both methods must keep
 * the keys identical.
 */
package cmj.app_government.applike;

import cmj.app_government.serviceimpl.GovernmentServiceImpl;
import cmj.componentservice.goverment.GovernmentService;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Component lifecycle hook that registers the government UI route and its service implementation
 * with the router.
 */
public class GovernmentAppLike implements IApplicationLike {

    Router router = Router.getInstance();
    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("government");
        router.addService(GovernmentService.class.getSimpleName(), new GovernmentServiceImpl());
    }


    @Override
    public void onStop() {
        uiRouter.unregisterUI("government");
        router.removeService(GovernmentService.class.getSimpleName());
    }
}
