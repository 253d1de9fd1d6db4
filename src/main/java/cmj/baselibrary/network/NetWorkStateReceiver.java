/*
 * Broadcast receiver that shows a long toast when a network-state broadcast arrives while Wi-Fi is
 * not connected but mobile data is enabled; with Wi-Fi connected it does nothing.
 */
package cmj.baselibrary.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.ToastUtil;

/**
 * 当连接WIFI的时候就取消Toast显示
 */
public class NetWorkStateReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Both checks use NetworkUtils, not the received intent, so the current state decides the
        // outcome whatever the broadcast was.
        if (NetworkUtils.isWifiConnected())
        {

        }
        else
        {
            if (NetworkUtils.getDataEnabled())
            {
                ToastUtil.showLong("\u5f53\u524d\u6ca1\u6709WIFI\u8fde\u63a5\uff0c\u6b63\u5728\u4f7f\u7528\u6d41\u91cf\uff0c\u8bf7\u60a8\u7559\u610f");
            }

        }

    }
}
