/*
 * Registers the news module with the component router on start, registering the "news" UI host. It
 * exposes two separate NewsServiceImpl instances, one under the NewsService simple name and one
 * under that name with "Donggua" appended. onStop removes each registration under the same keys.
 */
package cmj.app_news.applike;

import cmj.app_news.serviceimpl.NewsServiceImpl;
import cmj.componentservice.news.NewsService;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;

public class NewsAppLike implements IApplicationLike {

    Router router = com.luojilab.component.componentlib.router.Router.getInstance();
    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("news");
        router.addService(NewsService.class.getSimpleName(), new NewsServiceImpl());
        router.addService(NewsService.class.getSimpleName() + "Donggua", new NewsServiceImpl());
    }


    @Override
    public void onStop() {
        uiRouter.unregisterUI("news");
        router.removeService(NewsService.class.getSimpleName());
        router.removeService(NewsService.class.getSimpleName() + "Donggua");
    }
}
