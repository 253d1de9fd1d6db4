// Stand-in for ChannelTagView's OnChannelItemClicklistener (com.zhl.channeltagview): taps on channel tags; the
// view has already moved the channel when an unadded tag (added) or, in edit mode, an added tag (removed) is tapped.
package com.zhl.channeltagview.listener;

import android.view.View;

public interface OnChannelItemClicklistener {
    void onAddedChannelItemClick(View view, int position);

    void onUnAddedChannelItemClick(View view, int position);

    void onItemDrawableClickListener(View view, int position);
}
