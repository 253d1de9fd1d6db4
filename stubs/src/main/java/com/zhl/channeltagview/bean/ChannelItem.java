// Stand-in for ChannelTagView's ChannelItem (com.zhl.channeltagview): one channel, with the column fields the
// program keeps on it.
package com.zhl.channeltagview.bean;

public class ChannelItem {
    public int id;
    public String title;
    public String category;
    public int contenttype;
    public int guidetype;
    public int son;
}
