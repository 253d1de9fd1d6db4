// Stand-in for playerbase's IDataProvider (com.kk.taurus.playerbase): fills in a DataSource's data (the url to
// play), e.g. from its id, before the video view plays it.
package com.kk.taurus.playerbase.provider;

import com.kk.taurus.playerbase.entity.DataSource;

public interface IDataProvider {
    void handleSourceData(DataSource sourceData);
}
