/*
 * A lazily created singleton for the whole process that hands out ReceiverGroup instances for
 * inline playback and detail playback.
 */
package cmj.app_news.play;

import android.content.Context;

import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

/**
 * 播放器覆盖层组
 */
public class ReceiverGroupManager {

    private static ReceiverGroupManager instance;

    /**
     * synchronized so that two threads calling get at the same time cannot both create an
     * instance.
     */
    public static synchronized ReceiverGroupManager get() {
        if (instance == null) {
            instance = new ReceiverGroupManager();
        }
        return instance;
    }

    /**
     * 列表内播放用的简化组
     */
    public ReceiverGroup getLiteReceiverGroup(Context context) {
        // Builds a new group on every call. The context is not read and no receivers are added
        // here, so this currently gives the same result as getReceiverGroup.
        return new ReceiverGroup();
    }

    /**
     * 详情页播放用的完整组
     */
    public ReceiverGroup getReceiverGroup(Context context) {
        return new ReceiverGroup();
    }

    /**
     * 详情页播放用的完整组,带初始的组内值(可为null)
     */
    public ReceiverGroup getReceiverGroup(Context context, GroupValue groupValue) {
        return new ReceiverGroup(groupValue);
    }
}
