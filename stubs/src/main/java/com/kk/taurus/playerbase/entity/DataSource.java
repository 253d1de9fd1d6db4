// Stand-in for playerbase's DataSource (com.kk.taurus.playerbase): what to play, a url or path (data), or an id a
// data provider turns into one.
package com.kk.taurus.playerbase.entity;

public class DataSource {
    private String data;
    private String title;
    private long id;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
