// Stand-in for ChannelTagView's GroupItem (com.zhl.channeltagview): a named group of channels not yet added.
package com.zhl.channeltagview.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupItem {
    public String category;
    public final List<ChannelItem> channelItems = new ArrayList<>();

    public void addChanelItem(ChannelItem item) {
        channelItems.add(item);
    }
}
