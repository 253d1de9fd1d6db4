/*
 * Registers the "inforel" UI host with UIRouter when the component is created and unregisters it
 * on stop, so routes under it can be opened only in between.
 */
package com.valtemex.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Component lifecycle hook that registers the inforel UI route with the router.
 */
public class InforelAppLike implements IApplicationLike {

    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("inforel");
    }


    @Override
    public void onStop() {
        uiRouter.unregisterUI("inforel");
    }
}
