/*
 * Interface through which one implementation supplies three Fragments: the news home, live and
 * market screens.
 */
package cmj.componentservice.news;

import android.support.v4.app.Fragment;

/**
 * 首页 Fragment 接口
 */
public  interface NewsService {

    Fragment getNewsFragment();

    /*
    * 直播
    * */
    Fragment getLiveFragment();

    /*
    * 东瓜市场
    * */
    Fragment getDongguaFragment();
}
