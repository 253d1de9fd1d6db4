// Stand-in for playerbase's ReceiverGroup (com.kk.taurus.playerbase): the receivers (covers) of a player by key,
// and the values they share.
package com.kk.taurus.playerbase.receiver;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReceiverGroup {
    private final Map<String, IReceiver> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue;

    public ReceiverGroup() {
        this(null);
    }

    public ReceiverGroup(GroupValue groupValue) {
        this.groupValue = groupValue != null ? groupValue : new GroupValue();
    }

    /**
     * This stub only stores the receiver under its key. Playerbase also binds the receiver to the
     * group and calls its onReceiverBind.
     */
    public void addReceiver(String key, IReceiver receiver) {
        receivers.put(key, receiver);
    }

    public void removeReceiver(String key) {
        receivers.remove(key);
    }

    public GroupValue getGroupValue() {
        return groupValue;
    }
}
