// Stand-in for playerbase's IReceiver (com.kk.taurus.playerbase): something kept in a ReceiverGroup under a key.
package com.kk.taurus.playerbase.receiver;

public interface IReceiver {
}
