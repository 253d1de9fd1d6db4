// Stand-in for playerbase's GroupValue (com.kk.taurus.playerbase): values shared by a ReceiverGroup's receivers.
package com.kk.taurus.playerbase.receiver;

import java.util.HashMap;
import java.util.Map;

public class GroupValue {
    private final Map<String, Object> values = new HashMap<>();

    /**
     * This stub only stores the value. Playerbase also tells the receivers that listen on the key
     * about the update.
     */
    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putObject(String key, Object value) {
        values.put(key, value);
    }
}
