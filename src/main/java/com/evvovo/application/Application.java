/*
 * Process-wide startup. The base class initializes first, then push is set up with the channel
 * that WalleChannelReader reads from the installed package, and then each feature module's startup
 * hook runs in the order written. The hook objects are created only to call onCreate and are not
 * kept afterwards.
 */
package com.evvovo.application;

import cmj.app_government.applike.GovernmentAppLike;
import cmj.app_mall.applike.MallAppLike;
import cmj.app_mine.applike.MineAppLike;
import cmj.app_news.applike.NewsAppLike;
import cmj.app_square.applike.SquareAppLike;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.util.PushUtil;

import com.valtemex.applike.InforelAppLike;
import com.meituan.android.walle.WalleChannelReader;

public class Application extends BaseApplication {

    @Override
    public void onCreate() {
        // Called first so the base setup is in place before push or any module starts.
        super.onCreate();
        PushUtil.initUMeng(this, WalleChannelReader.getChannel(this));
        new NewsAppLike().onCreate();
        new MineAppLike().onCreate();
        new SquareAppLike().onCreate();
        new InforelAppLike().onCreate();
        new GovernmentAppLike().onCreate();
        new MallAppLike().onCreate();
    }
}
