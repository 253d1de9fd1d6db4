/*
 * Resolves a DataSource by using its id as an index into the video list, then copies that video's
 * path into the data and its display name into the title.
 */
package cmj.app_news.play;

import cmj.baselibrary.data.result.VideoBean;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.provider.IDataProvider;

import java.util.List;

/**
 * 按DataSource的id从视频列表中取出要播放的地址和标题
 */
public class MonitorDataProvider implements IDataProvider {
    private final List<VideoBean> mVideos;

    public MonitorDataProvider(List<VideoBean> videos) {
        this.mVideos = videos;
    }

    @Override
    public void handleSourceData(DataSource sourceData) {
        int index = (int) sourceData.getId();
        // A null list or an out-of-range index leaves sourceData unchanged. With three videos, id
        // 3 is skipped and id 2 fills from the last one.
        if (mVideos == null || index < 0 || index >= mVideos.size()) {
            return;
        }
        VideoBean bean = mVideos.get(index);
        sourceData.setData(bean.getPath());
        sourceData.setTitle(bean.getDisplayName());
    }
}
