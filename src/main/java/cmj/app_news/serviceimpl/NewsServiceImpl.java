/*
 * Provides the news component's NewsService by creating its fragments, with a fresh fragment
 * instance on every call.
 */
package cmj.app_news.serviceimpl;

import android.support.v4.app.Fragment;

import cmj.app_news.ui.live.LiveFragment;
import cmj.app_news.ui.news.NewsFragment;
import cmj.componentservice.news.NewsService;

/**
 * 新闻组件对外提供的页面
 */
public class NewsServiceImpl implements NewsService {

    @Override
    public Fragment getNewsFragment() {
        return new NewsFragment();
    }

    @Override
    public Fragment getLiveFragment() {
        return new LiveFragment();
    }

    /**
     * 本组件没有东瓜市场页面
     */
    @Override
    public Fragment getDongguaFragment() {
        // Always returns null, so callers must check before adding the fragment.
        return null;
    }
}
